/*
 * Holds process-wide static state: a replaceable map from string keys to classes, reached through
 * a static getter and setter, and four fixed integer constants, 1 to 4, for the enter-from sides.
 */
package com.telbevik.react.bridge.global;

import java.util.HashMap;
import java.util.Map;

/**
 * describe: 管理全局变量
 */
public class Global {


    /**
     * Shared by every caller and starts empty; setMappingTable swaps the reference, so a map
     * fetched earlier is no longer the live one.
     */
    public static Map<String, Class> mappingTable = new HashMap<>();

    public static Map<String, Class> getMappingTable() {
        return Global.mappingTable;
    }

    public static void setMappingTable(Map<String, Class> mappingTable) {
        Global.mappingTable = mappingTable;
    }

    public static final int ENTER_FROM_LEFT = 1;
    public static final int ENTER_FROM_TOP = 2;
    public static final int ENTER_FROM_RIGHT = 3;
    public static final int ENTER_FROM_BOTTOM = 4;



}
