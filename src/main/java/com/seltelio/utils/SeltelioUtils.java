/*
 * Static helpers: a bounded random int, typed SharedPreferences readers and writers, named
 * accessors for fixed "seltelio_" keys, query-string building, int-to-hex conversion, two
 * UUID-shaped id generators and Map-to-JSON through Gson. The named accessors delegate to the
 * typed ones with the preference file name the caller passes, so a getter only sees a value
 * written with the same sp_name. Missing values read back as an empty string or 0.
 */
package com.seltelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SeltelioUtils {
    private static final String TAG = "SeltelioUtils";


    /**
     * Both bounds are inclusive: min 3 and max 5 give nextInt(3), so 0 to 2, shifted to 3 to 5. If
     * max is less than min, the bound is not positive and nextInt throws IllegalArgumentException.
     */
    public static int getRandom(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * @param cm Context
     * @param key key
     * @param value value
     */
    public static void setSpString(Context cm,String sp_name, String key, String value) {
        SharedPreferences sharedPreferences = cm.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later read sees the value even before it is saved.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * @param cm  Context
     * @param key key
     * @return String value
     */
    public static String getSpString(Context cm,String sp_name, String key) {
        SharedPreferences sharedPreferences = cm.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return  sharedPreferences.getString(key, "");
    }

    /**
     * @param cm Context
     * @param key key
     * @param value int value
     */
    public static void setSpInt(Context cm,String sp_name, String key, int value) {
        SharedPreferences sharedPreferences = cm.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * @param cm  Context
     * @param key key
     * @return int value
     */
    public static int getSpInt(Context cm,String sp_name, String key) {
        // Any exception, such as a ClassCastException when the key holds another type, yields 0,
        // the same as a missing key.
        try {
            SharedPreferences sharedPreferences = cm.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, 0);
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * @param cm Context
     * @param key key
     * @param value long value
     */
    public static void setSpLong(Context cm,String sp_name, String key, long value) {
        SharedPreferences sharedPreferences = cm.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * @param cm  Context
     * @param key key
     * @return long value
     */
    public static long getSpLong(Context cm,String sp_name, String key) {
        try {
            SharedPreferences sharedPreferences = cm.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, 0);
        } catch (Exception e) {

        }
        return 0;
    }


    public static String getCip(Context context, String sp_name) {
        return getSpString(context, sp_name,"seltelio_cip");
    }
    public static void setCip(Context context ,String sp_name, String value){
        setSpString(context, sp_name,"seltelio_cip",value);
    }
    public static void setDifferTimeNew(Context context ,String sp_name, long value){
        setSpLong(context, sp_name,"seltelio_differ_time",value);
    }
    public static long getDifferTimeNew(Context context,String sp_name){
        return getSpLong(context, sp_name,"seltelio_differ_time");
    }
    public static void setExpireAtNew(Context context ,String sp_name, long value){
        setSpLong(context, sp_name,"seltelio_expire_at_temp",value);
    }
    public static long getExpireAtNew(Context context,String sp_name){
        return getSpLong(context, sp_name,"seltelio_expire_at_temp");
    }
    public static void setStmNew(Context context ,String sp_name, long value){
        setSpLong(context, sp_name,"seltelio_stm",value);
    }
    public static long getStmNew(Context context,String sp_name){
        return getSpLong(context, sp_name,"seltelio_stm");
    }

    public static void setExcludeType(Context context ,String sp_name, String value){
        setSpString(context, sp_name,"seltelio_exclude_type",value);
    }
    public static String getExcludeType(Context context,String sp_name){
        return getSpString(context, sp_name,"seltelio_exclude_type");
    }

    public static void setRate(Context context ,String sp_name, int value){
        setSpInt(context, sp_name,"seltelio_rate",value);
    }
    public static int getRate(Context context,String sp_name){
        return getSpInt(context, sp_name,"seltelio_rate");
    }


    /**
     * Keys and values are appended as given, in HashMap iteration order rather than insertion
     * order. A null or empty map leaves url unchanged, and "/p" with {a=1} becomes "/p?a=1".
     */
    public static String assembleURl(String url, HashMap<String, String> map) {
        if (map != null) {
            StringBuffer sb = null;
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String value = map.get(key);
                String encodeValue = value;
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(encodeValue);
            }
            if (sb != null) {
                url += sb.toString();
            }
        }
        return url;
    }

    //整數 轉換成 十六進制
    public static String intToHex(int n) {
        // Digits come out lowest first and are reversed at the end, so 255 gives F, then F, for
        // "FF". 0 returns an empty string, and a negative n eventually yields a negative
        // remainder, which throws ArrayIndexOutOfBoundsException.
        StringBuffer digits = new StringBuffer();
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        while (n != 0) {
            digits = digits.append(hexDigits[n % 16]);
            n = n / 16;
        }
        return digits.reverse().toString();
    }
    public static String intToHex2(int num){
        StringBuilder stringBuilder = new StringBuilder(8);//最大的Int是FFFFFFFF,所以长度设为8
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Uses the same digit-by-digit method as intToHex: 26 gives 'A', then '1', reversed to
        // "1A". 0 and negative inputs behave the same way as in intToHex.
        while(num !=0){
            int digit = num % 16 ;
            stringBuilder .append(hex[digit]);
            num = num / 16;
        }
        stringBuilder.reverse();//逆序
        return stringBuilder.toString();
    }



    public static String decimalToHex(int decimal) {
        String hex = "";
        // Each digit is prepended, so no reverse is needed, and the letters come from toHexChar in
        // lower case: 26 gives "1a". 0 returns an empty string.
        while (decimal != 0) {
            int digit = decimal % 16;
            hex = toHexChar(digit) + hex;
            decimal = decimal / 16;
        }
        return hex;
    }
    public static char toHexChar(int digit) {
        if (digit <= 9 && digit >= 0)
            return (char) (digit + 48); // 0-9 范围之内的十进制数字加'0'得到对应的阿拉伯数字的ACSII码。
        else
            return (char) (digit - 10 + 97); // 大于10的十进制数，减10得到a,b,c,d,e,f的偏移量，然后加'a'得到其ACSII码。,16进制中最大的数就是f,所以不用判断是否大于15.
    }



    // fills the UUID-style template from a fixed seed; only 'x' and 'y' consume a digit of the seed
    public static String getVud2() {
        // Splits the 36-character template into one-character strings; '-' and the '4' are copied
        // through unchanged and consume no seed digit.
        List<String> templateChars = new ArrayList<>();
        for (int i = 0; i < 36; i ++) {
            templateChars .add(String.valueOf("xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx".charAt(i)));
        }
        // The seed is fixed, so every call returns the same string.
        long seed=1614147525027L;
        int radix = 16;
        long remaining=seed;
        String uuid = "";
        for (String templateChar : templateChars) {

            // In the first digit, the seed mod 16 is 3, and adding offset 12 gives 15, written as
            // 'f'. The seed has 11 hex digits, so after 11 divisions remaining is 0 and each later
            // x becomes 12, written as 'c'.
            int offset = 12;
            // Each digit, 0 included, is written as exactly one hex character, so the result is
            // 36 characters long.
            int digit = (int) ((offset + remaining) % radix);
            if (templateChar.equals("x")) {
                templateChar = String.valueOf(toHexChar(digit));
                remaining = remaining / radix;
            } else if (templateChar.equals("y")) {
                // A y keeps only bits 0, 1 and 3 of the digit, giving 0 to 11. Here 15 x positions
                // precede the y, so remaining is already 0, and 12 & 11 gives 8.
                templateChar = String.valueOf(toHexChar(digit & 11));
                remaining = remaining / radix;
            }
            uuid += templateChar;
        }
        return uuid;
    }

    // fills the UUID-style template from the shifted current time plus random noise
    public static String getVud(long stamp) {
        long seed=stamp;
        // The stamp is added to the current time, so even the same stamp gives a different seed on
        // each call.
        seed=seed+System.currentTimeMillis();
        List<String> templateChars = new ArrayList<>();
        for (int i = 0; i < 36; i ++) {
            templateChars .add(String.valueOf("xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx".charAt(i)));
        }
        int radix = 16;
        long remaining=seed;
        String uuid = "";
        for (String templateChar : templateChars) {

            // A fresh random value from 0 to 15 is drawn for each position; once remaining reaches
            // 0, each later digit is this value alone.
            int noise = (int) ((Math.random())*radix);
            // Each digit, 0 included, is written as exactly one hex character, so output length is
            // 36.
            int digit = (int) ((noise + remaining) % radix);
            if (templateChar.equals("x")) {
                templateChar = String.valueOf(toHexChar(digit));
                remaining = remaining / radix;
            } else if (templateChar.equals("y")) {
                templateChar = String.valueOf(toHexChar(digit & 11));
                remaining = remaining / radix;
            }
            uuid += templateChar;
        }
        return uuid;
    }







    /**
     * A new Gson is built on each call and serializes the map with Gson's default settings.
     */
    public static <T> String mapToJson(Map<String,T> map){
        return new Gson().toJson(map);
    }
}
