/*
 * Says whether to show an image code; the boxed Boolean stays null until set, so unboxing it then
 * throws.
 */
package com.telbevik.loginlibrary.bean;

public class CheckNeedImgCodeBean extends BaseBean {

    private Boolean need_show;

    public Boolean getNeed_show() {
        return need_show;
    }

    public void setNeed_show(Boolean need_show) {
        this.need_show = need_show;
    }
}
