package com.telbevik.android.sdk.analysis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a FragmentActivity: whether its fragments are traced, and whether nested ones are too.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MCAnalysisPageFragmentActivity {

    boolean recursive() default true;

    boolean ignoreFragments() default false;
}
