/*
 * Plain pair of an int placeid and a place name, with an empty and a two-argument constructor.
 */
package com.syralio.app.data;

public class Menu {
    public int placeid;
    public String place;
    public Menu() {

    }
    public Menu(int placeid, String place) {
        this.placeid = placeid;
        this.place = place;
    }
}
