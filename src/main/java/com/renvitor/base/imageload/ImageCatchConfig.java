/*
 * Declares an empty class that has no fields or methods.
 */
package com.renvitor.base.imageload;

public class ImageCatchConfig {
}
