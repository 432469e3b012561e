/*
 * Chooses which login method to offer next. setPriorityList turns a server-supplied priority list
 * into login-type values, keeps only the types Global reports as supported, and stores the result
 * in shared static lists. Lookups then scan forward from a given type's position for the first
 * supported entry. When no server list is stored, the built-in mPriorityList order is used, and 8
 * is returned if nothing qualifies.
 */
package com.telbevik.loginlibrary.utils;

import com.telbevik.loginlibrary.global.Global;

import java.util.ArrayList;
import java.util.List;

public class PriorityUtils {
    /**
     * Built-in order of login-type values, used when the server list is empty and always by the
     * local* methods.
     */
    private static int[] mPriorityList = {1, 16, 2, 8, 4};
    private static List<Integer> priorityServerList; //服务器传过来的优先级列表
    private static List<Integer> prioritySaveList; //根据优先级 保存是否可用
    
    /**
     * Turns server codes into login-type values: 5→1, 2→2, 3→8, 4→4 and 6→16, each only when
     * supported. Code 1 always adds -200 to the server list but nothing to the save list, and
     * other codes are dropped. Example: [3, 1, 5] with all types supported gives the server list
     * [8, -200, 1] and the save list [8, 1].
     */
    private static List<Integer> findConnection(List<Integer> mPriorityList) {
        // The old lists are cleared before being replaced, so a caller still holding a list from
        // getPriorityList or getPrioritySaveList sees it emptied.
        if (priorityServerList != null && priorityServerList.size() > 0) {
            priorityServerList.clear();
        }
        if (prioritySaveList != null && prioritySaveList.size() > 0) {
            prioritySaveList.clear();
        }
        priorityServerList = new ArrayList<>();
        prioritySaveList = new ArrayList<>();
        if (mPriorityList != null && mPriorityList.size() > 0) {
            for (int i = 0; i < mPriorityList.size(); i ++ ) {
                switch (mPriorityList.get(i)) {
                    case 5://一键登录  云图登录
                        if (Global.isSupportLoginType(1)){
                            priorityServerList.add(1);
                            prioritySaveList.add(1);
                        }
                        break;
                    case 1://手美登录
                        priorityServerList.add(-200);
                        break;
                    case 2://qq
                        if (Global.isSupportLoginType(2)) {
                            priorityServerList.add(2);
                            prioritySaveList.add(2);
                        }
                        break;
                    case 3://微信
                        if (Global.isSupportLoginType(8)) {
                            priorityServerList.add(8);
                            prioritySaveList.add(8);
                        }
                        break;
                    case 4://微博
                        if (Global.isSupportLoginType(4)) {
                            priorityServerList.add(4);
                            prioritySaveList.add(4);
                        }
                        break;
                    case 6://邮箱
                        if (Global.isSupportLoginType(16)){
                            priorityServerList.add(16);
                            prioritySaveList.add(16);
                        }
                        break;
                }
            }
        }
        return priorityServerList;
    }

    /**
     * Scans from the position of type in the server list; an unknown type, or a position above 4,
     * restarts the scan at 0. Example: with the server list [8, -200, 1], type 1 is at index 2, so
     * only 1 is checked, and 8 is returned if it is unsupported.
     */
    public static int getLoginTypeFrom(int type) {
        int index = indexOf(type);
        if (index < 0 || index  > 4) {
            index = 0;
        }
        return getLoginTypeFromIndex(index);
    }

    /**
     * Returns the first supported value from index onward, reading the stored server list or, if
     * none is stored, mPriorityList, and falls back to 8.
     */
    private static int getLoginTypeFromIndex(int index) {
        if (priorityServerList == null || priorityServerList.size() <= 0) {
            for (int i = index; i < mPriorityList.length; i++) {
                boolean connection = Global.isSupportLoginType(mPriorityList[i]);
                if (connection) {
                    return mPriorityList[i];
                }
            }
        }
        else {
            for (int i = index; i < priorityServerList.size(); i++) {
                boolean connection = Global.isSupportLoginType(priorityServerList.get(i));
                if (connection) {
                    return priorityServerList.get(i);
                }
            }
        }
        return 8;
    }

    //找下标
    private static int indexOf(int type) {
        if (priorityServerList != null && priorityServerList.size() > 0) {
            for (int i = 0; i <  priorityServerList.size(); i ++) {
                if (priorityServerList.get(i) == type)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Runs the same scan over the fixed mPriorityList. Type 2 sits at index 2, so 2, 8 and 4 are
     * checked in turn; an unknown type checks the whole list from 1.
     */
    public static int localGetLoginTypeFrom(int type) {
        int index = localIndexOf(type);
        if (index < 0 || index  > 4) {
            index = 0;
        }
        return localGetLoginTypeFromIndex(index);
    }

    private static int localGetLoginTypeFromIndex(int index) {
        for (int i = index; i < mPriorityList.length; i++) {
            boolean connection = Global.isSupportLoginType(mPriorityList[i]);
            if (connection) {
                return mPriorityList[i];
            }
        }
        return 8;
    }

    //找下标
    private static int localIndexOf(int type) {
        for (int i = 0; i <  mPriorityList.length; i ++) {
            if (mPriorityList[i] == type){
                return i;
            }
        }
        return -1;
    }

    /**
     * A null or empty list returns null and keeps the lists stored earlier; otherwise the new
     * server list is returned.
     */
    public static List<Integer> setPriorityList(List<Integer> listJson) {
        if (listJson == null || listJson.size() == 0) {
            return null;
        }
        return findConnection(listJson);
    }

    //降级登录
    public static int getDowngradeLoginType() {
        // Starts at index 3. In the built-in order that tries 8 and then 4; with a stored server
        // list it tries the entries from its fourth position on.
        return getLoginTypeFromIndex(3);
    }

    /**
     * Returns the stored list itself, not a copy, and the next successful setPriorityList clears
     * it.
     */
    public static List<Integer> getPriorityList() {
        return priorityServerList;
    }

    public static List<Integer> getPrioritySaveList() {
        return prioritySaveList;
    }
}
