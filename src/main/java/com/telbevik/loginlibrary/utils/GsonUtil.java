/*
 * Wraps one lazily created, shared Gson instance. Every conversion catches any Throwable and
 * returns a fallback instead of throwing. The String-based methods log the error through
 * MCLogUtils; the Reader, JsonArray and JsonObject overloads print a stack trace. Callers must
 * therefore treat null, or an empty result, as a possible failure.
 */
package com.telbevik.loginlibrary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * gson工具
 */
public class GsonUtil {
    private static Gson gson_instance = null;
    private static final String TAG = "meijiatong";

    /**
     * Every public method calls this before using gson_instance, so the first conversion creates
     * it.
     */
    private static void checkGson(){
        if (gson_instance == null )gson_instance = new Gson();
    }

    /**
     * 取得Gson实例单例
     */
    public static Gson getGson_instance(){
        checkGson();
        return gson_instance;
    }

    /**
     * 转成json
     * @param src
     * @param <T>
     * @return
     */
    public static <T> String toJson(T src){
        // A null src returns null, while a failed serialization returns "", so the two cases stay
        // distinguishable.
        checkGson();
        String result = "";
        if(src==null)
            return null;
        try{
            result = gson_instance.toJson(src);
        }catch (Throwable e){
            MCLogUtils.e(TAG, e.toString());
        }

        return result ;
    }

    /**
     * json字符串转成对象
     * @param json
     * @param classOfT
     * @param <T>
     * @return
     */
    public static <T> T  fromJson(String json, Class<T> classOfT) {
        // A null or empty string returns null without parsing. Anything else is logged in full
        // before parsing, and a failed parse also returns null.
        checkGson();
        T t =null;
        boolean isjson= TextUtils.isEmpty(json);
        if(isjson)
            return t;

        try{
            MCLogUtils.e(TAG,"json:"+json);
            t =  gson_instance.fromJson(json, classOfT);
        }catch (Throwable e){
            MCLogUtils.e(TAG,e.toString());
        }
        return t;
    }


    /**
     * Json转Array
     * @param json
     * @return
     */
    public static <T> ArrayList<T>  fromJsonArray(String json,Type classOfT) {
        // Only null input is short-circuited, and it returns an empty list. If parsing throws, the
        // empty list made here is still returned, because the assignment never happens.
        checkGson();
        ArrayList<T> t = new ArrayList<T>();
        if (json == null)
            return t;

        try{
            t =  gson_instance.fromJson(json, classOfT);
        }catch (Throwable e){
            MCLogUtils.e(TAG,e.toString());
        }
        return t;
    }



    /**
     * 将Json转成类
     * @param reader
     * @param classOfT
     * @param <T>
     * @return
     */
    public static <T> T fromJson(Reader reader, Class<T> classOfT){
        // A null reader or class returns null before the Gson instance is even created.
        T t =null;
        if(reader == null ||classOfT ==null)
            return t ;

        checkGson();
        try{
            t = gson_instance.fromJson(reader,classOfT);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将Json转成类
     * @param classOfT
     * @param json
     * @param <T>
     * @return
     */
    public static <T> T fromJson(JsonArray json, Type classOfT){
        // A null array or type returns null. The Type parameter lets callers pass generic types
        // such as a parameterized list.
        T t =null;
        if(json == null ||classOfT ==null)
            return t ;
        checkGson();
        try{
            t = gson_instance.fromJson(json,classOfT);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将Json转成类
     * @param classOfT
     * @param json
     * @param <T>
     * @return
     */
    public static <T> T fromJson(JsonObject json, Class<T> classOfT){
        // Same contract as the JsonArray overload, but takes a JsonObject and a Class.
        T t =null;
        if(json == null ||classOfT ==null)
            return t ;

        checkGson();
        try{
            t = gson_instance.fromJson(json,classOfT);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return t;
    }
}
