package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.fragment.BossMerchantManageFragment;
import com.cyrato.newline.xibenstock.fragment.ManagerMerchantManageFragment;
import com.cyrato.newline.xibenstock.util.SessionCache;

/**
 * Hosts the organisation settings screen. It shows one of two fragments, chosen by the current
 * company's user right.
 */
public class MechanismActivity extends BaseActivity implements BossMerchantManageFragment.FragmentInteraction,
        ManagerMerchantManageFragment.FragmentInteraction {

    public static void start(Context context) {
        Intent intent = new Intent(context, MechanismActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // User rights 1 and 2 get BossMerchantManageFragment; any other value gets
        // ManagerMerchantManageFragment. Both go into R.id.fra.
        if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fra, new BossMerchantManageFragment());
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fra, new ManagerMerchantManageFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_mechanism);
        ButterKnife.bind(this);
        setNavTitle("机构设置");
        showNavLeft();
    }

    /**
     * Both fragments' back requests just close this activity.
     */
    @Override
    public void goBack() {
        finish();
    }


    /**
     * An avatar reset also closes the activity.
     */
    @Override
    public void onAvatarReset() {
        finish();
    }

    /**
     * The photo callbacks from the fragment interfaces do nothing here.
     */
    @Override
    public void onPickFromAlbum() {

    }

    @Override
    public void selectPhotoFromAlbum() {

    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void takePhotoWithCamera() {

    }
}
