/*
 * Holds process-wide caches of home-page column lists as static fields, so every class that reads
 * Column sees the same list objects. Each list starts empty, and filling and clearing them is left
 * to the code that uses them.
 */
package com.syralio.app.common.module.maintabpager;

import com.renvitor.base.api.bean.HospColumn;

import java.util.ArrayList;

/**
 * 首页各列表缓存数据
 */

public class Column {
    public static ArrayList<HospColumn> sMainHomeAboveColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sMainHomeBelowColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sDoctorImageSquareColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sMainHomeFilterColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sMainHomeFilterSelectColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sDoctorImageSquareRedPointColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sClincColumList = new ArrayList<HospColumn>();
    public static ArrayList<HospColumn> sXH_VIDEO = new ArrayList<HospColumn>();
}
