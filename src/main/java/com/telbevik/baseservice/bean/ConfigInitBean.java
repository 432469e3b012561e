/*
 * Declares an empty bean class with no fields or behaviour.
 */
package com.telbevik.baseservice.bean;

public class ConfigInitBean {
}
