/*
 * Holds four protobuf-lite enums that turn integer error codes carried in protocol messages into
 * typed constants and back. MessageErrorCode covers 0 and 2000–2033, ConnectorErrorCode covers
 * connection gateway codes, AccountErrorCode covers user and group business codes, and
 * CommonErrorCode is a plain success flag. Each enum follows one pattern: every constant stores
 * its wire number, getNumber returns it, and a static forNumber switch maps a number back to a
 * constant or to null. The value map and the verifier of each enum both delegate to forNumber, so
 * that switch alone decides which numbers are accepted. The enums share no state, and the same
 * number can mean different things in different enums, so a code must be decoded with the enum it
 * was written with.
 */
package com.velsatro.rtc.im.ims.message.common.proto.client;

/**
 * Serves only as a namespace for the nested enums; it has no fields and no instance methods.
 */
public final class ProtocolErrorCode {
  /**
   * Keeps the holder from being created from outside, since an instance would carry nothing.
   */
  private ProtocolErrorCode() {}
  /**
   * There are no extensions to add, so the body is empty and calling it once or repeatedly leaves
   * the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Numbers from 2000 to 2033 are contiguous, so every number in that range decodes to a constant,
   * while 1–1999 and anything above 2033 decode to null. Example: forNumber(2019) returns
   * PARAMETER_INVALID and forNumber(2034) returns null.
   */
  public enum MessageErrorCode
          implements com.google.protobuf.Internal.EnumLite {
    /**
     * 无意义值
     *
     * <pre>
     *无意义值
     * </pre>
     */
    MESSAGE_MEANINGLESS(0),
    /**
     * 通用错误
     *
     * <pre>
     *2000-2999为消息服务错误码
     *通用错误
     * </pre>
     */
    ERROR_MSG(2000),
    /**
     * 未找command错误
     *
     * <pre>
     *未找command错误
     * </pre>
     */
    NOT_FOUND_COMMAND(2001),
    /**
     * 用户信息不存在
     *
     * <pre>
     *用户信息不存在
     * </pre>
     */
    USER_INFO_DATA_NOT_EXIST(2002),
    /**
     * 用户不存在
     *
     * <pre>
     *用户不存在
     * </pre>
     */
    USER_NOT_EXIST(2003),
    /**
     * 内部错误
     *
     * <pre>
     *内部错误
     * </pre>
     */
    INNER_ERROR(2004),
    /**
     * 客户端消息ID错误
     *
     * <pre>
     *客户端消息ID错误
     * </pre>
     */
    CLIENT_MSG_ID_INVALID(2005),
    /**
     * 发送者ID和登录用户不符
     *
     * <pre>
     *发送者ID和登录用户不符
     * </pre>
     */
    SENDER_ID_NOT_MATCH_AUTH_USER(2006),
    /**
     * 消息已发送
     *
     * <pre>
     *消息已发送
     * </pre>
     */
    MESSAGE_IS_SEND(2007),
    /**
     * 群ID无效
     *
     * <pre>
     *群ID无效
     * </pre>
     */
    GROUP_ID_INVALID(2008),
    /**
     * 消息中的群不存在
     *
     * <pre>
     *消息中的群不存在
     * </pre>
     */
    MESSAGE_GROUP_NOT_EXIST(2009),
    /**
     * 不在群里
     *
     * <pre>
     *不在群里
     * </pre>
     */
    NOT_IN_GROUP(2010),
    /**
     * 发送者字段不能为空
     *
     * <pre>
     *发送者字段不能为空
     * </pre>
     */
    SENDER_FIELD_EMPTY(2011),
    /**
     * 消息结构有误
     *
     * <pre>
     *消息结构（协议）有误
     * </pre>
     */
    MSG_FORMAT_INVALID(2012),
    /**
     * 消息体无效
     *
     * <pre>
     *消息体无效
     * </pre>
     */
    MSG_BODY_INVALID(2013),
    /**
     * 会话类型无效
     *
     * <pre>
     *会话类型无效
     * </pre>
     */
    CON_TYPE_INVALID(2014),
    /**
     * 消息不存在
     *
     * <pre>
     *消息不存在
     * </pre>
     */
    MESSAGE_NOT_EXIST(2015),
    /**
     * 消息不支持更新
     *
     * <pre>
     *消息不支持更新
     * </pre>
     */
    MESSAGE_NOT_SUPPORT_UPDATE(2016),
    /**
     * 非消息的发送者
     *
     * <pre>
     *非消息的发送者
     * </pre>
     */
    NOT_MESSAGE_SENDER(2017),
    /**
     * 会话消息读标记超过最大读标记
     *
     * <pre>
     *会话消息读标记超过最大读标记
     * </pre>
     */
    EXCEED_MAX_MARK_READ(2018),
    /**
     * 参数错误
     *
     * <pre>
     *参数错误
     * </pre>
     */
    PARAMETER_INVALID(2019),
    /**
     * 消息已被撤销
     *
     * <pre>
     *消息已被撤销
     * </pre>
     */
    MESSAGE_ALREADY_RECALL(2020),
    /**
     * rpc服务请求参数错误
     *
     * <pre>
     *rpc服务请求参数错误
     * </pre>
     */
    RPC_SERVICE_GET_PARAMETER_ERROR(2021),
    /**
     * 信息同步传入的RC消息ID错误
     *
     * <pre>
     *信息同步传入的RC消息ID错误
     * </pre>
     */
    SYNC_MESSAGE_RC_ID_INVALID(2022),
    /**
     * 获取超过最大数量群信息
     *
     * <pre>
     *获取超过最大数量群信息
     * </pre>
     */
    EXCEED_MAX_QUERY_GROUP_INFO(2023),
    /**
     * 获取超过最大数量的会话
     *
     * <pre>
     *获取超过最大数量的会话
     * </pre>
     */
    EXCEED_MAX_LIST_CONVERSATION(2024),
    /**
     * 获取超过最大数量的群消息
     *
     * <pre>
     *获取超过最大数量的群消息
     * </pre>
     */
    EXCEED_MAX_LIST_GROUP_MESSAGE(2025),
    /**
     * 获取超过最大数量的用户
     *
     * <pre>
     *获取超过最大数量的用户
     * </pre>
     */
    EXCEED_MAX_LIST_USER_INFO(2026),
    /**
     * 参数不能为空
     *
     * <pre>
     *参数不能为空
     * </pre>
     */
    PARAMETER_NOT_EMPTY(2027),
    /**
     * 消息不支持撤回
     *
     * <pre>
     *消息不支持撤回
     * </pre>
     */
    MESSAGE_RECALL_UN_ENABLE(2028),
    /**
     * 超过可撤回最大时间
     *
     * <pre>
     *超过可撤回最大时间
     * </pre>
     */
    MESSAGE_RECALL_EXCEED_TIME(2029),
    /**
     * 获取群成员数量超过最大值
     *
     * <pre>
     *获取群成员数量超过最大值
     * </pre>
     */
    EXCEED_MAX_LIST_GROUP_MEMBER(2030),
    /**
     * 获取群数量超过最大值
     *
     * <pre>
     *获取群数量超过最大值
     * </pre>
     */
    EXCEED_MAX_LIST_GROUP(2031),
    /**
     * 消息发送者获取消息回执
     *
     * <pre>
     *消息发送者获取消息回执
     * </pre>
     */
    MESSAGE_SENDER_GET_MESSAGE_RECEIPT(2032),
    /**
     * 用户已在群里
     *
     * <pre>
     *用户已在群里
     * </pre>
     */
    MEMBER_IN_GROUP(2033),
    /**
     * Stores -1, but no forNumber case maps -1 back to it and getNumber refuses to report it, so
     * this constant never round-trips through an integer.
     */
    UNRECOGNIZED(-1),
    /**
     * The lone semicolon ends the constant list, because the last constant above ends with a comma
     * and fields and methods follow.
     */
    ;
    /**
     * These ints are compile-time constants, so callers can use them as case labels in a switch on
     * a raw int, and javac copies their values into callers, so changing a number here also needs
     * those callers recompiled. Each number is written three times: here, in the constant's
     * constructor argument and in forNumber. Nothing checks that the three copies agree.
     */
    public static final int MESSAGE_MEANINGLESS_VALUE = 0;
    public static final int ERROR_MSG_VALUE = 2000;
    public static final int NOT_FOUND_COMMAND_VALUE = 2001;
    public static final int USER_INFO_DATA_NOT_EXIST_VALUE = 2002;
    public static final int USER_NOT_EXIST_VALUE = 2003;
    public static final int INNER_ERROR_VALUE = 2004;
    public static final int CLIENT_MSG_ID_INVALID_VALUE = 2005;
    public static final int SENDER_ID_NOT_MATCH_AUTH_USER_VALUE = 2006;
    public static final int MESSAGE_IS_SEND_VALUE = 2007;
    public static final int GROUP_ID_INVALID_VALUE = 2008;
    public static final int MESSAGE_GROUP_NOT_EXIST_VALUE = 2009;
    public static final int NOT_IN_GROUP_VALUE = 2010;
    public static final int SENDER_FIELD_EMPTY_VALUE = 2011;
    public static final int MSG_FORMAT_INVALID_VALUE = 2012;
    public static final int MSG_BODY_INVALID_VALUE = 2013;
    public static final int CON_TYPE_INVALID_VALUE = 2014;
    public static final int MESSAGE_NOT_EXIST_VALUE = 2015;
    public static final int MESSAGE_NOT_SUPPORT_UPDATE_VALUE = 2016;
    public static final int NOT_MESSAGE_SENDER_VALUE = 2017;
    public static final int EXCEED_MAX_MARK_READ_VALUE = 2018;
    public static final int PARAMETER_INVALID_VALUE = 2019;
    public static final int MESSAGE_ALREADY_RECALL_VALUE = 2020;
    public static final int RPC_SERVICE_GET_PARAMETER_ERROR_VALUE = 2021;
    public static final int SYNC_MESSAGE_RC_ID_INVALID_VALUE = 2022;
    public static final int EXCEED_MAX_QUERY_GROUP_INFO_VALUE = 2023;
    public static final int EXCEED_MAX_LIST_CONVERSATION_VALUE = 2024;
    public static final int EXCEED_MAX_LIST_GROUP_MESSAGE_VALUE = 2025;
    public static final int EXCEED_MAX_LIST_USER_INFO_VALUE = 2026;
    public static final int PARAMETER_NOT_EMPTY_VALUE = 2027;
    public static final int MESSAGE_RECALL_UN_ENABLE_VALUE = 2028;
    public static final int MESSAGE_RECALL_EXCEED_TIME_VALUE = 2029;
    public static final int EXCEED_MAX_LIST_GROUP_MEMBER_VALUE = 2030;
    public static final int EXCEED_MAX_LIST_GROUP_VALUE = 2031;
    public static final int MESSAGE_SENDER_GET_MESSAGE_RECEIPT_VALUE = 2032;
    public static final int MEMBER_IN_GROUP_VALUE = 2033;

    /**
     * Returns the number given to the constructor. UNRECOGNIZED throws IllegalArgumentException
     * instead of yielding -1, so code that may hold it must test for it before writing a number
     * out.
     */
    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static MessageErrorCode valueOf(int value) {
      // Gives the same result as forNumber, including null for unknown numbers. It overloads the
      // built-in Enum valueOf(String) by parameter type, so passing a name still goes to the name
      // lookup.
      return forNumber(value);
    }

    /**
     * Decodes by exact match on each case. Numbers with no case, -1 included, return null rather
     * than throwing, so callers must null-check. Example: forNumber(2005) returns
     * CLIENT_MSG_ID_INVALID, and forNumber(1500) returns null.
     */
    public static MessageErrorCode forNumber(int value) {
      switch (value) {
        case 0: return MESSAGE_MEANINGLESS;
        case 2000: return ERROR_MSG;
        case 2001: return NOT_FOUND_COMMAND;
        case 2002: return USER_INFO_DATA_NOT_EXIST;
        case 2003: return USER_NOT_EXIST;
        case 2004: return INNER_ERROR;
        case 2005: return CLIENT_MSG_ID_INVALID;
        case 2006: return SENDER_ID_NOT_MATCH_AUTH_USER;
        case 2007: return MESSAGE_IS_SEND;
        case 2008: return GROUP_ID_INVALID;
        case 2009: return MESSAGE_GROUP_NOT_EXIST;
        case 2010: return NOT_IN_GROUP;
        case 2011: return SENDER_FIELD_EMPTY;
        case 2012: return MSG_FORMAT_INVALID;
        case 2013: return MSG_BODY_INVALID;
        case 2014: return CON_TYPE_INVALID;
        case 2015: return MESSAGE_NOT_EXIST;
        case 2016: return MESSAGE_NOT_SUPPORT_UPDATE;
        case 2017: return NOT_MESSAGE_SENDER;
        case 2018: return EXCEED_MAX_MARK_READ;
        case 2019: return PARAMETER_INVALID;
        case 2020: return MESSAGE_ALREADY_RECALL;
        case 2021: return RPC_SERVICE_GET_PARAMETER_ERROR;
        case 2022: return SYNC_MESSAGE_RC_ID_INVALID;
        case 2023: return EXCEED_MAX_QUERY_GROUP_INFO;
        case 2024: return EXCEED_MAX_LIST_CONVERSATION;
        case 2025: return EXCEED_MAX_LIST_GROUP_MESSAGE;
        case 2026: return EXCEED_MAX_LIST_USER_INFO;
        case 2027: return PARAMETER_NOT_EMPTY;
        case 2028: return MESSAGE_RECALL_UN_ENABLE;
        case 2029: return MESSAGE_RECALL_EXCEED_TIME;
        case 2030: return EXCEED_MAX_LIST_GROUP_MEMBER;
        case 2031: return EXCEED_MAX_LIST_GROUP;
        case 2032: return MESSAGE_SENDER_GET_MESSAGE_RECEIPT;
        case 2033: return MEMBER_IN_GROUP;
        // An unknown number is signalled by null, not by UNRECOGNIZED; the value map and the
        // verifier below both rely on that null.
        default: return null;
      }
    }

    /**
     * Returns the single shared map instance that the protobuf-lite runtime can use to turn
     * numbers into constants.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<MessageErrorCode>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Stateless anonymous map created once when the enum class initialises. Because
     * findValueByNumber forwards to forNumber, it returns null for exactly the same numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            MessageErrorCode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<MessageErrorCode>() {
              @java.lang.Override
              public MessageErrorCode findValueByNumber(int number) {
                return MessageErrorCode.forNumber(number);
              }
            };

    /**
     * Returns the singleton verifier, which answers true for a number exactly when forNumber finds
     * a constant for it.
     */
    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
      return MessageErrorCodeVerifier.INSTANCE;
    }

    /**
     * Lets the lite runtime ask whether a number belongs to this enum without handling constants.
     * For example, 2033 is in range and 2034 is not.
     */
    public static final class MessageErrorCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
       /**
        * One shared instance serves every caller, since the class holds no fields.
        */
       static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MessageErrorCodeVerifier();

      /**
       * Private so that INSTANCE stays the only verifier of this kind.
       */
      private MessageErrorCodeVerifier() {}

      @java.lang.Override
      public boolean isInRange(int number) {
        // Testing forNumber, rather than a bound such as 2000 to 2033, keeps 0 accepted and
        // follows any change to the switch automatically.
        return MessageErrorCode.forNumber(number) != null;
      }
    };

    /**
     * Wire number fixed once per constant; UNRECOGNIZED holds -1.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private, so numbers come only from the constant list above.
     */
    private MessageErrorCode(int value) {
      this.value = value;
    }
  }

  /**
   * 连接网关错误码
   *
   * <pre>
   *连接网关错误码
   * </pre>
   */
  public enum ConnectorErrorCode
          implements com.google.protobuf.Internal.EnumLite {
    /**
     * 未知错误
     *
     * <pre>
     *未知错误
     * </pre>
     */
    UN_KNOW_ERROR(0),
    /**
     * token无效
     *
     * <pre>
     *token无效
     * </pre>
     */
    TOKEN_INVALID(3001),
    /**
     * 未知协议
     *
     * <pre>
     *未知协议
     * </pre>
     */
    UNKNOW_PROTOCOL(1002),
    /**
     * 协议处理错误
     *
     * <pre>
     *协议处理错误
     * </pre>
     */
    PROTOCOL_PROCESS_ERROR(1003),
    /**
     * 没有认证
     *
     * <pre>
     *没有认证
     * </pre>
     */
    NO_AUTH(1004),
    /**
     * 已认证
     *
     * <pre>
     *已认证
     * </pre>
     */
    HAS_AUTH(1005),
    /**
     * 协议编码处理
     *
     * <pre>
     *协议编码处理
     * </pre>
     */
    ENCRPT_PROCESS(1006),
    /**
     * 已协议编码处理
     *
     * <pre>
     *已协议编码处理
     * </pre>
     */
    HAS_ENCRPT(1007),
    /**
     * 长连接协议处理Rater限流
     *
     * <pre>
     *长连接协议处理Rater限流
     * </pre>
     */
    MESSAGE_RATER_LIMIT_ERROR(1008),
    /**
     * 握手协议请求时间超时
     *
     * <pre>
     *握手协议请求时间超时
     * </pre>
     */
    EPC_TIME_OUT(1009),
    /**
     * 连接网关Rater限流
     *
     * <pre>
     *连接网关Rater限流
     * </pre>
     */
    CONNECTOR_RATER_LIMIT_ERROR(1010),
    /**
     * Connector constants are not declared in numeric order. TOKEN_INVALID (3001) sits between 0
     * and 1002, so ordinal() and getNumber() disagree and must not be interchanged. Accepted
     * numbers are 0, 1002–1010 and 3001; 1001 and every other number decode to null.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     *未知错误
     * </pre>
     *
     * <code>UN_KNOW_ERROR = 0;</code>
     */
    public static final int UN_KNOW_ERROR_VALUE = 0;
    /**
     * <pre>
     *token无效
     * </pre>
     *
     * <code>TOKEN_INVALID = 3001;</code>
     */
    public static final int TOKEN_INVALID_VALUE = 3001;
    /**
     * <pre>
     *未知协议
     * </pre>
     *
     * <code>UNKNOW_PROTOCOL = 1002;</code>
     */
    public static final int UNKNOW_PROTOCOL_VALUE = 1002;
    /**
     * <pre>
     *协议处理错误
     * </pre>
     *
     * <code>PROTOCOL_PROCESS_ERROR = 1003;</code>
     */
    public static final int PROTOCOL_PROCESS_ERROR_VALUE = 1003;
    /**
     * <pre>
     *没有认证
     * </pre>
     *
     * <code>NO_AUTH = 1004;</code>
     */
    public static final int NO_AUTH_VALUE = 1004;
    /**
     * <pre>
     *已认证
     * </pre>
     *
     * <code>HAS_AUTH = 1005;</code>
     */
    public static final int HAS_AUTH_VALUE = 1005;
    /**
     * <pre>
     *协议编码处理
     * </pre>
     *
     * <code>ENCRPT_PROCESS = 1006;</code>
     */
    public static final int ENCRPT_PROCESS_VALUE = 1006;
    /**
     * <pre>
     *已协议编码处理
     * </pre>
     *
     * <code>HAS_ENCRPT = 1007;</code>
     */
    public static final int HAS_ENCRPT_VALUE = 1007;
    /**
     * <pre>
     *长连接协议处理Rater限流
     * </pre>
     *
     * <code>MESSAGE_RATER_LIMIT_ERROR = 1008;</code>
     */
    public static final int MESSAGE_RATER_LIMIT_ERROR_VALUE = 1008;
    /**
     * <pre>
     *握手协议请求时间超时
     * </pre>
     *
     * <code>EPC_TIME_OUT = 1009;</code>
     */
    public static final int EPC_TIME_OUT_VALUE = 1009;
    /**
     * <pre>
     *连接网关Rater限流
     * </pre>
     *
     * <code>CONNECTOR_RATER_LIMIT_ERROR = 1010;</code>
     */
    public static final int CONNECTOR_RATER_LIMIT_ERROR_VALUE = 1010;


    /**
     * Example: TOKEN_INVALID.getNumber() returns 3001 while its ordinal() is 1. UNRECOGNIZED
     * throws instead of returning -1.
     */
    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
                "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ConnectorErrorCode valueOf(int value) {
      // Yields exactly what forNumber yields, null included.
      return forNumber(value);
    }

    /**
     * The cases run in numeric order even though the declarations do not, so 3001 comes last here.
     * Example: forNumber(3001) returns TOKEN_INVALID, while forNumber(1001) and forNumber(3002)
     * return null.
     */
    public static ConnectorErrorCode forNumber(int value) {
      switch (value) {
        case 0: return UN_KNOW_ERROR;
        case 1002: return UNKNOW_PROTOCOL;
        case 1003: return PROTOCOL_PROCESS_ERROR;
        case 1004: return NO_AUTH;
        case 1005: return HAS_AUTH;
        case 1006: return ENCRPT_PROCESS;
        case 1007: return HAS_ENCRPT;
        case 1008: return MESSAGE_RATER_LIMIT_ERROR;
        case 1009: return EPC_TIME_OUT;
        case 1010: return CONNECTOR_RATER_LIMIT_ERROR;
        case 3001: return TOKEN_INVALID;
        // Returning null, not UNRECOGNIZED, is what the verifier below tests for.
        default: return null;
      }
    }

    /**
     * Returns the one map built below.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<ConnectorErrorCode>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created once and holds no state; each lookup forwards to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<ConnectorErrorCode>
            internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ConnectorErrorCode>() {
              @java.lang.Override
              public ConnectorErrorCode findValueByNumber(int number) {
                return ConnectorErrorCode.forNumber(number);
              }
            };

    /**
     * Returns the shared verifier whose answers follow forNumber.
     */
    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
      return ConnectorErrorCodeVerifier.INSTANCE;
    }

    /**
     * Example: isInRange(1010) is true and isInRange(1011) is false, because forNumber has a case
     * for one and not the other.
     */
    public static final class ConnectorErrorCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
       /**
        * Single instance, as the verifier keeps no fields.
        */
       static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new ConnectorErrorCodeVerifier();

      private ConnectorErrorCodeVerifier() {}

      @java.lang.Override
      public boolean isInRange(int number) {
        // A check like 1002 ≤ n ≤ 1010 would reject 0 and 3001, which forNumber accepts;
        // delegating keeps the two in agreement.
        return ConnectorErrorCode.forNumber(number) != null;
      }
    };
    /**
     * Set once by the constructor; UNRECOGNIZED holds -1.
     */
    private final int value;

    /**
     * Each constant passes its wire number here.
     */
    private ConnectorErrorCode(int value) {
      this.value = value;
    }

  }

  /**
   * <pre>
   *相关业务错误码
   * </pre>
   */
  public enum AccountErrorCode
          implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     *无意义值
     * </pre>
     *
     * <code>ACCOUNT_MEANINGLESS = 0;</code>
     */
    ACCOUNT_MEANINGLESS(0),
    /**
     * <pre>
     *用户不存在
     * </pre>
     *
     * <code>USER_NOT_EXIST_ERROR = 2001;</code>
     */
    USER_NOT_EXIST_ERROR(2001),
    /**
     * <pre>
     *用户类型不匹配
     * </pre>
     *
     * <code>USER_TYPE_ERROR = 2002;</code>
     */
    USER_TYPE_ERROR(2002),
    /**
     * <pre>
     *用户已存在
     * </pre>
     *
     * <code>USER_IS_EXIST = 2004;</code>
     */
    USER_IS_EXIST(2004),
    /**
     * <pre>
     *群不存在
     * </pre>
     *
     * <code>GROUP_NOT_EXIST = 3003;</code>
     */
    GROUP_NOT_EXIST(3003),
    /**
     * <pre>
     *群已存在
     * </pre>
     *
     * <code>GROUP_EXIST = 3002;</code>
     */
    GROUP_EXIST(3002),
    /**
     * <pre>
     *群主不被允许踢出群
     * </pre>
     *
     * <code>OWNER_NOT_ALLOWED_BE_KICKED = 3005;</code>
     */
    OWNER_NOT_ALLOWED_BE_KICKED(3005),
    /**
     * <pre>
     *用户不在群里
     * </pre>
     *
     * <code>USER_NOT_EXIST_IN_GROUP = 3006;</code>
     */
    USER_NOT_EXIST_IN_GROUP(3006),
    /**
     * <pre>
     *用户已在群里
     * </pre>
     *
     * <code>USER_IS_EXIST_IN_GROUP = 3007;</code>
     */
    USER_IS_EXIST_IN_GROUP(3007),
    /**
     * <pre>
     *群成员数量超过最大值
     * </pre>
     *
     * <code>GROUP_MEMBERS_EXCEED_MAX = 3008;</code>
     */
    GROUP_MEMBERS_EXCEED_MAX(3008),
    /**
     * Account numbers overlap with MessageErrorCode. 2001 is USER_NOT_EXIST_ERROR here but
     * NOT_FOUND_COMMAND there, and 2002 and 2004 also name different constants, so decoding a
     * number with the wrong enum gives a different non-null constant rather than null. Accepted
     * numbers are 0, 2001, 2002, 2004, 3002, 3003 and 3005–3008; 2003, 3001 and 3004 decode to
     * null.
     */
    UNRECOGNIZED(-1);

    /**
     * <pre>
     *无意义值
     * </pre>
     *
     * <code>ACCOUNT_MEANINGLESS = 0;</code>
     */
    public static final int ACCOUNT_MEANINGLESS_VALUE = 0;
    /**
     * <pre>
     *用户不存在
     * </pre>
     *
     * <code>USER_NOT_EXIST_ERROR = 2001;</code>
     */
    public static final int USER_NOT_EXIST_ERROR_VALUE = 2001;
    /**
     * <pre>
     *用户类型不匹配
     * </pre>
     *
     * <code>USER_TYPE_ERROR = 2002;</code>
     */
    public static final int USER_TYPE_ERROR_VALUE = 2002;
    /**
     * <pre>
     *用户已存在
     * </pre>
     *
     * <code>USER_IS_EXIST = 2004;</code>
     */
    public static final int USER_IS_EXIST_VALUE = 2004;
    /**
     * <pre>
     *群不存在
     * </pre>
     *
     * <code>GROUP_NOT_EXIST = 3003;</code>
     */
    public static final int GROUP_NOT_EXIST_VALUE = 3003;
    /**
     * <pre>
     *群已存在
     * </pre>
     *
     * <code>GROUP_EXIST = 3002;</code>
     */
    public static final int GROUP_EXIST_VALUE = 3002;
    /**
     * <pre>
     *群主不被允许踢出群
     * </pre>
     *
     * <code>OWNER_NOT_ALLOWED_BE_KICKED = 3005;</code>
     */
    public static final int OWNER_NOT_ALLOWED_BE_KICKED_VALUE = 3005;
    /**
     * <pre>
     *用户不在群里
     * </pre>
     *
     * <code>USER_NOT_EXIST_IN_GROUP = 3006;</code>
     */
    public static final int USER_NOT_EXIST_IN_GROUP_VALUE = 3006;
    /**
     * <pre>
     *用户已在群里
     * </pre>
     *
     * <code>USER_IS_EXIST_IN_GROUP = 3007;</code>
     */
    public static final int USER_IS_EXIST_IN_GROUP_VALUE = 3007;
    /**
     * <pre>
     *群成员数量超过最大值
     * </pre>
     *
     * <code>GROUP_MEMBERS_EXCEED_MAX = 3008;</code>
     */
    public static final int GROUP_MEMBERS_EXCEED_MAX_VALUE = 3008;


    /**
     * Example: USER_IS_EXIST.getNumber() returns 2004. UNRECOGNIZED throws rather than reporting
     * -1.
     */
    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
                "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AccountErrorCode valueOf(int value) {
      // Yields exactly what forNumber yields, null for gaps such as 2003.
      return forNumber(value);
    }

    /**
     * Matching is by number only, so declaration order does not matter. Example: forNumber(3002)
     * returns GROUP_EXIST even though GROUP_NOT_EXIST (3003) is declared first, and
     * forNumber(3004) falls to default and returns null.
     */
    public static AccountErrorCode forNumber(int value) {
      switch (value) {
        case 0: return ACCOUNT_MEANINGLESS;
        case 2001: return USER_NOT_EXIST_ERROR;
        case 2002: return USER_TYPE_ERROR;
        case 2004: return USER_IS_EXIST;
        case 3003: return GROUP_NOT_EXIST;
        case 3002: return GROUP_EXIST;
        case 3005: return OWNER_NOT_ALLOWED_BE_KICKED;
        case 3006: return USER_NOT_EXIST_IN_GROUP;
        case 3007: return USER_IS_EXIST_IN_GROUP;
        case 3008: return GROUP_MEMBERS_EXCEED_MAX;
        // Null marks any number outside the listed set, which the value map and the verifier pass
        // on unchanged.
        default: return null;
      }
    }

    /**
     * Returns the one map built below.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<AccountErrorCode>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once and stateless; forwards every lookup to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            AccountErrorCode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<AccountErrorCode>() {
              @java.lang.Override
              public AccountErrorCode findValueByNumber(int number) {
                return AccountErrorCode.forNumber(number);
              }
            };

    /**
     * Returns the shared verifier, whose answers follow forNumber.
     */
    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
      return AccountErrorCodeVerifier.INSTANCE;
    }

    /**
     * Example: isInRange(2003) is false here yet true for MessageErrorCode, because the two enums
     * accept different number sets.
     */
    public static final class AccountErrorCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
       static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new AccountErrorCodeVerifier();

      /**
       * Private so that INSTANCE stays the only verifier of this kind.
       */
      private AccountErrorCodeVerifier() {}

      @java.lang.Override
      public boolean isInRange(int number) {
        // Gaps in the numbering make a single range test unusable; asking forNumber covers every
        // gap exactly.
        return AccountErrorCode.forNumber(number) != null;
      }
    };

    /**
     * Wire number fixed per constant; UNRECOGNIZED holds -1.
     */
    private final int value;

    /**
     * Numbers come only from the constant list, since enum constructors cannot be called from
     * outside.
     */
    private AccountErrorCode(int value) {
      this.value = value;
    }

  }

  /**
   * Two-valued result code: 0 has no meaning and 1 means success. forNumber returns null for every
   * other number, including 2 and -1.
   */
  public enum CommonErrorCode implements com.google.protobuf.Internal.EnumLite {
    MEANINGLESS(0),
    SUCCESS(1),
    UNRECOGNIZED(-1);

    /**
     * Compile-time constants usable as int case labels; they must stay equal to the constructor
     * arguments and the forNumber cases.
     */
    public static final int MEANINGLESS_VALUE = 0;
    public static final int SUCCESS_VALUE = 1;
    /**
     * Example: SUCCESS.getNumber() returns 1, while UNRECOGNIZED.getNumber() throws
     * IllegalArgumentException.
     */
    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
                "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static CommonErrorCode valueOf(int value) {
      // Yields exactly what forNumber yields.
      return forNumber(value);
    }

    /**
     * Example: forNumber(1) returns SUCCESS and forNumber(2) returns null.
     */
    public static CommonErrorCode forNumber(int value) {
      switch (value) {
        case 0: return MEANINGLESS;
        case 1: return SUCCESS;
        default: return null;
      }
    }

    /**
     * Returns the one map built below.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<CommonErrorCode>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once and stateless; forwards to forNumber, so only 0 and 1 resolve.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            CommonErrorCode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<CommonErrorCode>() {
              @java.lang.Override
              public CommonErrorCode findValueByNumber(int number) {
                return CommonErrorCode.forNumber(number);
              }
            };

    /**
     * Returns the shared verifier.
     */
    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
      return CommonErrorCodeVerifier.INSTANCE;
    }

    /**
     * Answers true only for 0 and 1, the two numbers forNumber maps.
     */
    public static final class CommonErrorCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
       static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new CommonErrorCodeVerifier();

      private CommonErrorCodeVerifier() {}

      @java.lang.Override
      public boolean isInRange(int number) {
        // Delegating keeps the verifier in step if cases are added to forNumber.
        return CommonErrorCode.forNumber(number) != null;
      }
    };


    /**
     * Set once per constant; UNRECOGNIZED holds -1.
     */
    private final int value;

    /**
     * Each constant passes its wire number here.
     */
    private CommonErrorCode(int value) {
      this.value = value;
    }

  }
}
