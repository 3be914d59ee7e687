package com.renvitor.base.api.bean;

/**
 * The home screen's column, under the name some screens use; everything is in HospColumn.
 */
public class HospColum extends HospColumn {
}
