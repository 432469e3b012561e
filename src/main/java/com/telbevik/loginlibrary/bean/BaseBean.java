/*
 * Empty root that makes every subclass Serializable.
 */
package com.telbevik.loginlibrary.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
