/*
 * Binds one image entry of a grid list: it loads the image and its tagged overlay, shows the
 * creation text and the first remark, and sizes both images to a square a little under half the
 * screen width. A static selected position, shared by every item, decides which single item shows
 * its translucent action overlay. Tapping "more" toggles it, tapping the overlay clears it, and
 * each change refreshes the whole list so other items hide theirs. The overlay's share button
 * posts an event with the entry's links. Its delete button calls the remove-photo API and, on
 * result code zero, clears the selection and posts a delete event.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.event.ImageTagLibaryDeleEvent;
import com.syralio.app.event.ImageTagLibaryEvent;
import com.syralio.app.util.SystemUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Response;

/**
 * name: ImageTagLibaryItemView 表达图库显示的每个item
 */
public class ImageTagLibaryItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.item_image_tag_libary_iv)
    private ImageView iv;
    @ViewInject(R.id.item_image_tag_libary_iv_tag)
    private ImageView ivTag;
    @ViewInject(R.id.item_image_tag_libary_iv_more)
    private ImageView ivMore;
    @ViewInject(R.id.item_image_tag_libary_tv_time)
    private TextView tvTime;
    @ViewInject(R.id.item_image_tag_libary_tv_remark)
    private TextView tvRemark;


    @ViewInject(R.id.item_image_tag_libary_delete)
    private ImageView ivDelete;


    @ViewInject(R.id.item_image_tag_libary_share)
    private ImageView ivShare;


    @ViewInject(R.id.item_image_tag_libary_alpha_view)
    private LinearLayout linearAlpha;

    boolean isAlphaView = false;
    private Context context;
    // 当前显示透明view的item位置, -10 表示没有
    public static int isSelecPos = -10;
    int mSinglePicwidth = 0;


    public ImageTagLibaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Two columns minus 30dp of spacing, e.g. a 1080px screen at density 3 gives (1080 - 90) /
        // 2 = 495px per side. The cast means the context must be an Activity.
        mSinglePicwidth = (SystemUtil.getScreenWidth((Activity) context) - UiUtil.dip2px(context, 30)) / 2;

    }

    @Override
    public void initView() {
        // Fills the @ViewInject fields, so this must run before onBindViewHolder touches any of
        // them.
        x.view().inject(this);

    }

    @Override
    public void onBindViewHolder(Object o) {

        final RecyclerInfo recyclerInfo = (RecyclerInfo) o;
        final ImageTagNew.ResultBean bean = (ImageTagNew.ResultBean) recyclerInfo.getObject();
        ImageLoader.load(context, bean.getUrl(), iv);
        ImageLoader.load(context, bean.getTaggingUrl(), ivTag);
        tvTime.setText(bean.getGmtCreateText());


        // A null or empty list clears the remark explicitly, so a recycled view does not keep the
        // previous entry's text.
        if (bean.getTexts() == null || bean.getTexts().size() == 0) {
            tvRemark.setText("");
        } else {
            tvRemark.setText(bean.getTexts().get(0).getText());
        }

        // The cast assumes the image's parent is a RelativeLayout. The same params object is given
        // to both images, so the tag layer always matches the photo's square size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();

        params.width = mSinglePicwidth;
        params.height = mSinglePicwidth;
        Log.v("TAG", "params.width---------" + mSinglePicwidth);
        iv.setLayoutParams(params);
        ivTag.setLayoutParams(params);

        // Visibility is recomputed on every bind, so recycled views reflect the current static
        // selection rather than stale state.
        if (getPosition() == isSelecPos) {//判断是否显示透明view
            linearAlpha.setVisibility(View.VISIBLE);
            ivDelete.setImageResource(R.drawable.icon_delete_stag);//删除的资源图片
            ivShare.setImageResource(R.drawable.icon_share_stag);//分享的资源图片
        } else {
            linearAlpha.setVisibility(View.GONE);
        }


        linearAlpha.setOnClickListener(new View.OnClickListener() {//隐藏透明view
            @Override
            public void onClick(View view) {
                isSelecPos = -10;
                // A full refresh is needed because the overlay visibility of other items also
                // depends on the shared static value.
                ImageTagLibaryItemView.this.getRecyclerView().notifyDataSetChanged();
                isAlphaView = false;

            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {//切换透明view的显示
            @Override
            public void onClick(View view) {

                // Tapping "more" on the already selected item deselects it. Tapping another item
                // moves the selection there, so at most one overlay is visible.
                if (isSelecPos == ImageTagLibaryItemView.this.getPosition()) {
                    isSelecPos = -10;
                } else {
                    isSelecPos = ImageTagLibaryItemView.this.getPosition();
                }
                ImageTagLibaryItemView.this.getRecyclerView().notifyDataSetChanged();
                isAlphaView = true;
            }
        });

        // The numeric id is turned into a string for the remove call and the later delete event.
        ivDelete.setOnClickListener(new DeleClickListener(bean.getId() + ""));
        ivShare.setOnClickListener(new ShareClickListener(bean));

    }

    class ShareClickListener implements View.OnClickListener {

        ImageTagNew.ResultBean data;


        public ShareClickListener(ImageTagNew.ResultBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            UmengBaseHelpr.onEvent(context, "fenxiang_blbk");
            EventBusManager.postEvent(new ImageTagLibaryEvent("小禾医助", "小禾医助——记录行医精彩,定义新的沟通方式", data.getH5Url(), data.getUrl(), data.getTaggingUrl()));
        }
    }

    class DeleClickListener implements View.OnClickListener {

        String id;

        DeleClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            UmengBaseHelpr.onEvent(context, "shanchu_blbk");

            ApiManager.getInitialize(BaseAPIService.class).removePhoto(id).enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {

                    // Only result code 0 counts as success. Any other code leaves the selection
                    // and list untouched and shows no message.
                    if (response.body().getCode() == 0) {
                        isSelecPos = -10;
                        // Posts the removed id. The overlay is not refreshed here, so the list is
                        // only redrawn if some receiver of this event does it.
                        EventBusManager.postEvent(new ImageTagLibaryDeleEvent(id));
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(String s) {


                }
            });

        }
    }

}
