/*
 * Binds discussion posts into list rows with the author's round avatar, title, remark, name and
 * formatted issue date. The evaluateDone flag, fixed at construction, picks one of two footers for
 * every row. The done footer shows either the score or a not-supported label, depending on
 * discussion type. The voting footer shows up and down counts with star icons and the reply count.
 * Posts flagged deleted get view type 1 and all others type 0, so recycled views of the two kinds
 * are kept apart.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.flow.NewDiscussListResponse;
import com.cyrato.newline.xibenstock.util.DateUtils;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DiscussAdapter extends CommonAdapter<NewDiscussListResponse.ResdataBean.DataBean> {


    private boolean evaluateDone;
    private Context context;
    public DiscussAdapter( Context context, int layoutResId, List data,boolean evaluateDone) {
        super(context, layoutResId, data);
        this.evaluateDone=evaluateDone;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, NewDiscussListResponse.ResdataBean.DataBean item, int position) {
        String userLogo = item.getUserLogo();
        String title = item.getTitle();
        String remark = item.getRemark();
        String dispname = item.getDispname();
        String issuedt = item.getIssuedt();
        int uptimes = item.getUptimes();
        int downtimes = item.getDowntimes();
        int replyRow = item.getReplyRow();
        // The int cast drops any fractional part, so a score of 4.7 is shown as +4 in the done
        // footer.
        int score= (int) item.getScore();
        int discussType=item.getDiscussType();

        final ImageView iv_head=(ImageView) holder.getView(R.id.iv_head);
        // Glide loads the avatar asynchronously, shows the placeholder until the image arrives and
        // crops it to a circle.
        Glide.with(context).load(userLogo).placeholder(R.drawable.pic_touxiang).circleCrop().into(iv_head);
        holder.setText(R.id.tv_title,title);
        holder.setText(R.id.tv_sub_title,remark);
        holder.setText(R.id.tv_name,dispname);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        DateUtils.setFormattedTime(issuedt,tv_date);
        TextView tv_up = (TextView) holder.getView(R.id.tv_up);
        TextView tv_down = (TextView) holder.getView(R.id.tv_down);
        TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);

        LinearLayout ll_evaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);//评价区域
        LinearLayout ll_evaluate_done = (LinearLayout) holder.getView(R.id.ll_evaluate_done);//评价完成区域
        LinearLayout ll_complete = (LinearLayout) holder.getView(R.id.ll_complete);//已完成区域
        TextView tv_un_agree = (TextView) holder.getView(R.id.tv_un_agree);//不支持

        if(evaluateDone){
            ll_evaluate_done.setVisibility(View.VISIBLE);
            ll_evaluate.setVisibility(View.GONE);
            // Type 1 shows the completed area with the score and hides the not-supported label.
            // Type 2 does the reverse. Any other type changes neither view.
            if(discussType==1){
                ll_complete.setVisibility(View.VISIBLE);
                tv_un_agree.setVisibility(View.GONE);
                holder.setText(R.id.tv_complete_count,"+"+score);
            }else if(discussType==2){
                ll_complete.setVisibility(View.GONE);
                tv_un_agree.setVisibility(View.VISIBLE);
            }
        }else{
            ll_evaluate_done.setVisibility(View.GONE);
            ll_evaluate.setVisibility(View.VISIBLE);
            tv_up.setText(String.valueOf(uptimes));
            tv_down.setText(String.valueOf(downtimes));
            // setCompoundDrawables draws a drawable only within bounds already set on it. Each
            // star icon therefore gets bounds of its minimum width and height before it is placed
            // left of its count.
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_star_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_up.setCompoundDrawables(drawable,null,null,null);

            Drawable drawable2 = context.getResources().getDrawable(R.drawable.icon_star_down_normal);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_down.setCompoundDrawables(drawable2,null,null,null);

            tv_comment.setText(String.valueOf(replyRow));
        }
    }

    @Override
    public int getItemViewType(int position) {
        NewDiscussListResponse.ResdataBean.DataBean item = getItem(position);
        // Only an isDelete value of 1 maps to type 1. Every other value, such as 0 or 2, maps to
        // type 0.
        int isDelete = item.getIsDelete();
        // 已删除的
        if(isDelete==1){
            return 1;
        }
        return 0;
    }
}
