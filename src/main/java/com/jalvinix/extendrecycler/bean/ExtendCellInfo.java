package com.jalvinix.extendrecycler.bean;

/**
 * One cell of a card: its Tangram type and the bean it shows (its fields become the cell extras).
 */
public class ExtendCellInfo<T> {

    private String type;
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
