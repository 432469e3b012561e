/*
 * Builds the JSON request bodies for the login library's network calls. Each static method puts
 * its arguments into a new JSONObject under fixed keys and returns the object's text form. The
 * methods share no state. Only aliPayCodeLogin and getCompositeWeixinRequest read an app id from
 * MCSignUtils, and getOneLoginRequest copies its fields from a ShanYanLoginBean. A JSONException
 * from put is printed and swallowed, so the caller gets a string rather than an exception,
 * possibly holding fewer keys than asked for.
 */
package com.telbevik.loginlibrary.utils;

import androidx.annotation.Nullable;

import com.telbevik.loginlibrary.bean.ShanYanLoginBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MCNetRequestUtils {

    /**
     * aliPayCodeLogin()
     *
     * @return String
     * description: 支付宝登录的请求体
     */

    public static String aliPayCodeLogin(String auth_code) {
        // The app id is not a parameter: it is read from MCSignUtils at call time, so this body
        // carries whatever id that class holds then.
        JSONObject object = new JSONObject();
        try {
            object.put("alipay_auth_code", auth_code);
            object.put("app_id", MCSignUtils.getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String alipayuserinfo(String auth_code) {
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put removes the mapping when the value is null, so a null
            // auth_code produces the empty object "{}".
            object.put("oauth_code", auth_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String alipayBindPhoneLogin(String user_id, String phone, String code) {
        JSONObject object = new JSONObject();
        try {
            // The user_id argument is written under the oauth_code key, and the SMS code goes
            // under auth_code.
            object.put("oauth_code", user_id);
            object.put("phone", phone);
            object.put("auth_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * getCompositeWeixinRequest()
     *
     * @return String
     * description: 验证码登录的请求体，可附带微信信息
     */

    public static String getCompositeWeixinRequest(String code, String phone, @Nullable String openId,
                                                   @Nullable String unionId, String token, String captcha) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("code", code);
            object.put("captcha_token", token);
            // The captcha argument is sent under dx_app_id, beside captcha_token, the same pair of
            // keys that getPsdLoginRequest and sendAuthCode send.
            object.put("dx_app_id", captcha);
            // The wechat_info block is added only when both ids are non-null. With openId "o1" and
            // unionId null, the body holds just phone, code, captcha_token and dx_app_id.
            if (openId != null && unionId != null) {
                JSONObject wechat_info = new JSONObject();
                wechat_info.put("open_id", openId);
                wechat_info.put("unionid", unionId);
                // The nested block reads its app_id from MCSignUtils, while the outer object
                // carries no app_id at all.
                wechat_info.put("app_id", MCSignUtils.getAppId());
                object.put("wechat_info", wechat_info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    public static String checkNeedImgCodeRequest(String phone) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getPsdLoginRequest(String phone, String psd, String token, String captcha) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("password", psd);
            // Null token or captcha values drop their keys rather than sending empty strings.
            object.put("captcha_token", token);
            object.put("dx_app_id", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * sendAuthCode()
     *
     * @return String
     * description: 请求短信验证码的请求体
     */

    public static String sendAuthCode(String picCode, String sendPhone, String voice, String callType, String token, String oauth_code, String dx_app_id) {
        JSONObject object = new JSONObject();
        try {
            // Keys are put in a different order from the parameters. For example, picCode, the
            // first parameter, ends up under img_code.
            object.put("phone", sendPhone);
            object.put("type", callType);
            object.put("voice", voice);
            // Any argument passed as null leaves its key out entirely, because put removes a
            // mapping for a null value. A request with no picture code therefore has no img_code
            // key instead of an empty one.
            object.put("img_code", picCode);
            object.put("captcha_token", token);
            object.put("oauth_code", oauth_code);
            object.put("dx_app_id", dx_app_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String logout(String ticket) {
        JSONObject object = new JSONObject();
        try {
            object.put("ticket", ticket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getSetPsdRequest(String ticket, String psd) {
        JSONObject object = new JSONObject();
        try {
            // Both values go in as given, with no check that the ticket or password is present.
            object.put("ticket", ticket);
            object.put("password", psd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getSmsLoginRequest(String phone, String sms_code) {
        JSONObject object = new JSONObject();
        try {
            // Unlike getCompositeWeixinRequest, this body carries no captcha_token, dx_app_id or
            // wechat_info keys.
            object.put("phone", phone);
            object.put("code", sms_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getWeChatLoginRequest(String code, String appId) {
        JSONObject object = new JSONObject();
        try {
            object.put("oauth_code", code);
            // Here app_id comes from the caller, unlike aliPayCodeLogin, which reads it from
            // MCSignUtils.
            object.put("app_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getWeChatInfo(String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("oauth_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getWeChatBindRequest(String user_id, String phone, String code) {
        JSONObject object = new JSONObject();
        try {
            // Same shape as alipayBindPhoneLogin, except that the SMS code goes under code instead
            // of auth_code.
            object.put("oauth_code", user_id);
            object.put("phone", phone);
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getOneLoginRequest(ShanYanLoginBean bean) {
        JSONObject object = new JSONObject();
        try {
            // The bean must be non-null or this throws before any key is added. Each getter's
            // result is copied under its own key, and a getter returning null leaves that key out.
            object.put("app_id", bean.getAppId());
            object.put("access_token", bean.getAccessToken());
            object.put("telecom", bean.getTelecom());
            object.put("timestamp", bean.getTimestamp());
            object.put("randoms",bean.getRandoms());
            object.put("sign",bean.getSign());
            object.put("version",bean.getVersion());
            object.put("device",bean.getDevice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String getReqData(Map<String, Object> params) {
        JSONObject object = new JSONObject();
        // The try sits inside the loop, so an entry that put rejects, such as one with a null key,
        // is printed and skipped while the remaining entries are still added. A null map throws
        // before the loop starts.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                object.put(entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }
}
