/*
 * Agreement title and link held in public fields.
 */
package com.telbevik.loginlibrary.bean;

public class AgreementBean extends BaseBean {
    public String title;
    public String url;
}
