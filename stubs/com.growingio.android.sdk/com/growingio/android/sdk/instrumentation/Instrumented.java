/*
 * Plain stand-in for the GrowingIO Android analytics SDK (com.growingio.android.sdk), which no
 * registry serves: the marker that the agent's build plugin puts on classes and methods it hooked.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
