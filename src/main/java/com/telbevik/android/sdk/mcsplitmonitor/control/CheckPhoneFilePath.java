/*
 * Inspects the app's private files directory path to judge whether the app is running inside
 * another host app. Both public checks strip a "/data/user/0/" (13 characters) or "/data/data/"
 * (11 characters) prefix and look at the first remaining path segment. checkVirtualApp flags a
 * mismatch with this app's own package name, or any other prefix. isVirtualApp flags only a
 * segment found in DivideOneSelfConfig.VIRTUAL_PKGS. Flagged paths are recorded through
 * addExceptionMsg under separate keys.
 */
package com.telbevik.android.sdk.mcsplitmonitor.control;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfConfig;
import com.telbevik.android.sdk.mcsplitmonitor.utils.MCSMFRLog;

/**
 * @ClassName CheckPhoneFilePath
 * @PackageName com.telbevik.android.sdk.mcsplitmonitor.control
 */
public class CheckPhoneFilePath{
    /**
     * For "com.host/files" the first segment "com.host" must equal a configured entry exactly; any
     * exception is logged and treated as not found.
     */
    private boolean checkPkg(String path){
        try {
            final String[] arr= path.split("/");
            final String[] arrPkgs = DivideOneSelfConfig.VIRTUAL_PKGS;
            for(String pkg : arrPkgs){
                if(arr[0].equals(pkg)){
                    return true;
                }
            }
        }catch (Exception e){
            MCSMFRLog.e(e);
        }
        return false;
    }



    /**
     * Starts as suspicious, so a null or empty path reports true; only an exact match of the first
     * segment with the own package clears it, e.g. "com.example.app/files" for package
     * com.example.app gives false.
     */
    private boolean checkpackageName( Context context ,final String appPath )
    {
        boolean suspicious = true ;
        if ( !TextUtils.isEmpty( appPath ) && appPath.length() > 0 ){
            try {
                String[] items = appPath.split( "/" );
                if ( items[0].equals( context.getPackageName() ) ){
                    suspicious = false;
                }
            }catch (Exception e){
                MCSMFRLog.e(e);
            }
        }
        return suspicious ;
    }

    public boolean checkVirtualApp( Context context ){
        String appFullPath = context.getFilesDir().getAbsolutePath();
        if (MCSMFRLog.isDebuggable()){
            // The full path is added to the shared message list only in debuggable builds.
            DivideOneSelfConfig.divideMsgArray.add( "Current APP full path：" +appFullPath + "\n");
        }
        // An empty path leaves the result false and records nothing.
        boolean suspicious = false ;
        if ( appFullPath != null && appFullPath.length() > 0  ){
            if ( appFullPath.startsWith("/data/user/0/") || appFullPath.startsWith("/data/data/") ){
                // Example: "/data/user/0/com.example.app/files" becomes "com.example.app/files"
                // after substring(13).
                suspicious = checkpackageName( context , appFullPath.startsWith("/data/user/0/")?appFullPath.substring(13) : appFullPath.substring(11) );
            } else {
                // Any other location, such as a path under "/data/user/10/", counts as suspicious
                // here.
                suspicious = true ;
            }
        }
        if ( suspicious ){
            DivideOneSelfConfig.addExceptionMsg( "ABNORMAL_APP_FILE_PATH" , appFullPath );
        }
        return suspicious;
    }

    public boolean isVirtualApp( Context context ){
        String appFullPath = context.getFilesDir().getAbsolutePath();
        boolean suspicious = false ;
        // Unlike checkVirtualApp, paths outside the two known prefixes return false here.
        if (appFullPath!=null && appFullPath.length()>0
                && (appFullPath.startsWith("/data/user/0/") || appFullPath.startsWith("/data/data/"))){
            if (appFullPath.startsWith("/data/user/0/") || appFullPath.startsWith("/data/data/")){
                suspicious = checkPkg( appFullPath.startsWith("/data/user/0/")?appFullPath.substring(13) : appFullPath.substring(11) );
            } else {
                suspicious = true ;
            }
        }
        if ( suspicious ){
            DivideOneSelfConfig.addExceptionMsg( "ABNORMAL_APP_DIVIDE_PATH" , appFullPath );
        }
        return suspicious;
    }
}
