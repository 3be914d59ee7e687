/*
 * Holds the page size of 20 items for the photo square list.
 */
package com.syralio.app.fragment.doctor.pic.square;

public class DoctorPicSquareConst {

    public static final int LOAD_LIMIT_COUNT = 20;

}
