/*
 * Serializable pair of code and name strings.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class PchDetail implements Serializable{
    public String code;
    public String name;
}
