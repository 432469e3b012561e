/*
 * Routes a server payment response (AdvPayBean) to one of several payment SDKs chosen by a numeric
 * pay type, and reports failures through toasts. Apart from startWeChatPay, each launcher first
 * reads a static SDK member inside a try block, so a missing library is logged and the call
 * returns. Apart from startAliPay, each launcher treats getRet() == 0 as a server error and shows
 * its message or a fixed fallback text. The Alipay path runs PayTask.pay on a new thread and hands
 * the raw result to handleAlipayResult, which switches to the main looper before toasting and
 * posting a PayEvent.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telbevik.mcpay.activity.MCPayActivity;
import com.telbevik.mcpay.bean.AdvPayBean;
import com.telbevik.uikit.alert.MCToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.msepay.sdk.openapi.MSEPayAPIFactory;
import com.tencent.msepay.sdk.openapi.MSEPayCallback;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Locale;

public class PayLauncher {
    public static final String TAG = "fl1";

    public static String getTag() {
        return TAG;
    }

    /**
     * When getRet() is 0, shows the server's error text, or a fixed failure toast when there is
     * none. Otherwise passes tradeUrl and mode straight to UPPayAssistEx.startPay with the two
     * middle arguments null. The bean must be non-null, since getRet() is called without a check.
     */
    public static void launchUnionPay(AdvPayBean advPayBean, String tradeUrl, String mode, Activity activity) {
        try {
            // Touches the SDK so a missing UnionPay library aborts early
            String probe = UPPayAssistEx.VERSION;
        } catch (Throwable e) {
            Log.i(TAG, "e：" + e);
            return;
        }
        if (advPayBean.getRet() == 0) {
            if (advPayBean.getError() == null || TextUtils.isEmpty(advPayBean.getError().getMsg())) {
                MCToastUtil.showToast(activity, "云闪付支付失败", 2);
                return;
            } else {
                MCToastUtil.showToast(activity, "" + advPayBean.getError().getMsg(), 2);
                return;
            }
        }
        UPPayAssistEx.startPay(activity, null, null, tradeUrl, mode);
    }

    /**
     * Does nothing unless the activity is an MCPayActivity; in that case it shows that activity's
     * dialog with the given title and message plus the activity's own payUrl.
     */
    public static void notifyMcPayResult(Activity activity, String title, String message) {
        if (activity instanceof MCPayActivity) {
            MCPayActivity payActivity = (MCPayActivity) activity;
            payActivity.showDialog(title, message, payActivity.payUrl);
        }
    }

    /**
     * Returns at once when the SDK cannot be loaded. Otherwise PayTask.pay, a blocking call, runs
     * on a fresh thread for each payment.
     */
    public static void startAliPay(final String orderInfo, final Activity activity) {
        try {
            // Touches the SDK so a missing Alipay library aborts early
            Object probe = PayTask.h;
        } catch (Throwable e) {
            Log.i(TAG, "e：" + e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayLauncher.handleAlipayResult(new PayTask(activity).pay(orderInfo, true), activity);
            }
        }).start();
    }

    /**
     * Chooses the launcher from payType: 1 is WeChat, 2 is Alipay, 4 is UnionPay, 8 is
     * startWangfujingPay and 11 is startMsePay; any other value does nothing. For types 2 and 4,
     * getData() is dereferenced without a null check, so the bean must carry data.
     */
    public static void dispatchPayType(int payType, String channel, AdvPayBean advPayBean, Activity activity) {
        if (payType == 1) {
            startWeChatPay(advPayBean, activity);
            return;
        }
        if (payType == 2) {
            if (advPayBean.getData().getResultData() != null) {
                // When sign_type is exactly "RSA2", the params string is sent as is; otherwise the
                // signature is appended in quoted form, so params a=1 with sign S becomes
                // a=1&sign="S"&sign_type="RSA". getRet() is not checked on this path.
                startAliPay(!TextUtils.isEmpty(advPayBean.getData().getResultData().getSign_type()) && "RSA2".equals(advPayBean.getData().getResultData().getSign_type()) ? advPayBean.getData().getResultData().getParams() : advPayBean.getData().getResultData().getParams() + "&sign=\"" + advPayBean.getData().getResultData().getSign() + "\"&sign_type=\"RSA\"", activity);
                return;
            }
            MCToastUtil.showToast(activity, "支付宝支付调起失败", 2);
            return;
        }
        if (payType == 4) {
            if (advPayBean.getData().getResultData() != null) {
                launchUnionPay(advPayBean, advPayBean.getData().getResultData().getThird_trade_url(), advPayBean.getData().getResultData().getMode(), activity);
                return;
            } else {
                MCToastUtil.showToast(activity, "云闪付支付调起失败", 2);
                return;
            }
        }
        if (payType == 8) {
            startWangfujingPay(advPayBean, activity);
        } else if (payType == 11) {
            startMsePay(advPayBean, activity);
        }
    }

    /**
     * Checks getRet() and resultData before touching the WeChat SDK. It then registers the app
     * with WeChatPayManager before asking whether WeChat is available; if it is not, this method
     * returns without showing a toast of its own.
     */
    public static void startWeChatPay(AdvPayBean advPayBean, Activity activity) {
        if (advPayBean.getRet() == 0) {
            if (advPayBean.getError() == null || TextUtils.isEmpty(advPayBean.getError().getMsg())) {
                PayToast.show(activity, "微信支付，支付失败");
                return;
            } else {
                PayToast.show(activity, "" + advPayBean.getError().getMsg());
                return;
            }
        }
        if (advPayBean.getData().getResultData() == null) {
            PayToast.show(activity, "微信支付调起失败");
            return;
        }
        WeChatPayManager.getInstance().registerApp(activity);
        if (!WeChatPayManager.getInstance().checkAvailable(activity)) {
            return;
        }
        // Every PayReq field is copied from resultData as received; none is computed or checked
        // here.
        PayReq payReq = new PayReq();
        payReq.partnerId = advPayBean.getData().getResultData().getPartnerid();
        payReq.prepayId = advPayBean.getData().getResultData().getPrepayid();
        payReq.nonceStr = advPayBean.getData().getResultData().getNoncestr();
        payReq.timeStamp = advPayBean.getData().getResultData().getTimestamp();
        payReq.sign = advPayBean.getData().getResultData().getSign();
        payReq.appId = advPayBean.getData().getResultData().getAppid();
        // A false return from sendPayRequest is the only failure reported here; later payment
        // outcomes are not handled in this method.
        if (!WeChatPayManager.getInstance().sendPayRequest(payReq)) {
            PayToast.show(activity, "微信支付支付失败");
        }
    }

    /**
     * Unlike the other launchers, this one tolerates a null bean and does nothing for a null or
     * destroyed activity. The RechargeSdk callback is set again on every call, and startRecharge
     * runs even without third-party trade data, leaving payChannel and appPayRequest at whatever a
     * new RechargeRequest holds.
     */
    public static void startWangfujingPay(AdvPayBean advPayBean, final Activity activity) {
        try {
            // Touches the SDK so a missing recharge library aborts early
            RechargeSdk probe = RechargeSdk.instance;
        } catch (Throwable e) {
            Log.i(TAG, "e：" + e);
            return;
        }
        if (activity != null && !activity.isDestroyed()) {
            if (advPayBean == null) {
                MCToastUtil.showToast(activity, "王府井支付失败", 2);
                return;
            }
            if (advPayBean.getRet() == 0) {
                if (advPayBean.getError() == null || TextUtils.isEmpty(advPayBean.getError().getMsg())) {
                    MCToastUtil.showToast(activity, "王府井支付失败", 2);
                    return;
                } else {
                    MCToastUtil.showToast(activity, "" + advPayBean.getError().getMsg(), 2);
                    return;
                }
            }
            RechargeSdk rechargeSdk = RechargeSdk.getInstance(activity);
            // Both branches show resultInfo; only a result code other than "0000" is also logged,
            // together with the code.
            rechargeSdk.setCallback(new RechargeCallback() {
                @Override
                public void onResult(String resultCode, String resultInfo) {
                    if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0000")) {
                        MCToastUtil.showToast(activity, resultInfo, 2);
                    } else {
                        MCToastUtil.showToast(activity, resultInfo, 2);
                        Log.i(PayLauncher.getTag(), "newRecharge:resultCode:" + resultCode + "\nresultInfo:" + resultInfo);
                    }
                }
            });
            RechargeRequest rechargeRequest = new RechargeRequest();
            if (advPayBean.getData() != null && advPayBean.getData().getResultData() != null && advPayBean.getData().getResultData().getThird_trade_data() != null) {
                String targetSys = advPayBean.getData().getResultData().getThird_trade_data().getTargetSys();
                String sdkPayChannel = advPayBean.getData().getResultData().getThird_trade_data().getSdkPayChannel();
                // Lowercasing with Locale.ROOT makes the match independent of the device language,
                // so "WX" and "wx" both match. "wx" is tested first, so a targetSys containing
                // both "wx" and "ali" takes this branch; one containing neither leaves payChannel
                // unset.
                if (!TextUtils.isEmpty(targetSys) && targetSys.toLowerCase(Locale.ROOT).contains("wx")) {
                    WeChatPayManager.getInstance().registerApp(activity);
                    // This branch needs WeChat to be available and otherwise abandons the payment
                    // silently, before any request is sent.
                    if (!WeChatPayManager.getInstance().checkAvailable(activity)) {
                        return;
                    }
                    // A server-supplied sdkPayChannel takes precedence over the fixed default in
                    // both branches.
                    if (!TextUtils.isEmpty(sdkPayChannel)) {
                        rechargeRequest.payChannel = sdkPayChannel;
                    } else {
                        rechargeRequest.payChannel = "01";
                    }
                } else if (!TextUtils.isEmpty(targetSys) && targetSys.toLowerCase(Locale.ROOT).contains("ali")) {
                    if (!TextUtils.isEmpty(sdkPayChannel)) {
                        rechargeRequest.payChannel = sdkPayChannel;
                    } else {
                        rechargeRequest.payChannel = "02";
                    }
                }
            }
            if (advPayBean.getData() != null && advPayBean.getData().getResultData() != null && advPayBean.getData().getResultData().getThird_trade_data() != null && advPayBean.getData().getResultData().getThird_trade_data().getAppPayRequest() != null) {
                // appPayRequest is passed to the SDK as a JSON string that Gson builds from the
                // bean's object.
                rechargeRequest.appPayRequest = new Gson().toJson(advPayBean.getData().getResultData().getThird_trade_data().getAppPayRequest());
            }
            rechargeSdk.startRecharge(rechargeRequest);
        }
    }

    /**
     * Shows the error text when getRet() is 0, and a launch-failure toast when data or resultData
     * is missing. Otherwise it starts the SDK with data.getAppId() and resultData.getData().
     */
    public static void startMsePay(AdvPayBean advPayBean, Activity activity) {
        try {
            // Touches the SDK so a missing MSE pay library aborts early
            int probe = MSEPayAPIFactory.a;
        } catch (Throwable e) {
            Log.i(TAG, "e：" + e);
            return;
        }
        if (advPayBean.getRet() == 0) {
            if (advPayBean.getError() == null || TextUtils.isEmpty(advPayBean.getError().getMsg())) {
                MCToastUtil.showToast(activity, "微企付支付失败", 2);
                return;
            } else {
                MCToastUtil.showToast(activity, "" + advPayBean.getError().getMsg(), 2);
                return;
            }
        }
        if (advPayBean.getData() == null || advPayBean.getData().getResultData() == null) {
            MCToastUtil.showToast(activity, "微企付支付调起失败", 2);
        } else {
            MSEPayAPIFactory.createMSEPayAPI(activity, advPayBean.getData().getAppId()).start(advPayBean.getData().getResultData().getData(), new MSEPayCallback() {
                @Override
                public void onReceiveResult(int retCode, HashMap<String, Object> result) {
                    Log.d("onReceiveResult", " retCode：" + retCode + "result:" + result);
                }
            });
        }
    }

    /**
     * Parsing, toasts and the PayEvent all run on the main thread through a Handler on the main
     * looper, since startAliPay calls this method from its worker thread.
     */
    public static void handleAlipayResult(final String rawResult, final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlipayResult alipayResult = new AlipayResult(rawResult);
                alipayResult.getResult();
                String resultStatus = alipayResult.getResultStatus();
                // Every outcome posts exactly one PayEvent: "9000" posts "9000" without a toast,
                // "6001" toasts and posts "6001", and any other status, including null, toasts and
                // posts "6002".
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventHub.post(new PayEvent("9000"));
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    MCToastUtil.showToast(activity, "支付取消", 2);
                    EventHub.post(new PayEvent("6001"));
                } else {
                    MCToastUtil.showToast(activity, "支付宝服务繁忙", 2);
                    EventHub.post(new PayEvent("6002"));
                }
            }
        });
    }
}
