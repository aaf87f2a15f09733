/*
 * Shared base for the app's screens. onCreate adds the activity to AppManager, runs the subclass
 * hooks bindViews, initViews and initData in that order, then styles the status bar, grows a
 * filler view by the status bar height and attaches a left-edge swipe-to-close gesture. The
 * title-bar helpers look up fixed view ids in the current layout and do nothing when a view is
 * absent. Permission checks end in onPermissionsGranted, either at once or after the user grants
 * the request. A bottom-sheet department picker works through departAdapter, which subclasses must
 * assign, and reports the chosen ids through DepartSelectListener.
 */
package com.cyrato.newline.xibenstock.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.AppManager;
import com.cyrato.newline.xibenstock.activity.basic.LoginActivity;
import com.cyrato.newline.xibenstock.adapter.DeptSelectAdapter;
import com.cyrato.newline.xibenstock.widget.WidgetHolder;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.PermissionHelper;
import com.yanzhenjie.permission.AndPermission;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseActivity 加载标题
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * onCreate calls these as bindViews, initViews, initData before any window styling, so the
	 * content view must be set by the end of these hooks for the later findViewById lookups in
	 * onCreate to find the filler and title views.
	 */
	public abstract void initViews();
	public abstract void bindViews();
	public abstract void initData();
	/** Activity实例 */
	public Activity activity = this;
	protected final String simpleClassName = getClass().getSimpleName();

	/**
	 * 为 true 时 CommonTitle 加入 fitsSystemWindows 属性
	 */
	protected boolean fitsSystemWindowsEnabled = false;
	/**
	 * When true, dispatchTouchEvent hides the soft keyboard on a press outside the focused
	 * EditText.
	 */
	protected boolean hideKeyboardOnTouch = true;
	/**
	 * Read once in onCreate after the three hooks, so a field initializer or a change made inside
	 * a hook takes effect; later changes do nothing.
	 */
	protected boolean immersiveStatusBar = true;

	/**
	 * Never created here; showDepartDialog and updateDepartText dereference it directly, so a
	 * subclass must assign it before the picker is shown.
	 */
	protected DeptSelectAdapter departAdapter;
	protected List<DeptlistBean> departments = new ArrayList<>();
	/**
	 * If PermissionHelper reports the permissions as held, onPermissionsGranted runs at once;
	 * otherwise it requests them and the callback runs onPermissionsGranted on grant. On denial,
	 * AndPermission's settings dialog (request code 100) appears only when a permission was denied
	 * for good; an ordinary denial does nothing.
	 */
	public void checkPermissions(String... declaredPermissions) {
		PermissionHelper.PermissionCallback pcb = new PermissionHelper.PermissionCallback() {
			@Override
			public void onGranted(List<String> permissions) {
				onPermissionsGranted();
			}

			@Override
			public void onDenied(List<String> permissions) {
				if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
					AndPermission
							.defaultSettingDialog(activity, 100)
							.show();
				}
			}
		};
		PermissionHelper permissionHelper = new PermissionHelper(this, pcb);
		if (permissionHelper.hasPermissions(declaredPermissions)) {
			onPermissionsGranted();
		} else {
			permissionHelper.requestPermissions(declaredPermissions);
		}
	}

	/**
	 * Same flow as checkPermissions, with the set fixed to external-storage write and camera.
	 */
	public void checkStorageAndCameraPermissions() {
		PermissionHelper.PermissionCallback pcb = new PermissionHelper.PermissionCallback() {
			@Override
			public void onGranted(List<String> permissions) {
				onPermissionsGranted();
			}

			@Override
			public void onDenied(List<String> permissions) {
				if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
					AndPermission
							.defaultSettingDialog(activity, 100)
							.show();
				}
			}
		};
		PermissionHelper permissionHelper = new PermissionHelper(this, pcb);
		String[] requiredPermissions = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA};
		if (permissionHelper.hasPermissions(requiredPermissions)) {
			onPermissionsGranted();
		} else {
			permissionHelper.requestPermissions(requiredPermissions);
		}
	}

	/**
	 * 获取必要权限后重写此方法即可
	 */
	public void onPermissionsGranted(){}

	private boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	private boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Obtaining all touch event in the Activity class,
	 * Dispatch to the child view GetCurrentFocus Down event
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is examined, so a press that starts inside the field keeps the keyboard
		// even if the finger then leaves it; the event always goes on to super, so hiding the
		// keyboard never consumes the touch.
		if (hideKeyboardOnTouch) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Hide keyboard, get view through event,
				// Determine whether the need to hide the input method based on the view
				View v = getCurrentFocus();
				// isTouchOutside returns false for a null or non-EditText focus, so v is non-null
				// whenever this branch runs.
				if (isTouchOutside(v, ev)) {
					// hide keyboard
					hideSoftInput(v.getWindowToken());
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Builds the EditText's bounds from its window location and size and reports true when the
	 * event point is on or past any edge. Example: left 100 and width 200 give right 300; an event
	 * at x = 300 fails x < 300 and counts as outside.
	 */
	private boolean isTouchOutside(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

			// Determine whether the point of click in the area of edittext area
			return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
		}
		return false;
	}

	/**
	 * Sets the text and listener of the right-hand title text; neither text setter changes
	 * visibility, so after hideNavRightText the text stays hidden.
	 */
	protected void setNavRightText(String rightText, final View.OnClickListener listener) {
		TextView tv = findViewById(R.id.nav_right_tv);
		if (tv != null) {
			tv.setText(rightText);
			tv.setOnClickListener(listener);
		}
	}

	/**
	 * Unlike the text setters, the icon setters also make the icon visible.
	 */
	protected void setNavRightIcon(int rightIcon, final View.OnClickListener listener) {
		ImageView iv = findViewById(R.id.nav_right_iv);
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(rightIcon);
			iv.setOnClickListener(listener);
		}
	}

	/**
	 * Without a listener argument, any click listener already on the icon stays in place.
	 */
	protected void setNavRightIcon(int rightIcon) {
		ImageView iv = findViewById(R.id.nav_right_iv);
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(rightIcon);
		}
	}

	protected void setNavRightText(String rightText) {
		TextView tv = findViewById(R.id.nav_right_tv);
		if (tv != null) {
			tv.setText(rightText);
		}
	}

	public void setNavTitle(String title) {
		TextView tv = findViewById(R.id.nav_title);
		if (tv != null) {
			tv.setText(title);
		}
	}

	/**
	 * Shows the left title area and makes a tap on it finish this activity, replacing any earlier
	 * click listener.
	 */
	protected void showNavLeft() {
		RelativeLayout navLeft = findViewById(R.id.nav_left);
		if (navLeft != null) {
			navLeft.setVisibility(View.VISIBLE);
			navLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void setEmptyTips(String tips) {
		TextView tv = findViewById(R.id.tv_empty_tips);
		if (tv != null) {
			tv.setText(tips);
		}
	}

	/**
	 * Expects a drawable or color resource id, not a color value, because it goes to
	 * setBackgroundResource.
	 */
	public void setTitleBackground(int colorResId) {
			LinearLayout layout = findViewById(R.id.common_title);
			if (layout != null) {
				layout.setBackgroundResource(colorResId);
			}
	}

	protected void hideNavRightText() {
		TextView tv = findViewById(R.id.nav_right_tv);
		if (tv != null) {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInput(IBinder token) {
		// A null token is skipped; HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it
		// explicitly.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The context argument is not used; this activity is passed on, and the result is -1 when
	 * neither lookup finds the dimension.
	 */
	private int getStatusBarHeight(Context context) {
		int height = BaseActivity.getInternalDimenSize(this, "status_bar_height");
		return height;
	}

	/**
	 * Reads the id of a framework-internal dimension by reflection and converts it to pixels. Any
	 * failure is printed and the public "android" dimen lookup is tried, yielding -1 if that also fails.
	 */
	private static int getInternalDimenSize(Context context, String key) {
		int result = -1;
		try {
			Class<?> aClass = Class.forName("com.android.internal.R$dimen");
			// The value is read through an instance of the internal R$dimen class found by name.
			Object o = aClass.newInstance();
			// The field holds an int resource id; it goes through toString and parseInt to become
			// an int.
			String temp = aClass.getField(key).get(o).toString();
			int remberId = Integer.parseInt(temp);
			result = context.getResources().getDimensionPixelSize(remberId);
		} catch (Exception e) {
			e.printStackTrace();
			// getIdentifier returns 0 when the name is not a public framework dimen, which the
			// resId > 0 check filters out.
			int resId = context.getResources().getIdentifier(key, "dimen", "android");
			if (resId > 0) {
				result = context.getResources().getDimensionPixelSize(resId);
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);

		// Order matters: bindViews runs first, so the fields it fills exist when initViews and
		// initData use them.
		bindViews();
		initViews();
		initData();

		// On API 19–20 only the translucent-status flag is set; from API 21 translucency is
		// cleared, content is laid out under the status bar and the bar is drawn transparent so
		// the content shows through.
		if (immersiveStatusBar) {
			if (isKitKatOrLater() && !isLollipopOrLater()) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			else if (isLollipopOrLater()) {
				Window mWindow = getWindow();
				mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				mWindow.setStatusBarColor(Color.TRANSPARENT);
			}
			// This filler is enlarged whenever immersiveStatusBar is set, at any API level; its
			// height is added to rather than replaced, so a 10 px filler on a 24 px status bar
			// becomes 34 px.
			TextView tv = findViewById(R.id.tv_fill_status_bar);
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp = tv.getLayoutParams();
				int statusBarHeight = getStatusBarHeight(this);
				lp.height += statusBarHeight;
				tv.setLayoutParams(lp);
			}
		}

		// The lookup is not null-checked, so enabling this needs a layout that has common_title.
		if (fitsSystemWindowsEnabled) {
			findViewById(R.id.common_title).setFitsSystemWindows(true);
		}
		// Subclasses opt out by overriding isSwipeBackEnabled. The swipe must start in the left
		// 18% of the screen (edge with edgeSize 0.18), uses a 32 dp touch size, and a fling faster
		// than 2400 closes the activity.
		if (isSwipeBackEnabled()) {
			SlidrConfig.Builder swipeConfigBuilder = new SlidrConfig.Builder();
			swipeConfigBuilder.position(SlidrPosition.LEFT);
			swipeConfigBuilder.velocityThreshold(2400.0f);
			swipeConfigBuilder.edge(true);
			swipeConfigBuilder.edgeSize(0.18f);
			swipeConfigBuilder.touchSize(CommonUtils.dpToPx(this, 32.0f));
			Slidr.attach(this, swipeConfigBuilder.build());
		}
	}

	@Override
	protected void onDestroy() {
		// Any shared progress dialog is dismissed before teardown; afterwards the activity leaves
		// EventBus and, last, the AppManager list.
		CommonUtils.dismissProgress();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		AppManager.getInstance().removeActivity(this);
	}

	public void navigateTo(Class<?> clz) {
		Intent intent = new Intent(this, clz);
		startActivity(intent);
	}

	/**
	 * Adds the chosen fragment to containerId on first use, then in one transaction shows it and
	 * hides every other fragment in the list. Example: three fragments with currentIndex 1 hide 0,
	 * show 1 and hide 2. commit() throws IllegalStateException if called after the activity's
	 * state has been saved.
	 */
	public void switchFragment(List<? extends Fragment> fragmentList, int containerId, int currentIndex) {
	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

	Fragment fragment = fragmentList.get(currentIndex);

	// 如果该fragment未添加到ft上
	if (!fragment.isAdded()) {
	 // 将该fragment添加到ft上
	ft.add(containerId, fragment);
	}

	for (int i = 0; i < fragmentList.size(); i++) {
	// 显示现在使用的fragment
	if (i == currentIndex) {
		ft.show(fragmentList.get(i));
	}
	// 否则全部隐藏
	else {
		ft.hide(fragmentList.get(i));
	}
	}

	// 提交事务
	ft.commit();
	}

	public void navigateWithBundle(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The result comes back in onActivityResult under requestCode.
	 */
	public void navigateWithBundleForResult(Class<?> clz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, clz);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the login screen on top; this activity is neither finished nor cleared from the stack.
	 */
	public void goToLogin() {
		navigateTo(LoginActivity.class);
	}

	/**
	 * 侧滑返回
	 * @return 默认可以滑动返回
	 */
	protected boolean isSwipeBackEnabled() {
		return true;
	}

	/**
	 * Builds a new bottom sheet on each call; cancel and outside touches are turned off, so only
	 * its two buttons close it. Cancel just dismisses; confirm dismisses and then passes the
	 * selection to updateDepartText. initCheckedState runs before the adapter is attached to the
	 * list.
	 */
	protected void showDepartDialog(TextView textView, DepartSelectListener listener) {
		BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(this);
		View viewDepart = LayoutInflater.from(this).inflate(R.layout.dialog_choose_depart, null);
		bottomSheetDialog.setContentView(viewDepart);
		bottomSheetDialog.setCancelable(false);
		bottomSheetDialog.setCanceledOnTouchOutside(false);

		TextView cancelTextView = viewDepart.findViewById(R.id.tv_cancel);
		TextView confirmTextView = viewDepart.findViewById(R.id.tv_confirm);
		ListView departListView = viewDepart.findViewById(R.id.depart_list_view);

		cancelTextView.setOnClickListener(v -> bottomSheetDialog.dismiss());
		confirmTextView.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
			updateDepartText(textView, listener);
		});
		departAdapter.initCheckedState();
		departListView.setAdapter(departAdapter);
		departListView.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
			// The row view's tag must be a WidgetHolder; its checkbox is toggled and the new state
			// is stored in the adapter's checked map under the row position arg2.
			WidgetHolder wh = (WidgetHolder) arg1.getTag();
			wh.getCheckBox().toggle();
			departAdapter.getCheckedMap().put(arg2, wh.getCheckBox().isChecked());
			departAdapter.notifyDataSetChanged();
		});
		bottomSheetDialog.show();
	}

	/**
	 * Text shows the single name, or the first two names followed by the total. Example: checked
	 * A, B, C gives "A,B,...共3部门", and exactly A, B gives "A,B,...共2部门". The listener is only
	 * called when at least one item is checked; with none the text is cleared and the listener is
	 * not called.
	 */
	private void updateDepartText(TextView textView, DepartSelectListener listener) {
		List<String> checked = departAdapter.getCheckedDeptNames();
		StringBuilder departs = new StringBuilder();
		if (checked.size() > 0) {
			if (checked.size() >= 2) {
				for (int i = 0; i < 2; i++) {
					departs.append(checked.get(i)).append(",");
				}
				departs.append("...共").append(checked.size()).append("部门");
			} else {
				departs.append(checked.get(0));
			}
			if (textView != null) {
				textView.setText(departs.toString());
			}
			if (listener != null) {
				// 回传部门列表
				listener.onDepartsSelected(departAdapter.getCheckedDeptIds());
			}
		}
		else if (textView != null) {
			textView.setText("");
		}
	}

	/**
	 * Receives departAdapter.getCheckedDeptIds after confirm, and only when the selection is not
	 * empty.
	 */
	public interface DepartSelectListener {
		void onDepartsSelected(List<Integer> deptIds);
	}
}
