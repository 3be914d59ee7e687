/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.syralio.app.imageedit.bean;

public class DrawInfo {
}
