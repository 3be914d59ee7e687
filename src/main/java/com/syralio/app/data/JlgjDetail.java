/*
 * Serializable detail entry with ids, two names, directory and web-root strings, a type code and
 * an h5url. Its favourite flag isFav is private behind a getter and setter and defaults to 0.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class JlgjDetail implements Serializable{
    public String id;
    public String cname;
    public String ename;
    public String dirname;
    public String webroot;
    public int    type;
    public String h5url;

    private int isFav;

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }
}
