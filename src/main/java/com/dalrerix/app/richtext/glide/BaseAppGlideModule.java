/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.dalrerix.app.richtext.glide;

public class BaseAppGlideModule {}
