/*
 * Handles a tap on an offline push notification. On create, the activity shows only an empty text
 * view. When the push library delivers the message intent, it reads the JSON string extra "body".
 * It takes "title" and "text" from that JSON's nested "body" object and "extra" from its top
 * level, and hands them to the UMPushSdk singleton.
 */
package cn.calbetor.push;

import static cn.telbevik.rtc.push.utils.LogUtilKt.xLogE;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.telbevik.rtc.push.umeng.UMPushSdk;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

/**
 * - 点击通知后触发
 */
public final class OpenClickActivity extends UmengNotifyClickActivity {

    public final String tag = OpenClickActivity.class.getSimpleName();
    public TextView contentView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        contentView = new TextView(this);
        setContentView(contentView);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent == null) {
            xLogE("umeng offline push intent is null,is it ok?");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            xLogE("bundle: " + bundle);
        }
        String body = intent.getStringExtra("body");
        xLogE("body:\n " + body);
        if (body == null) {
            xLogE("umeng offline push body is null,is it ok?");
            return;
        }
        // Malformed JSON, or a missing nested "body" object (optJSONObject then gives null), ends
        // in the catch, which logs the message; finish runs either way.
        try {
            JSONObject json = new JSONObject(body);
            JSONObject bodyJson = json.optJSONObject("body");
            UMPushSdk sdk = UMPushSdk.INSTANCE;
            sdk.onOfflineNotifyMessageOpened(
                    bodyJson.optString("title"),
                    bodyJson.optString("text"),
                    json.optString("extra"));
        } catch (Exception e) {
            xLogE(e.getMessage() != null ? e.getMessage() : "");
        }
        finish();
    }
}
