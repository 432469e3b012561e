/*
 * Binds one app id to a RiskSdkImpl and serves as both its RiskApp and its RiskSituation. Most
 * methods check preconditions, convert a params map with RiskSdkImpl.toKeyValueArray, and pass
 * sdk.handle plus appId to a NativeBridge call. beginScene and endScene share the current scene
 * name through PrefStore, so endScene relies on an earlier beginScene. handleCommand applies a
 * JSON command that overwrites two native values and may schedule a report.
 */
package com.dx.mobile.risk.device;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.dx.mobile.risk.DXRiskErrorException;
import com.dx.mobile.risk.RiskApp;
import com.dx.mobile.risk.RiskSdk;
import com.dx.mobile.risk.RiskSituation;
import com.dx.mobile.risk.RiskSituationEventHandler;
import com.telbevik.pop_mobile.StringPool;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RiskAppImpl implements RiskApp, RiskSituation {
/**
 * Tilde-separated encoded messages and keys, read by StringPool at the character offset where each
 * segment starts; the first segment starts at 1 and the second at 22. Editing a segment shifts
 * every later offset.
 */
private static final String encodedStrings = "~dXBkYXRlUmlza0xpc3Q=~cmlza0FwcExpc3Q=~dGhpcmQgcGFydCBzZGsgZGF0YSBpcyBudWxs~aGFuZGxlciA9PSBudWxs~dXBkYXRlUmlza0xpc3QgbXVzdCBoYXZlIGFyZ3M=~UGFyYW1ldGVycyBzaWQgY2FuIG5vdCBiZSBudWxsLg==~c2NlbmU=~YXJncw==~ZGVmYXVsdA==~cmlza0FwcFJlc3VsdFZlcg==~dG9rZW4gY2FuIG5vdCBiZSBudWxs~Z2V0VG9rZW4gbXVzdCBiZSBjYWxsZWQgaW4gbm8tVUkgdGhyZWFkIQ==~TmF0aXZlIEV4Y2VwdGlvbg==~YWN0aW9u~LWVuZA==~";

    /**
     * Holds the handler passed to setSituationEventHandler.
     */
    public RiskSituationEventHandler eventHandler;
    public final String appId;
    public final RiskSdkImpl sdk;

    public RiskAppImpl(String appId, RiskSdkImpl sdk) {
        this.appId = appId;
        this.sdk = sdk;
    }

    /**
     * Reads a command name and an args array from the object. Only one command name is acted on;
     * any other is silently ignored.
     */
    public void handleCommand(JSONObject object) throws JSONException {
        if (object == null) return;
        String commandKey = StringPool.get(encodedStrings, 350).toString();
        String command = object.optString(commandKey, StringPool.get(encodedStrings, 0).toString());
        JSONArray commandArgs = object.optJSONArray(StringPool.get(encodedStrings, 192).toString());
        boolean commandMatches = StringPool.get(encodedStrings, 1).toString().equals(command);

        if (commandMatches) {
            if (commandArgs == null) {
                // The recognized command requires args; missing args raise an error rather than
                // being skipped.
                throw new DXRiskErrorException(StringPool.get(encodedStrings, 97).toString());
            }
            // getString throws JSONException if the array has fewer than two elements.
            String newValue = commandArgs.getString(0);
            String newItems = commandArgs.getString(1);
            RiskSdkImpl sdk = this.sdk;

            // The old value is read before both writes so that a change can be detected
            // afterwards.
            String oldValue = NativeBridge.ef13fa9(sdk.handle, StringPool.get(encodedStrings, 214).toString());

            NativeBridge.eda9fef(sdk.handle, StringPool.get(encodedStrings, 22).toString(), newItems);
            NativeBridge.eda9fef(sdk.handle, StringPool.get(encodedStrings, 214).toString(), newValue);

            // A report is scheduled with a 10000 ms delay only when the value changed and
            // commonItems finds overlap in the new items.
            if (!newValue.equals(oldValue)) {
                if (!sdk.commonItems(newItems).isEmpty()) {
                    sdk.report(appId, null, 10000L);
                }
            }

        }
    }

    @Override
    public void beginScene(String scene) throws DXRiskErrorException {
        if (TextUtils.isEmpty(scene)) {
            // A null or empty scene is replaced by a default name.
            scene = StringPool.get(encodedStrings, 201).toString();
        }

        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        // Acts as a null check: it throws NullPointerException before any native call if sdk is
        // null.
        sdk.getClass();
        RiskSdkImpl.checkNotEmpty(appId);

        try {
            NativeBridge.efa82dd(sdk.handle, appId, scene);
            // Stored only after the native call succeeds, so endScene sees the last scene that
            // actually began.
            PrefStore.putPref(StringPool.get(encodedStrings, 183).toString(), scene);
        } catch (Throwable error) {
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 325).toString(), error);
        }
    }

    @Override
    public void endScene() throws DXRiskErrorException {
        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        sdk.getClass();
        RiskSdkImpl.checkNotEmpty(appId);

        try {
            String strings = encodedStrings;

            // A stored scene gets a suffix appended. With nothing stored, the plain default name
            // is sent instead.
            String scene = PrefStore.getPref(StringPool.get(strings, 183).toString());
            String defaultScene = StringPool.get(strings, 201).toString();
            if (!TextUtils.isEmpty(scene)) {
                scene += StringPool.get(strings, 359).toString();
            } else {
                scene = defaultScene;
            }

            NativeBridge.efa82dd(sdk.handle, appId,  scene);
        } catch (Throwable error) {
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 325).toString(), error);
        }
    }

    @Override
    public String generateBusinessSign(String deviceToken, Map<String, String> params) throws DXRiskErrorException {
        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        sdk.getClass();
        // Unlike the other checks in this class, an empty token raises IllegalStateException
        // rather than DXRiskErrorException.
        if (TextUtils.isEmpty(deviceToken))
            throw new IllegalStateException(StringPool.get(encodedStrings, 138).toString());

        RiskSdkImpl.checkParams(params);

        return NativeBridge.e1fe8b6(sdk.handle, appId, RiskSdkImpl.toKeyValueArray(params), deviceToken);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getDegradeToken(Map<String, String> params) throws DXRiskErrorException {
        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        sdk.getClass();
        // Rejects calls on the main thread, because the native call may block.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 268).toString());

        // Unlike getToken, params are not passed through checkParams first.
        return NativeBridge.ee29318(sdk.handle, appId, RiskSdkImpl.toKeyValueArray(params));
    }

    @Override
    public RiskApp getRiskApp() {
        return this;
    }

    @Override
    public RiskSdk getRiskSdk() {
        return sdk;
    }

    @Override
    public RiskSituation getRiskSituation() throws DXRiskErrorException {
        return this;
    }

    @Override
    public String getToken() throws DXRiskErrorException {
        return getToken(null);
    }

    @Override
    public String getToken(Map<String, String> params) throws DXRiskErrorException {
        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        sdk.getClass();
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 268).toString());

        RiskSdkImpl.checkParams(params);

        return NativeBridge.e19e709(sdk.handle, appId, RiskSdkImpl.toKeyValueArray(params));
    }

    @Override
    public void init(Map<String, String> params) {
        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        sdk.getClass();
        RiskSdkImpl.checkParams(params);

        NativeBridge.e14f7fc(sdk.handle, appId, RiskSdkImpl.toKeyValueArray(params));
    }

    @Override
    public boolean isDegradeToken(String token) {
        // An empty token yields false instead of an exception.
        if (TextUtils.isEmpty(token)) return false;
        RiskSdkImpl sdk = this.sdk;
        String appId = this.appId;

        sdk.getClass();
        if (TextUtils.isEmpty(token)) {
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 239).toString());
        }

        RiskSdkImpl.checkNotEmpty(appId);

        return NativeBridge.e922a9b(sdk.handle, appId, token);
    }

    @Override
    public void scheduleUpdateSituation() {
        // A delay of 0 schedules the report at once, with no extra params.
        sdk.report(appId, null, 0L);
    }

    @Override
    public void scheduleUpdateSituation(long delay) {
        sdk.report(appId, null, delay);
    }

    @Override
    public void scheduleUpdateSituation(long delay, Map<String, String> params) {
        sdk.report(appId, params, delay);
    }

    @Override
    public void scheduleUpdateSituation(Map<String, String> params) {
        sdk.report(appId, params, 0L);
    }

    @Override
    public void setAllowPrivacyList(long flags) throws DXRiskErrorException {
        this.sdk.getClass();
        try {
            // LinkageError is swallowed, so a missing native symbol leaves the call a no-op; other
            // errors still propagate.
            NativeBridge.e63ee40(flags);
        } catch (LinkageError err) {
        }
    }

    @Override
    public void setSituationEventHandler(RiskSituationEventHandler handler) {
        if (handler == null) {
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 76).toString());
        }

        // The handler is stored before native registration, so it is already set by the time
        // registration happens.
        this.eventHandler = handler;

        NativeBridge.e9cb1c6(this.sdk.handle);
    }

    @Override
    public void updateAppList(Collection<PackageInfo> list) throws DXRiskErrorException {
        this.sdk.updateAppList(list);
    }

    @Override
    public void updateThirdPartSDKData(String sdkInfo) throws DXRiskErrorException {
        if (TextUtils.isEmpty(sdkInfo)) {
            throw new DXRiskErrorException(StringPool.get(encodedStrings, 39).toString());
        }
        try {
            // Every throwable is ignored, so a native failure does not reach the caller.
            NativeBridge.e513ceb(1000, 7, sdkInfo);
        } catch (Throwable e) {
        }
    }
}
