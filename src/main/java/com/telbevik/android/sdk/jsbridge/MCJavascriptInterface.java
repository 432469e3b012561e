/*
 * Marks a method for exposure to page script under name. Runtime retention keeps the marking
 * readable by reflection.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标示js和java的bridge
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MCJavascriptInterface {
    @NonNull
    String name();
}
