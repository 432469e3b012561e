/*
 * Connects JavaScript, as "MCRealShoot", to the VideoController singleton for video recording. It
 * configures the controller, opens the goods detail screen and purges expired drafts. Every module
 * instance adds its own RNEventEmitter to the static eventEmitters list, and removes it when its
 * catalyst instance is destroyed. The single callback installed by initVideo therefore reports
 * each controller error to every live React context as an "MCRealShoot" event. Each bridge method
 * catches and drops its own exceptions, so JS receives no error back from any of them.
 */
package com.telbevik.pop_mobile.reactnative;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.telbevik.mcvideo.VideoCallBack;
import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.bean.GoodInfo;
import com.telbevik.pop_mobile.DialogBean;
import com.telbevik.pop_mobile.utils.AlertDialogUtil;
import com.telbevik.pop_mobile.utils.RNEventEmitter;
import com.telbevik.pop_mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MCReactJavaVideoModule extends ReactContextBaseJavaModule {


    /**
     * Kept in a field so onCatalystInstanceDestroy removes exactly the emitter this instance
     * added.
     */
    private final RNEventEmitter ownEmitter;

    public MCReactJavaVideoModule(@NonNull ReactApplicationContext context) {
        super(context);
        ownEmitter = new RNEventEmitter(context);
        eventEmitters.add(ownEmitter);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Each bundle's context has its own module; only this context's emitter goes.
        eventEmitters.remove(ownEmitter);
    }

    @Override
    @NonNull
    public String getName() {
        return "MCRealShoot";
    }


    @ReactMethod
    public void addListener(String eventName) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Keep: Required for RN built in Event Emitter Calls.
    }


    /**
     * Static and shared across all instances: the list is filled by constructors and emptied in
     * onCatalystInstanceDestroy. initVideo's callback iterates it on every error report.
     */
    public static List<RNEventEmitter> eventEmitters = new ArrayList<>();


    /**
     * 初始化视频录制
     */
    @ReactMethod
    public void initVideo(ReadableMap videoParam) {
        try {

            // Each key is optional, and only the keys present change controller settings. For
            // example, a map holding only uploadUrl leaves every other setting as it was before.
            if (videoParam.hasKey("draftMaxCount")) {
                VideoController.getInstance().setDraftMaxCount(videoParam.getInt("draftMaxCount"));
            }
            if (videoParam.hasKey("draftExpireHours")) {
                VideoController.getInstance().setDraftExpireTime(videoParam.getInt("draftExpireHours"));
            }
            if (videoParam.hasKey("uploadUrl")) {
                VideoController.getInstance().setUploadUrl(videoParam.getString("uploadUrl"));
            }
            if (videoParam.hasKey("uploadTimeOut")) {
                VideoController.getInstance().setUploadTimeOut(videoParam.getInt("uploadTimeOut"));
            }
            if (videoParam.hasKey("businessUrl")) {
                VideoController.getInstance().setBusinessUrl(videoParam.getString("businessUrl"));
            }
            if (videoParam.hasKey("onLineVideoTips")) {
                VideoController.getInstance().setOnlineVideoTips(videoParam.getString("onLineVideoTips"));
            }
            if (videoParam.hasKey("introductionUrl")) {
                VideoController.getInstance().setIntroductionUrl(videoParam.getString("introductionUrl"));
            }
            if (videoParam.hasKey("commonParam")) {
                // The nested maps are converted to plain HashMaps before they reach the
                // controller.
                VideoController.getInstance().setCommonParam(videoParam.getMap("commonParam").toHashMap());
            }
            if (videoParam.hasKey("commonHeaderParam")) {
                VideoController.getInstance().setCommonHeader(videoParam.getMap("commonHeaderParam").toHashMap());
            }
            if (videoParam.hasKey("gifCompressionScale")) {
                // JS numbers arrive as doubles and are narrowed to float here.
                VideoController.getInstance().setGifCompressionScale((float) videoParam.getDouble("gifCompressionScale"));
            }
            if (videoParam.hasKey("canEditVideoDesc")) {
                VideoController.getInstance().setCanEditVideoDesc(videoParam.getBoolean("canEditVideoDesc"));
            }
            // Calling initVideo again replaces the controller's callback. Because the callback
            // reads the static emitter list at call time, it still reaches contexts created later.
            VideoController.getInstance().setVideoCallBack(new VideoCallBack() {
                @Override
                public void VideoCallBack(int errorCode, String errorMsg) {
                    // Messages are shown as a toast only when the text is non-empty and the code
                    // is not 100403, 100404 or -1000. For example, code 500 with "timeout" is
                    // shown, while code 100404 is not. The event below is sent to JS in every
                    // case.
                    if (!TextUtils.isEmpty(errorMsg) && errorCode != 100403 && errorCode != 100404 && errorCode != -1000) {
                        ToastUtils.showToast(errorMsg);
                    }
                    for (RNEventEmitter eventEmitter : eventEmitters) {
                        // Each emitter gets a new map, since a WritableMap cannot be reused once
                        // it has been sent.
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putInt("errorCode", errorCode);
                        writableMap.putString("errorMsg", errorMsg);
                        eventEmitter.sendEventToRN("MCRealShoot", writableMap);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 跳转商品详情
     */
    @ReactMethod
    public void startGoodDetail(ReadableMap goodInfoMap) {
        // With no current activity, the call does nothing.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            try {
                GoodInfo goodInfo = new GoodInfo();
                // Missing keys leave the matching GoodInfo fields unset.
                if (goodInfoMap.hasKey("skuId")) {
                    goodInfo.setSkuId(goodInfoMap.getString("skuId"));
                }

                if (goodInfoMap.hasKey("goodName")) {
                    goodInfo.setGoodName(goodInfoMap.getString("goodName"));
                }
                if (goodInfoMap.hasKey("goodImg")) {
                    goodInfo.setGoodImg(goodInfoMap.getString("goodImg"));
                }
                if (goodInfoMap.hasKey("cityId")) {
                    goodInfo.setCityId(goodInfoMap.getString("cityId"));
                }
                // Camera permission is checked before opening the detail screen. If it is missing,
                // the dialog's button callback opens the screen whichever button was pressed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        List<DialogBean.PermissionItem> permissionList = new ArrayList<>();
                        permissionList.add(
                                new DialogBean.PermissionItem("摄像头权限", "通过获取摄像头权限用来拍摄视频以提交视频"));
                        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(currentActivity, AlertDialogUtil
                                .getPermissionDialogBean(permissionList), new AlertDialogUtil.CallBack() {
                            @Override
                            public void btnClick(String viewTxt, int buttonIndex) {
                                {
                                    VideoController.getInstance().goGoodDetail(currentActivity, goodInfo);
                                }
                            }
                        });
                        alertDialogUtil.show();
                    } else {
                        VideoController.getInstance().goGoodDetail(currentActivity, goodInfo);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 删除过期视频草稿
     */
    @ReactMethod
    public void deleteExpireVideos() {
        try {
            // Runs with the application context, so it does not depend on an activity being
            // present.
            VideoController.getInstance().deleteExpireVideos(getReactApplicationContext().getApplicationContext());
        } catch (Exception e) {
        }
    }
}
