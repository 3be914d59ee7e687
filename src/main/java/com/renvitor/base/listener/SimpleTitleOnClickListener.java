/*
 * Implements all three title callbacks as no-ops, so a subclass overrides only the clicks it
 * needs.
 */
package com.renvitor.base.listener;

public class SimpleTitleOnClickListener implements TitleOnClickListener {

    @Override
    public void titleOnClick() {

    }

    @Override
    public void leftOnClick() {

    }

    @Override
    public void rightOnClick() {

    }

}
