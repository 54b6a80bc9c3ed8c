/*
 * Annotation kept at runtime on fields and methods, so reflection can read its per-type fallback
 * values; each one defaults to an empty string, zero or false.
 */
package com.fenvolin.common.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldMeta {

    String defaultString() default "";

    int defaultInt() default 0;

    long defaultLong() default 0;

    double defaultDouble() default 0;

    boolean defaultBoolean() default false;
}
