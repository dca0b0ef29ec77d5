/*
 * Forwards JPush tag, tag-check, alias and mobile-number operation results to the shared
 * PushResultHandler singleton, which does the actual handling. Each callback calls the handler
 * first and then the superclass implementation.
 */
package com.pellemex.enterprise.ui.push.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.pellemex.enterprise.ui.push.PushResultHandler;

public class MyJPushMessageReceiver extends JPushMessageReceiver{
	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// The handler method matches the callback by name, and super runs after it.
		PushResultHandler.getInstance().handleTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		PushResultHandler.getInstance().handleCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		PushResultHandler.getInstance().handleAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		PushResultHandler.getInstance().handleMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}
}
