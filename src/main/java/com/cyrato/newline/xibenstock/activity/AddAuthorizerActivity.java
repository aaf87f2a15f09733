/*
 * Screen for choosing an executor. It returns the chosen user's id and name to the caller through
 * the activity result, with no server call of its own. The caller's "members" extra fills the
 * list, and "mgruserid" marks the current executor. A user can be chosen from a row or by typing a
 * valid phone number. Either way AddMemberDialog confirms the choice, and the confirmed user is
 * put into the result intent.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.AddMemberDialog;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import adapter.ViewHolder;
import adapter.SingleLayoutAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddAuthorizerActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;

    private List<MemberBean> members;
    /**
     * Current executor's user id. It defaults to 0 when the extra is absent, so then only a member
     * whose id is 0 would show as already added.
     */
    private int mgrUserId;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("添加执行人");

        members = new ArrayList<>();
        getIntent().getIntExtra("companyId", 0);
        mgrUserId = getIntent().getIntExtra("mgruserid", 0);

        // Expects a Serializable collection of MemberBean under "members". The raw cast skips the
        // element type check.
        members.addAll((Collection) getIntent().getSerializableExtra("members"));

        adapter = new MemberAdapter(activity, R.layout.item_add_authorizer_member, members);
        lvContent.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_authorizer);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Depends on initViews having already filled members. An empty list hides the whole member
        // section.
        if (members.size() > 0) {
            llMember.setVisibility(View.VISIBLE);
        } else {
            llMember.setVisibility(View.GONE);
        }
    }

    private MemberAdapter adapter;

    /**
     * Binds one member per row: avatar, name, phone and a button. The button is gray "already
     * added" for the current executor and red "change" for everyone else.
     */
    class MemberAdapter extends SingleLayoutAdapter<MemberBean> {

        public MemberAdapter(Context context, int layoutid, List<MemberBean> mDatas) {
            super(context, layoutid, mDatas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final MemberBean member, int position) {
            ImageView ivLogo = (ImageView) viewHolder.findView(R.id.iv_logo);
            Glide.with(activity).load(member.getLogo()).placeholder(R.drawable.pic_touxiang).circleCrop().into(ivLogo);
            viewHolder.setText3(R.id.tv_name, member.getDispname());
            viewHolder.setText3(R.id.tv_phone, member.getPhone());

            TextView tvAdd = (TextView) viewHolder.findView(R.id.tv_add);
            tvAdd.setVisibility(View.VISIBLE);
            // For example, with mgrUserId 12, the member with id 12 gets the gray button and every
            // other member gets the red one.
            if (member.getUserid() == mgrUserId) {
                tvAdd.setText("已添加");
                tvAdd.setBackgroundResource(R.drawable.btn_gray_corner);
            } else {
                tvAdd.setText("变更");
                tvAdd.setBackgroundResource(R.drawable.btn_red_corner);
            }
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is attached to every row, so this repeats the id check. Tapping
                    // the current executor does nothing.
                    if (member.getUserid() != mgrUserId) {
                        new AddMemberDialog().show(activity, "添加执行人", "是否添加${name}为执行人？", member.getPhone(), new AddMemberDialog.Listener() {
                            @Override
                            public void onConfirmed(UserInfoBean bean) {
                                Intent intent = new Intent();
                                // The caller reads the result extras "userId" and "name".
                                intent.putExtra("userId", bean.getUserid());
                                intent.putExtra("name", bean.getDispname());
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                }
            });
        }
    }

    @OnClick
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入手机号");
                    return;
                }
                // After the empty check, CommonUtils.isValid must also accept the number before
                // the dialog opens.
                if (!CommonUtils.isValid(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入正确的手机号");
                    return;
                }
                // This path hands back the same result extras as a row selection.
                new AddMemberDialog().show(activity, "添加执行人", "是否添加${name}为执行人？", etPhone.getText().toString().trim(), new AddMemberDialog.Listener() {
                    @Override
                    public void onConfirmed(UserInfoBean bean) {
                        Intent intent = new Intent();
                        intent.putExtra("userId", bean.getUserid());
                        intent.putExtra("name", bean.getDispname());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }
}
