package com.velsatro.rtc.ims.connector.common.proto.client;

/**
 * 用户登录的协议
 */
public final class ProtocolUserAuth {
  private ProtocolUserAuth() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface ClientInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     * @return The deviceId.
     */
    String getDeviceId();
    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     * @return The bytes for deviceId.
     */
    com.google.protobuf.ByteString
        getDeviceIdBytes();

    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     * @return The deviceModel.
     */
    String getDeviceModel();
    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     * @return The bytes for deviceModel.
     */
    com.google.protobuf.ByteString
        getDeviceModelBytes();

    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     * @return The deviceBrand.
     */
    String getDeviceBrand();
    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     * @return The bytes for deviceBrand.
     */
    com.google.protobuf.ByteString
        getDeviceBrandBytes();

    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     * @return The devicePlatform.
     */
    String getDevicePlatform();
    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     * @return The bytes for devicePlatform.
     */
    com.google.protobuf.ByteString
        getDevicePlatformBytes();

    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     * @return The sdkVersion.
     */
    String getSdkVersion();
    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     * @return The bytes for sdkVersion.
     */
    com.google.protobuf.ByteString
        getSdkVersionBytes();

    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     * @return The systemVersion.
     */
    String getSystemVersion();
    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     * @return The bytes for systemVersion.
     */
    com.google.protobuf.ByteString
        getSystemVersionBytes();

    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     * @return The appName.
     */
    String getAppName();
    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     * @return The bytes for appName.
     */
    com.google.protobuf.ByteString
        getAppNameBytes();

    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     * @return The appVersion.
     */
    String getAppVersion();
    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     * @return The bytes for appVersion.
     */
    com.google.protobuf.ByteString
        getAppVersionBytes();

    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     * @return The netType.
     */
    String getNetType();
    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     * @return The bytes for netType.
     */
    com.google.protobuf.ByteString
        getNetTypeBytes();

    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     * @return The longitude.
     */
    String getLongitude();
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     * @return The bytes for longitude.
     */
    com.google.protobuf.ByteString
        getLongitudeBytes();

    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     * @return The latitude.
     */
    String getLatitude();
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     * @return The bytes for latitude.
     */
    com.google.protobuf.ByteString
        getLatitudeBytes();

    /**
     * <code>string tel = 12;</code>
     * @return The tel.
     */
    String getTel();
    /**
     * <code>string tel = 12;</code>
     * @return The bytes for tel.
     */
    com.google.protobuf.ByteString
        getTelBytes();
  }
  /**
   * <pre>
   * 创建一个名为ClientInfo类型的消息（Message）
   * </pre>
   */
  public static final class ClientInfo extends
      com.google.protobuf.GeneratedMessageLite<
          ClientInfo, ClientInfo.Builder> implements
      ClientInfoOrBuilder {
    private ClientInfo() {
      deviceId_ = "";
      deviceModel_ = "";
      deviceBrand_ = "";
      devicePlatform_ = "";
      sdkVersion_ = "";
      systemVersion_ = "";
      appName_ = "";
      appVersion_ = "";
      netType_ = "";
      longitude_ = "";
      latitude_ = "";
      tel_ = "";
    }
    public static final int DEVICEID_FIELD_NUMBER = 1;
    private String deviceId_;
    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     * @return The deviceId.
     */
    @Override
    public String getDeviceId() {
      return deviceId_;
    }
    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     * @return The bytes for deviceId.
     */
    @Override
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
    }
    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     * @param value The deviceId to set.
     */
    private void setDeviceId(
        String value) {
      value.getClass();

      deviceId_ = value;
    }
    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     */
    private void clearDeviceId() {

      deviceId_ = getDefaultInstance().getDeviceId();
    }
    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>string deviceId = 1;</code>
     * @param value The bytes for deviceId to set.
     */
    private void setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      deviceId_ = value.toStringUtf8();

    }

    public static final int DEVICEMODEL_FIELD_NUMBER = 2;
    private String deviceModel_;
    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     * @return The deviceModel.
     */
    @Override
    public String getDeviceModel() {
      return deviceModel_;
    }
    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     * @return The bytes for deviceModel.
     */
    @Override
    public com.google.protobuf.ByteString
        getDeviceModelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceModel_);
    }
    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     * @param value The deviceModel to set.
     */
    private void setDeviceModel(
        String value) {
      value.getClass();

      deviceModel_ = value;
    }
    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     */
    private void clearDeviceModel() {

      deviceModel_ = getDefaultInstance().getDeviceModel();
    }
    /**
     * <pre>
     *手机型号
     * </pre>
     *
     * <code>string deviceModel = 2;</code>
     * @param value The bytes for deviceModel to set.
     */
    private void setDeviceModelBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      deviceModel_ = value.toStringUtf8();

    }

    public static final int DEVICEBRAND_FIELD_NUMBER = 3;
    private String deviceBrand_;
    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     * @return The deviceBrand.
     */
    @Override
    public String getDeviceBrand() {
      return deviceBrand_;
    }
    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     * @return The bytes for deviceBrand.
     */
    @Override
    public com.google.protobuf.ByteString
        getDeviceBrandBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceBrand_);
    }
    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     * @param value The deviceBrand to set.
     */
    private void setDeviceBrand(
        String value) {
      value.getClass();

      deviceBrand_ = value;
    }
    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     */
    private void clearDeviceBrand() {

      deviceBrand_ = getDefaultInstance().getDeviceBrand();
    }
    /**
     * <pre>
     *手机品牌
     * </pre>
     *
     * <code>string deviceBrand = 3;</code>
     * @param value The bytes for deviceBrand to set.
     */
    private void setDeviceBrandBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      deviceBrand_ = value.toStringUtf8();

    }

    public static final int DEVICEPLATFORM_FIELD_NUMBER = 4;
    private String devicePlatform_;
    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     * @return The devicePlatform.
     */
    @Override
    public String getDevicePlatform() {
      return devicePlatform_;
    }
    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     * @return The bytes for devicePlatform.
     */
    @Override
    public com.google.protobuf.ByteString
        getDevicePlatformBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(devicePlatform_);
    }
    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     * @param value The devicePlatform to set.
     */
    private void setDevicePlatform(
        String value) {
      value.getClass();

      devicePlatform_ = value;
    }
    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     */
    private void clearDevicePlatform() {

      devicePlatform_ = getDefaultInstance().getDevicePlatform();
    }
    /**
     * <pre>
     *平台系统
     * </pre>
     *
     * <code>string devicePlatform = 4;</code>
     * @param value The bytes for devicePlatform to set.
     */
    private void setDevicePlatformBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      devicePlatform_ = value.toStringUtf8();

    }

    public static final int SDKVERSION_FIELD_NUMBER = 5;
    private String sdkVersion_;
    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     * @return The sdkVersion.
     */
    @Override
    public String getSdkVersion() {
      return sdkVersion_;
    }
    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     * @return The bytes for sdkVersion.
     */
    @Override
    public com.google.protobuf.ByteString
        getSdkVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sdkVersion_);
    }
    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     * @param value The sdkVersion to set.
     */
    private void setSdkVersion(
        String value) {
      value.getClass();

      sdkVersion_ = value;
    }
    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     */
    private void clearSdkVersion() {

      sdkVersion_ = getDefaultInstance().getSdkVersion();
    }
    /**
     * <pre>
     *sdk版本
     * </pre>
     *
     * <code>string sdkVersion = 5;</code>
     * @param value The bytes for sdkVersion to set.
     */
    private void setSdkVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      sdkVersion_ = value.toStringUtf8();

    }

    public static final int SYSTEMVERSION_FIELD_NUMBER = 6;
    private String systemVersion_;
    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     * @return The systemVersion.
     */
    @Override
    public String getSystemVersion() {
      return systemVersion_;
    }
    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     * @return The bytes for systemVersion.
     */
    @Override
    public com.google.protobuf.ByteString
        getSystemVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(systemVersion_);
    }
    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     * @param value The systemVersion to set.
     */
    private void setSystemVersion(
        String value) {
      value.getClass();

      systemVersion_ = value;
    }
    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     */
    private void clearSystemVersion() {

      systemVersion_ = getDefaultInstance().getSystemVersion();
    }
    /**
     * <pre>
     *系统版本
     * </pre>
     *
     * <code>string systemVersion = 6;</code>
     * @param value The bytes for systemVersion to set.
     */
    private void setSystemVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      systemVersion_ = value.toStringUtf8();

    }

    public static final int APPNAME_FIELD_NUMBER = 7;
    private String appName_;
    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     * @return The appName.
     */
    @Override
    public String getAppName() {
      return appName_;
    }
    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     * @return The bytes for appName.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appName_);
    }
    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     * @param value The appName to set.
     */
    private void setAppName(
        String value) {
      value.getClass();

      appName_ = value;
    }
    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     */
    private void clearAppName() {

      appName_ = getDefaultInstance().getAppName();
    }
    /**
     * <pre>
     *app名称
     * </pre>
     *
     * <code>string appName = 7;</code>
     * @param value The bytes for appName to set.
     */
    private void setAppNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      appName_ = value.toStringUtf8();

    }

    public static final int APPVERSION_FIELD_NUMBER = 8;
    private String appVersion_;
    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     * @return The appVersion.
     */
    @Override
    public String getAppVersion() {
      return appVersion_;
    }
    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     * @return The bytes for appVersion.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
    }
    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     * @param value The appVersion to set.
     */
    private void setAppVersion(
        String value) {
      value.getClass();

      appVersion_ = value;
    }
    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     */
    private void clearAppVersion() {

      appVersion_ = getDefaultInstance().getAppVersion();
    }
    /**
     * <pre>
     *app版本
     * </pre>
     *
     * <code>string appVersion = 8;</code>
     * @param value The bytes for appVersion to set.
     */
    private void setAppVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      appVersion_ = value.toStringUtf8();

    }

    public static final int NETTYPE_FIELD_NUMBER = 9;
    private String netType_;
    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     * @return The netType.
     */
    @Override
    public String getNetType() {
      return netType_;
    }
    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     * @return The bytes for netType.
     */
    @Override
    public com.google.protobuf.ByteString
        getNetTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(netType_);
    }
    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     * @param value The netType to set.
     */
    private void setNetType(
        String value) {
      value.getClass();

      netType_ = value;
    }
    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     */
    private void clearNetType() {

      netType_ = getDefaultInstance().getNetType();
    }
    /**
     * <pre>
     *网络类型
     * </pre>
     *
     * <code>string netType = 9;</code>
     * @param value The bytes for netType to set.
     */
    private void setNetTypeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      netType_ = value.toStringUtf8();

    }

    public static final int LONGITUDE_FIELD_NUMBER = 10;
    private String longitude_;
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     * @return The longitude.
     */
    @Override
    public String getLongitude() {
      return longitude_;
    }
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     * @return The bytes for longitude.
     */
    @Override
    public com.google.protobuf.ByteString
        getLongitudeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(longitude_);
    }
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     * @param value The longitude to set.
     */
    private void setLongitude(
        String value) {
      value.getClass();

      longitude_ = value;
    }
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     */
    private void clearLongitude() {

      longitude_ = getDefaultInstance().getLongitude();
    }
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>string longitude = 10;</code>
     * @param value The bytes for longitude to set.
     */
    private void setLongitudeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      longitude_ = value.toStringUtf8();

    }

    public static final int LATITUDE_FIELD_NUMBER = 11;
    private String latitude_;
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     * @return The latitude.
     */
    @Override
    public String getLatitude() {
      return latitude_;
    }
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     * @return The bytes for latitude.
     */
    @Override
    public com.google.protobuf.ByteString
        getLatitudeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(latitude_);
    }
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     * @param value The latitude to set.
     */
    private void setLatitude(
        String value) {
      value.getClass();

      latitude_ = value;
    }
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     */
    private void clearLatitude() {

      latitude_ = getDefaultInstance().getLatitude();
    }
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>string latitude = 11;</code>
     * @param value The bytes for latitude to set.
     */
    private void setLatitudeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      latitude_ = value.toStringUtf8();

    }

    public static final int TEL_FIELD_NUMBER = 12;
    private String tel_;
    /**
     * <code>string tel = 12;</code>
     * @return The tel.
     */
    @Override
    public String getTel() {
      return tel_;
    }
    /**
     * <code>string tel = 12;</code>
     * @return The bytes for tel.
     */
    @Override
    public com.google.protobuf.ByteString
        getTelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(tel_);
    }
    /**
     * <code>string tel = 12;</code>
     * @param value The tel to set.
     */
    private void setTel(
        String value) {
      value.getClass();

      tel_ = value;
    }
    /**
     * <code>string tel = 12;</code>
     */
    private void clearTel() {

      tel_ = getDefaultInstance().getTel();
    }
    /**
     * <code>string tel = 12;</code>
     * @param value The bytes for tel to set.
     */
    private void setTelBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      tel_ = value.toStringUtf8();

    }

    public static ClientInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ClientInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ClientInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ClientInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ClientInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ClientInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ClientInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ClientInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ClientInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ClientInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ClientInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ClientInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ClientInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     * 创建一个名为ClientInfo类型的消息（Message）
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ClientInfo, Builder> implements
        ClientInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *设备号
       * </pre>
       *
       * <code>string deviceId = 1;</code>
       * @return The deviceId.
       */
      @Override
      public String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * <pre>
       *设备号
       * </pre>
       *
       * <code>string deviceId = 1;</code>
       * @return The bytes for deviceId.
       */
      @Override
      public com.google.protobuf.ByteString
          getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      /**
       * <pre>
       *设备号
       * </pre>
       *
       * <code>string deviceId = 1;</code>
       * @param value The deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceId(
          String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      /**
       * <pre>
       *设备号
       * </pre>
       *
       * <code>string deviceId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      /**
       * <pre>
       *设备号
       * </pre>
       *
       * <code>string deviceId = 1;</code>
       * @param value The bytes for deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *手机型号
       * </pre>
       *
       * <code>string deviceModel = 2;</code>
       * @return The deviceModel.
       */
      @Override
      public String getDeviceModel() {
        return instance.getDeviceModel();
      }
      /**
       * <pre>
       *手机型号
       * </pre>
       *
       * <code>string deviceModel = 2;</code>
       * @return The bytes for deviceModel.
       */
      @Override
      public com.google.protobuf.ByteString
          getDeviceModelBytes() {
        return instance.getDeviceModelBytes();
      }
      /**
       * <pre>
       *手机型号
       * </pre>
       *
       * <code>string deviceModel = 2;</code>
       * @param value The deviceModel to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceModel(
          String value) {
        copyOnWrite();
        instance.setDeviceModel(value);
        return this;
      }
      /**
       * <pre>
       *手机型号
       * </pre>
       *
       * <code>string deviceModel = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceModel() {
        copyOnWrite();
        instance.clearDeviceModel();
        return this;
      }
      /**
       * <pre>
       *手机型号
       * </pre>
       *
       * <code>string deviceModel = 2;</code>
       * @param value The bytes for deviceModel to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceModelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceModelBytes(value);
        return this;
      }

      /**
       * <pre>
       *手机品牌
       * </pre>
       *
       * <code>string deviceBrand = 3;</code>
       * @return The deviceBrand.
       */
      @Override
      public String getDeviceBrand() {
        return instance.getDeviceBrand();
      }
      /**
       * <pre>
       *手机品牌
       * </pre>
       *
       * <code>string deviceBrand = 3;</code>
       * @return The bytes for deviceBrand.
       */
      @Override
      public com.google.protobuf.ByteString
          getDeviceBrandBytes() {
        return instance.getDeviceBrandBytes();
      }
      /**
       * <pre>
       *手机品牌
       * </pre>
       *
       * <code>string deviceBrand = 3;</code>
       * @param value The deviceBrand to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceBrand(
          String value) {
        copyOnWrite();
        instance.setDeviceBrand(value);
        return this;
      }
      /**
       * <pre>
       *手机品牌
       * </pre>
       *
       * <code>string deviceBrand = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceBrand() {
        copyOnWrite();
        instance.clearDeviceBrand();
        return this;
      }
      /**
       * <pre>
       *手机品牌
       * </pre>
       *
       * <code>string deviceBrand = 3;</code>
       * @param value The bytes for deviceBrand to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceBrandBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceBrandBytes(value);
        return this;
      }

      /**
       * <pre>
       *平台系统
       * </pre>
       *
       * <code>string devicePlatform = 4;</code>
       * @return The devicePlatform.
       */
      @Override
      public String getDevicePlatform() {
        return instance.getDevicePlatform();
      }
      /**
       * <pre>
       *平台系统
       * </pre>
       *
       * <code>string devicePlatform = 4;</code>
       * @return The bytes for devicePlatform.
       */
      @Override
      public com.google.protobuf.ByteString
          getDevicePlatformBytes() {
        return instance.getDevicePlatformBytes();
      }
      /**
       * <pre>
       *平台系统
       * </pre>
       *
       * <code>string devicePlatform = 4;</code>
       * @param value The devicePlatform to set.
       * @return This builder for chaining.
       */
      public Builder setDevicePlatform(
          String value) {
        copyOnWrite();
        instance.setDevicePlatform(value);
        return this;
      }
      /**
       * <pre>
       *平台系统
       * </pre>
       *
       * <code>string devicePlatform = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDevicePlatform() {
        copyOnWrite();
        instance.clearDevicePlatform();
        return this;
      }
      /**
       * <pre>
       *平台系统
       * </pre>
       *
       * <code>string devicePlatform = 4;</code>
       * @param value The bytes for devicePlatform to set.
       * @return This builder for chaining.
       */
      public Builder setDevicePlatformBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDevicePlatformBytes(value);
        return this;
      }

      /**
       * <pre>
       *sdk版本
       * </pre>
       *
       * <code>string sdkVersion = 5;</code>
       * @return The sdkVersion.
       */
      @Override
      public String getSdkVersion() {
        return instance.getSdkVersion();
      }
      /**
       * <pre>
       *sdk版本
       * </pre>
       *
       * <code>string sdkVersion = 5;</code>
       * @return The bytes for sdkVersion.
       */
      @Override
      public com.google.protobuf.ByteString
          getSdkVersionBytes() {
        return instance.getSdkVersionBytes();
      }
      /**
       * <pre>
       *sdk版本
       * </pre>
       *
       * <code>string sdkVersion = 5;</code>
       * @param value The sdkVersion to set.
       * @return This builder for chaining.
       */
      public Builder setSdkVersion(
          String value) {
        copyOnWrite();
        instance.setSdkVersion(value);
        return this;
      }
      /**
       * <pre>
       *sdk版本
       * </pre>
       *
       * <code>string sdkVersion = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearSdkVersion() {
        copyOnWrite();
        instance.clearSdkVersion();
        return this;
      }
      /**
       * <pre>
       *sdk版本
       * </pre>
       *
       * <code>string sdkVersion = 5;</code>
       * @param value The bytes for sdkVersion to set.
       * @return This builder for chaining.
       */
      public Builder setSdkVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSdkVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *系统版本
       * </pre>
       *
       * <code>string systemVersion = 6;</code>
       * @return The systemVersion.
       */
      @Override
      public String getSystemVersion() {
        return instance.getSystemVersion();
      }
      /**
       * <pre>
       *系统版本
       * </pre>
       *
       * <code>string systemVersion = 6;</code>
       * @return The bytes for systemVersion.
       */
      @Override
      public com.google.protobuf.ByteString
          getSystemVersionBytes() {
        return instance.getSystemVersionBytes();
      }
      /**
       * <pre>
       *系统版本
       * </pre>
       *
       * <code>string systemVersion = 6;</code>
       * @param value The systemVersion to set.
       * @return This builder for chaining.
       */
      public Builder setSystemVersion(
          String value) {
        copyOnWrite();
        instance.setSystemVersion(value);
        return this;
      }
      /**
       * <pre>
       *系统版本
       * </pre>
       *
       * <code>string systemVersion = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearSystemVersion() {
        copyOnWrite();
        instance.clearSystemVersion();
        return this;
      }
      /**
       * <pre>
       *系统版本
       * </pre>
       *
       * <code>string systemVersion = 6;</code>
       * @param value The bytes for systemVersion to set.
       * @return This builder for chaining.
       */
      public Builder setSystemVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSystemVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *app名称
       * </pre>
       *
       * <code>string appName = 7;</code>
       * @return The appName.
       */
      @Override
      public String getAppName() {
        return instance.getAppName();
      }
      /**
       * <pre>
       *app名称
       * </pre>
       *
       * <code>string appName = 7;</code>
       * @return The bytes for appName.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppNameBytes() {
        return instance.getAppNameBytes();
      }
      /**
       * <pre>
       *app名称
       * </pre>
       *
       * <code>string appName = 7;</code>
       * @param value The appName to set.
       * @return This builder for chaining.
       */
      public Builder setAppName(
          String value) {
        copyOnWrite();
        instance.setAppName(value);
        return this;
      }
      /**
       * <pre>
       *app名称
       * </pre>
       *
       * <code>string appName = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearAppName() {
        copyOnWrite();
        instance.clearAppName();
        return this;
      }
      /**
       * <pre>
       *app名称
       * </pre>
       *
       * <code>string appName = 7;</code>
       * @param value The bytes for appName to set.
       * @return This builder for chaining.
       */
      public Builder setAppNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppNameBytes(value);
        return this;
      }

      /**
       * <pre>
       *app版本
       * </pre>
       *
       * <code>string appVersion = 8;</code>
       * @return The appVersion.
       */
      @Override
      public String getAppVersion() {
        return instance.getAppVersion();
      }
      /**
       * <pre>
       *app版本
       * </pre>
       *
       * <code>string appVersion = 8;</code>
       * @return The bytes for appVersion.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppVersionBytes() {
        return instance.getAppVersionBytes();
      }
      /**
       * <pre>
       *app版本
       * </pre>
       *
       * <code>string appVersion = 8;</code>
       * @param value The appVersion to set.
       * @return This builder for chaining.
       */
      public Builder setAppVersion(
          String value) {
        copyOnWrite();
        instance.setAppVersion(value);
        return this;
      }
      /**
       * <pre>
       *app版本
       * </pre>
       *
       * <code>string appVersion = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearAppVersion() {
        copyOnWrite();
        instance.clearAppVersion();
        return this;
      }
      /**
       * <pre>
       *app版本
       * </pre>
       *
       * <code>string appVersion = 8;</code>
       * @param value The bytes for appVersion to set.
       * @return This builder for chaining.
       */
      public Builder setAppVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *网络类型
       * </pre>
       *
       * <code>string netType = 9;</code>
       * @return The netType.
       */
      @Override
      public String getNetType() {
        return instance.getNetType();
      }
      /**
       * <pre>
       *网络类型
       * </pre>
       *
       * <code>string netType = 9;</code>
       * @return The bytes for netType.
       */
      @Override
      public com.google.protobuf.ByteString
          getNetTypeBytes() {
        return instance.getNetTypeBytes();
      }
      /**
       * <pre>
       *网络类型
       * </pre>
       *
       * <code>string netType = 9;</code>
       * @param value The netType to set.
       * @return This builder for chaining.
       */
      public Builder setNetType(
          String value) {
        copyOnWrite();
        instance.setNetType(value);
        return this;
      }
      /**
       * <pre>
       *网络类型
       * </pre>
       *
       * <code>string netType = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearNetType() {
        copyOnWrite();
        instance.clearNetType();
        return this;
      }
      /**
       * <pre>
       *网络类型
       * </pre>
       *
       * <code>string netType = 9;</code>
       * @param value The bytes for netType to set.
       * @return This builder for chaining.
       */
      public Builder setNetTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNetTypeBytes(value);
        return this;
      }

      /**
       * <pre>
       *经度
       * </pre>
       *
       * <code>string longitude = 10;</code>
       * @return The longitude.
       */
      @Override
      public String getLongitude() {
        return instance.getLongitude();
      }
      /**
       * <pre>
       *经度
       * </pre>
       *
       * <code>string longitude = 10;</code>
       * @return The bytes for longitude.
       */
      @Override
      public com.google.protobuf.ByteString
          getLongitudeBytes() {
        return instance.getLongitudeBytes();
      }
      /**
       * <pre>
       *经度
       * </pre>
       *
       * <code>string longitude = 10;</code>
       * @param value The longitude to set.
       * @return This builder for chaining.
       */
      public Builder setLongitude(
          String value) {
        copyOnWrite();
        instance.setLongitude(value);
        return this;
      }
      /**
       * <pre>
       *经度
       * </pre>
       *
       * <code>string longitude = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearLongitude() {
        copyOnWrite();
        instance.clearLongitude();
        return this;
      }
      /**
       * <pre>
       *经度
       * </pre>
       *
       * <code>string longitude = 10;</code>
       * @param value The bytes for longitude to set.
       * @return This builder for chaining.
       */
      public Builder setLongitudeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLongitudeBytes(value);
        return this;
      }

      /**
       * <pre>
       *纬度
       * </pre>
       *
       * <code>string latitude = 11;</code>
       * @return The latitude.
       */
      @Override
      public String getLatitude() {
        return instance.getLatitude();
      }
      /**
       * <pre>
       *纬度
       * </pre>
       *
       * <code>string latitude = 11;</code>
       * @return The bytes for latitude.
       */
      @Override
      public com.google.protobuf.ByteString
          getLatitudeBytes() {
        return instance.getLatitudeBytes();
      }
      /**
       * <pre>
       *纬度
       * </pre>
       *
       * <code>string latitude = 11;</code>
       * @param value The latitude to set.
       * @return This builder for chaining.
       */
      public Builder setLatitude(
          String value) {
        copyOnWrite();
        instance.setLatitude(value);
        return this;
      }
      /**
       * <pre>
       *纬度
       * </pre>
       *
       * <code>string latitude = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearLatitude() {
        copyOnWrite();
        instance.clearLatitude();
        return this;
      }
      /**
       * <pre>
       *纬度
       * </pre>
       *
       * <code>string latitude = 11;</code>
       * @param value The bytes for latitude to set.
       * @return This builder for chaining.
       */
      public Builder setLatitudeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLatitudeBytes(value);
        return this;
      }

      /**
       * <code>string tel = 12;</code>
       * @return The tel.
       */
      @Override
      public String getTel() {
        return instance.getTel();
      }
      /**
       * <code>string tel = 12;</code>
       * @return The bytes for tel.
       */
      @Override
      public com.google.protobuf.ByteString
          getTelBytes() {
        return instance.getTelBytes();
      }
      /**
       * <code>string tel = 12;</code>
       * @param value The tel to set.
       * @return This builder for chaining.
       */
      public Builder setTel(
          String value) {
        copyOnWrite();
        instance.setTel(value);
        return this;
      }
      /**
       * <code>string tel = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearTel() {
        copyOnWrite();
        instance.clearTel();
        return this;
      }
      /**
       * <code>string tel = 12;</code>
       * @param value The bytes for tel to set.
       * @return This builder for chaining.
       */
      public Builder setTelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTelBytes(value);
        return this;
      }

    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ClientInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "deviceId_",
              "deviceModel_",
              "deviceBrand_",
              "devicePlatform_",
              "sdkVersion_",
              "systemVersion_",
              "appName_",
              "appVersion_",
              "netType_",
              "longitude_",
              "latitude_",
              "tel_",
            };
            String info =
                "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208" +
                "\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208" +
                "\f\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ClientInfo> parser = PARSER;
          if (parser == null) {
            synchronized (ClientInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ClientInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ClientInfo DEFAULT_INSTANCE;
    static {
      ClientInfo defaultInstance = new ClientInfo();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ClientInfo.class, defaultInstance);
    }

    public static ClientInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ClientInfo> PARSER;

    public static com.google.protobuf.Parser<ClientInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string username = 1;</code>
     * @return The username.
     */
    String getUsername();
    /**
     * <code>string username = 1;</code>
     * @return The bytes for username.
     */
    com.google.protobuf.ByteString
        getUsernameBytes();

    /**
     * <code>string token = 2;</code>
     * @return The token.
     */
    String getToken();
    /**
     * <code>string token = 2;</code>
     * @return The bytes for token.
     */
    com.google.protobuf.ByteString
        getTokenBytes();

    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     * @return The version.
     */
    String getVersion();
    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     * @return The bytes for version.
     */
    com.google.protobuf.ByteString
        getVersionBytes();

    /**
     * <pre>
     * 用户加密类型
     * </pre>
     *
     * <code>int32 format = 4;</code>
     * @return The format.
     */
    int getFormat();

    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     * @return Whether the clientInfo field is set.
     */
    boolean hasClientInfo();
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     * @return The clientInfo.
     */
    ClientInfo getClientInfo();
  }
  /**
   * <pre>
   * 用户登录的先关信息
   * </pre>
   */
  public static final class Request extends
      com.google.protobuf.GeneratedMessageLite<
          Request, Request.Builder> implements
      RequestOrBuilder {
    private Request() {
      username_ = "";
      token_ = "";
      version_ = "";
      clientInfo_ = null;
    }
    public static final int USERNAME_FIELD_NUMBER = 1;
    private String username_;
    /**
     * <code>string username = 1;</code>
     * @return The username.
     */
    @Override
    public String getUsername() {
      return username_;
    }
    /**
     * <code>string username = 1;</code>
     * @return The bytes for username.
     */
    @Override
    public com.google.protobuf.ByteString
        getUsernameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(username_);
    }
    /**
     * <code>string username = 1;</code>
     * @param value The username to set.
     */
    private void setUsername(
        String value) {
      value.getClass();

      username_ = value;
    }
    /**
     * <code>string username = 1;</code>
     */
    private void clearUsername() {

      username_ = getDefaultInstance().getUsername();
    }
    /**
     * <code>string username = 1;</code>
     * @param value The bytes for username to set.
     */
    private void setUsernameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      username_ = value.toStringUtf8();

    }

    public static final int TOKEN_FIELD_NUMBER = 2;
    private String token_;
    /**
     * <code>string token = 2;</code>
     * @return The token.
     */
    @Override
    public String getToken() {
      return token_;
    }
    /**
     * <code>string token = 2;</code>
     * @return The bytes for token.
     */
    @Override
    public com.google.protobuf.ByteString
        getTokenBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(token_);
    }
    /**
     * <code>string token = 2;</code>
     * @param value The token to set.
     */
    private void setToken(
        String value) {
      value.getClass();

      token_ = value;
    }
    /**
     * <code>string token = 2;</code>
     */
    private void clearToken() {

      token_ = getDefaultInstance().getToken();
    }
    /**
     * <code>string token = 2;</code>
     * @param value The bytes for token to set.
     */
    private void setTokenBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      token_ = value.toStringUtf8();

    }

    public static final int VERSION_FIELD_NUMBER = 3;
    private String version_;
    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     * @return The version.
     */
    @Override
    public String getVersion() {
      return version_;
    }
    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     * @return The bytes for version.
     */
    @Override
    public com.google.protobuf.ByteString
        getVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(version_);
    }
    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     * @param value The version to set.
     */
    private void setVersion(
        String value) {
      value.getClass();

      version_ = value;
    }
    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     */
    private void clearVersion() {

      version_ = getDefaultInstance().getVersion();
    }
    /**
     * <pre>
     * 用户登录协议的版本号
     * </pre>
     *
     * <code>string version = 3;</code>
     * @param value The bytes for version to set.
     */
    private void setVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      version_ = value.toStringUtf8();

    }

    public static final int FORMAT_FIELD_NUMBER = 4;
    private int format_;
    /**
     * <pre>
     * 用户加密类型
     * </pre>
     *
     * <code>int32 format = 4;</code>
     * @return The format.
     */
    @Override
    public int getFormat() {
      return format_;
    }
    /**
     * <pre>
     * 用户加密类型
     * </pre>
     *
     * <code>int32 format = 4;</code>
     * @param value The format to set.
     */
    private void setFormat(int value) {

      format_ = value;
    }
    /**
     * <pre>
     * 用户加密类型
     * </pre>
     *
     * <code>int32 format = 4;</code>
     */
    private void clearFormat() {

      format_ = 0;
    }

    public static final int CLIENTINFO_FIELD_NUMBER = 5;
    private ClientInfo clientInfo_;
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     */
    @Override
    public boolean hasClientInfo() {
      return clientInfo_ != null;
    }
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     */
    @Override
    public ClientInfo getClientInfo() {
      return clientInfo_ == null ? ClientInfo.getDefaultInstance() : clientInfo_;
    }
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     */
    private void setClientInfo(ClientInfo value) {
      value.getClass();
    clientInfo_ = value;

    }
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     */
    private void setClientInfo(
        ClientInfo.Builder builderForValue) {
      clientInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     */
    private void mergeClientInfo(ClientInfo value) {
      value.getClass();
  if (clientInfo_ != null &&
        clientInfo_ != ClientInfo.getDefaultInstance()) {
      clientInfo_ =
        ClientInfo.newBuilder(clientInfo_).mergeFrom(value).buildPartial();
    } else {
      clientInfo_ = value;
    }

    }
    /**
     * <pre>
     * 用户登录客户端的信息
     * </pre>
     *
     * <code>ClientInfo clientInfo = 5;</code>
     */
    private void clearClientInfo() {  clientInfo_ = null;

    }

    public static Request parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Request parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Request parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Request parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Request parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Request parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Request parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Request parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Request parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Request parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Request parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Request parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Request prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     * 用户登录的先关信息
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Request, Builder> implements
        RequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string username = 1;</code>
       * @return The username.
       */
      @Override
      public String getUsername() {
        return instance.getUsername();
      }
      /**
       * <code>string username = 1;</code>
       * @return The bytes for username.
       */
      @Override
      public com.google.protobuf.ByteString
          getUsernameBytes() {
        return instance.getUsernameBytes();
      }
      /**
       * <code>string username = 1;</code>
       * @param value The username to set.
       * @return This builder for chaining.
       */
      public Builder setUsername(
          String value) {
        copyOnWrite();
        instance.setUsername(value);
        return this;
      }
      /**
       * <code>string username = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearUsername() {
        copyOnWrite();
        instance.clearUsername();
        return this;
      }
      /**
       * <code>string username = 1;</code>
       * @param value The bytes for username to set.
       * @return This builder for chaining.
       */
      public Builder setUsernameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUsernameBytes(value);
        return this;
      }

      /**
       * <code>string token = 2;</code>
       * @return The token.
       */
      @Override
      public String getToken() {
        return instance.getToken();
      }
      /**
       * <code>string token = 2;</code>
       * @return The bytes for token.
       */
      @Override
      public com.google.protobuf.ByteString
          getTokenBytes() {
        return instance.getTokenBytes();
      }
      /**
       * <code>string token = 2;</code>
       * @param value The token to set.
       * @return This builder for chaining.
       */
      public Builder setToken(
          String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }
      /**
       * <code>string token = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearToken() {
        copyOnWrite();
        instance.clearToken();
        return this;
      }
      /**
       * <code>string token = 2;</code>
       * @param value The bytes for token to set.
       * @return This builder for chaining.
       */
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTokenBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户登录协议的版本号
       * </pre>
       *
       * <code>string version = 3;</code>
       * @return The version.
       */
      @Override
      public String getVersion() {
        return instance.getVersion();
      }
      /**
       * <pre>
       * 用户登录协议的版本号
       * </pre>
       *
       * <code>string version = 3;</code>
       * @return The bytes for version.
       */
      @Override
      public com.google.protobuf.ByteString
          getVersionBytes() {
        return instance.getVersionBytes();
      }
      /**
       * <pre>
       * 用户登录协议的版本号
       * </pre>
       *
       * <code>string version = 3;</code>
       * @param value The version to set.
       * @return This builder for chaining.
       */
      public Builder setVersion(
          String value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      /**
       * <pre>
       * 用户登录协议的版本号
       * </pre>
       *
       * <code>string version = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }
      /**
       * <pre>
       * 用户登录协议的版本号
       * </pre>
       *
       * <code>string version = 3;</code>
       * @param value The bytes for version to set.
       * @return This builder for chaining.
       */
      public Builder setVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户加密类型
       * </pre>
       *
       * <code>int32 format = 4;</code>
       * @return The format.
       */
      @Override
      public int getFormat() {
        return instance.getFormat();
      }
      /**
       * <pre>
       * 用户加密类型
       * </pre>
       *
       * <code>int32 format = 4;</code>
       * @param value The format to set.
       * @return This builder for chaining.
       */
      public Builder setFormat(int value) {
        copyOnWrite();
        instance.setFormat(value);
        return this;
      }
      /**
       * <pre>
       * 用户加密类型
       * </pre>
       *
       * <code>int32 format = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearFormat() {
        copyOnWrite();
        instance.clearFormat();
        return this;
      }

      /**
       * <pre>
       * 用户登录客户端的信息
       * </pre>
       *
       * <code>ClientInfo clientInfo = 5;</code>
       */
      @Override
      public boolean hasClientInfo() {
        return instance.hasClientInfo();
      }
      /**
       * <pre>
       * 用户登录客户端的信息
       * </pre>
       *
       * <code>ClientInfo clientInfo = 5;</code>
       */
      @Override
      public ClientInfo getClientInfo() {
        return instance.getClientInfo();
      }
      /**
       * <pre>
       * 用户登录客户端的信息
       * </pre>
       *
       * <code>ClientInfo clientInfo = 5;</code>
       */
      public Builder setClientInfo(ClientInfo value) {
        copyOnWrite();
        instance.setClientInfo(value);
        return this;
        }
      /**
       * <pre>
       * 用户登录客户端的信息
       * </pre>
       *
       * <code>ClientInfo clientInfo = 5;</code>
       */
      public Builder setClientInfo(
          ClientInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setClientInfo(builderForValue);
        return this;
      }
      /**
       * <pre>
       * 用户登录客户端的信息
       * </pre>
       *
       * <code>ClientInfo clientInfo = 5;</code>
       */
      public Builder mergeClientInfo(ClientInfo value) {
        copyOnWrite();
        instance.mergeClientInfo(value);
        return this;
      }
      /**
       * <pre>
       * 用户登录客户端的信息
       * </pre>
       *
       * <code>ClientInfo clientInfo = 5;</code>
       */
      public Builder clearClientInfo() {  copyOnWrite();
        instance.clearClientInfo();
        return this;
      }

    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Request();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "username_",
              "token_",
              "version_",
              "format_",
              "clientInfo_",
            };
            String info =
                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                "\u0003\u0208\u0004\u0004\u0005\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Request> parser = PARSER;
          if (parser == null) {
            synchronized (Request.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Request>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Request DEFAULT_INSTANCE;
    static {
      Request defaultInstance = new Request();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Request.class, defaultInstance);
    }

    public static Request getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Request> PARSER;

    public static com.google.protobuf.Parser<Request> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     * @return The username.
     */
    String getUsername();
    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     * @return The bytes for username.
     */
    com.google.protobuf.ByteString
        getUsernameBytes();

    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     * @return The name.
     */
    String getName();
    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
        getNameBytes();

    /**
     * <pre>
     * 客户端类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     * @return The type.
     */
    int getType();

    /**
     * <pre>
     * 是否激活  true 激活  false 无效
     * </pre>
     *
     * <code>bool active = 4;</code>
     * @return The active.
     */
    boolean getActive();

    /**
     * <pre>
     * 最后一次登录时间
     * </pre>
     *
     * <code>int64 lastLogin = 5;</code>
     * @return The lastLogin.
     */
    long getLastLogin();

    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     * @return The extension.
     */
    String getExtension();
    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     * @return The bytes for extension.
     */
    com.google.protobuf.ByteString
        getExtensionBytes();

    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     * @return The userAvatarUrl.
     */
    String getUserAvatarUrl();
    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     * @return The bytes for userAvatarUrl.
     */
    com.google.protobuf.ByteString
        getUserAvatarUrlBytes();

    /**
     * <pre>
     * 用户性别
     * </pre>
     *
     * <code>int32 userSex = 8;</code>
     * @return The userSex.
     */
    int getUserSex();
  }
  /**
   * <pre>
   * Response对象数据格式
   * </pre>
   */
  public static final class Response extends
      com.google.protobuf.GeneratedMessageLite<
          Response, Response.Builder> implements
      ResponseOrBuilder {
    private Response() {
      username_ = "";
      name_ = "";
      extension_ = "";
      userAvatarUrl_ = "";
    }
    public static final int USERNAME_FIELD_NUMBER = 1;
    private String username_;
    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     * @return The username.
     */
    @Override
    public String getUsername() {
      return username_;
    }
    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     * @return The bytes for username.
     */
    @Override
    public com.google.protobuf.ByteString
        getUsernameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(username_);
    }
    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     * @param value The username to set.
     */
    private void setUsername(
        String value) {
      value.getClass();

      username_ = value;
    }
    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     */
    private void clearUsername() {

      username_ = getDefaultInstance().getUsername();
    }
    /**
     * <pre>
     * 客户账户名称
     * </pre>
     *
     * <code>string username = 1;</code>
     * @param value The bytes for username to set.
     */
    private void setUsernameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      username_ = value.toStringUtf8();

    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      return name_;
    }
    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     * @param value The name to set.
     */
    private void setName(
        String value) {
      value.getClass();

      name_ = value;
    }
    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     */
    private void clearName() {

      name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     * 客户名称
     * </pre>
     *
     * <code>string name = 2;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    /**
     * <pre>
     * 客户端类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }
    /**
     * <pre>
     * 客户端类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     * @param value The type to set.
     */
    private void setType(int value) {

      type_ = value;
    }
    /**
     * <pre>
     * 客户端类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     */
    private void clearType() {

      type_ = 0;
    }

    public static final int ACTIVE_FIELD_NUMBER = 4;
    private boolean active_;
    /**
     * <pre>
     * 是否激活  true 激活  false 无效
     * </pre>
     *
     * <code>bool active = 4;</code>
     * @return The active.
     */
    @Override
    public boolean getActive() {
      return active_;
    }
    /**
     * <pre>
     * 是否激活  true 激活  false 无效
     * </pre>
     *
     * <code>bool active = 4;</code>
     * @param value The active to set.
     */
    private void setActive(boolean value) {

      active_ = value;
    }
    /**
     * <pre>
     * 是否激活  true 激活  false 无效
     * </pre>
     *
     * <code>bool active = 4;</code>
     */
    private void clearActive() {

      active_ = false;
    }

    public static final int LASTLOGIN_FIELD_NUMBER = 5;
    private long lastLogin_;
    /**
     * <pre>
     * 最后一次登录时间
     * </pre>
     *
     * <code>int64 lastLogin = 5;</code>
     * @return The lastLogin.
     */
    @Override
    public long getLastLogin() {
      return lastLogin_;
    }
    /**
     * <pre>
     * 最后一次登录时间
     * </pre>
     *
     * <code>int64 lastLogin = 5;</code>
     * @param value The lastLogin to set.
     */
    private void setLastLogin(long value) {

      lastLogin_ = value;
    }
    /**
     * <pre>
     * 最后一次登录时间
     * </pre>
     *
     * <code>int64 lastLogin = 5;</code>
     */
    private void clearLastLogin() {

      lastLogin_ = 0L;
    }

    public static final int EXTENSION_FIELD_NUMBER = 6;
    private String extension_;
    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     * @return The extension.
     */
    @Override
    public String getExtension() {
      return extension_;
    }
    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     * @return The bytes for extension.
     */
    @Override
    public com.google.protobuf.ByteString
        getExtensionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(extension_);
    }
    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     * @param value The extension to set.
     */
    private void setExtension(
        String value) {
      value.getClass();

      extension_ = value;
    }
    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     */
    private void clearExtension() {

      extension_ = getDefaultInstance().getExtension();
    }
    /**
     * <pre>
     * 客户端一些额外信息
     * </pre>
     *
     * <code>string extension = 6;</code>
     * @param value The bytes for extension to set.
     */
    private void setExtensionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      extension_ = value.toStringUtf8();

    }

    public static final int USERAVATARURL_FIELD_NUMBER = 7;
    private String userAvatarUrl_;
    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     * @return The userAvatarUrl.
     */
    @Override
    public String getUserAvatarUrl() {
      return userAvatarUrl_;
    }
    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     * @return The bytes for userAvatarUrl.
     */
    @Override
    public com.google.protobuf.ByteString
        getUserAvatarUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userAvatarUrl_);
    }
    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     * @param value The userAvatarUrl to set.
     */
    private void setUserAvatarUrl(
        String value) {
      value.getClass();

      userAvatarUrl_ = value;
    }
    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     */
    private void clearUserAvatarUrl() {

      userAvatarUrl_ = getDefaultInstance().getUserAvatarUrl();
    }
    /**
     * <pre>
     * 用户头像
     * </pre>
     *
     * <code>string userAvatarUrl = 7;</code>
     * @param value The bytes for userAvatarUrl to set.
     */
    private void setUserAvatarUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      userAvatarUrl_ = value.toStringUtf8();

    }

    public static final int USERSEX_FIELD_NUMBER = 8;
    private int userSex_;
    /**
     * <pre>
     * 用户性别
     * </pre>
     *
     * <code>int32 userSex = 8;</code>
     * @return The userSex.
     */
    @Override
    public int getUserSex() {
      return userSex_;
    }
    /**
     * <pre>
     * 用户性别
     * </pre>
     *
     * <code>int32 userSex = 8;</code>
     * @param value The userSex to set.
     */
    private void setUserSex(int value) {

      userSex_ = value;
    }
    /**
     * <pre>
     * 用户性别
     * </pre>
     *
     * <code>int32 userSex = 8;</code>
     */
    private void clearUserSex() {

      userSex_ = 0;
    }

    public static Response parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Response parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Response parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Response parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Response parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Response parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Response parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Response parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Response parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Response parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Response parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Response parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Response prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     * Response对象数据格式
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Response, Builder> implements
        ResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 客户账户名称
       * </pre>
       *
       * <code>string username = 1;</code>
       * @return The username.
       */
      @Override
      public String getUsername() {
        return instance.getUsername();
      }
      /**
       * <pre>
       * 客户账户名称
       * </pre>
       *
       * <code>string username = 1;</code>
       * @return The bytes for username.
       */
      @Override
      public com.google.protobuf.ByteString
          getUsernameBytes() {
        return instance.getUsernameBytes();
      }
      /**
       * <pre>
       * 客户账户名称
       * </pre>
       *
       * <code>string username = 1;</code>
       * @param value The username to set.
       * @return This builder for chaining.
       */
      public Builder setUsername(
          String value) {
        copyOnWrite();
        instance.setUsername(value);
        return this;
      }
      /**
       * <pre>
       * 客户账户名称
       * </pre>
       *
       * <code>string username = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearUsername() {
        copyOnWrite();
        instance.clearUsername();
        return this;
      }
      /**
       * <pre>
       * 客户账户名称
       * </pre>
       *
       * <code>string username = 1;</code>
       * @param value The bytes for username to set.
       * @return This builder for chaining.
       */
      public Builder setUsernameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUsernameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 客户名称
       * </pre>
       *
       * <code>string name = 2;</code>
       * @return The name.
       */
      @Override
      public String getName() {
        return instance.getName();
      }
      /**
       * <pre>
       * 客户名称
       * </pre>
       *
       * <code>string name = 2;</code>
       * @return The bytes for name.
       */
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <pre>
       * 客户名称
       * </pre>
       *
       * <code>string name = 2;</code>
       * @param value The name to set.
       * @return This builder for chaining.
       */
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <pre>
       * 客户名称
       * </pre>
       *
       * <code>string name = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <pre>
       * 客户名称
       * </pre>
       *
       * <code>string name = 2;</code>
       * @param value The bytes for name to set.
       * @return This builder for chaining.
       */
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 客户端类型
       * </pre>
       *
       * <code>int32 type = 3;</code>
       * @return The type.
       */
      @Override
      public int getType() {
        return instance.getType();
      }
      /**
       * <pre>
       * 客户端类型
       * </pre>
       *
       * <code>int32 type = 3;</code>
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <pre>
       * 客户端类型
       * </pre>
       *
       * <code>int32 type = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <pre>
       * 是否激活  true 激活  false 无效
       * </pre>
       *
       * <code>bool active = 4;</code>
       * @return The active.
       */
      @Override
      public boolean getActive() {
        return instance.getActive();
      }
      /**
       * <pre>
       * 是否激活  true 激活  false 无效
       * </pre>
       *
       * <code>bool active = 4;</code>
       * @param value The active to set.
       * @return This builder for chaining.
       */
      public Builder setActive(boolean value) {
        copyOnWrite();
        instance.setActive(value);
        return this;
      }
      /**
       * <pre>
       * 是否激活  true 激活  false 无效
       * </pre>
       *
       * <code>bool active = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearActive() {
        copyOnWrite();
        instance.clearActive();
        return this;
      }

      /**
       * <pre>
       * 最后一次登录时间
       * </pre>
       *
       * <code>int64 lastLogin = 5;</code>
       * @return The lastLogin.
       */
      @Override
      public long getLastLogin() {
        return instance.getLastLogin();
      }
      /**
       * <pre>
       * 最后一次登录时间
       * </pre>
       *
       * <code>int64 lastLogin = 5;</code>
       * @param value The lastLogin to set.
       * @return This builder for chaining.
       */
      public Builder setLastLogin(long value) {
        copyOnWrite();
        instance.setLastLogin(value);
        return this;
      }
      /**
       * <pre>
       * 最后一次登录时间
       * </pre>
       *
       * <code>int64 lastLogin = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearLastLogin() {
        copyOnWrite();
        instance.clearLastLogin();
        return this;
      }

      /**
       * <pre>
       * 客户端一些额外信息
       * </pre>
       *
       * <code>string extension = 6;</code>
       * @return The extension.
       */
      @Override
      public String getExtension() {
        return instance.getExtension();
      }
      /**
       * <pre>
       * 客户端一些额外信息
       * </pre>
       *
       * <code>string extension = 6;</code>
       * @return The bytes for extension.
       */
      @Override
      public com.google.protobuf.ByteString
          getExtensionBytes() {
        return instance.getExtensionBytes();
      }
      /**
       * <pre>
       * 客户端一些额外信息
       * </pre>
       *
       * <code>string extension = 6;</code>
       * @param value The extension to set.
       * @return This builder for chaining.
       */
      public Builder setExtension(
          String value) {
        copyOnWrite();
        instance.setExtension(value);
        return this;
      }
      /**
       * <pre>
       * 客户端一些额外信息
       * </pre>
       *
       * <code>string extension = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearExtension() {
        copyOnWrite();
        instance.clearExtension();
        return this;
      }
      /**
       * <pre>
       * 客户端一些额外信息
       * </pre>
       *
       * <code>string extension = 6;</code>
       * @param value The bytes for extension to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setExtensionBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户头像
       * </pre>
       *
       * <code>string userAvatarUrl = 7;</code>
       * @return The userAvatarUrl.
       */
      @Override
      public String getUserAvatarUrl() {
        return instance.getUserAvatarUrl();
      }
      /**
       * <pre>
       * 用户头像
       * </pre>
       *
       * <code>string userAvatarUrl = 7;</code>
       * @return The bytes for userAvatarUrl.
       */
      @Override
      public com.google.protobuf.ByteString
          getUserAvatarUrlBytes() {
        return instance.getUserAvatarUrlBytes();
      }
      /**
       * <pre>
       * 用户头像
       * </pre>
       *
       * <code>string userAvatarUrl = 7;</code>
       * @param value The userAvatarUrl to set.
       * @return This builder for chaining.
       */
      public Builder setUserAvatarUrl(
          String value) {
        copyOnWrite();
        instance.setUserAvatarUrl(value);
        return this;
      }
      /**
       * <pre>
       * 用户头像
       * </pre>
       *
       * <code>string userAvatarUrl = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserAvatarUrl() {
        copyOnWrite();
        instance.clearUserAvatarUrl();
        return this;
      }
      /**
       * <pre>
       * 用户头像
       * </pre>
       *
       * <code>string userAvatarUrl = 7;</code>
       * @param value The bytes for userAvatarUrl to set.
       * @return This builder for chaining.
       */
      public Builder setUserAvatarUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserAvatarUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户性别
       * </pre>
       *
       * <code>int32 userSex = 8;</code>
       * @return The userSex.
       */
      @Override
      public int getUserSex() {
        return instance.getUserSex();
      }
      /**
       * <pre>
       * 用户性别
       * </pre>
       *
       * <code>int32 userSex = 8;</code>
       * @param value The userSex to set.
       * @return This builder for chaining.
       */
      public Builder setUserSex(int value) {
        copyOnWrite();
        instance.setUserSex(value);
        return this;
      }
      /**
       * <pre>
       * 用户性别
       * </pre>
       *
       * <code>int32 userSex = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserSex() {
        copyOnWrite();
        instance.clearUserSex();
        return this;
      }

    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Response();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "username_",
              "name_",
              "type_",
              "active_",
              "lastLogin_",
              "extension_",
              "userAvatarUrl_",
              "userSex_",
            };
            String info =
                "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0004" +
                "\u0004\u0007\u0005\u0002\u0006\u0208\u0007\u0208\b\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Response> parser = PARSER;
          if (parser == null) {
            synchronized (Response.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Response>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Response DEFAULT_INSTANCE;
    static {
      Response defaultInstance = new Response();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Response.class, defaultInstance);
    }

    public static Response getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Response> PARSER;

    public static com.google.protobuf.Parser<Response> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
