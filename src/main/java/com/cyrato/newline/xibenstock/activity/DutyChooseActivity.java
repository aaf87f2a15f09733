/*
 * Lets the user pick one duty from a list handed over by the caller, and reports the pick back
 * through EventBus. start serializes the list to JSON in the intent, bindViews parses it back,
 * drops duties whose dutytype is 1 and fills the list or shows the empty layout. DutyChooseAdapter
 * draws each row. Tapping a row marks only that duty as selected, posts a
 * RulesPublishDutyMessageEvent carrying it, and closes the screen.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.RulesPublishDutyMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DutyChooseActivity extends BaseActivity {
    @BindView(R.id.lv_content)
    ListView lv_content;
    private DutyChooseAdapter adapter;
    /**
     * Holds only the duties that passed the dutytype filter, in the order received; the adapter is
     * built on this list.
     */
    private List<DutylistBean> dutyList = new ArrayList<>();
    @BindView(R.id.layout_empty_content)
    LinearLayout layoutEmptyContent;

    /**
     * The list travels as a fastjson string under the "data" key, which bindViews reads back with
     * the same key and parses into DutylistBean objects.
     */
    public static void start(Context context, List<DutylistBean> dutyList) {
        Intent starter = new Intent(context, DutyChooseActivity.class);
        starter.putExtra("data", com.alibaba.fastjson.JSON.toJSONString(dutyList));
        context.startActivity(starter);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_duty_choose);
        ButterKnife.bind(this);
        setNavTitle("选择职责");
        showNavLeft();

        String data = getIntent().getStringExtra("data");
        // When the extra is missing or empty, no adapter is attached and dutyList stays empty, so
        // the empty layout is shown below.
        if (!TextUtils.isEmpty(data)) {
            List<DutylistBean> dutylist = com.alibaba.fastjson.JSON.parseArray(data, DutylistBean.class);
            for (DutylistBean b : dutylist) {
                // Duties with dutytype 1 are left out; all other types are kept in their received
                // order.
                if (b.getDutytype() != 1) {
                    dutyList.add(b);
                }
            }
            adapter = new DutyChooseAdapter(activity, dutyList, R.layout.item_duty_choose);
            lv_content.setAdapter(adapter);
        }
        // This covers both a missing extra and a list where every duty was filtered out, for
        // example three duties that all have dutytype 1.
        if (dutyList.size() == 0) {
            layoutEmptyContent.setVisibility(View.VISIBLE);
            lv_content.setVisibility(View.GONE);
        } else {
            layoutEmptyContent.setVisibility(View.GONE);
            lv_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Binds a DutylistBean to an item_duty_choose row and makes the row a single-choice selector
     * that ends the screen on tap.
     */
    class DutyChooseAdapter extends GenericListAdapter<DutylistBean> {

        public DutyChooseAdapter(Context context, List<DutylistBean> items, int resource) {
            super(context, items, resource);
        }

        @Override
        public void bindView(ViewHolder holder, DutylistBean bean) {
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvContent = holder.findView(R.id.tv_content);
            TextView tvDutyOccupy = holder.findView(R.id.tv_duty_occupy);
            ImageView ivImportment = holder.findView(R.id.iv_importment);
            tvName.setText(bean.getDutyname());
            tvContent.setText(bean.getRemark());
            // The ratio is shown with a percent sign appended, so a ratio of 30 reads "30%".
            tvDutyOccupy.setText(bean.getRatio() + "%");
            // The attachment icon appears only when the duty has at least one attachment; a null
            // list counts as none.
            if (bean.getAttachs() == null || bean.getAttachs().size() == 0) {
                ivImportment.setVisibility(View.GONE);
            } else ivImportment.setVisibility(View.VISIBLE);
            // Badge colours cycle by row position: 0 is red, 1 orange, 2 light orange, then 3 is
            // red again.
            switch (holder.getPosition() % 3) {
                case 0:
                    tvDutyOccupy.setBackgroundResource(R.drawable.bg_duty_occupy_red);
                    break;
                case 1:
                    tvDutyOccupy.setBackgroundResource(R.drawable.bg_duty_occupy_orange);
                    break;
                case 2:
                    tvDutyOccupy.setBackgroundResource(R.drawable.bg_duty_occupy_light_orange);
                    break;
            }
            CheckBox cb = holder.findView(R.id.cb_item_check);
            // Both states are set explicitly, so the box always mirrors bSelect and never keeps a
            // value from an earlier bind.
            if (bean.bSelect) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            holder.findView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item before marking the tapped one keeps at most one duty
                    // selected.
                    for (DutylistBean b : items) {
                        b.bSelect = false;
                    }
                    bean.bSelect = true;
                    // adapter is the activity field set in bindViews, which runs before any row
                    // can be bound or tapped.
                    adapter.notifyDataSetChanged();
                    RulesPublishDutyMessageEvent rulesPublishDutyMessageEvent = new RulesPublishDutyMessageEvent();
                    rulesPublishDutyMessageEvent.bean = bean;
                    // The event carries the same bean object, already marked as selected, and the
                    // screen closes right after posting it.
                    EventBus.getDefault().post(rulesPublishDutyMessageEvent);
                    finish();
                }
            });
        }
    }
}
