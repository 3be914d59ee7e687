/*
 * Binds image items into grid cells, each showing an original picture with a tagged picture
 * stacked at the item's own pixel size. In select mode each cell gets a check mark that adds or
 * removes an AttachH5Info entry in a caller-supplied list, capped at mPhotoCount. Otherwise a
 * "more" icon opens an overlay with delete and share buttons on one position, tracked in the
 * static isSelecPos, where -10 means no overlay. The overlay closes when the same icon is tapped
 * again, when the overlay itself is tapped, on the next scroll-state change, on an
 * ImageTagAdapterEvent with notify set, or after a delete succeeds. Delete runs a Retrofit request
 * and posts ImageTagPicDele when the response code is 0, and share posts ImageToolShareEvent, so
 * the real work happens in whoever handles those events.
 */
package com.syralio.app.task.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.adapter.BaseAdapter;
import com.renvitor.base.adapter.ViewHolder;
import com.syralio.app.api.ApiConstantsNew;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTag;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.api.Api;
import com.syralio.app.task.R;
import com.syralio.app.task.bean.AttachH5Info;
import com.syralio.app.task.event.ImageTagAdapterEvent;
import com.syralio.app.task.event.ImageTagPicDele;
import com.syralio.app.task.event.ImageToolShareEvent;
import com.syralio.app.task.view.ScaleImageView;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImageTagItemAdapter extends BaseAdapter<ImageTag> {
    private final String TAG = "ImageTagItemAdapter";
    private Context mContext;
    private boolean mCanSelect;
    /**
     * Held by reference as passed to setSelectList, so adds and removes change the caller's list.
     * It must be set before any row is bound in select mode, because convert reads it through
     * isContains.
     */
    private ArrayList<AttachH5Info> mSelectList;
    /**
     * Upper bound on selected entries. With a count of 9 and 9 entries selected, a tenth tap shows
     * the limit toast and adds nothing. With a count of 0, nothing can be selected.
     */
    private int mPhotoCount;

    public ImageTagItemAdapter(Context context, ArrayList<ImageTag> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
        mContext = context;
        // The guard keeps a second registration of the same adapter from happening, so each event
        // reaches onEventMainThread once.
        if(!EventBusManager.isRegistered(this)){
            EventBusManager.register(this);
        }
    }
    /**
     * Set when the "more" icon is tapped, so the next scroll-state callback closes the overlay
     * once and then clears the flag.
     */
    boolean isAlphaView = false;
    /**
     * Static, so all instances of this adapter share one open overlay position. The value -10 can
     * never equal a bound position, so it works as "none".
     */
    private static int isSelecPos = -10;

    /**
     * Closes an open overlay when the event asks for a refresh. It rebinds only if an overlay was
     * actually open, which avoids a redraw when nothing changed.
     */
    public void onEventMainThread(ImageTagAdapterEvent event) {
        if(event.notify && isSelecPos != -10){
            isSelecPos = -10;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, final ImageTag data, final int position) {
        final ScaleImageView imageView = holder.getView(R.id.item_url_view_iv);
        final ScaleImageView imageViewTag = holder.getView(R.id.item_tag_url_view_iv);
        final ImageView selectView = holder.getView(R.id.item_select_view);
        if (canSelect()) {
            selectView.setVisibility(View.VISIBLE);
            // The checked state is read from mSelectList by photo id on every bind, not stored in
            // the view, so recycled cells show the right state.
            selectView.setSelected(isContains(data.getId()));
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelect = false;
                    // The view's current state decides the action: an unchecked mark adds the item
                    // and a checked mark removes it.
                    if (!selectView.isSelected()) {
                        isSelect = true;
                    }
                    if (isSelect) {
                        if(mSelectList.size() < mPhotoCount) {
                            addAttach(data);
                        }else {
                            Toast.makeText(mContext, R.string.release_task_image_most_toast, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        removeAttach(data.getId());
                    }
                    // Rebinds every row so the mark is redrawn from mSelectList rather than
                    // toggled in place.
                    notifyDataSetChanged();
                }
            });
        } else {
            selectView.setVisibility(View.GONE);
        }
        final LinearLayout linearAlphaView = holder.getView(R.id.item_staggered_view_ll_alpha_view);
        final TextView mTVTime = holder.getView(R.id.txt_time);
        final ImageView mIVShare = holder.getView(R.id.image_share);
        mIVShare.setImageResource(R.drawable.icon_stag_more);
        final ImageView mImageDelete = holder.getView(R.id.item_staggered_view_ll_delete);
        final ImageView mImageShare = holder.getView(R.id.item_staggered_view_ll_share);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One LayoutParams instance, sized from the item's URL width and height, is given to both
        // image views, so the tagged picture covers the original exactly.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = data.getUrlWidth();
        layoutParams.height = data.getUrlHeight();
        imageView.setLayoutParams(layoutParams);
        imageViewTag.setLayoutParams(layoutParams);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        // xUtils loads both pictures asynchronously, center-cropped to the size set above.
        x.image().bind(imageView, data.getUrl(), imageOptions);
        x.image().bind(imageViewTag, data.getTaggingUrl(), imageOptions);
        // Only the row at isSelecPos shows the overlay. The else branch also hides overlays left
        // on recycled views.
        if (position == isSelecPos) {
            linearAlphaView.setVisibility(View.VISIBLE);
            mImageDelete.setImageResource(R.drawable.icon_delete_stag);
            mImageShare.setImageResource(R.drawable.icon_share_stag);
        } else {
            linearAlphaView.setVisibility(View.GONE);
        }
        // Tapping the overlay hides only this view and resets the index without a rebind.
        // isAlphaView stays as it was.
        linearAlphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelecPos = -10;
                linearAlphaView.setVisibility(View.GONE);
            }
        });
        // New listeners are created on each bind, so they capture this row's current item and
        // position.
        mImageDelete.setOnClickListener(new DeleteStagItemListener(data, position));

        mImageShare.setOnClickListener(new ShareStagItemListener(data));
        mIVShare.setOnClickListener(new MengViewClickListener(position));
        // The time text is only updated when the item has one.
        if (data.getGmtCreateText() != null) {
            Log.d(TAG, data.getGmtCreateText());
            mTVTime.setText(data.getGmtCreateText());
        }
    }

    /**
     * Finds the first entry whose photo id matches and removes it. If an id appears twice, only
     * the first is removed; if it is absent, nothing changes.
     */
    private void removeAttach(int id) {
        int position = -1;
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getPhotoId() == id) {
                position = i;
                break;
            }
        }
        if (-1 != position) {
            mSelectList.remove(position);
        }
    }

    /**
     * Copies the photo id, H5 URL, image URL and tagging URL into a new entry and appends it, with
     * no duplicate check here.
     */
    private void addAttach(ImageTag data) {
        AttachH5Info attach = new AttachH5Info();
        attach.setPhotoId(data.getId());
        attach.setH5Url(data.getH5Url());
        attach.setImageUrl(data.getUrl());
        attach.setTagUrl(data.getTaggingUrl());
        mSelectList.add(attach);
    }

    private boolean isContains(int id) {
        boolean isContain = false;
        for (AttachH5Info attachH5Info : mSelectList) {
            if (attachH5Info.getPhotoId() == id) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_image_tag_view;
    }

    /**
     * Called by BaseAdapter on scroll-state changes. If the overlay was opened since the last
     * call, it closes it, rebinding only when a position was actually open.
     */
    @Override
    protected void onScrollStateChangedListener() {
        if (isAlphaView) {
            if(isSelecPos != -10) {
                notifyDataSetChanged();
            }
            isSelecPos = -10;
            isAlphaView = false;
        }
    }

    public boolean canSelect() {
        return mCanSelect;
    }

    public void setCanSelect(boolean canSelect) {
        mCanSelect = canSelect;
    }

    public ArrayList<AttachH5Info> getSelectList() {
        return mSelectList;
    }

    public void setSelectList(ArrayList<AttachH5Info> selectList) {
        mSelectList = selectList;
    }

    /**
     * Records an analytics event, then posts a share event with a fixed title, a fixed description
     * and this item's H5, image and tagging URLs; the event's receiver performs the share.
     */
    class ShareStagItemListener implements View.OnClickListener {
        ImageTag data;

        public ShareStagItemListener(ImageTag data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            UmengBaseHelpr.onEvent(mContext, "liebiaofenxiangClick");
            EventBusManager.postEvent(new ImageToolShareEvent("小禾医助","小禾医助——记录行医精彩,定义新的沟通方式",
                    data.getH5Url(),data.getUrl(),data.getTaggingUrl()));
        }
    }

    /**
     * Builds a Retrofit client on the v3 base URL on each click and asks the server to delete this
     * photo for the current user, with the id sent as a string.
     */
    class DeleteStagItemListener implements View.OnClickListener {
        ImageTag data;
        int pos;
        public DeleteStagItemListener(ImageTag data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Retrofit retrofit = Api.getInitialize()
                    .init(ApiConstantsNew.getV3Url())
                    .build();

            BaseAPIService service = retrofit.create(BaseAPIService.class);
            Call<BaseDTO<Integer>> repos = service.deletePhoto(
                    UtilImplSet.getUserUtils().getUser().userid, ""+data.getId());
            repos.enqueue(new Callback<BaseDTO<Integer>>() {

                @Override
                public void onResponse(Call<BaseDTO<Integer>> call, Response<BaseDTO<Integer>> response) {
                    Log.v("ImageTagItemAdapter", "onResponse----" +  call.toString() + "---response---" + response);
                    // Success needs a non-null body with code 0. Any other response gives no
                    // message, and network failures are only logged below. The adapter does not
                    // remove the row itself; the ImageTagPicDele receiver handles that.
                    if(response.body() != null && response.body().getCode() == 0){
                        isSelecPos = -10;
                        EventBusManager.postEvent(new ImageTagPicDele(data));
                        Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseDTO<Integer>> call, Throwable t) {
                    Log.v("ImageTagItemAdapter", "onFailure----" + call.toString() + "------" + t.toString());
                }
            });
        }
    }

    /**
     * Toggles the overlay: if isSelecPos is 3, a tap on row 3 sets it to -10 and a tap on row 5
     * moves it to 5. The flag set afterward lets the next scroll close it.
     */
    class MengViewClickListener implements View.OnClickListener {
        int pos;
        public MengViewClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (isSelecPos == pos) {
                isSelecPos = -10;
            } else {
                isSelecPos = pos;
            }
            notifyDataSetChanged();
            isAlphaView = true;
        }
    }

    public int getPhotoCount() {
        return mPhotoCount;
    }

    public void setPhotoCount(int photoCount) {
        mPhotoCount = photoCount;
    }
}
