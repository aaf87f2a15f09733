/*
 * Opens a screen whose only content is a RecordFragment placed in the R.id.fra container by
 * initViews. bindViews must set the layout first so that the container exists. initData does
 * nothing.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.fragment.RecordFragment;

public class RecordActivity extends BaseActivity {


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecordActivity.class));
    }

    @Override
    public void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = new RecordFragment();
        // replace removes any fragment already in the container. commit schedules the transaction
        // rather than running it at once.
        transaction.replace(R.id.fra, fragment);
        transaction.commit();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }
}
