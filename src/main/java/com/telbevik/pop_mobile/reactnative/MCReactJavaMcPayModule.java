/*
 * Links JavaScript, under the name McPayModule, to the payment SDK. initPay sets up networking and
 * then builds the pay configuration from stored session, token and device data. startMCPay opens
 * the payment activity with order values taken from the map. A static list of emitters lets native
 * code send events to script. The constructor empties that list before adding its own emitter, so
 * only the most recently built context receives events.
 */
package com.telbevik.pop_mobile.reactnative;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.telbevik.baseservice.base.ConfigBase;
import com.telbevik.mcpay.activity.MCPayActivity;
import com.telbevik.networkmodule.MCNetManager;
import com.telbevik.pop_mobile.MainApplication;
import com.telbevik.pop_mobile.NetConfigConstants;
import com.telbevik.pop_mobile.PayConfig2;
import com.telbevik.pop_mobile.PayInfoUtil;
import com.telbevik.pop_mobile.activity.PaySubActivity;
import com.telbevik.pop_mobile.utils.RNEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class MCReactJavaMcPayModule extends ReactContextBaseJavaModule {
    public static List<RNEventEmitter> eventEmitters = new ArrayList<>();
    public MCReactJavaMcPayModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        // Clearing before adding keeps exactly one emitter, the one for the newest context,
        // whereas the IM module keeps one per context.
        eventEmitters.clear();
        eventEmitters.add(new RNEventEmitter(reactContext));
    }

    @NonNull
    @Override
    public String getName() {
        return "McPayModule";
    }


    @ReactMethod
    public void initPay(ReadableMap params) {
        // Networking is set up on every call, even when the required keys are missing and the pay
        // configuration is skipped.
        initNetWork();
        // The pay configuration is built only when both passportId and uid are present. themeColor
        // is optional and defaults to "#1890FF".
        if (params.hasKey("passportId") && params.hasKey("uid")) {
            String passportId = params.getString("passportId");
            String uid = params.getString("uid");
            String themeColor = "#1890FF";
            if (params.hasKey("themeColor")) {
                themeColor = params.getString("themeColor");
            }
            initPay(passportId, uid, themeColor);
        }
    }


    @ReactMethod
    public void startMCPay(ReadableMap params) {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        String paramKey = "";
        // Absent or empty values fall back to defaults: paramKey and tickets become empty strings,
        // and agentId becomes "1000". For example, {agentId: ""} opens payment with "1000".
        if (params.hasKey("paramKey") && !TextUtils.isEmpty(params.getString("paramKey"))) {
            paramKey = params.getString("paramKey");
        }
        String order_sns = "";
        if (params.hasKey("tickets") && !TextUtils.isEmpty(params.getString("tickets"))) {
            order_sns = params.getString("tickets");
        }
        String order_sn = "";
        if (params.hasKey("agentId") && !TextUtils.isEmpty(params.getString("agentId"))) {
            order_sn = params.getString("agentId");
        } else {
            order_sn = "1000";
        }
        // PaySubActivity is passed as the activity class for the payment flow to use, together
        // with the fixed app source string that also appears in the pay configuration.
        MCPayActivity.startWithParams(activity, PaySubActivity.class, "pop_customer_android", order_sn, paramKey, order_sns);
    }

    //初始化网络
    private void initNetWork() {
        // Timeouts come from NetConfigConstants and debug is off; MCNetManager.init applies this
        // configuration.
        MCNetManager.NetConfig netConfig = new MCNetManager.NetConfig()
                .connectTimeout(NetConfigConstants.CONNECT_TIMEOUT)
                .readTimeout(NetConfigConstants.READ_TIMEOUT)
                .debug(false);
        MCNetManager.init(netConfig);
    }

    private void initPay(String passport_id, String cid, String buttonColor) {
        // Session, auth token and device id are read when this runs, so calling initPay again
        // after login picks up the current values.
        String sessionId = PayInfoUtil.getSessionId();
        String authToken = PayInfoUtil.getAuthToken();

        String deviceId = PayInfoUtil.getDeviceId(MainApplication.c());
        PayConfig2.Builder builder = new PayConfig2.Builder()
                .context(MainApplication.c())
                .appSource("pop_customer_android")
                .platform(1)
                .appVersion("4.4.1")
                .authToken(authToken)
                .sessionId(sessionId)
                .wechatAppId("YOUR_WECHAT_APP_ID")
                .scheme("exampleapp://")
                .deviceId(deviceId)
                .passportId(passport_id)
                .uid(cid)
                .themeColor(buttonColor)
                .mode("0")
                .moneySymbol(ConfigBase.getMoneySymbol());
        // The builder has no effect until init is called; the setters alone only collect values.
        builder.init();
    }



    /**
     * Sends only through the single emitter that the latest constructor left in the list.
     */
    public static void sendEventToRN(String eventName,WritableMap data) {
        for (RNEventEmitter emitter : eventEmitters) {
            emitter.sendEventToRN(eventName,data);
        }
    }
    public static void sendEventToRN(String eventName,String msg) {
        for (RNEventEmitter emitter : eventEmitters) {
            emitter.sendEventToRN(eventName,msg);
        }
    }
}
