/*
 * Obtains a device token, reusing a stored one while it is still valid and otherwise running a
 * two-step exchange on a background executor. startSession sends a freshly generated public key,
 * then exchangeKeys derives a shared secret from the server's public key and the saved private
 * key, encrypts the collected device-info JSON with it, signs the ciphertext, and posts it with
 * the session id. Every outcome goes through postDeviceToken or postError, which clear
 * tokenRequesting and notify the registered callbacks on the main thread. init must run first,
 * because it supplies the config, application context and callback and registers the foreground
 * listener that triggers requests.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telbevik.android.sdk.util.AppLifeCycle;
import com.telbevik.devicesecurity.bean.DeviceInfo;
import com.telbevik.devicesecurity.bean.DeviceTokenBean;
import com.telbevik.devicesecurity.bean.GetDeviceTokenParam;
import com.telbevik.devicesecurity.bean.GetDeviceTokenResult;
import com.telbevik.devicesecurity.bean.StartSessionParam;
import com.telbevik.devicesecurity.bean.StartSessionResult;
import com.telbevik.devicesecurity.constant.DeviceSecurityConfig;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DeviceTokenManager {

    /**
     * Created lazily by getInstance and shared by the whole process.
     */
    public static DeviceTokenManager instance;

    /**
     * init clears this list and adds the one given callback, so after init it holds exactly one
     * entry, which may be null.
     */
    public List<DeviceTokenCallback> callbacks = new ArrayList<>();
    public Context appContext;
    /**
     * Bound to the main looper, so callback notifications run on the UI thread whatever thread the
     * network result arrives on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set from the stored token before its expiry is checked, so it can hold an expired token;
     * when non-empty, dispatchError hands it to callbacks instead of an error.
     */
    public String deviceToken = "";

    /**
     * Set before background work starts; each branch of startSession and exchangeKeys ends in
     * postError or postDeviceToken, and both of those clear it.
     */
    public boolean tokenRequesting = false;

    public String startSessionPath = "/public/device/app/startSession";
    public String deviceTokenPath = "/public/device/app/getDeviceToken";

    /**
     * Generated in startSession, and its private half is used in exchangeKeys, so the two must run
     * in that order; a new session overwrites it.
     */
    public KeyPair keyPair;
    /**
     * Kept so that registerLifecycle can remove the previous listener before adding a new one.
     */
    public AppLifeCycle.LifeCycleListener lifecycleListener;

    /**
     * Double-checked creation: the lock is taken only while instance is null, and the inner check
     * stops two racing threads from each building a manager.
     */
    public static DeviceTokenManager getInstance() {
        if (instance == null) {
            synchronized (DeviceTokenManager.class) {
                if (instance == null) {
                    instance = new DeviceTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * The flag is cleared at once on the calling thread, but callbacks hear about the error later,
     * when the main thread runs the posted task.
     */
    public final void postError(int code, String message) {
        tokenRequesting = false;
        mainHandler.post(() -> notifyError(code, message));
    }

    public final void postDeviceToken(DeviceTokenBean model, boolean needSave) {
        tokenRequesting = false;
        mainHandler.post(() -> notifyDeviceToken(model, needSave));
    }

    /**
     * Each callback is passed to dispatchError, so with a cached deviceToken the callbacks receive
     * that token rather than the error code.
     */
    private void notifyError(int code, String message) {
        if (callbacks != null && callbacks.size() > 0) {
            for (int i = 0; i < callbacks.size(); i++) {
                DeviceTokenCallback cb = callbacks.get(i);
                this.dispatchError(cb, code, message);
            }
        }
    }

    /**
     * The checks run per callback, so with needSave true the store is written once per non-null
     * callback. A model with an empty token routes each callback to dispatchError with 4004.
     */
    private void notifyDeviceToken(DeviceTokenBean model, boolean needSave) {
        if (callbacks != null && callbacks.size() > 0) {
            for (int i = 0; i < callbacks.size(); i++) {
                DeviceTokenCallback cb = callbacks.get(i);
                if (cb != null) {
                    if (model != null && !TextUtils.isEmpty(model.getDeviceToken())) {
                        if (needSave) {
                            DeviceTokenStore.save(appContext, model);
                        }
                        cb.onReturnDeviceToken(model.getDeviceToken());
                    } else {
                        this.dispatchError(cb, 4004, "获取devicetoken失败");
                    }
                }
            }
        }
    }

    /**
     * Example: a stored token that passes TokenExpiryChecker is posted back with needSave false
     * and no network call is made. An expired one still fills deviceToken, so a later failure
     * falls back to it, and then a new exchange starts.
     */
    public DeviceTokenManager requestDeviceToken() {
        DeviceTokenBean last = DeviceTokenStore.load(appContext);
        if (last != null && !TextUtils.isEmpty(last.getDeviceToken())) {
            this.deviceToken = last.getDeviceToken();
            Date now = new Date();
            // Reuse the stored token while it is still valid
            if (TokenExpiryChecker.isValid(last.getTokenGetTime(), now.getTime())) {
                this.postDeviceToken(last, false);
                return this;
            }
        }

        // A call made while an exchange is in flight adds no work; the running exchange notifies
        // every callback when it finishes.
        if (tokenRequesting) return this;

        tokenRequesting = true;

        // Key generation and both HTTP calls run off the main thread.
        TaskExecutor.background.execute(this::runStartSession);

        return this;
    }

    private void runStartSession() {
        startSession();
    }

    public final void startSession() {
        try {
            keyPair = KeyPairUtil.generateKeyPair();
            String pubKeySpecBase64 = KeyPairUtil.encodePublicKey(keyPair);

            // An empty encoded key is reported as 1000, and nothing is sent.
            if (TextUtils.isEmpty(pubKeySpecBase64)) {
                postError(1000, "生成客户端公钥失败");
                return;
            }

            StartSessionParam model = new StartSessionParam(pubKeySpecBase64);
            String json = new Gson().toJson(model);

            HttpClient.post(appContext, startSessionPath, json, "SPRUCE1 Algorithm=SPRUCE001", new HttpCallback() {
                @Override
                public void onSuccess(String json) {
                    // An empty response body is reported like an unsuccessful result, so
                    // tokenRequesting is cleared and later requests can retry.
                    if (!TextUtils.isEmpty(json)) {
                        StartSessionResult result = new Gson().fromJson(json, StartSessionResult.class);

                        // Only a successful result carrying data moves on to the second step;
                        // every other response becomes 2001.
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            exchangeKeys(result.getData());
                        } else {
                            postError(2001, "交换公钥失败");
                        }
                    } else {
                        postError(2001, "交换公钥失败");
                    }
                }

                @Override
                public void onError(String msg) {
                    postError(2002, "交换公钥失败");
                }
            });
        } catch (Exception e) {
            // Exceptions from key generation, encoding or JSON serialization end up here as 2003.
            postError(2003, "交换公钥失败");

            Logger.error(e);
        }
    }

    /**
     * The order matters: the shared secret is needed to encrypt the payload, and the signature is
     * taken over the encrypted bytes, not over the Base64 text or the plain JSON.
     */
    public final void exchangeKeys(StartSessionResult.Data data) {
        try {
            if (data == null) {
                postError(2004, "交换公钥失败");
                return;
            }

            // Combines the server's public key with the private key kept from startSession.
            byte[] secretKey = KeyPairUtil.computeSharedSecret(data.getServerPubKey(), keyPair.getPrivate());

            if (secretKey == null || secretKey.length <= 0) {
                postError(2000, "生成共享秘钥失败");
                return;
            }

            // The Gson output is parsed back into a JSONObject so that JsonUtil.wrap can act on it
            // with the key common before it is serialized again.
            JSONObject json = new JSONObject(buildDeviceInfoJson());
            JsonUtil.wrap(json, "common");
            Logger.debug("DeviceSecurity", json);


            String jsonContent = json.toString();

            byte[] encryptData = CryptoUtil.encrypt(jsonContent, secretKey);

            String dataString = Base64Util.encode(encryptData);

            // signPayload returns an empty string on failure, so in that case the request is still
            // sent with an empty Signature value.
            String signature = this.signPayload(encryptData, secretKey);

            GetDeviceTokenParam model = new GetDeviceTokenParam();
            model.setSessionId(data.getSessionId());
            model.setData(dataString);

            String auth = "SPRUCE1 Algorithm=SPRUCE003,Signature=" + signature;

            String body = new Gson().toJson(model);

            HttpClient.post(appContext, deviceTokenPath, body, auth, new HttpCallback() {
                @Override
                public void onSuccess(String json) {
                    // As in startSession, an empty body is reported like an unsuccessful
                    // result.
                    if (!TextUtils.isEmpty(json)) {
                        GetDeviceTokenResult result = new Gson().fromJson(json, GetDeviceTokenResult.class);

                        if (result != null && result.isSuccess() && result.getData() != null) {
                            // needSave is true here, so a token fetched from the server is written
                            // to DeviceTokenStore when it is delivered.
                            DeviceTokenManager.this.postDeviceToken(result.getData(), true);
                        } else {
                            DeviceTokenManager.this.postError(4001, "获取devicetoken失败");
                        }
                    } else {
                        DeviceTokenManager.this.postError(4001, "获取devicetoken失败");
                    }
                }

                @Override
                public void onError(String msg) {
                    DeviceTokenManager.this.postError(4002, "获取devicetoken失败");
                }
            });
        } catch (Exception ex) {
            // This also catches failures inside buildDeviceInfoJson, the JSON parse and
            // encryption, reporting them as 4003.
            this.postError(4003, "获取devicetoken失败");

            Logger.error(ex);
        }
    }

    /**
     * Signs with the shared secret and hex-encodes the result; it never throws and returns an
     * empty string when signing fails.
     */
    public final String signPayload(byte[] payload, byte[] key) {
        String signature;
        try {
            signature = HexEncoder.encode(SignatureUtil.sign(key, payload));
        } catch (Exception ex) {
            Logger.error(ex);
            signature = "";
        }
        return signature;
    }

    /**
     * Builds the device-info JSON sent in the second step. Stored token fields are included only
     * when token and alias are non-empty and the get time is positive.
     */
    public final String buildDeviceInfoJson() {
        long startTime = System.currentTimeMillis();

        DeviceInfo deviceInfo = new DeviceInfo();

        DeviceTokenBean last = DeviceTokenStore.load(appContext);
        if (last != null
                && !TextUtils.isEmpty(last.getDeviceToken())
                && !TextUtils.isEmpty(last.getDeviceAlias()) && last.getTokenGetTime() > 0) {
            deviceInfo.setLastTokenGetTime(last.getTokenGetTime());
            deviceInfo.setDeviceToken(last.getDeviceToken());
            deviceInfo.setDeviceAlias(last.getDeviceAlias());
            Logger.debug("DeviceSecurity", "Last DeviceAlias:" + last.getDeviceAlias());
            Logger.debug("DeviceSecurity", "Last DeviceToken:" + last.getDeviceToken());
            Logger.debug("DeviceSecurity", "Last TokenGetTime:" + last.getTokenGetTime());
        }

        deviceInfo.setSdkVersion("1.2.3");
        deviceInfo.setPackageName(appContext.getPackageName());
        deviceInfo.setApputm(SecurityConfigHolder.config.getAppChannel());
        deviceInfo.setAppVersion(SecurityConfigHolder.config.getAppVersion());
        deviceInfo.setAppBuildNumber(SecurityConfigHolder.config.getAppVersionCode());
        deviceInfo.setTargetSdk(DeviceInfoProvider.getTargetSdk(appContext));
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(MethodInvoker.getModel());
        deviceInfo.setBrightness(DeviceInfoProvider.getBrightness(appContext));
        deviceInfo.setWidth(DeviceInfoProvider.getScreenWidth(appContext));
        deviceInfo.setHeight(DeviceInfoProvider.getScreenHeight(appContext));
        deviceInfo.setCountryIso(DeviceInfoProvider.getCountryIso(appContext));
        deviceInfo.setTimezone(DeviceInfoProvider.getTimezone());
        deviceInfo.setLanguage(DeviceInfoProvider.getLanguage(appContext));
        deviceInfo.setOs("ANDROID");
        deviceInfo.setPlatform("ANDROID");
        deviceInfo.setOsVersion(MethodInvoker.getOsVersion());
        deviceInfo.setMemory(DeviceInfoProvider.getTotalMemory(appContext));
        deviceInfo.setAvailableMemory(DeviceInfoProvider.getAvailableMemory(appContext));
        deviceInfo.setTotalSpace(DeviceInfoProvider.getTotalSpace(appContext));
        deviceInfo.setFreeSpace(DeviceInfoProvider.getFreeSpace(appContext));
        deviceInfo.setBattery(DeviceInfoProvider.getBattery(appContext));
        deviceInfo.setCpuType(DeviceInfoProvider.getCpuType());
        deviceInfo.setCpuCores(DeviceInfoProvider.getCpuCores());
        deviceInfo.setCpuFreq(DeviceInfoProvider.getCpuFreq());
        deviceInfo.setMaxCpuFreq(DeviceInfoProvider.getMaxCpuFreq());
        deviceInfo.setMinCpuFreq(DeviceInfoProvider.getMinCpuFreq());
        deviceInfo.setBoot(DeviceInfoProvider.getBoot());
        deviceInfo.setNetworkType(DeviceInfoProvider.getNetworkType(appContext));
        deviceInfo.setSimOperator(DeviceInfoProvider.getSimOperator(appContext));
        deviceInfo.setScreenOn(DeviceInfoProvider.getScreenOn(appContext));
        deviceInfo.setAdid(DeviceInfoProvider.getAdid(appContext));
        // The array must have at least two entries: imei and imei1 both take slot 0 and imei2
        // takes slot 1. A shorter array throws, which exchangeKeys reports as 4003.
        String[] imeis = DeviceInfoProvider.getImeis(appContext);
        deviceInfo.setImei(imeis[0]);
        deviceInfo.setImei1(imeis[0]);
        deviceInfo.setImei2(imeis[1]);
        deviceInfo.setImsi(DeviceInfoProvider.getImsi(appContext));
        deviceInfo.setMac(DeviceInfoProvider.getMac(appContext));
        deviceInfo.setBssid(DeviceInfoProvider.getBssid(appContext));
        deviceInfo.setSsid(DeviceInfoProvider.getSsid(appContext));
        deviceInfo.setWifiip(DeviceInfoProvider.getWifiIp(appContext));
        deviceInfo.setCell(DeviceInfoProvider.getCell(appContext));
        deviceInfo.setProxyV2(DeviceInfoProvider.getProxyV2());
        deviceInfo.setBand(MethodInvoker.getBand());
        deviceInfo.setFiles(appContext.getFilesDir().getAbsolutePath());
        deviceInfo.setInput(DeviceInfoProvider.getInput(appContext));
        // Collection timestamp in epoch milliseconds.
        deviceInfo.setT(new Date().getTime());

        deviceInfo.setApkSignInfo(ApkSignatureUtil.getApkSignInfo(appContext));
        deviceInfo.setMockLoc(DeviceInfoProvider.getMockLoc(appContext));
        deviceInfo.setAdbEnable(DeviceInfoProvider.getAdbEnable(appContext));
        deviceInfo.setAccessibilityEnable(DeviceInfoProvider.getAccessibilityEnable(appContext));
        deviceInfo.setHookByXposedBridge(DeviceInfoProvider.getHookByXposedBridge());

        long endTime = System.currentTimeMillis();

        // Wall-clock time spent collecting, for example a start of 1000 and an end of 1250 give a
        // cost of 250 ms.
        long collectTime = endTime - startTime;

        deviceInfo.setCost(collectTime);

        return new Gson().toJson(deviceInfo);
    }

    /**
     * The config holder is set first because registerLifecycle reads it. Any earlier callbacks are
     * replaced by this one. init does not request a token itself; the first request comes from a
     * foreground event or a direct call.
     */
    public DeviceTokenManager init(DeviceSecurityConfig config, DeviceTokenCallback callback) {
        SecurityConfigHolder.config = config;

        appContext = config.getApplication().getApplicationContext();

        callbacks.clear();

        callbacks.add(callback);

        registerLifecycle();

        return this;
    }

    /**
     * A null callback is ignored. When deviceToken is non-empty, the error is turned into a token
     * result, possibly a stored token that requestDeviceToken found expired.
     */
    public final void dispatchError(DeviceTokenCallback callback, int code, String message) {
        if (callback != null) {
            if (!TextUtils.isEmpty(deviceToken)) {
                callback.onReturnDeviceToken(deviceToken);
            } else {
                callback.onError(code, message);
            }
        }
    }

    /**
     * Returns without registering anything when no config or application is set. Removing the old
     * listener first stops repeated init calls from stacking listeners. Each foreground event
     * calls requestDeviceToken, and while the token is valid that call is served from the store.
     */
    public final void registerLifecycle() {
        DeviceSecurityConfig config = SecurityConfigHolder.config;
        if (config == null || config.getApplication() == null) {
            return;
        }

        if (lifecycleListener != null) {
            AppLifeCycle.getInstance().removeListener(lifecycleListener);
            lifecycleListener = null;
        }

        lifecycleListener = new AppLifeCycle.LifeCycleListener() {
            @Override
            public void onForeground() {
                Logger.debug("devuser", "onAppForeground");
                DeviceTokenManager.this.requestDeviceToken();
            }

            @Override
            public void onBackground() {
                Logger.debug("devuser", "onAppBackground");
            }
        };

        AppLifeCycle.getInstance().addListener(lifecycleListener);
    }
}
