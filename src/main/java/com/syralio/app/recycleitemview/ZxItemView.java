/*
 * Shows one news-style item: title, description, image and counts for views, comments and likes
 * from a ZxDetail. Views are injected by xUtils in initView, so they are null until it runs.
 * onBindViewHolder copies the fields into them and binds the image asynchronously.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.ZxDetail;
import com.syralio.app.util.StringUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZxItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.content_tv)
    private TextView content_tv;

    @ViewInject(R.id.iv)
    private ImageView iv;

    @ViewInject(R.id.zx_item_view_look_num)
    private TextView look_num;

    @ViewInject(R.id.zx_item_view_discuss)
    private TextView discuss_num;

    @ViewInject(R.id.zx_item_view_praise_num)
    private TextView praise_num;

    Context mContext;

    public ZxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo<ZxDetail> recyclerInfo = (RecyclerInfo<ZxDetail>) info;
        ZxDetail zxDetail = recyclerInfo.getObject();
        title_tv.setText(zxDetail.title);
        content_tv.setText(zxDetail.description);
        // Concatenating with "" turns the count into text before setText, so it is shown as text
        // and not read as something else.
        String discuss_count = "" + zxDetail.commentNum;
        discuss_num.setText(discuss_count);
        String look_Num = "" + zxDetail.click_count;
        look_num.setText(look_Num);
        // An empty goodNum, as StringUtil.isEmpty sees it, shows a blank like count instead of the
        // raw value, and also clears any recycled text.
        String praise = "";
        if (!StringUtil.isEmpty(zxDetail.goodNum)) {
            praise = "" + zxDetail.goodNum;
        }
        praise_num.setText(praise);
        // The image is loaded by xUtils with the app-wide imageOptions.
        x.image().bind(iv, zxDetail.img_url, SyraLioApplication.imageOptions);


    }
}
