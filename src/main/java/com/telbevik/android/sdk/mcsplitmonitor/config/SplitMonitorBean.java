/*
 * A plain holder for five boolean check results, each with a getter and a setter and each false
 * until set. toString lists all five under their field names. For example, after only
 * setRoot(true), it gives "SplitMonitorBean{abnormalAppDividePath=false,
 * abnormalAppFilePath=false, androidUID=false, isRoot=true, isSimulator=false}".
 */
package com.telbevik.android.sdk.mcsplitmonitor.config;

public class SplitMonitorBean {
    /**
     * 是否存在异常插件化路径
     */
    private boolean abnormalAppDividePath;
    private boolean abnormalAppFilePath;
    private boolean androidUID;
    /**
     * 是否 root
     */
    private boolean isRoot;
    /**
     * 是否模拟环境
     */
    private boolean isSimulator;

    public boolean isAbnormalAppDividePath() {
        return abnormalAppDividePath;
    }

    public boolean isAbnormalAppFilePath() {
        return abnormalAppFilePath;
    }

    public boolean isAndroidUID() {
        return androidUID;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public boolean isSimulator() {
        return isSimulator;
    }

    public void setAbnormalAppDividePath(boolean abnormalAppDividePath) {
        this.abnormalAppDividePath = abnormalAppDividePath;
    }

    public void setAbnormalAppFilePath(boolean abnormalAppFilePath) {
        this.abnormalAppFilePath = abnormalAppFilePath;
    }

    public void setAndroidUID(boolean androidUID) {
        this.androidUID = androidUID;
    }

    /**
     * The field isRoot is set through setRoot and read through isRoot(), and toString prints it
     * under the name isRoot.
     */
    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setSimulator(boolean simulator) {
        isSimulator = simulator;
    }

    @Override
    public String toString() {
        return "SplitMonitorBean{" +
                "abnormalAppDividePath=" + abnormalAppDividePath +
                ", abnormalAppFilePath=" + abnormalAppFilePath +
                ", androidUID=" + androidUID +
                ", isRoot=" + isRoot +
                ", isSimulator=" + isSimulator +
                '}';
    }
}
