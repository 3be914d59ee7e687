/*
 * Shows one progress card with a count label, a progress bar and a percent text. Views are
 * injected by xUtils in initView. Text and progress are fixed values chosen by matching the item's
 * type with its adapter position: type 8 at position 0 shows total 1002 and 90%, type 1 at
 * position 1 shows 1003 and 50%, type 4 at position 2 shows 103 and 10%, and type 9 at position 3
 * shows 13 and 10%.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.ZheYiZhRKPDTO;
import com.syralio.app.defineview.FlikerProgressBar;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZheYiZhRKPView extends CustomRecyclerItemView {

    @ViewInject(R.id.fragment_zheyi_zhuren_t1)
    TextView mTextT1;

    @ViewInject(R.id.fragment_zheyi_zhuren_t1_count)
    TextView mTextCount;

    @ViewInject(R.id.fragment_zheyi_zhuren_round_flikerbar)
    FlikerProgressBar mFlikerProgressBar;

    @ViewInject(R.id.fragment_zheyi_zhuren_t1_iv)
    ImageView mIcon;
    
    Context mContext;

    public ZheYiZhRKPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo<ZheYiZhRKPDTO> recyclerInfo = (RecyclerInfo<ZheYiZhRKPDTO>) info;
        ZheYiZhRKPDTO zheYiZhRKPDTO = recyclerInfo.getObject();
        // Both type and position must match. For example, type 8 at position 2 sets nothing, so
        // the views keep whatever a recycled view last held.
        if (zheYiZhRKPDTO.getType() == 8) {
            if (getPosition() == 0) {
                mTextT1.setText("总人数： 1002");
                mFlikerProgressBar.setProgress(90);
                mTextCount.setText("90%");
            }
        } else if (zheYiZhRKPDTO.getType() == 1) {
            if (getPosition() == 1) {
                mTextT1.setText("总人数： 1003");
                mFlikerProgressBar.setProgress(50);
                mTextCount.setText("50%");
            }
        } else if (zheYiZhRKPDTO.getType() == 4) {
            if (getPosition() == 2) {
                mTextT1.setText("总人数： 103");
                mFlikerProgressBar.setProgress(10);
                mTextCount.setText("10%");
            }
        } else if (zheYiZhRKPDTO.getType() == 9) {
            if (getPosition() == 3) {
                mTextT1.setText("总人数： 13");
                mFlikerProgressBar.setProgress(10);
                mTextCount.setText("10%");
            }
        }
    }
}
