/*
 * Binds home-page task items to list rows: avatar, title, remark, unread marker, a status name,
 * and an icon plus tip line chosen by biztype (1 task, 2 flow, 3 discussion). Each bind first
 * resets the reply line to hidden and the tip line to visible, and only the discussion type
 * reverses them.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.task.GetIndexTaskListResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class TaskIndexAdapter extends GenericListAdapter<GetIndexTaskListResponse.Resdata.DataBean> {

    public TaskIndexAdapter(Context context, List<GetIndexTaskListResponse.Resdata.DataBean> items, int mLayoutId) {
        super(context, items, mLayoutId);
    }


    @Override
    public void bindView(ViewHolder holder, GetIndexTaskListResponse.Resdata.DataBean object) {

        TextView tvPending=(TextView) holder.findView(R.id.tv_pending);
        ImageView iv_logo=(ImageView) holder.findView(R.id.iv_logo);
        ImageView iv_flow=(ImageView) holder.findView(R.id.iv_flow);
        ImageView iv_task=(ImageView) holder.findView(R.id.iv_task);
        ImageView iv_discuss=(ImageView) holder.findView(R.id.iv_discuss);

        ImageView iv_unread=(ImageView) holder.findView(R.id.iv_unread);   //未读标识

        TextView tv_content=(TextView) holder.findView(R.id.tv_content);
        TextView tv_tip=(TextView) holder.findView(R.id.tv_tip);
        TextView tv_status=(TextView) holder.findView(R.id.tv_status);

        TextView tv_replay=(TextView) holder.findView(R.id.tv_replay);

        //头像
        if(TextUtils.isEmpty(object.getUserlogo())){
            ImageLoader.loadResWithPlaceholderCircle(this.context,R.drawable.pic_touxiang,iv_logo, R.drawable.pic_touxiang);
        }else{
            ImageLoader.loadUrlCircle(this.context,object.getUserlogo(),iv_logo, R.drawable.pic_touxiang);
        }

        tvPending.setText(object.getTitle());
        tv_content.setText(object.getRemark());

        //未读标识设置
        if(object.getIsread()==0){  //未读
            iv_unread.setVisibility(View.VISIBLE);
        }else{
            iv_unread.setVisibility(View.GONE);
        }

        // Reset on every bind so a row recycled from a discussion item does not keep its reply
        // count or hidden tip.
        tv_replay.setVisibility(View.GONE);
        tv_tip.setVisibility(View.VISIBLE);


        //任务类型
        if(object.getBiztype()==1){ //任务
            iv_task.setVisibility(View.VISIBLE);
            iv_flow.setVisibility(View.GONE);
            iv_discuss.setVisibility(View.GONE);

            //是否设置截止时间
            if(TextUtils.isEmpty(object.getTaskenddt())){
                tv_tip.setText("执行部门："+object.getDeptname());
            }else{
                tv_tip.setText("执行部门："+object.getDeptname()+"    截止时间："+object.getTaskenddt());
            }


        }else if(object.getBiztype()==2){   //流程
            iv_task.setVisibility(View.GONE);
            iv_flow.setVisibility(View.VISIBLE);
            iv_discuss.setVisibility(View.GONE);
            // For flow items the deptname value is shown under the current-node label.
            tv_tip.setText("当前节点："+object.getDeptname());


        }else if(object.getBiztype()==3){   //讨论
            iv_task.setVisibility(View.GONE);
            iv_flow.setVisibility(View.GONE);
            iv_discuss.setVisibility(View.VISIBLE);
            tv_replay.setVisibility(View.VISIBLE);
            tv_replay.setText(object.getReplyRow()+"回复");
            tv_tip.setVisibility(View.GONE);

        }


        //待办状态
        tv_status.setText(object.getStatusname());

    }


}
