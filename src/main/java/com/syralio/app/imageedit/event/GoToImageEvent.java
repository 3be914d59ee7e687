/*
 * An event holding an image URL and a user id; both are set only in the constructor and read
 * through getters.
 */
package com.syralio.app.imageedit.event;

public class GoToImageEvent {
    public GoToImageEvent(String imageUrl, String userId) {
        this.imageUrl = imageUrl;
        this.userId = userId;
    }

    private String userId;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserId() {
        return userId;
    }
}
