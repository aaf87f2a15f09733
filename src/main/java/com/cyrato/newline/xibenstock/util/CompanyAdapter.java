/*
 * Binds a list of companies to RecyclerView cards, each with a round logo and a short name.
 * onCreateViewHolder inflates the single card layout through createHolder, and onBindViewHolder
 * fills the card from the list entry at that position. A click reports the card's current position
 * to the listener set last, if one is set. The list is held by reference.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;

import java.util.List;

/**
 * The company gallery's cards: logo and short name of each company. A tap on a card reports its
 * position to the OnItemClickListener.
 */
public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CompanyBean> companies;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The adapter shows the list it is given, so changes to it appear after notifyDataSetChanged.
     */
    public CompanyAdapter(List<CompanyBean> companies, Context context) {
        this.companies = companies;
        this.context = context;
    }

    /**
     * Receives the view type as its second argument despite the parameter's name; the value is
     * unused, since every card uses the same layout.
     */
    public CompanyViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_merchants, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CompanyViewHolder.
        CompanyViewHolder companyHolder = (CompanyViewHolder) holder;
        CompanyBean company = companies.get(position);
        companyHolder.tvName.setText(company.getShortname());
        // An empty or null logo falls back to the placeholder drawable, loaded round like a real
        // logo so that all cards look alike.
        if (TextUtils.isEmpty(company.getLogo())) {
            ImageLoader.loadResWithPlaceholderCircle(context, R.drawable.pic_touxiang, companyHolder.ivLogo, R.drawable.pic_touxiang);
        } else {
            ImageLoader.loadUrlCircle(context, company.getLogo(), companyHolder.ivLogo, R.drawable.pic_touxiang);
        }
        companyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at click time, so a listener set after binding still
                // receives clicks.
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the position at click time, which follows inserts
                    // and removals made since binding; it is RecyclerView.NO_POSITION (-1) while
                    // the item is being removed.
                    onItemClickListener.onItemClick(v, companyHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no binding runs and companies.get is never reached
        // with it.
        return companies == null ? 0 : companies.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivLogo;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivLogo = itemView.findViewById(R.id.iv_logo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
