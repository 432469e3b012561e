/*
 * Plain serializable holder for a request's text; postData stays null for bodies that are not text
 * or are too large.
 */
package com.mc.rnqualitylibrary.bean;

import java.io.Serializable;

/**
 * The request side of a recorded HTTP exchange: url, method, headers and body as text.
 */
public class Request implements Serializable {
    public String url;
    public String method;
    public String headers;
    public String postData;
}
