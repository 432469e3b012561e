/*
 * Integer codes 1 through 8 for the event kinds, used as the type of events built by
 * MCAnalysisEventPage and as the default in MCAnalysisViewEventBuilder.
 */
package com.telbevik.analysislibrary;

public class MCAnalysisEventType {

    public static final int ANALYSIS_TYPE_TRACE = 1;      // 页面流转事件
    public static final int ANALYSIS_TYPE_CLICK = 2;      // 页面点击事件
    public static final int ANALYSIS_TYPE_SLIDE = 3;      // 页面滑动事件
    public static final int ANALYSIS_TYPE_LOCATION = 4;    // 页面定位事件
    public static final int ANALYSIS_TYPE_CRASH = 5;      // 页面崩溃事件
    public static final int ANALYSIS_TYPE_CAPTURE = 6;    // 页面截流事件
    public static final int ANALYSIS_TYPE_STARTUP = 7;    // APP启动事件
    public static final int ANALYSIS_TYPE_EXPOSURE = 8;   // 页面曝光事件

}
