/*
 * Gives fragments a fixed setup sequence and shared helpers. onCreateView asks the subclass to
 * build its root view, then lets it wire views and load data, and finally stretches an optional
 * status-bar filler by the system status bar height, which it reads by reflection. Other helpers
 * request storage and camera permissions and report success through the overridable
 * onPermissionGranted. They also start activities with or without extras and fill in an optional
 * navigation bar's back button and title. Hiding or showing the fragment is logged.
 */
package com.cyrato.newline.xibenstock.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.PermissionHelper;
import com.cyrato.newline.xibenstock.util.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Returns the status bar height in pixels, or -1 when the lookup below fails.
     */
    private int getStatusBarHeight(Context context) {
        return getSystemDimenPixelSize(context, "status_bar_height");
    }

    /**
     * Reads by reflection the integer resource id stored in the named field of the platform's
     * internal dimen class, then converts that dimension to pixels for the given context; any
     * exception is printed and leaves the result at -1.
     */
    private static int getSystemDimenPixelSize(Context context, String resName) {
        int result = -1;
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object instance = cls.newInstance();
            int tag = Integer.parseInt(cls.getField(resName).get(instance).toString());
            result = context.getResources().getDimensionPixelSize(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // --- 权限申请 ---

    /**
     * Called when the storage and camera permissions have been granted
     */
    public void onPermissionGranted() {
        // can be overridden by subclasses
    }

    /**
     * Requests the storage and camera permissions.
     */
    public void requestStorageAndCameraPermissions() {
        // The callback is built before the check, so both the immediate path and the asynchronous
        // grant path end in onPermissionGranted.
        PermissionHelper permissionHelper = new PermissionHelper(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                onPermissionGranted();
            }

            @Override
            public void onDenied(List<String> permissions) {
                // The settings dialog, with request code 100, appears only when a permission was
                // denied permanently; an ordinary denial does nothing, so a later call asks again.
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                    AndPermission.defaultSettingDialog(getActivity(), 100).show();
                }
            }
        });
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // When everything is already granted, no request is made and onPermissionGranted runs
        // synchronously, before this method returns.
        if (permissionHelper.hasPermissions(permissions)) {
            // already have all permission.
            onPermissionGranted();
        } else {
            // request the permissions.
            permissionHelper.requestPermissions(permissions);
        }
    }

    // --- 页面跳转 ---

    /**
     * 跳转页面
     *
     * @param activityCls 完整的页面名称
     */
    public void openActivity(Class<?> activityCls) {
        Intent intent = new Intent(getActivity(), activityCls);
        startActivity(intent);
    }

    /**
     * 带参数跳转页面
     *
     * @param activityCls 完整的页面名称
     */
    public void openActivityWithExtras(Class<?> activityCls, Bundle extras) {
        Intent intent = new Intent(getActivity(), activityCls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Makes the nav_left view visible and clickable; layouts that lack that id are skipped
     * silently.
     */
    protected void setNavLeftListener(View rootView,View.OnClickListener listener) {
        RelativeLayout navLeft = (RelativeLayout) rootView.findViewById(R.id.nav_left);
        if (navLeft != null) {
            navLeft.setVisibility(View.VISIBLE);
            navLeft.setOnClickListener(listener);
        }
    }

    protected void setNavTitle(View rootView,String title) {
        TextView navTitle = (TextView) rootView.findViewById(R.id.nav_title);
        if (navTitle != null) {
            navTitle.setText(title);
        }
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View rootView);

    public abstract void initData(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getView() still returns null during these three calls, so initView and initData must
        // work from the rootView argument they receive.
        View rootView = createContentView(inflater, container, savedInstanceState);
        initView(rootView);
        initData(rootView);

        TextView tvFillStatusBar = (TextView) rootView.findViewById(R.id.tv_fill_status_bar);
        if (tvFillStatusBar != null) {
            tvFillStatusBar.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = tvFillStatusBar.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(getActivity());
            // The filler's layout height grows by the status bar height rather than being
            // replaced: 10px in the layout plus a 72px bar gives 82px.
            params.height += statusBarHeight;

            tvFillStatusBar.setLayoutParams(params);
        }

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logDebug("fragment", getClass().getName() + " display: " + !hidden);
    }
}
