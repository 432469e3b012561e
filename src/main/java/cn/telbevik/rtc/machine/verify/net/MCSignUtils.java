/*
 * Builds the request signature for the verification API. getDeviceJson collects app key, OS,
 * model, device id, SDK and app versions into a JSON string. getSign joins that JSON with the
 * other request fields and hashes the result with MD5, wrapped in the app secret. Both read
 * MachineVerifySdk.INSTANCE, so the SDK must already hold its app key, secret and device id before
 * any call.
 */
package cn.telbevik.rtc.machine.verify.net;

import android.util.Log;

import cn.telbevik.rtc.base.RtcSystemUtil;
import cn.telbevik.rtc.machine.verify.MachineVerifySdk;

import com.telbevik.loginlibrary.utils.MD5Utils;
import com.telbevik.pop_mobile.MethodInvoker;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MCSignUtils {

    /**
     * Static and shared by all callers, and overwritten on every successful signing.
     */
    private static String sign;
    private static final String TAG = "MCSignUtils";

    /**
     * Returns the JSON as a string; a JSONException while filling it is only printed, so the text
     * may lack the remaining fields.
     */
    public static String getDeviceJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            // ua is "appKey,osVersion,deviceModel", comma-separated with no spaces.
            String tmp = MachineVerifySdk.INSTANCE.getAppKey() + "," + MethodInvoker.getOsVersion() + "," +
                    MethodInvoker.getDeviceModel();
            jsonObject.put("ua", tmp);
            jsonObject.put("device_id",  MachineVerifySdk.INSTANCE.getDeviceId());
            jsonObject.put("verify_sdk_version", "1.1.4");
            jsonObject.put("passport_sdk_version", MachineVerifySdk.INSTANCE.getPassportSdkVersion());
            jsonObject.put("app_version", RtcSystemUtil.INSTANCE.getAppVersionName());
            jsonObject.put("device_sym", "Android " + MethodInvoker.getOsVersion());
        }catch (JSONException e){
            e.printStackTrace();
        }

        return jsonObject.toString();

    }

    /**
     * Concatenates key=value pairs in alphabetical key order with no separator between pairs, e.g.
     * "app_key=Kdevice_json={...}device_type=1method=mparam_json={}timestamp=5". It then hashes
     * secret + that string + secret. Reordering fields or adding separators changes every
     * signature.
     */
    public static String getSign(String method, String param, long timeStamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("app_key").append("=").append(MachineVerifySdk.INSTANCE.getAppKey());
        // The device JSON is rebuilt on each call rather than cached, so it reflects the current
        // SDK values.
        sb.append("device_json").append("=").append(getDeviceJson());
        // device_type is always 1 here.
        sb.append("device_type").append("=").append(1);
        sb.append("method").append("=").append(method);
        sb.append("param_json").append("=").append(param);
        sb.append("timestamp").append("=").append(timeStamp);
        try {
            // The secret appears on both sides of the payload, and MD5Utils.MD5 declares
            // UnsupportedEncodingException, which is caught below.
            sign = MD5Utils.MD5(MachineVerifySdk.INSTANCE.getAppSecret() + sb.toString() + MachineVerifySdk.INSTANCE.getAppSecret());
            Log.e(TAG, "getSign: " + sb.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sign;
    }

}
