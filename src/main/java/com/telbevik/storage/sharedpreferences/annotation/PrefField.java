package com.telbevik.storage.sharedpreferences.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * publicField 注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrefField {
    /**
     * 该字段在 Sp中对应的key
     */
    String value() default "";

    /**
     * 字符串类型的默认值
     */
    String[] strDef() default {""};

    /**
     * 带小数的默认值
     */
    double numDef() default 0d;

    /**
     * bool 型默认值
     */
    boolean boolDef() default false;
}
