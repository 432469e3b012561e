/*
 * Stores and reads values in one private SharedPreferences file named by LSEZ_SP_TAG. The file is
 * opened lazily and cached in the static sp field, so the methods with a Context parameter and
 * those using Global's context all share the same file. Strings and primitives go straight through
 * an editor. Serializable objects, lists and maps are Java-serialized, Base64-encoded and stored
 * as strings through put, then read back through get. A null Context turns writes into no-ops and
 * reads into a fallback value. Serialization errors are printed and swallowed, with reads then
 * returning null.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.telbevik.loginlibrary.global.Global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *
 * description: sharepreferences 封装类
 */
@SuppressWarnings("unchecked")
public class MCSharedPreferencesUtil {
    /**
     * Set by the first getSp call and never reset in this class. Later Context arguments only pass
     * the callers' null checks and are not used to open the file again.
     */
    private static SharedPreferences sp;

    private static final String LSEZ_SP_TAG = "mc_login_sp_tag";

    private static final String LOGIN_TOKEN_TAG = "tag_login_token";

    private static final String ROLE_TAG = "tag_role";

    private static final String USER_EMPLOYEE_TAG = "tag_user_employee";

    private static final String ANALYSISLOG = "analysisLog";

    private static final String USER_STORE_TAG = "tag_user_store";

    private static final String IS_NEW_REGITER_TAG = "is_new_regiter";

    private static SharedPreferences getSp(Context context) {
        // Only the first caller's Context opens the file. Because the name and mode are fixed, any
        // Context of the same app refers to the same preferences file.
        if (sp == null) {
            sp = context.getSharedPreferences(LSEZ_SP_TAG, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * putString(Context context, String tag, String value)
     * <p>
     * Return : void
     * description: 放置字符串
     */
    public static void putString(Context context, String tag, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putString(tag, value);
        // commit writes synchronously on the calling thread, and its boolean result is dropped
        // here. The other Context-taking putters and clearLoginInfo follow the same pattern.
        edit.commit();
    }

    /**
     * putBoolean(Context context, String tag, boolean value)
     * <p>
     * Return : void
     * description: 放置布尔值
     */
    public static void putBoolean(Context context, String tag, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putBoolean(tag, value);
        edit.commit();
    }

    /**
     * putLong(Context context, String tag, long value)
     * <p>
     * Return : void
     * description: 放置long
     */
    public static void putLong(Context context, String tag, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putLong(tag, value);
        edit.commit();
    }

    /**
     * putInt(Context context, String tag, int value)
     * <p>
     * Return : void
     * description: 放置int
     */
    public static void putInt(Context context, String tag, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putInt(tag, value);
        edit.commit();
    }

    /**
     * getString(Context context, String tag)
     * <p>
     * Return : String
     * description: 获取字符串
     */
    public static String getString(Context context, String tag) {
        if (context == null) {
            // A missing key and a null Context both give "", so a caller cannot tell an unset
            // value from one stored as empty.
            return "";
        }
        return getSp(context).getString(tag, "");
    }

    /**
     * getBoolean(Context context, String tag, boolean defaultValue)
     * <p>
     * Return : boolean
     * description: 获取布尔值
     */
    public static boolean getBoolean(Context context, String tag, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSp(context).getBoolean(tag, defaultValue);
    }

    /**
     * getLong(Context context, String tag, long defaultValue)
     * <p>
     * Return : long
     * description: 获取long
     */
    public static long getLong(Context context, String tag, long defaultValue) {
        if (context == null) {
            // With a null Context this returns 0 rather than defaultValue, unlike getBoolean and
            // getInt. For example, getLong(null, tag, 5) returns 0.
            return 0;
        }
        return getSp(context).getLong(tag, defaultValue);
    }

    /**
     * getInt(Context context, String tag, int defaultValue)
     * <p>
     * Return : int
     * description: 获取int
     */
    public static int getInt(Context context, String tag, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSp(context).getInt(tag, defaultValue);
    }

    /**
     * put(Context context, String tag, Object obj)
     * <p>
     * Return : void
     * description: 放置对象
     */
    private static void put(Context context, String tag, Object obj) throws IOException {
        // A null object is skipped, so the tag keeps whatever was stored before instead of being
        // cleared.
        if (obj == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        // get decodes with the same Base64.DEFAULT flag, so the two must be changed together.
        String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        // The encoded text is written through putString. With a null context, the value is
        // serialized and then dropped.
        putString(context, tag, objStr);
    }

    /**
     * get(Context context, String tag)
     * <p>
     * Return : Object
     * description: 获取对象
     */
    private static Object get(Context context, String tag) throws IOException, ClassNotFoundException {
        String objectStr = getString(context, tag);
        // getString returns "" both for a missing key and for a null Context. Either case means
        // nothing is stored, and null is returned.
        if (TextUtils.isEmpty(objectStr)) {
            return null;
        }
        // Reverses put by turning the Base64 text back into bytes and then deserializing them.
        // Corrupted text throws an IOException and an unknown class throws a
        // ClassNotFoundException; the public wrappers catch both.
        byte[] buffer = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object result = objectInputStream.readObject();
        byteArrayInputStream.close();
        objectInputStream.close();
        return result;
    }

    /**
     * putObject()
     *
     * @return void
     * description: 存储对象
     */
    public static <T extends Serializable> void putObject(Context context, String tag, T obj) {
        try {
            // An exception during serialization, such as NotSerializableException from a
            // non-serializable member field, is printed, and the tag is left unchanged.
            put(context, tag, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * putList()
     *
     * @return void
     * description: 存List
     */
    public static void putList(Context context, String tag, List<? extends Serializable> value) {
        try {
            put(context, tag, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getList()
     *
     * @return List<E>
     * description: 取List
     */
    public static <E extends Serializable> List<E> getList(Context context, String tag) {
        try {
            // The cast checks only that the stored value is a List. A stored Map therefore gives a
            // ClassCastException that is caught and turned into null, while wrong element types
            // surface later, outside this try, when the caller reads an element.
            return (List<E>) get(context, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * putMap()
     *
     * @return void
     * description: 存Map
     */
    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String tag, Map<K, V> value) {
        try {
            put(context, tag, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getMap()
     *
     * @return Map<K,V>
     * description: 取Map
     */
    @SuppressWarnings("unchecked")
    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String tag) {
        try {
            // Only the Map type is checked at runtime; key and value types are not checked until
            // the caller uses the entries.
            return (Map<K, V>) get(context, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getObject()
     *
     * @return T
     * description: 取对象
     */
    public static <T extends Serializable> T getObject(Context context, String tag) {
        try {
            // T erases to Serializable, so this cast does not check the real type. A mismatch
            // raises ClassCastException at the caller's assignment, outside this try.
            return (T) get(context, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setToken(Context context, String token)
     *
     * @return void
     * description:  保存token
     */
    public static void setToken(Context context, String token) {
        // Written with commit under LOGIN_TOKEN_TAG, which clearLoginInfo removes.
        putString(context, LOGIN_TOKEN_TAG, token);
    }

    /**
     * getToken()
     * <p>
     * Return : String
     * description: 获取token
     */
    public static String getToken(Context context) {
        return getString(context, LOGIN_TOKEN_TAG);
    }

    /**
     * clearLoginInfo()
     *
     * @return void
     * description:  清除登录相关的数据
     */
    public static void clearLoginInfo(Context context) {
        if (context == null) {
            return;
        }
        // Removes the token and four other login-related keys through one editor and one commit.
        // Other keys in the file, including any written through putString(String, String), are
        // kept.
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.remove(LOGIN_TOKEN_TAG);
        edit.remove(USER_EMPLOYEE_TAG);
        edit.remove(USER_STORE_TAG);
        edit.remove(ANALYSISLOG);
        edit.remove(ROLE_TAG);
        edit.commit();
    }

    /**
     * 删除单个key的信息
     * 使用注意: 取的时候记得调用getString(String) -- 没有传context 进来的方法
     *
     * @param key
     */
    public static void removeString(String key) {
        // Uses the Context held by Global instead of a parameter. When that Context is null,
        // nothing is removed.
        if (Global.getContext() == null) {
            return;
        }
        SharedPreferences.Editor edit = getSp(Global.getContext()).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * 获取信息
     * 使用注意: 取的时候记得调用getString(String) -- 没有传context 进来的方法
     *
     * @param key
     */
    public static String getString(String key) {
        // Reads the same file as getString(Context, String), so values written by either putString
        // overload are visible here.
        if (Global.getContext() == null) {
            return "";
        }
        return getSp(Global.getContext()).getString(key, "");
    }

    /**
     * 使用全局上下文存储信息，取的时候调用getString(String)即可
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        if (Global.getContext() == null) {
            return;
        }
        SharedPreferences.Editor edit = getSp(Global.getContext()).edit();
        edit.putString(key, value);
        // Unlike the Context-taking putters, this uses apply, which updates memory at once and
        // writes to disk in the background. A read right after still sees the new value.
        edit.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            // A null Context returns "" rather than defaultValue, while a missing key returns
            // defaultValue.
            return "";
        }
        return getSp(context).getString(key, defaultValue);
    }
}
