/*
 * Binds monthly department score rows. A rank is shown as a medal icon for the top three or as a
 * number below that, followed by a circular avatar, the department name, a count of scorings and
 * the total score. Each bind also scans the whole list for an entry whose optype is 1, and the
 * result decides how the detail link is laid out.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.base.MonthScoreResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class MonthScoreAdapter2 extends GenericListAdapter<MonthScoreResponse.Resdata.DataBean> {

    public MonthScoreAdapter2(Context context, List<MonthScoreResponse.Resdata.DataBean> list, int resId) {
        super(context, list, resId);
    }

    /**
     * Ranks up to 3 show a medal icon and hide the number, and larger ranks show the number as
     * text. A rank of 0 or less also takes the icon branch, where no case matches, so the icon
     * view keeps whatever image it already had.
     */
    private void bindRank(ImageView ivRank, TextView tvRank, int rank) {
        if (rank <= 3) {
            switch (rank) {
                case 1:
                    ivRank.setImageResource(R.drawable.icon_first);
                    break;
                case 2:
                    ivRank.setImageResource(R.drawable.icon_second);
                    break;
                case 3:
                    ivRank.setImageResource(R.drawable.icon_third);
                    break;
            }
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else {
            tvRank.setText("" + rank);
            tvRank.setVisibility(View.VISIBLE);
            ivRank.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(ViewHolder holder, MonthScoreResponse.Resdata.DataBean item) {
        TextView tvRank = holder.findView(R.id.tv_rank);
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvContent = holder.findView(R.id.tv_content);
        TextView tvScore = holder.findView(R.id.tv_score);
        ImageView ivRank = holder.findView(R.id.iv_rank);
        ImageView ivAvatar = holder.findView(R.id.iv_avatar);
        TextView tvToDeptDetail = holder.findView(R.id.tv_to_deptdetail);

        boolean hasCompanyScore = false;
        // The scan is one pass over all items for every bound row, so binding n rows costs up to n
        // times n checks.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getOptype() == 1) {
                hasCompanyScore = true;
                break;
            }
        }
        // When any entry has optype 1, rows without it keep the link's space as INVISIBLE so their
        // layout matches the row that shows it. Otherwise the link is GONE in every row.
        if (hasCompanyScore) {
            tvToDeptDetail.setVisibility(View.INVISIBLE);
        } else {
            tvToDeptDetail.setVisibility(View.GONE);
        }
        // Overrides the choice above for the entry that has optype 1 itself.
        if (item.getOptype() == 1) {
            tvToDeptDetail.setVisibility(View.VISIBLE);
        }
        bindRank(ivRank, tvRank, item.getRank());
        ImageLoader.loadUrlCircle(context, item.getLogo(), ivAvatar, R.drawable.pic_touxiang);
        tvName.setText(item.getDeptname());
        // The content line places getTasknum between a fixed prefix and suffix.
        tvContent.setText("当月获得评分" + item.getTasknum() + "次");
        // Prefixing an empty string converts the score to text, whatever its numeric type.
        tvScore.setText("" + item.getTotalscore());
    }
}
