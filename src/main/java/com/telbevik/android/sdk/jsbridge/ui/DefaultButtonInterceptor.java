/*
 * Supplies a built-in icon for the four known navigation buttons (back, scan, share, more) when
 * the page gave none. intercept picks the drawable by button name, and interceptWithDefaultIcon
 * stores it in the button as an imageResource URI string. Empty or unknown names leave the button
 * unchanged.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.text.TextUtils;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

class DefaultButtonInterceptor implements MCButtonInterceptor {
    @Override
    public void intercept(NavButton button, int location) {
        String name = button.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        System.out.println("DefaultButtonInterceptor " + button);
        switch (name) {
            case "back":
                interceptWithDefaultIcon(button, R.drawable.mc_jsbridge_ui_icon_arrow, location);
                break;
            case "scan":
                interceptWithDefaultIcon(button, R.drawable.mc_jsbridge_ui_icon_scan, location);
                break;
            case "share":
                interceptWithDefaultIcon(button, R.drawable.mc_jsbridge_ui_icon_share, location);
                break;
            case "more":
                interceptWithDefaultIcon(button, R.drawable.mc_jsbridge_ui_icon_more, location);
                break;
        }
    }

    /**
     * 通过文字 与 图标 对按钮进行拦截
     * @param button 按钮
     * @param location 按钮位置
     * @param defaultIcon 默认图标资源id
     */
    private void interceptWithDefaultIcon(NavButton button, int defaultIcon, int location) {
        String text = button.getText();
        // At location 0, a button that has text is left exactly as it is; for example, a back
        // button with text "Close" at location 0 gets no icon.
        if (location == 0 && !TextUtils.isEmpty(text)) {
            // 位置为0且有text的按钮 不进行拦截
            return;
        }
        // An icon the page already set is never replaced; only an empty icon receives the default.
        if (TextUtils.isEmpty(button.getIcon())) {
            button.setIcon(MCJsBridgeUtil.imageResource2string(defaultIcon));
        }
    }
}
