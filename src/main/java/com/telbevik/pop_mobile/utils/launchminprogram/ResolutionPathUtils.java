/*
 * Splits a path string into a WeChat mini program user name, type and page. It stores the first
 * two in LaunchMInProgramConstant and then launches through WxLaunchMinProgramUtils, which reads
 * them back from there, so they must be written first.
 */
package com.telbevik.pop_mobile.utils.launchminprogram;

import android.text.TextUtils;

import com.telbevik.pop_mobile.AppLog;

public class ResolutionPathUtils {


    public static void resolutionPath(String path) {
        try {
            // Extracts the digits after "needTwiceJump=". With no such key, replaceAll returns the
            // whole path unchanged, which will not match "1" downstream.
            String needTwiceJump = path.replaceAll(".*?needTwiceJump=(\\d+).*", "$1");

            int lastIndex;
            // userName 位于第二个与第三个 "/" 之间，其后到 "#" 为小程序类型，"#" 之后为小程序路径
            if (!TextUtils.isEmpty(path)) {
                final int index = path.indexOf("/");

                lastIndex = path.indexOf("/", index + 1);

                final int startIndex = lastIndex + 1;

                lastIndex = path.indexOf("/", startIndex);
                final int patIndex = path.indexOf("#");

                // For "a/b/gh_x/0#pages/index": index 1, second slash 3, startIndex 4, third slash
                // 8, "#" at 10, giving user name "gh_x", type "0" and page "pages/index".
                final String user_name = path.substring(startIndex, lastIndex);
                final String type = path.substring(lastIndex + 1, patIndex);

                final String mini_path = path.substring(patIndex + 1);
                LaunchMInProgramConstant.userName = user_name;
                LaunchMInProgramConstant.miniprogramType = Integer.parseInt(type);

                WxLaunchMinProgramUtils.startIntentWxMiniProgram(mini_path, needTwiceJump);
            }
        } catch (Exception e) {
            AppLog.INSTANCE.log("e:" + e);
        }

    }
}
