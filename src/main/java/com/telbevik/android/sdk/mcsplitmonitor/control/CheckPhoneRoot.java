/*
 * Decides whether the device looks rooted, using a lazily created singleton that holds no other
 * state. isRoot first reads the ro.secure system property through reflection on
 * android.os.SystemProperties.get, and a value of "0" alone is enough. Otherwise it probes a fixed
 * list of su binary locations.
 */
package com.telbevik.android.sdk.mcsplitmonitor.control;

import com.telbevik.android.sdk.mcsplitmonitor.utils.MCSMFRLog;
import com.telbevik.pop_mobile.MethodInvoker;

import java.io.File;
import java.lang.reflect.Method;

/**
 * @ClassName CheckPhoneRoot
 * @PackageName com.telbevik.android.sdk.mcsplitmonitor.control
 */
public class CheckPhoneRoot {
    private static CheckPhoneRoot mInstance;

    /**
     * The instance is created on first use; the second null check inside the lock stops two
     * concurrent first callers from creating two instances.
     */
    public static CheckPhoneRoot getInstance() {
        if (mInstance == null) {
            synchronized (CheckPhoneRoot.class) {
                if (mInstance == null){
                    mInstance = new CheckPhoneRoot();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the property value, or null when the reflective lookup fails or yields null; the
     * receiver is null because get is static.
     */
    private String getProperty(String key){
        String value;
        try{
            try {
                Method method = Class.forName( "android.os.SystemProperties" ).getMethod( "get" , new Class[] { String.class } );
                value = (String)MethodInvoker.invoke( method, null, key );
                if(value != null){
                    return value ;
                }
            }catch (Exception e){
                MCSMFRLog.e(e);
            }
            return null ;

        }catch (Throwable t){
            return null ;
        }
    }

    /**
     * Gives 0 only when the property reads exactly "0"; a missing value or a failed lookup gives 1
     * and leads isRoot on to the file probe.
     */
    private int getRoSecureProp(){
        int suspicious = 1 ;
        String str2=getProperty("ro.secure");
        if(str2 != null){
            if("0".equals( str2 )){
                suspicious = 0 ;
            }
        }
        return suspicious;
    }

    private boolean isSUExist(){
        boolean suspicious = false ;
        // The loop stops at the first path that exists.
        final String[] paths = {"/sbin/su","/system/bin/su","/system/xbin/su","/data/local/xbin/su","/data/local/bin/su","/system/sd/xbin/su","/system/bin/failsafe/su","/data/local/su"};
        for (String path : paths){
            if ( new File( path ).exists() ){
                suspicious = true ;
                break;
            }
        }
        return suspicious ;
    }

    /**
     * Example: ro.secure "1" with /system/xbin/su present returns true via the file probe.
     */
    public boolean isRoot(){
        boolean suspicious = false ;
        if ( getRoSecureProp() == 0 ){
            suspicious = true ;
        }else {
            suspicious = isSUExist();
        }
        return suspicious;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private CheckPhoneRoot(){

    }
}
