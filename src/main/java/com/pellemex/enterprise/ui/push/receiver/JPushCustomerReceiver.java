/*
 * Handles broadcasts from the JPush push service and branches on the intent action. Custom
 * messages go to processMessage, which either relays type "108" to the place-order screen as a
 * local broadcast or saves a PushMsgModel record with title, type and an "MM-dd" date through
 * RecordDao. A tapped notification has its extras JSON parsed into a JPushMessage. If the app
 * package is not on top, the app is relaunched with that message attached; otherwise message type
 * "94" or "95" picks the screen to open. Other actions are only logged, and any exception during
 * handling is logged as a warning and dropped.
 */
package com.pellemex.enterprise.ui.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.socks.logger.Logger;
import com.pellemex.base.DateUtils;
import com.pellemex.enterprise.greenDao.PushMsgModel;
import com.pellemex.enterprise.model.JPushMessage;
import com.pellemex.enterprise.ui.order.acticity.MyOrderActivity;
import com.pellemex.enterprise.ui.order.acticity.PlaceOrderActivity;
import com.pellemex.enterprise.ui.push.PushMsgActivity;
import com.pellemex.enterprise.util.StringUtils;
import com.pellemex.enterprise.util.db.RecordDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushCustomerReceiver extends BroadcastReceiver {
	/**
	 * Holds the ID of the last notification this instance received; it is only written and logged.
	 */
	private int notificationId;

	@Override
	public void onReceive(Context context, Intent intent) {

		try{
			Bundle bundle = intent.getExtras();
			// The whole extras bundle is described and logged before any branch runs, so every
			// action is traced.
			Logger.verbose("JIGUANG-Example", new Object[]{"[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle)});

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.warn("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + regId);
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.warn("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.warn("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
				// The notification ID is stored as an int extra, so it is read with getInt rather
				// than getString.
				notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.warn("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.warn("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
				String strExtras = bundle.getString("cn.jpush.android.EXTRA");
				// Without extras there is nothing to route, so it returns before the Gson parse.
				if (TextUtils.isEmpty(strExtras)) return;
				JPushMessage jPushMessage = new Gson().fromJson(strExtras, JPushMessage.class);
				// In the background branch the message type is ignored: the app's launcher intent
				// starts with the parsed message and raw extras attached.
				if(!DateUtils.isTopActivity(context, "com.pellemex.futurehotelclient")){
					Logger.debug("app在后台");
					Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.pellemex.futurehotelclient");
					launch.putExtra("JPushMessage", jPushMessage);
					launch.putExtras(bundle);
					launch.setAction(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
					launch.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
					// NEW_TASK is needed because a receiver context is not an Activity; CLEAR_TOP
					// reuses an existing instance and closes the screens above it.
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(launch);
					// Returning here means the type switch below runs only while the app is on
					// top.
					return;
				}
				// Types other than "94" and "95" open nothing; both cases pass the full push
				// bundle on to the target screen.
				switch (jPushMessage.message_Type) {
					case "94": {

						Intent intent1 = new Intent(context, PushMsgActivity.class);
						intent1.putExtras(bundle);
						intent1.setAction(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
						intent1.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent1);
						break;
					}

					case "95":
						Intent intent1 = new Intent(context, MyOrderActivity.class);
						intent1.putExtras(bundle);
						intent1.setAction(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
						intent1.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent1);
						break;
				}
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.verbose("JIGUANG-Example", new Object[]{"[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA")});

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// If the extra is absent the state is reported as disconnected (false).
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.info("JIGUANG-Example", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.verbose("JIGUANG-Example", new Object[]{"[MyReceiver] Unhandled intent - " + intent.getAction()});
			}
		}catch (Exception e){
			Logger.warn("JIGUANG-Example", "[MyReceiver] " + e);
		}
	}

	// 打印所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		// Writes one line per bundle key and reads each value with the type it is stored as; EXTRA
		// is expanded per JSON key, so {"a":"1","b":"2"} yields two lines such as
		// "key:cn.jpush.android.EXTRA, value: [a - 1]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.debug("JIGUANG-Example", "This message has no Extra data");
					// Empty extras add no line to the description.
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// On a parse failure nothing is added for this key, but the other keys are
					// still described.
					Logger.warn("JIGUANG-Example", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// forwards type 108 as a local broadcast, stores other types except 93
	private void processMessage(Context context, Bundle bundle) {
		String strMessage = bundle.getString("cn.jpush.android.MESSAGE");
		// An empty message body is neither relayed nor stored.
		if (TextUtils.isEmpty(strMessage)) return;
		JPushMessage jPushMessage = new Gson().fromJson(strMessage, JPushMessage.class);
		if (jPushMessage.message_Type.equals("108")) {
			sendLocalBroadcast(context, bundle);
		} else if (!jPushMessage.message_Type.equals("93")){
			// push_Date arrives as epoch milliseconds in a string and is replaced by its "MM-dd"
			// form; e.g. "86400000" becomes "01-02" in a UTC default time zone.
			jPushMessage.push_Date = formatPushDate(Long.parseLong(jPushMessage.push_Date));
			PushMsgModel record = new PushMsgModel();
			record.time = jPushMessage.push_Date;
			record.title = jPushMessage.title;
			record.type = jPushMessage.message_Type;
			// The stored record carries the already reformatted date, not the raw timestamp.
			RecordDao.insert(context, record);
		}
	}

	// send msg as a local broadcast while the place order screen is shown
	private void sendLocalBroadcast(Context context, Bundle bundle) {
		// While the screen is hidden the type "108" message is dropped, because processMessage
		// does not store that type either.
		if(PlaceOrderActivity.visible){

			String strMessage = bundle.getString("cn.jpush.android.MESSAGE");
			String strExtras = bundle.getString("cn.jpush.android.EXTRA");
			// LocalBroadcastManager delivers this only to receivers in this process that are
			// registered for this action string.
			Intent msgIntent = new Intent("com.pellemex.futurehotelmerchant.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", strMessage);
			if (!StringUtils.isEmpty(strExtras)) {
				try {
					JSONObject extraJson = new JSONObject(strExtras);
					// Extras are attached only when they are valid JSON with at least one key;
					// "{}" or malformed text sends the message alone.
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", strExtras);
					}
				} catch (JSONException e) {

				}
			}
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
		}

	}


	/**
	 * Uses the default locale and time zone, and keeps only month and day, so the year and time of
	 * day are lost.
	 */
	public String formatPushDate(long time) {
		return new SimpleDateFormat("MM-dd").format(new Date(time));
	}

}
