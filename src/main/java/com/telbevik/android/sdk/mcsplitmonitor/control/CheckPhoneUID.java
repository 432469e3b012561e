/*
 * Detects whether a process of another installed app runs under this process's Linux user name.
 * getUidMsg reads /proc/self/cgroup, takes the text between the last "uid" and the last "/pid",
 * and converts the numeric uid to the "u0_a" form. checkByHasSameUid then runs ps and scans each
 * line that contains that name, taking its last space-separated field as the process name. It
 * counts names that have an existing /data/data directory and do not contain
 * DivideOneSelfConfig.PROCESS_NAME. A count above zero is suspicious and is recorded both in
 * divideMsgArray and through addExceptionMsg. If either command returns nothing, the result is
 * false.
 */
package com.telbevik.android.sdk.mcsplitmonitor.control;

import android.text.TextUtils;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfConfig;
import com.telbevik.android.sdk.mcsplitmonitor.config.LinuxCommandUtils;
import com.telbevik.android.sdk.mcsplitmonitor.utils.MCSMFRLog;

import java.io.File;
import java.util.Locale;

/**
 * @ClassName CheckPhoneUID
 * @PackageName com.telbevik.android.sdk.mcsplitmonitor.control
 */
public class CheckPhoneUID {

    private String getUidMsg(){
        String msg = LinuxCommandUtils.exec( "cat /proc/self/cgroup" );
        if ( msg == null || msg.length() == 0 ){
            return null;
        }
        String uidmsg = null;
        // i+4 skips "uid" plus one separator; e.g. "...uid_10123/pid_456" yields "10123" between
        // i+4 and the "/pid" index.
        int i = msg.lastIndexOf("uid");
        int j = msg.lastIndexOf("/pid");
        if ( i < 0){
            return  null;
        }
        // Without a "/pid" marker the uid text runs to the end of the output.
        if(j <= 0){
            j = msg.length();
        }
        uidmsg = msg.substring(i+4,j);
        try{
            // Line breaks are removed so a trailing newline does not fail the digit test.
            uidmsg = uidmsg.replaceAll("\n","");
            if (isNumber(uidmsg)){
                // Example: 10123 - 10000 = 123 gives "u0_a123"; a digit string too long for int
                // throws and is caught, giving null.
                int z = Integer.valueOf( uidmsg ) -10000;
                uidmsg = String.format("u0_a%d",z);
            }else {
                uidmsg = null ;
            }
        }catch (Exception e){
            MCSMFRLog.e(e);
            uidmsg = null ;
        }
        return uidmsg;
    }

    /**
     * Null or empty input is not a number; otherwise every character must satisfy
     * Character.isDigit.
     */
    private boolean isNumber(String str){
        if ( str == null || str.length() == 0 ){
            return false;
        }
        boolean result = true ;
        for(int i = 0;i < str.length();i++){
            if(! Character.isDigit( str.charAt( i ) ))
            {
                result = false ;
                break;
            }
        }
        return result;
    }

    public boolean checkByHasSameUid(){
        boolean suspicious = false ;
        final String uid = getUidMsg();
        // Without a resolvable user name the check reports false and records nothing.
        if (TextUtils.isEmpty( uid )){
            return suspicious;
        }
        final String psPI = LinuxCommandUtils.exec( "ps" );
        if ( TextUtils.isEmpty( psPI ) ){
            return suspicious;
        }
        if ( MCSMFRLog.isDebuggable() ){
            DivideOneSelfConfig.divideMsgArray.add( "\n ----------------Here's The UID Analysis------------ \n" );
            DivideOneSelfConfig.divideMsgArray.add( "UID:"+uid + "\n" );
            DivideOneSelfConfig.divideMsgArray.add( "PS:\n" + psPI + "\n" );
        }
        String[] arr = psPI.split( "\n" );
        if ( arr != null && arr.length > 0 ){
            int count = 0 ;
            String msg = "" ;
            for (int i = 0 ; i<arr.length ;i++){
                if ( arr[i].contains( uid )){
                    int index =arr[i].lastIndexOf( " " );
                    // The process name is the text after the last space; a line with no space, or
                    // with a space only at index 0, is taken whole.
                    String pName = arr[i].substring(index > 0 ? index+1:0 , arr[i].length());
                    File file = new File( String.format( "/data/data/"+ "%s" , pName , Locale.CHINA ) );
                    // Only processes with an existing /data/data directory of the same name are
                    // listed.
                    if (file.exists()){
                        msg = msg + "Process：    [ " +pName + " ]\n" + "Information：[ "+ arr[i] + " ]\n";
                        // Names containing PROCESS_NAME are listed in msg but not counted, so they
                        // alone never make the result suspicious.
                        if (!pName.contains( DivideOneSelfConfig.PROCESS_NAME ) ){
                            count ++ ;
                        }
                    }
                }
            }
            if ( MCSMFRLog.isDebuggable() ){
                DivideOneSelfConfig.divideMsgArray.add( "*********************\n" );
                DivideOneSelfConfig.divideMsgArray.add( "Count:"+ count + " , Process Information :\n" + msg );
                DivideOneSelfConfig.divideMsgArray.add( "*********************\n" );
            }
            // Unlike the debug output above, the abnormal details are recorded in every build.
            suspicious = count > 0 ;
            if ( suspicious ){
                DivideOneSelfConfig.divideMsgArray.add( "\n Abnormal Information :\n"+ msg +"\n" );
                DivideOneSelfConfig.addExceptionMsg( "ABNORMAL_UID" , msg );
            }
            if ( MCSMFRLog.isDebuggable() ){
                DivideOneSelfConfig.divideMsgArray.add( "\n ----------------Above Is UID Analysis------------ \n" );
            }
        }
        return suspicious ;
    }


}
