/*
 * Detail entry with id, name, factory name, pinyin and h5url. Unlike the sibling detail types it
 * is not Serializable, and its private isFav defaults to 0.
 */
package com.syralio.app.data;

public class MedicineDetail {

    public int id;
    public String name;
    public String factoryName;
    public String pinyin;

    public String h5url;

    private int isFav;

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }
}
