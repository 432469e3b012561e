/*
 * Holds one flat snapshot of device, app and environment values, with no logic beyond a plain
 * getter and setter per field. Only the implicit no-argument constructor exists and no field has
 * an initializer. A new instance therefore has every String null, every number 0 and every flag
 * false until a setter runs, and callers can fill fields in any order. Serializable plus @Keep let
 * the whole object be written out with its member names intact, so renaming a field or accessor
 * changes what a name-based serializer produces.
 */
package com.telbevik.devicesecurity.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DeviceInfo implements Serializable {

    /**
     * A field-based serializer writes this key as mockLoc, while other flags keep their field
     * prefix, e.g. isAdbEnable; an accessor-based serializer sees mockLoc and adbEnable alike.
     */
    private boolean mockLoc;
    private String timezone;

    /**
     * The is prefix belongs to the field but not to the accessors isAdbEnable and setAdbEnable, so
     * the bean property is adbEnable. isAccessibilityEnable, isRoot, isHookByXposedBridge,
     * isSimulator and isSplitMonitor follow the same split.
     */
    private boolean isAdbEnable;
    private String proxyV2;
    private String adid;
    private String osVersion;
    private String model;
    private String platform;
    private long t;
    private long appBuildNumber;
    private long cost;
    private String packageName;
    private String band;
    private String countryIso;
    private String appVersion;
    private String language;
    /**
     * An int that stays 0 until set, so an unset value cannot be told apart from a real reading of
     * 0; no range is checked.
     */
    private int battery;
    private String deviceAlias;
    private String os;
    private String networkType;
    private String brand;
    private String apputm;
    /**
     * imei, imei1 and imei2 are three independent strings; setting one leaves the others
     * untouched, and nothing here keeps them consistent.
     */
    private String imei;
    private String imei1;
    private String imei2;
    private String imsi;
    private String bssid;
    private String ssid;
    private String cpuType;
    /**
     * CPU frequencies are held as text while cpuCores is an int, so this class fixes no unit or
     * number format, and any numeric comparison needs parsing by the reader.
     */
    private String maxCpuFreq;
    private String minCpuFreq;
    private String cpuFreq;
    private int cpuCores;
    /**
     * Memory and storage sizes are likewise Strings with no unit or format enforced here.
     */
    private String memory;
    private String availableMemory;
    private String freeSpace;
    private String totalSpace;
    /**
     * Another int that defaults to 0, so an unset brightness and a real 0 look the same.
     */
    private int brightness;
    private String cell;
    private String wifiip;
    private int targetSdk;
    /**
     * Named without the is prefix, like mockLoc, so its field name and bean property name are both
     * screenOn.
     */
    private boolean screenOn;
    private boolean isAccessibilityEnable;
    private boolean isRoot;
    private String apkSignInfo ;
    private String mac;
    private String input;
    private boolean isHookByXposedBridge;
    /**
     * deviceAlias, deviceToken and lastTokenGetTime share names with the deviceAlias, deviceToken
     * and tokenGetTime fields of DeviceTokenBean, but nothing in this class copies or syncs them.
     */
    private String deviceToken;
    private String simOperator;
    private long lastTokenGetTime;
    private String files;
    private boolean isSimulator;
    private boolean isSplitMonitor;
    private long boot;
    /**
     * height and width are separate ints, 0 until set, with no check that both are filled
     * together.
     */
    private int height;
    private String sdkVersion;
    private int width;

    /**
     * Each getter returns the stored value as is, so String getters return null for fields never
     * set.
     */
    public String getAdid() {
        return this.adid;
    }

    public String getApkSignInfo() {
        return this.apkSignInfo;
    }

    public long getAppBuildNumber() {
        return this.appBuildNumber;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getApputm() {
        return this.apputm;
    }

    public String getAvailableMemory() {
        return this.availableMemory;
    }

    public String getBand() {
        return this.band;
    }

    public int getBattery() {
        return this.battery;
    }

    public long getBoot() {
        return this.boot;
    }

    public String getBrand() {
        return this.brand;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public String getBssid() {
        return this.bssid;
    }

    public String getCell() {
        return this.cell;
    }

    public long getCost() {
        return this.cost;
    }

    public String getCountryIso() {
        return this.countryIso;
    }

    public int getCpuCores() {
        return this.cpuCores;
    }

    public String getCpuFreq() {
        return this.cpuFreq;
    }

    public String getCpuType() {
        return this.cpuType;
    }

    public String getDeviceAlias() {
        return this.deviceAlias;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getFiles() {
        return this.files;
    }

    public String getFreeSpace() {
        return this.freeSpace;
    }

    public int getHeight() {
        return this.height;
    }

    public String getImei() {
        return this.imei;
    }

    public String getImei1() {
        return this.imei1;
    }

    public String getImei2() {
        return this.imei2;
    }

    public String getImsi() {
        return this.imsi;
    }

    public String getInput() {
        return this.input;
    }

    public String getLanguage() {
        return this.language;
    }

    public long getLastTokenGetTime() {
        return this.lastTokenGetTime;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMaxCpuFreq() {
        return this.maxCpuFreq;
    }

    public String getMemory() {
        return this.memory;
    }

    public String getMinCpuFreq() {
        return this.minCpuFreq;
    }

    public String getModel() {
        return this.model;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getOs() {
        return this.os;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getProxyV2() {
        return this.proxyV2;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getSimOperator() {
        return this.simOperator;
    }

    public String getSsid() {
        return this.ssid;
    }

    public long getT() {
        return this.t;
    }

    public int getTargetSdk() {
        return this.targetSdk;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getTotalSpace() {
        return this.totalSpace;
    }

    public int getWidth() {
        return this.width;
    }

    public String getWifiip() {
        return this.wifiip;
    }

    public boolean isAccessibilityEnable() {
        return this.isAccessibilityEnable;
    }

    public boolean isAdbEnable() {
        return this.isAdbEnable;
    }

    public boolean isHookByXposedBridge() {
        return this.isHookByXposedBridge;
    }

    public boolean isMockLoc() {
        return this.mockLoc;
    }

    public boolean isRoot() {
        return this.isRoot;
    }

    public boolean isScreenOn() {
        return this.screenOn;
    }

    public boolean isSimulator() {
        return this.isSimulator;
    }

    public boolean isSplitMonitor() {
        return this.isSplitMonitor;
    }

    /**
     * Each setter stores its argument with no null, range or format check; the last call wins, and
     * passing null clears a String field.
     */
    public void setAccessibilityEnable(boolean isAccessibilityEnable) {
        this.isAccessibilityEnable = isAccessibilityEnable;
    }

    public void setAdbEnable(boolean isAdbEnable) {
        this.isAdbEnable = isAdbEnable;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setApkSignInfo(String apkSignInfo) {
        this.apkSignInfo = apkSignInfo;
    }

    public void setAppBuildNumber(long appBuildNumber) {
        this.appBuildNumber = appBuildNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApputm(String apputm) {
        this.apputm = apputm;
    }

    public void setAvailableMemory(String availableMemory) {
        this.availableMemory = availableMemory;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBoot(long boot) {
        this.boot = boot;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    public void setCpuFreq(String cpuFreq) {
        this.cpuFreq = cpuFreq;
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHookByXposedBridge(boolean isHookByXposedBridge) {
        this.isHookByXposedBridge = isHookByXposedBridge;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastTokenGetTime(long lastTokenGetTime) {
        this.lastTokenGetTime = lastTokenGetTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxCpuFreq(String maxCpuFreq) {
        this.maxCpuFreq = maxCpuFreq;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setMinCpuFreq(String minCpuFreq) {
        this.minCpuFreq = minCpuFreq;
    }

    /**
     * The parameter is isMockLoc but the field is mockLoc, so the stored property and the getter
     * isMockLoc both resolve to the name mockLoc.
     */
    public void setMockLoc(boolean isMockLoc) {
        this.mockLoc = isMockLoc;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProxyV2(String proxyV2) {
        this.proxyV2 = proxyV2;
    }

    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    /**
     * The unqualified assignment works only because the parameter, simulator, differs from the
     * field, isSimulator. Naming the parameter isSimulator without adding this. would assign the
     * parameter to itself and leave the field false.
     */
    public void setSimulator(boolean simulator) {
        isSimulator = simulator;
    }

    /**
     * Same pattern as setSimulator: the distinct parameter name is what lets the unqualified name
     * reach the field isSplitMonitor.
     */
    public void setSplitMonitor(boolean splitMonitor) {
        isSplitMonitor = splitMonitor;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setTargetSdk(int targetSdk) {
        this.targetSdk = targetSdk;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWifiip(String wifiip) {
        this.wifiip = wifiip;
    }
}
