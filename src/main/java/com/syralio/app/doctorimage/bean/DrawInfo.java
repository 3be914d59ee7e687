/*
 * Subclass adding no members, so it behaves exactly like the image-edit DrawInfo.
 */
package com.syralio.app.doctorimage.bean;

public class DrawInfo extends com.syralio.app.imageedit.bean.DrawInfo {
}
