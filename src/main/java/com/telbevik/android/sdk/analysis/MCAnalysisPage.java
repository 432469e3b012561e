package com.telbevik.android.sdk.analysis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity or Fragment as a traced page; auto false keeps its automatic page trace off.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MCAnalysisPage {

    int id();

    String url();

    boolean auto() default true;
}
