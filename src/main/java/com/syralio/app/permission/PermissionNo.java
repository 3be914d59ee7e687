/*
 * Runtime-visible method annotation holding an int request code, default 0, that links a method to
 * a refused permission request.
 */
package com.syralio.app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {
    /**
     * 指定一个请求码，用来区分是一个方法权限被拒绝后的回调
     */
    int value() default 0;
}
