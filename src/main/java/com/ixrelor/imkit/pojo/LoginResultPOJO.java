package com.ixrelor.imkit.pojo;

/**
 * Login response that adds the user token returned by the server to the common code and message.
 */
public class LoginResultPOJO extends BasePOJO {

    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
