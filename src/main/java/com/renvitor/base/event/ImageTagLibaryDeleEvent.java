/*
 * Carries the string id of the deleted item in a public field.
 */
package com.renvitor.base.event;

/**
 * @description: 删除成功
 */
public class ImageTagLibaryDeleEvent {

    public ImageTagLibaryDeleEvent(String id) {
        this.id = id;
    }
   public String id;

}
