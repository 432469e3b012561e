package com.telbevik.analysislibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解用于页面追踪
 * */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MCAnalysisPage {

    /**
     * 页面id
     * @return id
     */
    int id();

    /**
     * 页面url
     * @return url
     */
    String url();

}
