/*
 * Plain serializable holder; contentType is "type/subtype" without parameters, or null.
 */
package com.mc.rnqualitylibrary.bean;

import java.io.Serializable;

/**
 * The response side of a recorded HTTP exchange: status code, headers and content type.
 */
public class Response implements Serializable {
    public int status;
    public String headers;
    public String contentType;
}
