/*
 * Declares a marker annotation for types that is recorded in class files but not kept for runtime
 * reflection.
 */
package com.telbevik.pop_mobile;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface ClassRetainedAnnotation {
}
