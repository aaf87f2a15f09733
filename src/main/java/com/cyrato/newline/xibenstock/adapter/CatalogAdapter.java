/*
 * Binds archive catalog entries into list rows that show the catalog name and its archive count,
 * with a divider line under every row except the last. An entry with a zero count shows a
 * placeholder text instead of a number. Such entries are also reported as view type 1, apart from
 * the type the base adapter gives other rows, so their recycled views are kept separate.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveCatalogResponse;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

/**
 * 档案目录适配器
 */

public class CatalogAdapter extends GenericListAdapter<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> {

    public CatalogAdapter(Context context, List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> items, int
            layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void bindView(ViewHolder holder, GetArchiveCatalogResponse.ResdataBean.CataloglistBean item) {
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        TextView tv_num = (TextView) holder.findView(R.id.tv_num);
        View line = holder.findView(R.id.line);
        tv_name.setText(item.getCatalogname());
        if (item.getArchivecnt() == 0) {
            tv_num.setText("暂无文档");
        } else {
            tv_num.setText(item.getArchivecnt() + "");
        }
        // Only the last row hides the divider. The else branch is needed because a recycled row
        // may still have the divider hidden from an earlier bind.
        if (holder.getPosition() == items.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        GetArchiveCatalogResponse.ResdataBean.CataloglistBean item = getItem(position);
        // Only a count of exactly 0 maps to type 1. Any other count falls through to the base
        // adapter's type.
        if(item.getArchivecnt()==0){
            return 1;
        }
        return super.getItemViewType(position);
    }
}
