/*
 * Serializable item with an id, an int code, a name, an int parentcode and a string level.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class Jysc implements Serializable{
    public int     id;
    public int     code;
    public String  name;
    public int    parentcode;
    public String   level;
}
