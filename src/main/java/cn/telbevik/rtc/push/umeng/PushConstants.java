package cn.telbevik.rtc.push.umeng;

/**
 * Credentials read by PushHelper; the non-final fields can be reassigned before PushHelper.preInit
 * or init runs.
 */
public class PushConstants {
    public static String APP_KEY = "YOUR_UMENG_APP_KEY";//友盟推送的app key
    /**
     * Passed as the channel to both UMConfigure.preInit and UMConfigure.init.
     */
    public static final String CHANNEL = "Umeng";
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_MASTER_SECRET";//友盟Master Secret
    public static String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";//友盟推送的message app secret

    //魅族推送相关
    public static String MEIZU_KEY = "YOUR_MEIZU_KEY";//魅族push key
    public static String MEIZU_ID = "YOUR_MEIZU_ID";//魅族push id

    //小米推送相关
    public static String MI_ID = "YOUR_MI_ID";//小米push id
    public static String MI_KEY = "YOUR_MI_KEY";//小米push key

    //OPPO推送相关
    public static String OPPO_KEY = "YOUR_OPPO_KEY";//OPPO push key
    public static String OPPO_SECRET = "YOUR_OPPO_SECRET";//OPPO push secret

}
