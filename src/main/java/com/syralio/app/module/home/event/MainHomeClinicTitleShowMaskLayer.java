/*
 * Event object carrying a Tangram cell and a view, built by the clinic card header each time it
 * binds and posted on the event bus.
 */
package com.syralio.app.module.home.event;

import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * desc: ${临床}标题显示蒙层
 */
public class MainHomeClinicTitleShowMaskLayer {

    private BaseCell cell;
    private View view;

    public BaseCell getCell() {
        return cell;
    }

    public View getView(){
        return view;
    }

    public MainHomeClinicTitleShowMaskLayer(BaseCell cell, View view){
        this.cell=cell;
        this.view=view;
    }
}
