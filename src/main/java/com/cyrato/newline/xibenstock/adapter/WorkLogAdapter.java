/*
 * Adapts work log entries for a draggable RecyclerView from the draglistview library. Each entry
 * is a Pair whose Long is the item's unique id and whose second part is the log bean. Rows drag by
 * the handle id given at construction, or on long press when that flag is set. A row can be swiped
 * to reveal a delete control only when its bean allows deletion. Taps on the row and on the delete
 * control go to the OnItemActionListener, which may be null.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.woxthebox.draglistview.DragItemAdapter;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.record.GetWorkListResponse;

import java.util.List;

public class WorkLogAdapter extends DragItemAdapter<Pair<Long, GetWorkListResponse.ResdataBean>, WorkLogAdapter.WorkLogViewHolder> {

    /**
     * Layout inflated for every row in onCreateViewHolder.
     */
    private int layoutId;
    /**
     * Passed, together with dragOnLongPress, to each view holder's base constructor to set up
     * dragging.
     */
    private int dragHandleId;
    private boolean dragOnLongPress;
    private OnItemActionListener listener;

    public WorkLogAdapter(List<Pair<Long, GetWorkListResponse.ResdataBean>> list, int layoutId,
                          int dragHandleId, boolean dragOnLongPress, OnItemActionListener listener) {
        super();
        this.layoutId = layoutId;
        this.dragHandleId = dragHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.listener = listener;
        // setItemList installs the list in the base class, which exposes it as mItemList and
        // through getItemList.
        setItemList(list);
    }

    @Override
    public void onBindViewHolder(WorkLogViewHolder holder, int position) {
        // The super call lets the drag library do its own binding for this holder before the row
        // views are filled.
        super.onBindViewHolder(holder, position);
        final GetWorkListResponse.ResdataBean bean = (GetWorkListResponse.ResdataBean) getItemList().get(position).second;
        holder.tvLogName.setText(bean.getContentLabelName());
        holder.ivLabel.setVisibility(bean.isIsAllDay() ? View.VISIBLE : View.GONE);
        // Tags the row view with its whole Pair from mItemList.
        holder.itemView.setTag(mItemList.get(position));
        // The delete control may be absent from the row layout given to the constructor, so it is
        // wired only when findViewById found it.
        if (holder.tvDelete != null) {
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The delete tap reports the content label id of the bean captured at bind
                        // time.
                        listener.onLabelClick(bean.getContentLabelId());
                    }
                }
            });
        }
        if(listener != null) {
            // The index is read when the row is tapped, so the listener gets the row's current
            // position.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // A negative position means the holder is no longer bound to an item. Taps are
                    // also ignored while the swipe layout is fully open.
                    if(pos >= 0 && holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Open) {
                        listener.onItemClick(pos);
                    }
                }
            });
        }
        // Swiping, and with it the delete control, is enabled only for beans marked deletable.
        // Both branches set the value, so a rebound holder follows its new bean.
        if(bean.isIsCanDelete()) {
            holder.swipeLayout.setSwipeEnabled(true);
        }else {
            holder.swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public WorkLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new WorkLogViewHolder(view);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The Pair's Long is the unique id the drag library uses to track the item while it moves.
        return mItemList.get(position).first;
    }

    class WorkLogViewHolder extends DragItemAdapter.ViewHolder {

        TextView tvLogName;
        ImageView ivLabel;
        SwipeLayout swipeLayout;
        TextView tvDelete;
        LinearLayout itemLayout;

        WorkLogViewHolder(View itemView) {
            // The handle id and long-press flag come from the enclosing adapter, so this inner
            // class needs an adapter instance.
            super(itemView, dragHandleId, dragOnLongPress);
            tvLogName = itemView.findViewById(R.id.tv_log_name);
            ivLabel = (ImageView) itemView.findViewById(R.id.iv_lable);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_item);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true reports the long click as handled.
            return true;
        }

        @Override
        public void onItemClicked(View view) {
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);
        void onLabelClick(int labelId);
    }
}
