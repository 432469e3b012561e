/*
 * Lists the top-level verification methods, each pairing a wire title with a description; Human is
 * the only one and gives the "human" prefix.
 */
package cn.telbevik.rtc.machine.verify;

/**
 * 验证方式描述
 */
public enum CheckType {
    Human("human", "人机验证");

    private final String title;
    private final String desc;

    CheckType(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getTitle() {
        return title;
    }
}
