/*
 * Defines six protocol enums (sort order, terminal type, user type, message format, message type
 * and conversation channel type), each pairing a symbolic constant with a fixed integer wire
 * number through the protobuf lite EnumLite interface. Every enum works the same way in both
 * directions. A constant stores its number in a private final field that getNumber returns, and
 * the static forNumber switch turns a number back into a constant or null. The value map and the
 * verifier of each enum both delegate to that forNumber, so the switch alone decides which numbers
 * are known. No enum holds mutable state, and no call order is required.
 */
package com.velsatro.rtc.im.ims.message.common.proto.client;

/**
 * Serves only as a namespace for the nested enums and carries no fields of its own.
 */
public final class ProtocolEnum {
    /**
     * Private so the holder can never be instantiated; all of its members are static or nested
     * types.
     */
    private ProtocolEnum() {
    }

    /**
     * The body is empty, so passing any registry leaves it unchanged; this file declares no
     * extensions to add.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     *
     * 排序方式
     */
    public enum Sort
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 正序
         * </pre>
         *
         * <code>ASC = 0;</code>
         */
        ASC(0),
        /**
         * <pre>
         *逆序
         * </pre>
         *
         * <code>DESC = 1;</code>
         */
        DESC(1),
        /**
         * Stands for a number outside the known set. Its -1 exists only as a constructor argument,
         * and forNumber never returns this constant: forNumber(-1) yields null.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         * 正序
         * </pre>
         *
         * <code>ASC = 0;</code>
         */
        public static final int ASC_VALUE = 0;
        /**
         * <pre>
         *逆序
         * </pre>
         *
         * <code>DESC = 1;</code>
         */
        public static final int DESC_VALUE = 1;


        /**
         * Returns the number stored at construction, so ASC gives 0 and DESC gives 1. These must
         * stay equal to ASC_VALUE, DESC_VALUE and the cases in forNumber.
         */
        public final int getNumber() {
            // UNRECOGNIZED has no real number, so asking for one is treated as a caller error
            // instead of exposing the -1 placeholder.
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
        public static Sort valueOf(int value) {
            // It behaves exactly like forNumber, including the null result for unknown numbers,
            // and is unrelated to the implicit valueOf(String) that looks a constant up by name.
            return forNumber(value);
        }

        /**
         * Maps a wire number back to its constant with a switch over the known numbers. The
         * switch, not the ordinal, defines the mapping, so adding a constant also requires adding
         * a case here.
         */
        public static Sort forNumber(int value) {
            switch (value) {
                case 0:
                    return ASC;
                case 1:
                    return DESC;
                // Any number without a case, such as 2 or -1, ends here and yields null, so
                // callers must check the result before using it.
                default:
                    return null;
            }
        }

        /**
         * Exposes the shared lookup map so code written against the protobuf Internal interfaces
         * can resolve numbers without naming this enum.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Sort>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A single anonymous map built once during static initialization. It holds no table of its
         * own and forwards each lookup to forNumber, so the two can never disagree.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Sort> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Sort>() {
                    public Sort findValueByNumber(int number) {
                        return Sort.forNumber(number);
                    }
                };

        /**
         * Returns the singleton verifier, whose answer is also derived from forNumber.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return SortVerifier.INSTANCE;
        }

        /**
         * Wire number fixed at construction. For UNRECOGNIZED it is -1, but getNumber refuses to
         * return it.
         */
        private final int value;

        /**
         * Enum constructors are private by language rule; the argument becomes the constant's wire
         * number.
         */
        private Sort(int value) {
            this.value = value;
        }

        /**
         * Answers whether an integer is one of the declared numbers, without creating or returning
         * a constant.
         */
        public static final class SortVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            /**
             * The single shared instance; the private constructor below prevents any other from
             * being created.
             */
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new SortVerifier();

            private SortVerifier() {
            }

            /**
             * True only when forNumber finds a constant. isInRange(0) and isInRange(1) are true,
             * while isInRange(2) and isInRange(-1) are false, so the placeholder never counts as
             * in range.
             */
            public boolean isInRange(int number) {
                return Sort.forNumber(number) != null;
            }
        }
    }

    /**
     *
     * 设备类型
     */
    public enum TermType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>NONE = 0;</code>
         */
        NONE(0),
        /**
         * <pre>
         *ios手机
         * </pre>
         *
         * <code>IPHONE = 1;</code>
         */
        IPHONE(1),
        /**
         * <pre>
         *安卓手机
         * </pre>
         *
         * <code>ANDROID = 2;</code>
         */
        ANDROID(2),
        /**
         * <pre>
         *应用内Webview页面
         * </pre>
         *
         * <code>H5 = 3;</code>
         */
        H5(3),
        /**
         * <pre>
         *网页端
         * </pre>
         *
         * <code>WEB = 4;</code>
         */
        WEB(4),
        /**
         * <pre>
         *wap端
         * </pre>
         *
         * <code>WAP = 5;</code>
         */
        WAP(5),
        /**
         * <pre>
         *机器人
         * </pre>
         *
         * <code>OBS = 6;</code>
         */
        OBS(6),
        /**
         * Placeholder for a terminal number not listed above. Because forNumber only covers 0
         * through 6, a value such as 7 yields null rather than this constant.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>NONE = 0;</code>
         */
        public static final int NONE_VALUE = 0;
        /**
         * <pre>
         *ios手机
         * </pre>
         *
         * <code>IPHONE = 1;</code>
         */
        public static final int IPHONE_VALUE = 1;
        /**
         * <pre>
         *安卓手机
         * </pre>
         *
         * <code>ANDROID = 2;</code>
         */
        public static final int ANDROID_VALUE = 2;
        /**
         * <pre>
         *应用内Webview页面
         * </pre>
         *
         * <code>H5 = 3;</code>
         */
        public static final int H5_VALUE = 3;
        /**
         * <pre>
         *网页端
         * </pre>
         *
         * <code>WEB = 4;</code>
         */
        public static final int WEB_VALUE = 4;
        /**
         * <pre>
         *wap端
         * </pre>
         *
         * <code>WAP = 5;</code>
         */
        public static final int WAP_VALUE = 5;
        /**
         * <pre>
         *机器人
         * </pre>
         *
         * <code>OBS = 6;</code>
         */
        public static final int OBS_VALUE = 6;


        /**
         * Returns the stored number, for example WEB gives 4, OBS gives 6 and NONE gives 0.
         */
        public final int getNumber() {
            // Throws for the placeholder so that -1 is never reported as a terminal number.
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
        public static TermType valueOf(int value) {
            // Deprecated alias that simply forwards to forNumber and returns whatever it returns.
            return forNumber(value);
        }

        /**
         * The seven known numbers form the contiguous range 0 to 6, one case each. Case order
         * matches declaration order, but the lookup does not depend on it.
         */
        public static TermType forNumber(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return IPHONE;
                case 2:
                    return ANDROID;
                case 3:
                    return H5;
                case 4:
                    return WEB;
                case 5:
                    return WAP;
                case 6:
                    return OBS;
                // Covers negatives and anything above 6; for example forNumber(7) and
                // forNumber(-1) both return null.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared number-to-constant map for this enum.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<TermType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once when the enum class initializes. Each findValueByNumber call goes straight
         * to forNumber, so the map and the switch agree for every input.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                TermType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<TermType>() {
                    public TermType findValueByNumber(int number) {
                        return TermType.forNumber(number);
                    }
                };

        /**
         * Hands out the TermType verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return TermTypeVerifier.INSTANCE;
        }

        /**
         * Holds the number given in the constant's declaration, for example 2 for ANDROID.
         */
        private final int value;

        private TermType(int value) {
            this.value = value;
        }

        /**
         * Range check for terminal numbers, built on the same switch as forNumber.
         */
        public static final class TermTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            /**
             * Created when the nested class is first initialized and shared by all callers.
             */
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new TermTypeVerifier();

            /**
             * Private so INSTANCE stays the only verifier of this kind.
             */
            private TermTypeVerifier() {
            }

            /**
             * Returns true for 0 to 6 and false otherwise. For example, isInRange(3) is true
             * through H5 and isInRange(7) is false.
             */
            public boolean isInRange(int number) {
                return TermType.forNumber(number) != null;
            }
        }
    }

    /**
     * Enumerates the kinds of user, each fixed to a number from 0 to 3, plus a placeholder for
     * unknown numbers. Its lookups work like those of the other enums in this holder.
     */
    public enum UserType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 普通租客
         * </pre>
         *
         * <code>NORMAL = 0;</code>
         */
        NORMAL(0),
        /**
         * <pre>
         * 管家
         * </pre>
         *
         * <code>MANAGER = 1;</code>
         */
        MANAGER(1),
        /**
         * <pre>
         * 机器人
         * </pre>
         *
         * <code>ROBOT = 2;</code>
         */
        ROBOT(2),
        /**
         * <pre>
         * 管理员
         * </pre>
         *
         * <code>ADMIN = 3;</code>
         */
        ADMIN(3),
        /**
         * Marks a user type number that forNumber does not cover. The constant itself carries -1,
         * which getNumber will not hand out.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         * 普通租客
         * </pre>
         *
         * <code>NORMAL = 0;</code>
         */
        public static final int NORMAL_VALUE = 0;
        /**
         * <pre>
         * 管家
         * </pre>
         *
         * <code>MANAGER = 1;</code>
         */
        public static final int MANAGER_VALUE = 1;
        /**
         * <pre>
         * 机器人
         * </pre>
         *
         * <code>ROBOT = 2;</code>
         */
        public static final int ROBOT_VALUE = 2;
        /**
         * <pre>
         * 管理员
         * </pre>
         *
         * <code>ADMIN = 3;</code>
         */
        public static final int ADMIN_VALUE = 3;


        /**
         * Gives the declared number, so MANAGER yields 1 and ADMIN yields 3.
         */
        public final int getNumber() {
            // Rejecting the placeholder here keeps -1 from being written out as a user type.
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
        public static UserType valueOf(int value) {
            // Gives the same result as forNumber for every input; it remains only under the
            // deprecated name.
            return forNumber(value);
        }

        /**
         * Looks up 0 through 3 with a switch; for example forNumber(2) returns ROBOT.
         */
        public static UserType forNumber(int value) {
            switch (value) {
                case 0:
                    return NORMAL;
                case 1:
                    return MANAGER;
                case 2:
                    return ROBOT;
                case 3:
                    return ADMIN;
                // Numbers 4 and above, and all negatives, return null instead of a constant.
                default:
                    return null;
            }
        }

        /**
         * Returns the map whose lookups delegate to forNumber.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<UserType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A stateless anonymous map; keeping it in a static final field means one instance serves
         * all lookups.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                UserType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<UserType>() {
                    public UserType findValueByNumber(int number) {
                        return UserType.forNumber(number);
                    }
                };

        /**
         * Returns the shared verifier, whose check mirrors forNumber.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return UserTypeVerifier.INSTANCE;
        }

        /**
         * Per-constant number, read only by getNumber.
         */
        private final int value;

        /**
         * Stores the declared number into value.
         */
        private UserType(int value) {
            this.value = value;
        }

        /**
         * Verifier for user type numbers; it reports membership and never constructs a constant.
         */
        public static final class UserTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new UserTypeVerifier();

            private UserTypeVerifier() {
            }

            /**
             * forNumber(4) is null, so isInRange(4) is false. isInRange(3) is true because 3 maps
             * to ADMIN.
             */
            public boolean isInRange(int number) {
                return UserType.forNumber(number) != null;
            }
        }
    }

    /**
     *
     * 消息格式
     */
    public enum MsgFormat
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 默认方法
         * </pre>
         *
         * <code>TEXT = 0;</code>
         */
        TEXT(0),
        /**
         * <pre>
         *文本消息（可跳转链接）
         * </pre>
         *
         * <code>GOTO_TEXT = 1;</code>
         */
        GOTO_TEXT(1),
        /**
         * <pre>
         *图片
         * </pre>
         *
         * <code>PIC = 2;</code>
         */
        PIC(2),
        /**
         * <pre>
         *图片（可跳转web/H5页面）
         * </pre>
         *
         * <code>GOTO_PIC = 3;</code>
         */
        GOTO_PIC(3),
        /**
         * <pre>
         *语音
         * </pre>
         *
         * <code>AUDIO = 4;</code>
         */
        AUDIO(4),
        /**
         * <pre>
         *视频
         * </pre>
         *
         * <code>VIDEO = 5;</code>
         */
        VIDEO(5),
        /**
         * <pre>
         *跳转web连接
         * </pre>
         *
         * <code>LINK = 6;</code>
         */
        LINK(6),
        /**
         * <pre>
         *格式化消息（工单等业务消息）
         * </pre>
         *
         * <code>BUSINESS = 7;</code>
         */
        BUSINESS(7),
        /**
         * <pre>
         * IM内部消息
         * </pre>
         *
         * <code>IM_SYS_NOTICE = 8;</code>
         */
        IM_SYS_NOTICE(8),
        /**
         * Placeholder for an unknown format. A number such as 9 or -1 is not mapped to it by
         * forNumber, which returns null instead.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         * 默认方法
         * </pre>
         *
         * <code>TEXT = 0;</code>
         */
        public static final int TEXT_VALUE = 0;
        /**
         * <pre>
         *文本消息（可跳转链接）
         * </pre>
         *
         * <code>GOTO_TEXT = 1;</code>
         */
        public static final int GOTO_TEXT_VALUE = 1;
        /**
         * <pre>
         *图片
         * </pre>
         *
         * <code>PIC = 2;</code>
         */
        public static final int PIC_VALUE = 2;
        /**
         * <pre>
         *图片（可跳转web/H5页面）
         * </pre>
         *
         * <code>GOTO_PIC = 3;</code>
         */
        public static final int GOTO_PIC_VALUE = 3;
        /**
         * <pre>
         *语音
         * </pre>
         *
         * <code>AUDIO = 4;</code>
         */
        public static final int AUDIO_VALUE = 4;
        /**
         * <pre>
         *视频
         * </pre>
         *
         * <code>VIDEO = 5;</code>
         */
        public static final int VIDEO_VALUE = 5;
        /**
         * <pre>
         *跳转web连接
         * </pre>
         *
         * <code>LINK = 6;</code>
         */
        public static final int LINK_VALUE = 6;
        /**
         * <pre>
         *格式化消息（工单等业务消息）
         * </pre>
         *
         * <code>BUSINESS = 7;</code>
         */
        public static final int BUSINESS_VALUE = 7;
        /**
         * <pre>
         * IM内部消息
         * </pre>
         *
         * <code>IM_SYS_NOTICE = 8;</code>
         */
        public static final int IM_SYS_NOTICE_VALUE = 8;


        /**
         * Returns the format number, for example PIC gives 2 and IM_SYS_NOTICE gives 8.
         */
        public final int getNumber() {
            // Throws for the placeholder, the only constant without a real number.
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
        public static MsgFormat valueOf(int value) {
            // Forwards to forNumber unchanged.
            return forNumber(value);
        }

        /**
         * Formats are numbered contiguously from 0 to 8, one case each. A new format needs its
         * constant, its _VALUE field and a case here for the three to stay consistent.
         */
        public static MsgFormat forNumber(int value) {
            switch (value) {
                case 0:
                    return TEXT;
                case 1:
                    return GOTO_TEXT;
                case 2:
                    return PIC;
                case 3:
                    return GOTO_PIC;
                case 4:
                    return AUDIO;
                case 5:
                    return VIDEO;
                case 6:
                    return LINK;
                case 7:
                    return BUSINESS;
                case 8:
                    return IM_SYS_NOTICE;
                // Values outside 0 to 8 fall through to null, so forNumber(9) returns null.
                default:
                    return null;
            }
        }

        /**
         * Provides the lookup map for this enum through the EnumLiteMap interface.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<MsgFormat>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * One stateless instance whose only job is to call forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                MsgFormat> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<MsgFormat>() {
                    public MsgFormat findValueByNumber(int number) {
                        return MsgFormat.forNumber(number);
                    }
                };

        /**
         * Returns the MsgFormat verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return MsgFormatVerifier.INSTANCE;
        }

        /**
         * Number fixed per constant, for instance 7 for BUSINESS.
         */
        private final int value;

        private MsgFormat(int value) {
            this.value = value;
        }

        /**
         * Tells whether an int names a known format.
         */
        public static final class MsgFormatVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new MsgFormatVerifier();

            /**
             * Private so the INSTANCE field is the only verifier of this kind.
             */
            private MsgFormatVerifier() {
            }

            /**
             * True for 0 to 8: isInRange(5) is true through VIDEO, and isInRange(9) is false.
             */
            public boolean isInRange(int number) {
                return MsgFormat.forNumber(number) != null;
            }
        }
    }

    /**
     * Lists message types whose numbers fall in separate bands: 0 to 4, 80 to 84, 256 to 260, 265
     * to 277, and 289 and 290. Numbers in the gaps between bands have no constant.
     */
    public enum MsgType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>NULL = 0;</code>
         */
        NULL(0),
        /**
         * <pre>
         *心跳包和回推服务器ack
         * </pre>
         *
         * <code>MSG_ACK_2C = 1;</code>
         */
        MSG_ACK_2C(1),
        /**
         * <pre>
         *用户发送消息的ACK
         * </pre>
         *
         * <code>USER_MSG_ACK_2S = 2;</code>
         */
        USER_MSG_ACK_2S(2),
        /**
         * <pre>
         *系统消息接收ack,接收 （中台收到消息）
         * </pre>
         *
         * <code>SYS_MSG_ACK_2S = 3;</code>
         */
        SYS_MSG_ACK_2S(3),
        /**
         * <pre>
         *系统消息接收ack给客户端 （客户端收到消息）
         * </pre>
         *
         * <code>OUT_ACK = 4;</code>
         */
        OUT_ACK(4),
        /**
         * <pre>
         * 拉取版本号
         * </pre>
         *
         * <code>PULL_VERSION = 80;</code>
         */
        PULL_VERSION(80),
        /**
         * <pre>
         * 拉取离线消息
         * </pre>
         *
         * <code>PULL_OFFLINE_MSG = 81;</code>
         */
        PULL_OFFLINE_MSG(81),
        /**
         * <pre>
         * 拉取群消息
         * </pre>
         *
         * <code>PULL_GROUP_MSG = 82;</code>
         */
        PULL_GROUP_MSG(82),
        /**
         * <pre>
         * 拉取系统消息
         * </pre>
         *
         * <code>PULL_SYS_MSG = 83;</code>
         */
        PULL_SYS_MSG(83),
        /**
         * <pre>
         * 拉取最近消息
         * </pre>
         *
         * <code>PULL_RECENT_MSG = 84;</code>
         */
        PULL_RECENT_MSG(84),
        /**
         * <pre>
         * 普通消息
         * </pre>
         *
         * <code>NORMAL_MSG = 256;</code>
         */
        NORMAL_MSG(256),
        /**
         * <pre>
         * 撤回消息
         * </pre>
         *
         * <code>REVOKE_MSG = 257;</code>
         */
        REVOKE_MSG(257),
        /**
         * <pre>
         * 消息版本号更新
         * </pre>
         *
         * <code>UPDATE_MSG = 258;</code>
         */
        UPDATE_MSG(258),
        /**
         * <pre>
         * 消息已读
         * </pre>
         *
         * <code>READ_MSG = 259;</code>
         */
        READ_MSG(259),
        /**
         * <pre>
         * 会话已读
         * </pre>
         *
         * <code>READ_CONVERSATION = 260;</code>
         */
        READ_CONVERSATION(260),
        /**
         * <pre>
         * 邀请后发给被邀请人的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_INVITEE = 265;</code>
         */
        GROUP_NOTICE_INVITE_TO_INVITEE(265),
        /**
         * <pre>
         * 邀请后发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_ALL = 266;</code>
         */
        GROUP_NOTICE_INVITE_TO_ALL(266),
        /**
         * <pre>
         * 邀请后发给所有成员的确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_CONFIRM = 267;</code>
         */
        GROUP_NOTICE_INVITE_TO_CONFIRM(267),
        /**
         * <pre>
         * 邀请后发给多端的同步确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_INVITER = 268;</code>
         */
        GROUP_NOTICE_INVITE_TO_INVITER(268),
        /**
         * <pre>
         * 等待被邀请之人确认
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_WAIT_CONFIRM = 290;</code>
         */
        GROUP_NOTICE_INVITE_WAIT_CONFIRM(290),
        /**
         * <pre>
         * 踢人后发给被踢人的离群通知 
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_KICKED = 269;</code>
         */
        GROUP_NOTICE_QUIT_TO_KICKED(269),
        /**
         * <pre>
         * 发送离群（踢人或者移交群主）后发给所有成员的确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_ALL = 270;</code>
         */
        GROUP_NOTICE_QUIT_TO_ALL(270),
        /**
         * <pre>
         * 主动退出群后, 发给群内其他有效成员(不包括主动退群者)的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_OTHERS = 271;</code>
         */
        GROUP_NOTICE_QUIT_TO_OTHERS(271),
        /**
         * <pre>
         * 主动退出群后, 发给退群成员自己的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_SELF = 289;</code>
         */
        GROUP_NOTICE_QUIT_TO_SELF(289),
        /**
         * <pre>
         * 转移群主后发给新群主的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_OWNERCHANGE_TO_NEW = 272;</code>
         */
        GROUP_NOTICE_OWNERCHANGE_TO_NEW(272),
        /**
         * <pre>
         * 转移群主后, 发给所有成员的确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_OWNERCHANGE_TO_ALL = 273;</code>
         */
        GROUP_NOTICE_OWNERCHANGE_TO_ALL(273),
        /**
         * <pre>
         * 群主解散群后,发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_DISMISS = 274;</code>
         */
        GROUP_NOTICE_DISMISS(274),
        /**
         * <pre>
         * 群被系统自动解散后, 发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_AUTO_DISMISS = 275;</code>
         */
        GROUP_NOTICE_AUTO_DISMISS(275),
        /**
         * <pre>
         * 修改组名后, 发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_MODIFY_NAME = 276;</code>
         */
        GROUP_NOTICE_MODIFY_NAME(276),
        /**
         * <pre>
         * 聊天群内修改用户名后, 发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_MODIFY_USER_NAME = 277;</code>
         */
        GROUP_NOTICE_MODIFY_USER_NAME(277),
        /**
         * Placeholder for numbers without a case, such as 5, 100 or 261. forNumber returns null
         * for them instead of this constant.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>NULL = 0;</code>
         */
        public static final int NULL_VALUE = 0;
        /**
         * <pre>
         *心跳包和回推服务器ack
         * </pre>
         *
         * <code>MSG_ACK_2C = 1;</code>
         */
        public static final int MSG_ACK_2C_VALUE = 1;
        /**
         * <pre>
         *用户发送消息的ACK
         * </pre>
         *
         * <code>USER_MSG_ACK_2S = 2;</code>
         */
        public static final int USER_MSG_ACK_2S_VALUE = 2;
        /**
         * <pre>
         *系统消息接收ack,接收 （中台收到消息）
         * </pre>
         *
         * <code>SYS_MSG_ACK_2S = 3;</code>
         */
        public static final int SYS_MSG_ACK_2S_VALUE = 3;
        /**
         * <pre>
         *系统消息接收ack给客户端 （客户端收到消息）
         * </pre>
         *
         * <code>OUT_ACK = 4;</code>
         */
        public static final int OUT_ACK_VALUE = 4;
        /**
         * <pre>
         * 拉取版本号
         * </pre>
         *
         * <code>PULL_VERSION = 80;</code>
         */
        public static final int PULL_VERSION_VALUE = 80;
        /**
         * <pre>
         * 拉取离线消息
         * </pre>
         *
         * <code>PULL_OFFLINE_MSG = 81;</code>
         */
        public static final int PULL_OFFLINE_MSG_VALUE = 81;
        /**
         * <pre>
         * 拉取群消息
         * </pre>
         *
         * <code>PULL_GROUP_MSG = 82;</code>
         */
        public static final int PULL_GROUP_MSG_VALUE = 82;
        /**
         * <pre>
         * 拉取系统消息
         * </pre>
         *
         * <code>PULL_SYS_MSG = 83;</code>
         */
        public static final int PULL_SYS_MSG_VALUE = 83;
        /**
         * <pre>
         * 拉取最近消息
         * </pre>
         *
         * <code>PULL_RECENT_MSG = 84;</code>
         */
        public static final int PULL_RECENT_MSG_VALUE = 84;
        /**
         * <pre>
         * 普通消息
         * </pre>
         *
         * <code>NORMAL_MSG = 256;</code>
         */
        public static final int NORMAL_MSG_VALUE = 256;
        /**
         * <pre>
         * 撤回消息
         * </pre>
         *
         * <code>REVOKE_MSG = 257;</code>
         */
        public static final int REVOKE_MSG_VALUE = 257;
        /**
         * <pre>
         * 消息版本号更新
         * </pre>
         *
         * <code>UPDATE_MSG = 258;</code>
         */
        public static final int UPDATE_MSG_VALUE = 258;
        /**
         * <pre>
         * 消息已读
         * </pre>
         *
         * <code>READ_MSG = 259;</code>
         */
        public static final int READ_MSG_VALUE = 259;
        /**
         * <pre>
         * 会话已读
         * </pre>
         *
         * <code>READ_CONVERSATION = 260;</code>
         */
        public static final int READ_CONVERSATION_VALUE = 260;
        /**
         * <pre>
         * 邀请后发给被邀请人的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_INVITEE = 265;</code>
         */
        public static final int GROUP_NOTICE_INVITE_TO_INVITEE_VALUE = 265;
        /**
         * <pre>
         * 邀请后发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_ALL = 266;</code>
         */
        public static final int GROUP_NOTICE_INVITE_TO_ALL_VALUE = 266;
        /**
         * <pre>
         * 邀请后发给所有成员的确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_CONFIRM = 267;</code>
         */
        public static final int GROUP_NOTICE_INVITE_TO_CONFIRM_VALUE = 267;
        /**
         * <pre>
         * 邀请后发给多端的同步确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_TO_INVITER = 268;</code>
         */
        public static final int GROUP_NOTICE_INVITE_TO_INVITER_VALUE = 268;
        /**
         * <pre>
         * 等待被邀请之人确认
         * </pre>
         *
         * <code>GROUP_NOTICE_INVITE_WAIT_CONFIRM = 290;</code>
         */
        public static final int GROUP_NOTICE_INVITE_WAIT_CONFIRM_VALUE = 290;
        /**
         * <pre>
         * 踢人后发给被踢人的离群通知 
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_KICKED = 269;</code>
         */
        public static final int GROUP_NOTICE_QUIT_TO_KICKED_VALUE = 269;
        /**
         * <pre>
         * 发送离群（踢人或者移交群主）后发给所有成员的确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_ALL = 270;</code>
         */
        public static final int GROUP_NOTICE_QUIT_TO_ALL_VALUE = 270;
        /**
         * <pre>
         * 主动退出群后, 发给群内其他有效成员(不包括主动退群者)的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_OTHERS = 271;</code>
         */
        public static final int GROUP_NOTICE_QUIT_TO_OTHERS_VALUE = 271;
        /**
         * <pre>
         * 主动退出群后, 发给退群成员自己的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_QUIT_TO_SELF = 289;</code>
         */
        public static final int GROUP_NOTICE_QUIT_TO_SELF_VALUE = 289;
        /**
         * <pre>
         * 转移群主后发给新群主的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_OWNERCHANGE_TO_NEW = 272;</code>
         */
        public static final int GROUP_NOTICE_OWNERCHANGE_TO_NEW_VALUE = 272;
        /**
         * <pre>
         * 转移群主后, 发给所有成员的确认指令
         * </pre>
         *
         * <code>GROUP_NOTICE_OWNERCHANGE_TO_ALL = 273;</code>
         */
        public static final int GROUP_NOTICE_OWNERCHANGE_TO_ALL_VALUE = 273;
        /**
         * <pre>
         * 群主解散群后,发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_DISMISS = 274;</code>
         */
        public static final int GROUP_NOTICE_DISMISS_VALUE = 274;
        /**
         * <pre>
         * 群被系统自动解散后, 发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_AUTO_DISMISS = 275;</code>
         */
        public static final int GROUP_NOTICE_AUTO_DISMISS_VALUE = 275;
        /**
         * <pre>
         * 修改组名后, 发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_MODIFY_NAME = 276;</code>
         */
        public static final int GROUP_NOTICE_MODIFY_NAME_VALUE = 276;
        /**
         * <pre>
         * 聊天群内修改用户名后, 发给所有成员的通知
         * </pre>
         *
         * <code>GROUP_NOTICE_MODIFY_USER_NAME = 277;</code>
         */
        public static final int GROUP_NOTICE_MODIFY_USER_NAME_VALUE = 277;


        /**
         * Returns the declared number rather than the ordinal. The two differ because of the gaps,
         * and because 290 and 289 are declared among the 26x and 27x constants; for example
         * NORMAL_MSG gives 256.
         */
        public final int getNumber() {
            // Throws for the placeholder so -1 never appears as a message type.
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
        public static MsgType valueOf(int value) {
            // Deprecated path that behaves exactly like forNumber.
            return forNumber(value);
        }

        /**
         * Uses a switch, so the sparse numbering needs no array or padding. Case order follows
         * declaration order, with 290 after 268 and 289 after 271; a switch matches by value, so
         * that order has no effect on the result.
         */
        public static MsgType forNumber(int value) {
            switch (value) {
                case 0:
                    return NULL;
                case 1:
                    return MSG_ACK_2C;
                case 2:
                    return USER_MSG_ACK_2S;
                case 3:
                    return SYS_MSG_ACK_2S;
                case 4:
                    return OUT_ACK;
                case 80:
                    return PULL_VERSION;
                case 81:
                    return PULL_OFFLINE_MSG;
                case 82:
                    return PULL_GROUP_MSG;
                case 83:
                    return PULL_SYS_MSG;
                case 84:
                    return PULL_RECENT_MSG;
                case 256:
                    return NORMAL_MSG;
                case 257:
                    return REVOKE_MSG;
                case 258:
                    return UPDATE_MSG;
                case 259:
                    return READ_MSG;
                case 260:
                    return READ_CONVERSATION;
                case 265:
                    return GROUP_NOTICE_INVITE_TO_INVITEE;
                case 266:
                    return GROUP_NOTICE_INVITE_TO_ALL;
                case 267:
                    return GROUP_NOTICE_INVITE_TO_CONFIRM;
                case 268:
                    return GROUP_NOTICE_INVITE_TO_INVITER;
                case 290:
                    return GROUP_NOTICE_INVITE_WAIT_CONFIRM;
                case 269:
                    return GROUP_NOTICE_QUIT_TO_KICKED;
                case 270:
                    return GROUP_NOTICE_QUIT_TO_ALL;
                case 271:
                    return GROUP_NOTICE_QUIT_TO_OTHERS;
                case 289:
                    return GROUP_NOTICE_QUIT_TO_SELF;
                case 272:
                    return GROUP_NOTICE_OWNERCHANGE_TO_NEW;
                case 273:
                    return GROUP_NOTICE_OWNERCHANGE_TO_ALL;
                case 274:
                    return GROUP_NOTICE_DISMISS;
                case 275:
                    return GROUP_NOTICE_AUTO_DISMISS;
                case 276:
                    return GROUP_NOTICE_MODIFY_NAME;
                case 277:
                    return GROUP_NOTICE_MODIFY_USER_NAME;
                // Every number in a gap lands here: forNumber(85), forNumber(261) and
                // forNumber(278) all return null, while forNumber(289) returns
                // GROUP_NOTICE_QUIT_TO_SELF.
                default:
                    return null;
            }
        }

        /**
         * Returns the lookup map for message types.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<MsgType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A shared stateless map that delegates each lookup to forNumber, so it has the same gaps.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                MsgType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<MsgType>() {
                    public MsgType findValueByNumber(int number) {
                        return MsgType.forNumber(number);
                    }
                };

        /**
         * Returns the MsgType verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return MsgTypeVerifier.INSTANCE;
        }

        /**
         * Declared number of the constant. Values are not consecutive: 84 for PULL_RECENT_MSG is
         * followed by 256 for NORMAL_MSG.
         */
        private final int value;

        private MsgType(int value) {
            this.value = value;
        }

        /**
         * Membership check over the sparse message type numbers.
         */
        public static final class MsgTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new MsgTypeVerifier();

            /**
             * Private so INSTANCE remains the only verifier of this kind.
             */
            private MsgTypeVerifier() {
            }

            /**
             * True for exactly the 30 numbers that have a case. isInRange(260) and isInRange(290)
             * are true, while isInRange(261) and isInRange(288) are false.
             */
            public boolean isInRange(int number) {
                return MsgType.forNumber(number) != null;
            }
        }
    }

    /**
     *
     * 会话, 聊天频道
     */
    public enum Type
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *IM内部特有频道
         * </pre>
         *
         * <code>PRESERVE = 0;</code>
         */
        PRESERVE(0),
        /**
         * <pre>
         *工单沟通
         * </pre>
         *
         * <code>WORK_FLOW_MSG = 1;</code>
         */
        WORK_FLOW_MSG(1),
        /**
         * <pre>
         *售后沟通
         * </pre>
         *
         * <code>AFTER_SALE_MSG = 2;</code>
         */
        AFTER_SALE_MSG(2),
        /**
         * <pre>
         *争议沟通
         * </pre>
         *
         * <code>DISPUTE_MSG = 3;</code>
         */
        DISPUTE_MSG(3),
        /**
         * <pre>
         *商家通知
         * </pre>
         *
         * <code>SELLER_SYSTEM_MSG = 4;</code>
         */
        SELLER_SYSTEM_MSG(4),
        /**
         * <pre>
         *租户单聊
         * </pre>
         *
         * <code>PRIVATE = 7;</code>
         */
        PRIVATE(7),
        /**
         * <pre>
         *群聊
         * </pre>
         *
         * <code>GROUP_CHAT = 8;</code>
         */
        GROUP_CHAT(8),
        /**
         * <pre>
         *商家群
         * </pre>
         *
         * <code>GROUP_MERCHANT = 9;</code>
         */
        GROUP_MERCHANT(9),
        /**
         * Placeholder for channel numbers without a case, including the unused 5 and 6 between
         * SELLER_SYSTEM_MSG and PRIVATE.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         *IM内部特有频道
         * </pre>
         *
         * <code>PRESERVE = 0;</code>
         */
        public static final int PRESERVE_VALUE = 0;
        /**
         * <pre>
         *工单沟通
         * </pre>
         *
         * <code>WORK_FLOW_MSG = 1;</code>
         */
        public static final int WORK_FLOW_MSG_VALUE = 1;
        /**
         * <pre>
         *售后沟通
         * </pre>
         *
         * <code>AFTER_SALE_MSG = 2;</code>
         */
        public static final int AFTER_SALE_MSG_VALUE = 2;
        /**
         * <pre>
         *争议沟通
         * </pre>
         *
         * <code>DISPUTE_MSG = 3;</code>
         */
        public static final int DISPUTE_MSG_VALUE = 3;
        /**
         * <pre>
         *商家通知
         * </pre>
         *
         * <code>SELLER_SYSTEM_MSG = 4;</code>
         */
        public static final int SELLER_SYSTEM_MSG_VALUE = 4;
        /**
         * <pre>
         *租户单聊
         * </pre>
         *
         * <code>PRIVATE = 7;</code>
         */
        public static final int PRIVATE_VALUE = 7;
        /**
         * <pre>
         *群聊
         * </pre>
         *
         * <code>GROUP_CHAT = 8;</code>
         */
        public static final int GROUP_CHAT_VALUE = 8;
        /**
         * <pre>
         *商家群
         * </pre>
         *
         * <code>GROUP_MERCHANT = 9;</code>
         */
        public static final int GROUP_MERCHANT_VALUE = 9;


        /**
         * Returns the channel number. For example PRIVATE gives 7 although it is the sixth
         * constant, so the ordinal cannot stand in for it.
         */
        public final int getNumber() {
            // Throws for the placeholder instead of returning -1.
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
        public static Type valueOf(int value) {
            // Deprecated entry point that delegates to forNumber.
            return forNumber(value);
        }

        /**
         * Maps 0 to 4 and 7 to 9; the switch has no case for 5 or 6.
         */
        public static Type forNumber(int value) {
            switch (value) {
                case 0:
                    return PRESERVE;
                case 1:
                    return WORK_FLOW_MSG;
                case 2:
                    return AFTER_SALE_MSG;
                case 3:
                    return DISPUTE_MSG;
                case 4:
                    return SELLER_SYSTEM_MSG;
                case 7:
                    return PRIVATE;
                case 8:
                    return GROUP_CHAT;
                case 9:
                    return GROUP_MERCHANT;
                // forNumber(5), forNumber(6) and forNumber(10) reach this default and return null.
                default:
                    return null;
            }
        }

        /**
         * Returns the lookup map for channel types.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Type>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once; each lookup calls forNumber, so 5 and 6 are unknown here as well.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Type> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                    public Type findValueByNumber(int number) {
                        return Type.forNumber(number);
                    }
                };

        /**
         * Returns the Type verifier singleton.
         */
        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return TypeVerifier.INSTANCE;
        }

        /**
         * The constant's channel number, for instance 8 for GROUP_CHAT.
         */
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Membership check over the channel numbers.
         */
        public static final class TypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new TypeVerifier();

            /**
             * Private so INSTANCE stays the only verifier of this kind.
             */
            private TypeVerifier() {
            }

            /**
             * isInRange(4) is true through SELLER_SYSTEM_MSG, isInRange(5) is false, and
             * isInRange(9) is true through GROUP_MERCHANT.
             */
            public boolean isInRange(int number) {
                return Type.forNumber(number) != null;
            }
        }
    }
}
