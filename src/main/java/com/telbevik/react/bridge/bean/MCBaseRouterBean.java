/*
 * Holds the route data for one page: view id, bundle name, path, component name, query, native
 * config JSON and transition type. The accessors do no validation, so any string may be null and
 * any int is accepted. Because it is Serializable through MCBaseBean, the whole bean survives
 * activity recreation.
 */
package com.telbevik.react.bridge.bean;

public class MCBaseRouterBean extends MCBaseBean {
    /**
     * 页面标识
     */
    private String viewId;
    /**
     * 包名
     */
    private String bundleName;
    /**
     * 跳转的路由
     */
    private String path;
    /**
     * 模块名
     */
    private String componentName;
    /**
     * page参数
     */
    private String query;
    /**
     * 原生的一些属性, 比如状态栏样式
     */
    private String nativeConfig;
    /**
     * 转场动画类型, 默认 3
     */
    private int enterAnimalType = 3;

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setNativeConfig(String nativeConfig) {
        this.nativeConfig = nativeConfig;
    }

    /**
     * Any int is stored as given; 3 applies only when it is never set.
     */
    public void setEnterAnimalType(int enterAnimalType) {
        this.enterAnimalType = enterAnimalType;
    }

    public String getViewId() {
        return viewId;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getPath() {
        return path;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getQuery() {
        return query;
    }

    public String getNativeConfig() {
        return nativeConfig;
    }

    public int getEnterAnimalType() {
        return enterAnimalType;
    }

    /**
     * Shows only three fields, so logs that use it omit viewId, query and nativeConfig.
     */
    @Override
    public String toString() {
        return "\nbundleName: " + bundleName
                + "\ncomponentName: " + componentName
                + "\npath: " + path + "\n";
    }
}
