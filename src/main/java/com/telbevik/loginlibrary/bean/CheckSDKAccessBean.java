/*
 * Access-check reply; platform is false unless the reply sets it.
 */
package com.telbevik.loginlibrary.bean;

public class CheckSDKAccessBean extends BaseBean {

    //是否有接入权限
    public boolean platform;
}
