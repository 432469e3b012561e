/*
 * Bind request joining an app id, an oauth code and a nested ShanYanLoginRequestBean under the
 * field name shan_yan.
 */
package com.telbevik.loginlibrary.bean;

public class ShanyanBindThirdBean extends BaseBean {
    private String app_id;
    private String oauth_code;
    /**
     * Can be filled with the object returned by ShanYanLoginBean.clone, which builds this type.
     */
    private ShanYanLoginRequestBean shan_yan;

    public String getApp_id() {
        return app_id;
    }

    public String getOauth_code() {
        return oauth_code;
    }

    public ShanYanLoginRequestBean getShan_yan() {
        return shan_yan;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setOauth_code(String oauth_code) {
        this.oauth_code = oauth_code;
    }

    public void setShan_yan(ShanYanLoginRequestBean shan_yan) {
        this.shan_yan = shan_yan;
    }
}
