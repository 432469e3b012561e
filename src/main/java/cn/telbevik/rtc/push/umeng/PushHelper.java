/*
 * Sets up the Umeng push library for the app across its processes. preInit runs first: it
 * configures the ACCS client, pre-initialises the common SDK, and in non-main processes goes
 * straight on to init. In the main process, init is left to the caller. init configures the common
 * SDK, then continues only in the main process or a ":channel" process. There it installs the
 * message and click handlers, which forward arrivals and opens to UMPushSdk, and registers the
 * device, storing the returned token on both SDK singletons.
 */
package cn.telbevik.rtc.push.umeng;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.telbevik.rtc.push.RtcPushSdk;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.framework.UMFrUtils;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * The common SDK is initialised before the process check, so every process that calls init
     * gets it; the push-agent setup after the check does not.
     */
    public static void init(final Context context) {
        UMConfigure.init(context,
                PushConstants.APP_KEY,
                PushConstants.CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET);
        if (!shouldInitPush(context)) return;

        final PushAgent pushAgent = PushAgent.getInstance(context);

        RtcPushSdk rtcPushSdk = RtcPushSdk.INSTANCE;
        // Only a non-empty resource package name from RtcPushSdk overrides the agent's setting;
        // null or "" leaves it unchanged.
        if (!TextUtils.isEmpty(rtcPushSdk.getResName())) {
            pushAgent.setResourcePackageName(rtcPushSdk.getResName());
        }

        pushAdvancedFunction(context);

        pushAgent.setPullUpEnable(false);//通知栏拉起
        pushAgent.register(new UPushRegisterCallback() {

            // Called once the server returns a token; the token reaches UMPushSdk and RtcPushSdk
            // before the alias call, and the alias is set only on this success path.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i(TAG, "deviceToken --> " + deviceToken);
                UMPushSdk.INSTANCE.setDeviceToken(deviceToken);
                RtcPushSdk.INSTANCE.onRegister(deviceToken);
                pushAgent.setAlias("123456", "uid", new UPushAliasCallback() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.i(TAG, "setAlias " + b + " msg:" + s);
                    }
                });
            }

            // On failure nothing is stored and no alias is set; only the code and description are
            // logged.
            @Override
            public void onFailure(String code, String desc) {
                Log.e(TAG, "register failure：--> code:" + code + ",desc:" + desc);
            }
        });

        // Channel registration is limited to the main process, although init also proceeds in a
        // ":channel" process.
        if (isMainProcess(context)) {
            UMPushSdk.INSTANCE.registerChannel();
        }
    }

    private static void registerDeviceChannel(Context context) {
    }


    /**
     * ACCS is configured before UMConfigure.preInit. In a non-main process, init follows
     * immediately, so the main process has to call init on its own.
     */
    public static void preInit(final Context context) {
        preInitUmengAccs(context);
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
        if (!UMUtils.isMainProgress(context)) {
            init(context);
        }
    }

    private static void preInitUmengAccs(final Context context) {
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag(AccsClientConfig.DEFAULT_CONFIGTAG);
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, AccsClientConfig.DEFAULT_CONFIGTAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the displayed-notification number to 0 and replaces the shared agent's message and
     * click handlers; every override below calls its super method except launchApp.
     */
    private static void pushAdvancedFunction(Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context);

        // 设置默认显示通知的数量为0
        pushAgent.setDisplayNotificationNumber(0);

        // 设置消息&通知处理的handler
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                Log.i(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                // The vendor keeps the notification id in a private field of its own build; when
                // another build lacks it, the message still reaches the listeners, with id 0.
                int id = 0;
                try {
                    //获取id用于关联日志
                    Field field = UmengMessageHandler.class.getDeclaredField("b");
                    field.setAccessible(true);

                    // The cast unboxes the field value; a null or non-Integer value throws into
                    // the catch, leaving id at 0.
                    id = (int) field.get(this);
                    Log.i(TAG, "notification id:" + Thread.currentThread() + ":" + id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UMPushSdk.INSTANCE.onNotifyMessageArrived(id, uMessage);

                Log.i(TAG, "notification receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                Log.i(TAG, "getNotification:" + uMessage.getRaw().toString());
                return super.getNotification(context, uMessage);
            }
        });
        // 设置通知点击处理的handler
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }

            // Unlike the other overrides, super is not called; the click goes only to
            // UMPushSdk.onNotifyMessageOpened.
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Log.i(TAG, "click launchApp: " + uMessage.getRaw().toString());
                UMPushSdk.INSTANCE.onNotifyMessageOpened(uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }
        });

    }


    /**
     * True in the main process or a process whose name ends in ":channel", e.g. "app:channel"
     * passes and "app:remote" does not; a null name fails.
     */
    private static boolean shouldInitPush(Context context) {
        if (isMainProcess(context)) {
            return true;
        }
        String processName = UMFrUtils.getCurrentProcessName(context);
        if (processName != null && processName.endsWith(":channel")) {
            return true;
        }
        return false;
    }

    /**
     * Shared by shouldInitPush and init so both use the same main-process test.
     */
    public static boolean isMainProcess(final Context context) {
        return UMUtils.isMainProgress(context);
    }

}
