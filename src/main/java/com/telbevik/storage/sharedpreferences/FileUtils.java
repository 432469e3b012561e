/*
 * Saves and loads Serializable objects with Java serialization, one file per name, at baseDir,
 * then a separator, then the name and fileSuffix. initialize must run first, because every path is
 * built from baseDir, which only initialize sets. Writes report success as a boolean. Reads return
 * null on any problem and delete a file they cannot read, so a damaged or incompatible file is
 * discarded rather than failing again. Errors are printed and never thrown to the caller.
 */
package com.telbevik.storage.sharedpreferences;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    /**
     * Points to the "model" folder inside the app's internal files directory.
     */
    public static String baseDir;  //存储配置文件所在的目录
    /**
     * Appended to every name; for example, "user" maps to "<baseDir>/user.data".
     */
    public static String fileSuffix = ".data"; //存储配置文件的后缀

    /**
     * 对象序列化到文件
     *
     * @param obj      对象
     * @param fileName 文件名
     * @return 是否序列化成功
     */
    public static boolean writeObject(Object obj, String fileName) {
        // A null object or an empty name returns false without touching the disk.
        if (null == obj) {
            return false;
        }
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File saveFile = new File(baseDir + File.separator + fileName + fileSuffix);
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any existing file, so a write replaces the old content
            // instead of appending.
            fos = new FileOutputStream(saveFile);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.close();
            fos.close();
            // True is returned only after both the write and the closes succeed; any exception
            // below falls through to false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (InvalidClassException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the streams again on every path, including failures that happen before the
            // closes inside the try.
            try {
                if (null != oos) {
                    oos.close();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 读文件，序列化成对象
     *
     * @param fileName 文件名
     */
    public static <T> T readObject(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File saveFile = new File(baseDir + File.separator + fileName + fileSuffix);
        // A missing file returns null without creating anything.
        if (!saveFile.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(saveFile);
            ois = new ObjectInputStream(fis);
            // The cast is unchecked, so a stored object of another type fails at the caller's
            // assignment, not here.
            T obj = (T) ois.readObject();
            fis.close();
            ois.close();
            return obj;
        } catch (FileNotFoundException e) {
            // Every failure deletes the file, so the next read of this name returns null at the
            // existence check.
            saveFile.delete();
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            saveFile.delete();
            e.printStackTrace();
        } catch (InvalidClassException e) {
            saveFile.delete();
            e.printStackTrace();
        } catch (IOException e) {
            saveFile.delete();
            e.printStackTrace();
        } catch (Exception e) {
            saveFile.delete();
            e.printStackTrace();
        } finally {
            try {
                if (null != ois) {
                    ois.close();
                }
                if (null != fis) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File saveFile = new File(baseDir + File.separator + fileName + fileSuffix);
        // Returns true when the file was absent or was deleted, and false for an empty name or a
        // failed delete.
        if(saveFile.exists()){
            return saveFile.delete();
        }
        return true;
    }

    public static void initialize(Context context) {
        // Creates the "model" directory if it does not exist yet.
        baseDir = context.getFilesDir().getAbsolutePath() + File.separator + "model";
        // mkdirs also creates missing parent directories; its result is ignored, including the
        // false it returns when the folder already exists.
        new File(baseDir).mkdirs();
    }
}
