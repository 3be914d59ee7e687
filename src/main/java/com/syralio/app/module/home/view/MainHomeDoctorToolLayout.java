/*
 * Grid item for one doctor tool column. The cell's data is parsed into a column; its icon URL is
 * loaded into the image view and its name fills the label, while clicks are routed to the cell.
 */
package com.syralio.app.module.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.api.bean.HospColumn;
import com.syralio.app.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MainHomeDoctorToolLayout extends FrameLayout implements IExtendRecyclerItemLifeCycle {

    private ImageView mIvTool;
    private TextView mTvTool;
    /**
     * Holds the construction context, which postBindView uses for image loading.
     */
    private Context mContext;
    private boolean mIsShowMasklayer;

    public MainHomeDoctorToolLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        inflate(getContext(), R.layout.view_main_home_doctor_tool, this);

        mIvTool = (ImageView) findViewById(R.id.iv_tool);
        mTvTool = (TextView) findViewById(R.id.tv_tool);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        HospColumn hospColum = ExtendRecyclerUtil.parseItemObject(cell, HospColumn.class);
        ImageLoader.with(mContext).url(hospColum.getIconUrl()).into(mIvTool);
        mTvTool.setText(hospColum.getColumnName());

        // The flag turns true the first time a column with index 0 is bound to this view and then
        // stays true for the life of the view.
        if(hospColum.getIndex() == 0 && !mIsShowMasklayer){
            mIsShowMasklayer = true;
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
