/*
 * Builds a sample screen from hard-coded data: initTestData fills four lists, and initViews hands
 * them to a ranking list with a header, two discussion lists and a department adapter. Tapping the
 * search field focuses it, opens the keyboard and swaps the department label for a cancel button
 * with fades; cancel clears the text and swaps back. showDepartDialog opens a bottom sheet whose
 * list makes a single choice in deptList by toggling the beans' checked flags, which DepartAdapter
 * shares. The department search label leaves for JournalDetailActivity and closes this screen.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.adapter.DutyDiscussAdapter;
import com.cyrato.newline.xibenstock.adapter.RankingAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;
import com.cyrato.newline.xibenstock.net.response.task.MainSortListResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    @BindView(R.id.list)
    SwipeMenuListView list;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content_remark)
    NoScrollListView lvContentRemark;
    @BindView(R.id.iv)
    ImageView iv;
    private RankingAdapter mainAdapter;
    private DutyDiscussAdapter contentAdapter;
    private DutyDiscussAdapter remarkAdapter;
    /**
     * Sample rows, filled once by initTestData before any adapter receives them.
     */
    private List<MainSortListResponse.ResdataBean.DataBean> mainSortList = new ArrayList<>();
    /**
     * Backing list for departAdapter3; the dialog's checked state lives in these beans, so a
     * choice survives closing and reopening the dialog.
     */
    private List<DeptlistBean> deptList = new ArrayList<>();
    private DepartAdapter departAdapter3;
    /**
     * dutyList (10 rows) feeds remarkAdapter and lvContentRemark, while remarkList (5 rows) feeds
     * contentAdapter and lvContent.
     */
    private List<DutyDiscussBean> dutyList = new ArrayList<>();
    private List<DutyDiscussBean> remarkList = new ArrayList<>();

    @Override
    public void initViews() {
        // Data comes first, so each adapter shows its rows on first layout without a
        // notifyDataSetChanged.
        initTestData();

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_main_header, null);
        // The header is added before setAdapter, which ListView on older Android versions
        // requires; positions in list now start with the header at 0.
        list.addHeaderView(headerView);
        mainAdapter = new RankingAdapter(this, mainSortList);
        list.setAdapter(mainAdapter);

        refreshLayout.setEnableLoadMore(false);
        departAdapter3 = new DepartAdapter(deptList);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusability is forced on before requesting focus, since requestFocus does
                // nothing for a non-focusable view; the keyboard is then shown for it.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                etSearch.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
                toggleSearchMode(true);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchMode(false);

            }
        });

        // Both discussion adapters use the same item layout and arguments and ignore delete and
        // close notifications.
        contentAdapter = new DutyDiscussAdapter(activity, R.layout.item_task_discuss_detail, remarkList, 0, true, new DutyDiscussAdapter.DiscussChangeListener() {
            @Override
            public void onDeleted() {

            }

            @Override
            public void onClosed() {

            }
        });

        lvContent.setAdapter(contentAdapter);

        remarkAdapter = new DutyDiscussAdapter(activity, R.layout.item_task_discuss_detail, dutyList, 0, true, new DutyDiscussAdapter.DiscussChangeListener() {
            @Override
            public void onDeleted() {

            }

            @Override
            public void onClosed() {

            }
        });

        lvContentRemark.setAdapter(remarkAdapter);
    }

    @OnClick(R.id.tv_search_department)
    public void OnClick(View view) {
        // Only tv_search_department is bound, so the switch has one case.
        switch (view.getId()) {
            case R.id.tv_search_department:
                navigateTo(JournalDetailActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, and iv is only non-null after binding,
        // hence this order.
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        ImageLoader.loadResId(this, R.drawable.ic_shipin, iv);
    }

    @Override
    public void initData() {

    }

    private void initTestData() {
        // Eight identical ranking rows, then 5 departments with ids 0 to 4, 5 rows for remarkList
        // and 10 for dutyList.
        for (int i = 0; i < 8; i++) {
            MainSortListResponse.ResdataBean.DataBean bean = new MainSortListResponse.ResdataBean.DataBean();
            bean.setAdvisescore(new BigDecimal(20));
            bean.setDeptid(1);
            bean.setDeptname("aaa");
            bean.setLogo("https://f1.images.example/50f9879e98ea41de830a68c41a7738e220200522163302.jpg?imageView2/2/w/100/h/100");
            bean.setDispname("bbb");
            bean.setPhone("111111");
            mainSortList.add(bean);
        }
        for (int i = 0; i < 5; i++) {
            DeptlistBean bean = new DeptlistBean();
            bean.setDeptname("技术部");
            bean.setDeptid(i);
            deptList.add(bean);
        }

        for (int i = 0; i < 5; i++) {
            DutyDiscussBean bean = new DutyDiscussBean();
            bean.setDispname("技术部");
            bean.setContent("测试测试测试测试测试");
            remarkList.add(bean);
        }

        for (int i = 0; i < 10; i++) {
            DutyDiscussBean bean = new DutyDiscussBean();
            bean.setDispname("销售部");
            bean.setContent("测试测试测试测试测试1111111");
            dutyList.add(bean);
        }


    }

    /**
     * The view argument is unused; every call builds a fresh bottom sheet.
     */
    public void showDialog(View view) {
        showDepartDialog();
    }

    private void showDepartDialog() {
        // A new dialog and view are created each time, but departAdapter3 and deptList are reused,
        // so the previous choice shows again.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_depart, null);
        bottomSheetDialog.setContentView(view);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        ListView departListView = (ListView) view.findViewById(R.id.depart_list_view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // Confirm and cancel both just dismiss; the choice stays in the beans' checked flags.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        departListView.setAdapter(departAdapter3);

        departListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clearing every flag before setting one keeps at most one department checked;
                // position indexes deptList directly because this ListView has no header. E.g.
                // tapping row 2 leaves only the bean with deptid 2 checked.
                for(DeptlistBean bean: deptList) {
                    bean.setChecked(false);
                }

                deptList.get(position).setChecked(true);

                // Redraws the rows so both the old and the new checkbox update.
                departAdapter3.notifyDataSetChanged();
            }
        });

        bottomSheetDialog.show();
    }

    private void toggleSearchMode(boolean isShown) {
        // Visibility changes at once; the 700 ms fades then play on both views.
        if (isShown) {
            tvCancel.setVisibility(View.VISIBLE);
            tvDepartment.setVisibility(View.GONE);
            YoYo.with(Techniques.FadeOut)
                    .duration(700)
                    .playOn(tvDepartment);

            YoYo.with(Techniques.FadeIn)
                    .duration(700)
                    .playOn(tvCancel);
        } else {
            // Leaving search mode clears the typed text.
            etSearch.setText("");
            tvCancel.setVisibility(View.GONE);
            tvDepartment.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeOut)
                    .duration(700)
                    .playOn(tvCancel);


            YoYo.with(Techniques.FadeIn)
                    .duration(700)
                    .playOn(tvDepartment);
        }


    }

    /**
     * Wraps the same list object as deptList, so flag changes made through deptList show after
     * notifyDataSetChanged.
     */
    class DepartAdapter extends BaseAdapter {

        private List<DeptlistBean> depts;

        public DepartAdapter(List<DeptlistBean> depts) {
            this.depts = depts;
        }


        @Override
        public int getCount() {
            return depts.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the stored element, or null when that element is null; an out-of-range
            // position throws from List.get.
            if (depts.get(position) != null) {
                return depts.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeptlistBean bean = depts.get(position);
            DepartViewHolder holder;

            // Recycled rows reuse their holder from the view tag, so the view lookups run once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_depart_layout, null);
                holder = new DepartViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DepartViewHolder) convertView.getTag();
            }


            holder.deptName.setText(bean.getDeptname());


            // Both states are set explicitly because a recycled row still shows the previous
            // bean's checkbox state.
            if (bean.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            return convertView;
        }

        class DepartViewHolder {
            TextView deptName;
            CheckBox checkBox;

            public DepartViewHolder(View itemView) {
                deptName = itemView.findViewById(R.id.tv_dept_name);
                checkBox = itemView.findViewById(com.jph.takephoto.R.id.checkbox);
            }
        }
    }
}
