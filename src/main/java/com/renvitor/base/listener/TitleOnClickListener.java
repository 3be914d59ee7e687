/*
 * Declares three title-bar click callbacks: title, left and right.
 */
package com.renvitor.base.listener;

public interface TitleOnClickListener {
    public void titleOnClick();

    public void leftOnClick();

    public void rightOnClick();
}
