/*
 * Maps each secondary check style to a wire title and a Chinese description; the titles reappear
 * as suffixes of the titles in CombinedCheckType.
 */
package cn.telbevik.rtc.machine.verify;

/**
 * 二次校验方式描述
 */
public enum CheckSubType {
    Slider("slider", "滑块"),
    TxtImage("txt_image", "文字图形验证码");

    /**
     * Lower-case key, such as "txt_image", that CombinedCheckType prefixes with "human_".
     */
    private final String title;
    private final String desc;

    CheckSubType(String title, String desc) {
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
