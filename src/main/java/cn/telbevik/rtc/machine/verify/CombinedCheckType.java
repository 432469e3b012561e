/*
 * Package-private list of full verification modes whose titles join a CheckType title and a
 * CheckSubType title with an underscore, e.g. "human" + "_" + "txt_image".
 */
package cn.telbevik.rtc.machine.verify;

/**
 * 验证方式描述
 */
enum CombinedCheckType {
    /**
     * Its title uses "dxslider", which differs from the Slider title "slider".
     */
    DxSlider("human_dxslider", "顶象滑块人机验证"),
    TxtImage("human_txt_image", "文字图形验证码人机验证"),
    /**
     * Its title breaks the prefix pattern, and its description marks it as a fallback.
     */
    PASS("PASS", "用于降级的特殊验证手段");

    private final String title;
    private final String desc;

    CombinedCheckType(String title, String desc) {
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
