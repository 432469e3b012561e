/*
 * Runtime-visible type annotation that controls whether page tracking recurses and whether
 * Fragment pages are skipped; by default it recurses and tracks fragments.
 */
package com.telbevik.analysislibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MCAnalysisPageFragmentActivity {

    /**
     * 是否需执行递归
     * @return 是否递归
     */
    boolean recursive() default true;

    /**
     * 是否忽略Fragment页面追踪
     * @return 是否忽略
     */
    boolean ignoreFragments() default false;

}
