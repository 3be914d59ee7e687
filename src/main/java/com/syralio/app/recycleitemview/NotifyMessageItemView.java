/*
 * Binds a push message row: the title, an icon, and the creation time. The icon is loaded from the
 * message's icon address through the shared application image loader, or it is the launcher
 * drawable when that address is empty. xUtils injects the three views in initView, which must run
 * before binding.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.DateUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.PushMessageBean;
import com.syralio.app.util.StringUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotifyMessageItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.push_message_item_iv)
    private ImageView mImageIv;
    @ViewInject(R.id.push_message_item_content)
    private TextView content_tv;
    @ViewInject(R.id.push_message_item_time)
    private TextView time_tv;

    public NotifyMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        PushMessageBean bean= (PushMessageBean) ((RecyclerInfo) obj).getObject();

        content_tv.setText(bean.getTitle());
        // The launcher icon is the fallback when the message has no icon. Otherwise the icon
        // address is loaded.
        if (StringUtil.isEmpty(bean.getIcon())){
            mImageIv.setImageResource(R.drawable.ic_launcher);
        }else {
            SyraLioApplication.mImageLoad.displayImage(bean.getIcon(),mImageIv);
        }
        // DateUtil formats the creation time with format code 3. The result is trimmed so stray
        // leading or trailing spaces do not shift the text.
        time_tv.setText(DateUtil.getDateString(bean.getCreateTime(),3).trim());


    }
}
