package com.renvitor.base.event;

public class UpdateWebJsEvent {
    private String mJS;
    public String getJS() {
        return mJS;
    }

    /**
     * The script text is stored unchanged, and it has no setter after construction.
     */
    public UpdateWebJsEvent(String JS) {
        mJS = JS;
    }

}
