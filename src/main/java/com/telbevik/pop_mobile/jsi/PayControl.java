/*
 * Turns a JSON pay order from the web side into a WeChat or Alipay payment and reports the
 * outcome. newRecharge parses the JSON with Gson into a PayOrderResult and stores the pay order
 * number on the shared IMJavaScriptInterface. It then branches on the payment type: type 1 builds
 * a WeChat PayReq, and type 2 signs the Alipay parameters and runs PayTask on a new thread. The
 * Alipay result is posted to mainHandler. On success the activity closes and, if the recharge ext
 * JSON has a success_url, an EventNavigateTo event goes to React Native carrying that stored order
 * number. Errors are shown as toasts posted through mainHandler.
 */
package com.telbevik.pop_mobile.jsi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.telbevik.loginlibrary.utils.GsonUtil;
import com.telbevik.pop_mobile.AlipayResult;
import com.telbevik.pop_mobile.WechatHelper;
import com.telbevik.pop_mobile.jsi.bean.PayOrderResult;
import com.telbevik.pop_mobile.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

public class PayControl {


    //支付成功处理
    public static void dealPaySuccess(final IMJavaScriptInterface imJavaScriptInterface) {
        // finish() only schedules the close, so the rest of this method still runs and can emit
        // the navigation event after the activity is asked to finish.
        imJavaScriptInterface.activity.finish();

        if (imJavaScriptInterface.newRechargeData != null) {
            final IMJavaScriptInterface.NewRechargeData data = imJavaScriptInterface.newRechargeData;
            // With a null or empty ext, only the activity is closed and no navigation event is
            // sent.
            if (!TextUtils.isEmpty(data.ext)) {
                try {
                    // ext must be JSON object text. A parse error, or a success_url that getString
                    // cannot read, lands in the catch below and silently drops the navigation.
                    JSONObject jsonObject = new JSONObject(data.ext);
                    if (jsonObject.has("success_url")) {
                        String successUrl = jsonObject.getString("success_url");
                        Bundle bundle = new Bundle();
                        bundle.putString("url", successUrl);
                        // payOrderNo was set by the most recent newRecharge call. For example, an
                        // order number A1 gives the params string "{order_id: A1}".
                        bundle.putString("params", "{order_id: " + imJavaScriptInterface.payOrderNo + "}");
                        imJavaScriptInterface.eventEmitter.sendEventToRN("EventNavigateTo", Arguments.fromBundle(bundle));
                    }
                } catch (Exception e) {
                    // ignore error
                }
            }
        }
    }

    /**
     * @param paymentType 1 wechat 2 alipay //1:微信支付，2:支付宝
     */
    public static void newRecharge(final int paymentType, String jsonStr, String ext, final IMJavaScriptInterface imJavaScriptInterface) {

        // Logs the raw channel and request JSON before any parsing, so even malformed input shows
        // up in the log.
        com.telbevik.react.bridge.utils.LogUtils.i("newRecharge:" + "channel=" + paymentType + "\nparam:" + jsonStr);


        //解析
        final PayOrderResult payOrderResult;
        try {
            Gson gson = new Gson();
            // Gson returns null for null or empty input, which the next check turns into the
            // JSON-format error toast.
            payOrderResult = gson.fromJson(jsonStr, PayOrderResult.class);
            if (payOrderResult == null) {
                imJavaScriptInterface.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("json格式返回错误");
                    }
                });
                return;
            }
            // A null data object throws a NullPointerException here. The catch below handles it
            // with the same toast, and no payment starts.
            imJavaScriptInterface.payOrderNo = payOrderResult.getData().getPay_order_no();
        } catch (Exception e) {
            imJavaScriptInterface.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("json格式返回错误");
                }
            });
            return;
        }
        com.telbevik.react.bridge.utils.LogUtils.i("newRecharge:" + "PayOrderResult=" + GsonUtil.toJson(payOrderResult));

        // Any paymentType other than 1 or 2 is parsed and logged, but then nothing else happens.
        if (paymentType == 1) {//微信支付
            if (WechatHelper.isWechatPaySupported()) {
                wechatPayReqest(payOrderResult, imJavaScriptInterface);
            } else {
                imJavaScriptInterface.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("未安装微信或者微信版本不支持支付");
                    }
                });
            }
        } else if (paymentType == 2) {//支付宝
            String sign = payOrderResult.getData().getSign();
            // Both values are wrapped in double quotes. For example, params "a=1" and sign "xyz"
            // give a=1&sign="xyz"&sign_type="RSA".
            String params = payOrderResult.getData().getParams() + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"RSA\"";
            payByAlipay(params, imJavaScriptInterface);
        }
    }


    /**
     * Each call starts its own new thread, and the result is handed to handlerAlipayResult from
     * that thread, not from the UI thread.
     */
    public static void payByAlipay(final String payInfo, final IMJavaScriptInterface imJavaScriptInterface) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(imJavaScriptInterface.activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // handlerAlipayResult posts to mainHandler, so dealPaySuccess and the toasts do
                // not run on this background thread.
                handlerAlipayResult(result, imJavaScriptInterface);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Worked example: "x/a/user/0#pages/index" gives index 1, index2 4 and index3 8. That yields
     * userName "user", type "0" (between index3+1 and the '#' at 10) and path "pages/index". A
     * missing delimiter or a non-numeric type throws and is swallowed below, so no mini program is
     * launched.
     */
    public static void resolutionPath(Context context, String wechatPath) {
        //wechatPath--> param
        try {
            wechatPath.replaceAll(".*?needTwiceJump=(\\d+).*", "$1");
            if (!TextUtils.isEmpty(wechatPath)) {
                // 第二个与第三个"/"之间为userName，其后到"#"为小程序类型，"#"之后为path
                int index = wechatPath.indexOf("/");
                int index2 = wechatPath.indexOf("/", index + 1) + 1;
                int index3 = wechatPath.indexOf("/", index2);
                String userName = wechatPath.substring(index2, index3);
                int index4 = wechatPath.indexOf("#");
                String type = wechatPath.substring(index3 + 1, index4);
                String path = wechatPath.substring(index4 + 1);
                WritableMap param = Arguments.createMap();
                // The type part must parse as an int, or the launch is skipped through the catch.
                param.putInt("miniprogramType", Integer.parseInt(type));
                param.putString("userName", userName);
                param.putString("path", path);
                //调起小程序

                WechatHelper.launchMiniProgram(context, param, "");
            }
        } catch (Exception e) {

        }
    }

    private static void getPayResult(int paymentType) {

    }

    public static void wechatPayReqest(final PayOrderResult result, final IMJavaScriptInterface imJavaScriptInterface) {
        // A ret of 0 is the error branch and shows the server message. Any other value, negatives
        // included, goes on to build the request.
        if (result.getRet() == 0) {
            imJavaScriptInterface.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(result.getError().getMessage());
                }
            });

        } else {
            // Every PayReq field is copied from the order data. A null data object throws out of
            // this method, because, unlike in newRecharge, nothing here catches it.
            PayReq req = new PayReq();
            req.partnerId = result.getData().getPartnerid();
            req.prepayId = result.getData().getPrepayid();
            req.nonceStr = result.getData().getNoncestr();
            req.timeStamp = result.getData().getTimestamp();
            req.sign = result.getData().getSign();
            req.appId = result.getData().getAppid();

            // true only means the request was handed to WeChat. No success handling such as
            // dealPaySuccess runs on this path.
            boolean isSuccess = WechatHelper.sendPayRequest(req);

            if (!isSuccess) {
                imJavaScriptInterface.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("微信支付失败了");
                    }
                });

            }
        }
    }

    /**
     * The whole check runs inside a mainHandler post, so the caller's thread only queues work.
     */
    public static void handlerAlipayResult(final String result, final IMJavaScriptInterface imJavaScriptInterface) {
        imJavaScriptInterface.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AlipayResult alipayResult = new AlipayResult(result);
                String resultInfo = alipayResult.getResult();// 同步返回需要验证的信息
                String resultStatus = alipayResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    dealPaySuccess(imJavaScriptInterface);

                } else {//错误处理
                    // The toasts are posted again from inside the handler's own Runnable, so each
                    // one runs as a later message on the same handler.
                    if (TextUtils.equals(resultStatus, "6001")) {//支付取消
                        imJavaScriptInterface.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("支付取消");
                            }
                        });

                    } else {// 其他值就可以判断为支付失败

                        imJavaScriptInterface.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("支付宝服务繁忙");
                            }
                        });

                    }
                }
            }
        });
    }
}
