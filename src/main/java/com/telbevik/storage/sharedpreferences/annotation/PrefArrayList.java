package com.telbevik.storage.sharedpreferences.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * list注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrefArrayList {
    /**
     * 该list字段是否可以为null
     */
    boolean nullable() default true;

    /**
     * item是否可以为null
     */
    boolean itemNullable() default true;
}
