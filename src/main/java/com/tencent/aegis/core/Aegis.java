/*
 * Static logging and event-reporting facade whose reporting calls are silent no-ops until one of
 * the init overloads has run. The log, custom-event and upload configs and the logcat start as
 * defaults and can be replaced by setters, but init passes the current objects into a new
 * AegisConfig and two upload chains. A setter called after init therefore only changes what the
 * getters return. Log calls go to the log chain as requests tagged with a numeric level, and event
 * calls go to the event chain.
 */
package com.tencent.aegis.core;

import com.tencent.aegis.core.events.AegisEvent;
import com.tencent.aegis.core.events.UploadEventsChain;
import com.tencent.aegis.core.proxy.UploadLogChain;
import com.tencent.aegis.core.proxy.UploadLogRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Aegis {
    private Aegis(){}
    private static AegisConfig aegisConfig;
    private static UploadConfig uploadConfig = AegisConfigFactory.INSTANCE.defaultUploadConfig();
    private static LogConfig logConfig = AegisConfigFactory.INSTANCE.defaultLogConfig();
    private static CustomEventConfig customEventConfig = AegisConfigFactory.INSTANCE.defaultCustomEventConfig();
    private static ILogcat logcat = Logcat.getDefaultLogcat();
    public static final String TAG="Aegis";
    private static boolean isInit=false;
    private static UploadLogChain uploadLogChain;
    private static UploadEventsChain uploadEventChain;
    public static final Aegis INSTANCE=new Aegis();

    /**
     * Sends a log request at level 1; info, error and fatal use 2, 4 and 8 for the same path.
     */
    public static void debug(final String tag,final String msg){
       if(!isInit)
           return;
       uploadLogChain.uploadLog(new UploadLogRequest(tag, msg, 1));
    }


    public static void error(final String tag,final String msg){
        if(!isInit) return;
            uploadLogChain.uploadLog(new UploadLogRequest(tag, msg, 4));
    }


    public static void event(final String type, final String key,
                             final String value,final String param){
        if(!isInit) return;
        // Wraps the single event in a one-element mutable list so it takes the same path as a
        // batch.
        events(new ArrayList<AegisEvent>(Arrays.asList(new AegisEvent(type, key, value, param))));
    }


    public static void events(List eventList) {
        if(!isInit)
            return;
        uploadEventChain.reportEvents(eventList);
    }

    public static void fatal(final String tag,final String msg) {
        if(!isInit)
            return;
        uploadLogChain.uploadLog(new UploadLogRequest(tag, msg, 8));
    }

    public static CustomEventConfig getCustomEventConfig() {
        return customEventConfig;
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static ILogcat getLogcat() {
        return logcat;
    }

    public static UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    public static void info(final String tag,final String msg) {
        if(!isInit)
            return;
        uploadLogChain.uploadLog(new UploadLogRequest(tag, msg, 2));
    }



    public static void init(final AegisUserConfig apmConfig) {
        isInit=true;
        // The current time in milliseconds, as a string, is passed to AegisConfig as its first
        // argument.
        String logtag = String.valueOf(System.currentTimeMillis());
        Aegis.aegisConfig = new AegisConfig(
                logtag,
                apmConfig,
                Aegis.logConfig,
                Aegis.customEventConfig,
                Aegis.uploadConfig);
        // Both chains get the same AegisConfig and logcat; a later setLogcat does not reach them.
        Aegis.uploadLogChain = new UploadLogChain(Aegis.aegisConfig,Aegis.logcat);
        Aegis.uploadEventChain=new UploadEventsChain(Aegis.aegisConfig,Aegis.logcat);
        Logcat.getDebugLogcat().d(Aegis.TAG,"init done");
    }

    public static void init(String bid, String appKey){
        // Only the bid and app key are given; the other user settings are null or false.
        init(new AegisUserConfig(bid, appKey, null, null, false, null));
    }

    public static void setCustomEventConfig(CustomEventConfig mcustomEventConfig) {
       Aegis.customEventConfig = mcustomEventConfig;
    }


    public static void setLogConfig(LogConfig mlogConfig) {
        Aegis.logConfig = mlogConfig;
    }


    public static void setLogcat(ILogcat mlogCat) {
        Aegis.logcat = mlogCat;
        // Also replaces the debug logcat that init writes its "init done" message to.
        Logcat.setDebugLogcat(mlogCat);
    }

    public static void setUin(String uin) {
        if(!isInit)
            return;
        // Changes the user config held inside the AegisConfig built by init, so it needs init to
        // have run first.
        Aegis.aegisConfig.getUserConfig().setUin(uin);

    }


    public static void setUploadConfig(UploadConfig uploadConfig) {
        Aegis.uploadConfig =uploadConfig;
    }

    public void reEntry(String file, int line){
        if(!isInit)
            return;
        uploadLogChain.uploadLog(new UploadLogRequest(TAG, file, line));
    }

}
