/*
 * Supplies the required application id and application version values.
 */
package com.telbevik.analysislibrary;

public interface MCAnalysisParamNecessary {
    int appId();

    String appVersion();
}
