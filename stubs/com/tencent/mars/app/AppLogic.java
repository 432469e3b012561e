package com.tencent.mars.app;

/**
 * Stand-in for Mars' app callbacks: account, device and file-path queries.
 */
public class AppLogic {
    private static ICallBack callBack;

    public static class AccountInfo {
        public long uin = 0;
        public String userName = "";

        public AccountInfo() {
        }
    }

    public static class DeviceInfo {
        public String devicename;
        public String devicetype;

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    public static ICallBack getCallBack() {
        return callBack;
    }
}
