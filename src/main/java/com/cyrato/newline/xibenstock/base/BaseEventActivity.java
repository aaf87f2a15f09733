/*
 * Adds EventBus subscription to BaseActivity: registers after the base onCreate and its hooks have
 * run, and unregisters after the base onDestroy.
 */
package com.cyrato.newline.xibenstock.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>默认加入 EventBus 事件监听处理。<p/>
 */
public abstract class BaseEventActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
