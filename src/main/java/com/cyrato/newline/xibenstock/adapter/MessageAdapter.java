/*
 * Binds message list entries to rows that show the send time, the content, a flag marker and a
 * check entry. The same send-time string is written as-is to one view and handed to DateUtils to
 * fill another.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.base.GetMessageListResponse;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class MessageAdapter extends GenericListAdapter<GetMessageListResponse.Resdata.DataBean> {

    public MessageAdapter(Context context, List<GetMessageListResponse.Resdata.DataBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public void bindView(ViewHolder holder, GetMessageListResponse.Resdata.DataBean item) {
        TextView tvTimeH = holder.findView(R.id.tv_time);
        TextView tvTimeDate = holder.findView(R.id.tv_date);
        TextView tvContent = holder.findView(R.id.tv_content);
        View viewFlag = holder.findView(R.id.flag);
        LinearLayout llCheck = holder.findView(R.id.ll_check);

        tvTimeH.setText(item.getSendtime());
        tvContent.setText(item.getMsgcontent());
        // A read flag of exactly 1 shows the marker, and any other value hides it.
        if(item.getReadflag() == 1) {
            viewFlag.setVisibility(View.VISIBLE);
        }else {
            viewFlag.setVisibility(View.GONE);
        }

        // Only business type 1 shows the check entry, and every other type hides it.
        if(item.getBiztype() == 1) {
            //待检查
            llCheck.setVisibility(View.VISIBLE);
        }else {
            llCheck.setVisibility(View.GONE);
        }

        // The date view is passed in so the helper sets its text from the send time.
        DateUtils.setFormattedTime(item.getSendtime(), tvTimeDate);
    }
}
