/*
 * Stand-in for the Umeng push SDK (not served here): receives the taps and swipes of the
 * notifications UmengMessageHandler shows and hands them to the app's click handler.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengNotificationReceiver extends BroadcastReceiver {
    static final String ACTION_CLICK = "com.umeng.message.action.CLICK";
    static final String ACTION_DISMISS = "com.umeng.message.action.DISMISS";
    static final String EXTRA_BODY = "body";

    @Override
    public void onReceive(Context context, Intent intent) {
        UMessage message;
        try {
            message = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_BODY)));
        } catch (JSONException | NullPointerException e) {
            Log.e("UmengNotification", "bad message", e);
            return;
        }
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        if (ACTION_DISMISS.equals(intent.getAction())) {
            handler.dismissNotification(context, message);
        } else {
            handler.handleMessage(context, message);
        }
    }
}
