/*
 * Pairs numeric verification result codes with user-facing Chinese messages.
 */
package cn.telbevik.rtc.machine.verify;

/**
 * 验证过程中错误码
 */
public enum  ErrorCode {
    /**
     * Zero is the only success code; 900–903 cover network, retry and cancel cases, and 9002/9003
     * cover failures.
     */
    VerifyPass(0, "验证通过"),
    NetworkError(900, "请保证网络畅通，稍后再试"),
    VerifyRetryLater(901, "验证中，请稍后再试"),
    VerifyCancel(903, "用户取消验证"),
    VerifyFail(9002, "验证失败，请稍后再试"),
    ServerError(9003, "验证失败，请稍后再尝试");

    private final int code;
    private final String desc;

    ErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }


    public final String getDesc() {
        return desc;
    }

    public final int getCode() {
        return code;
    }
}
