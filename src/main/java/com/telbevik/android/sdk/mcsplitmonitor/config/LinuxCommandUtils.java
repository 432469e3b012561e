/*
 * Runs a command through a shell process and returns its output, and reads Android system
 * properties by reflection. Both exec and getProperty log any failure and return null instead of
 * throwing. getStrFromBufferInputSteam turns the shell's standard output into a String.
 */
package com.telbevik.android.sdk.mcsplitmonitor.config;

import com.telbevik.android.sdk.mcsplitmonitor.utils.MCSMFRLog;
import com.telbevik.pop_mobile.MethodInvoker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * linux 命令工具类：通过 shell 执行命令、获取系统属性
 */

public class LinuxCommandUtils {

    /**
     * 执行 Linux 命令
     *
     * @param command 命令
     * @return 执行结果
     */
    public static String exec(String command) {

        OutputStream out = null;
        BufferedInputStream in = null;
        Process process = null;
        try {
            // Starting sh and writing the command to its input lets shell syntax such as pipes and
            // redirection work in the command text.
            process = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());

            out.write(command.getBytes());
            out.write('\n');
            out.flush();
            // Closing the input after the newline ends what the shell reads, so sh exits after the
            // one command and waitFor can return.
            out.close();

            process.waitFor();

            // Only standard output is read, after the shell has exited, and standard error is
            // never read.
            return getStrFromBufferInputSteam(in);
        }
        catch (Exception e) {
            MCSMFRLog.e(e);
            // Any failure, including an interrupted wait, returns null, so callers must handle
            // null as well as empty text.
            return null;
        }
        finally {
            // out is already closed in the try block, and closing it again here covers the case
            // where writing threw first.
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    MCSMFRLog.e(e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    MCSMFRLog.e(e);
                }
            }
            // destroy runs on every path, so the shell process never outlives the call.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 获取系统属性如：ro.serialno
     *
     * @param key 例：ro.serialno
     * @return 系统属性值
     */
    public static String getProperty(String key) {
        String value = null;
        try {
            // SystemProperties is not part of the public SDK, so it is looked up by name, and its
            // static get(String) is called with a null receiver.
            Class<?> spClazz = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method method = spClazz.getMethod("get", new Class[]{String.class});
            value = (String) MethodInvoker.invoke(method, null, new Object[]{key});
        }
        catch (Exception e) {
            MCSMFRLog.e(e);
        }
        catch (Throwable ignored) {
        }
        // Any Throwable that is not an Exception is swallowed without logging, and null is
        // returned.
        return value;
    }

    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        // A null stream gives an empty string instead of null.
        if (null == bufferedInputStream) {
            return "";
        }
        //用于缓存每次读取的数据
        byte[] buffer = new byte[512];
        //用于存储转换结果
        StringBuilder stringBuffer = new StringBuilder();
        int len;
        try {
            // The loop stops when read returns -1 or 0, or when a read fills less than the
            // 512-byte buffer. For example, 600 bytes arrive as 512 and then 88, and 88 ends the
            // loop.
            while ((len = bufferedInputStream.read(buffer)) > 0) {
                // Each chunk is decoded on its own with the platform's default charset.
                stringBuffer.append(new String(buffer, 0, len));
                if (len < 512) {
                    break;
                }
            }
        }
        catch (Exception e) {
            MCSMFRLog.e(e);
        }
        return stringBuffer.toString();

    }
}
