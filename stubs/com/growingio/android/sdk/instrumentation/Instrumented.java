/*
 * Stands in for GrowingIO's agent SDK (analytics), which cannot be had here. The SDK's build step
 * marks the methods it instruments with this annotation; here it marks them and does nothing else,
 * only letting the project's code compile and run.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Instrumented {
}
