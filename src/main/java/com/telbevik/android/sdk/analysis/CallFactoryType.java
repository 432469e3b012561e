/*
 * Integer codes for the upload encoding, JSON or Protobuf; Value is a source-only marker for
 * fields, parameters and methods that hold such a code.
 */
package com.telbevik.android.sdk.analysis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 上传策略的类型
 **/
public interface CallFactoryType {
    //采用Json格式上传
    int JSON = 1;
    //采用Protobuf格式上传
    int PROTOBUF = 2;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @interface Value {
    }
}
