/*
 * Shows one video's details and lets the user play or collect it. onCreate reads the product id
 * and the from-collect flag from the Intent and sets up the title bar. loadData then fetches the
 * detail JSON. Its callback stores mProduct, fills the text views, sets the collect state and
 * builds the two-tab pager. Clicks are ignored until mProduct is set. collect switches the
 * favorite state through the server. When the screen was opened from the collection, leaving by
 * the back key or by the title's back arrow reports whether collect was tapped.
 */
package com.syralio.app.movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.CPSohu;
import com.syralio.app.bean.CPartner;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Tag;
import com.syralio.app.bean.Video;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.ProductDetailUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.vplayer.PlayVideoHelper;
import com.syralio.app.vplayer.utils.VideoPlayInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 影视详情页面
 */
public class MoviesDetailActivity extends BaseActivity implements View.OnClickListener {
    
    @ViewInject(R.id.imgview_head)
    private ImageView mHeadIV;
    
    @ViewInject(R.id.tv_score)
    private TextView mScoreTV;
    
    @ViewInject(R.id.tv_author)
    private TextView mAuhorTV;
    
    @ViewInject(R.id.tv_tags)
    private TextView mTagTV;
    
    @ViewInject(R.id.tv_update_date)
    private TextView mUpdateDateTV;
    
    @ViewInject(R.id.tv_fast)
    private TextView mFastTV;
    
    @ViewInject(R.id.tv_size)
    private TextView mSizeTV;
    
    @ViewInject(R.id.tv_duration)
    private TextView mDurationTV;
    
    @ViewInject(R.id.tv_download_count)
    private TextView mDownloadCountTV;
    
    @ViewInject(R.id.tv_time)
    private TextView mTimeTV;
    
    @ViewInject(R.id.collect_tv)
    private TextView mCollectTV;
    @ViewInject(R.id.collect_btn)
    private ImageButton mCollectBtn;
    @ViewInject(R.id.collect_layout)
    private LinearLayout mCollectLayout;
    
    @ViewInject(R.id.movies_paly)
    private Button play;
    @ViewInject(R.id.novel_detail_title)
    private CommonTitle mTitleBar;
    
    @ViewInject(R.id.novel_detail_viewpager)
    private ViewPager mMovieViewPager;
    @ViewInject(R.id.novel_detail_viewpager_tab)
    private SmartTabLayout mMovieTabLayout;
    
    
    /**
     * Set only in the load callback, so it is null before the load and after a failed load, and
     * every click checks it.
     */
    private Video mProduct;
    /**
     * Holds the current favorite state, and refreshCollectBtn keeps it in step with the label and
     * the button.
     */
    private boolean isCollect = false;
    /**
     * Product id from the Intent, or 0 if the extra is missing; it is used both in the detail URL
     * and as the playback id.
     */
    private int mId = 0;
    
    private boolean isFromCollect = false;
    
    /**
     * Becomes true on the first collect tap and is never reset, so the result reports a tap even
     * if the user switched the state back.
     */
    boolean isClickCollect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        ViewUtils.inject(this);
        mId = getIntent().getIntExtra("productId", 0);
        isFromCollect = getIntent().getBooleanExtra("isFromCollect", false);
        updateTitlebar();
        loadData();
    }
    
    /**
     * Activity finish之前调用
     */
    private void onBeforeFinish() {
        // Only a screen opened from the collection sets a result, and that result carries whether
        // collect was tapped.
        if (isFromCollect) {
            Intent intent = new Intent();
            intent.putExtra("isCollectClicked", isClickCollect);
            setResult(1001, intent);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are skipped so the result is set once, and the super call
        // still handles the back press itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBeforeFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("影视");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            
            @Override
            public void onRightClicked(View parent, View view) {
            }

            @Override
            public void onRight2Clicked(View parent, View view) {
            }
            
            @Override
            public void onLeftClicked(View parent, View view) {
                onBeforeFinish();
                finish();
            }
        });
    }

    
    /**
     * The detail tab always gets the description, while the product itself is added only for
     * multi-episode items. Single-episode items therefore reach the detail fragment without it.
     */
    private void loadPager(Video product) {
        Bundle bundle = new Bundle();
        bundle.putString("desc", product.getRemark());
        //单集产品无选集
        if (product.isMultiEpisode()) {
            bundle.putSerializable("product", product);
        }
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("详情", MovieDetailFragment.class, bundle));
        Bundle bundle2 = new Bundle();
        // The recommendation tab receives only the id and the type, not the whole product.
        bundle2.putInt("productId", product.getProduct_id());
        bundle2.putString("productType", product.getProduct_type());
        pages.add(FragmentPagerItem.of("推荐", MovieRecommendFragment.class, bundle2 ) );

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        mMovieViewPager.setAdapter(adapter);
        mMovieTabLayout.setViewPager(mMovieViewPager);
    }

    
    

    @OnClick({R.id.collect_layout, R.id.movies_paly})
    @Override
    public void onClick(View v) {
        // Both buttons act on mProduct, so taps before the detail load finishes, or after it
        // fails, do nothing.
        if (mProduct == null) {
            return;
        }
        switch (v.getId()) {
        case R.id.collect_layout:
            // Set before the request is sent, so a failed attempt still counts as a tap in the
            // result.
            isClickCollect = true;
            collect();
            break;
        case R.id.movies_paly:
            playMovies();
            break;
        default:
            break;
        }
    }
    
    private void playMovies() {
        VideoPlayInfo mVideoPlayInfo = new VideoPlayInfo();
        mVideoPlayInfo.isSohu =false;
        mVideoPlayInfo.isOnline = true;
        // Plays the first download URL as an online stream, with the id and name taken from this
        // screen. With no URLs, a toast is shown instead.
        if(!ListUtil.isEmpty(mProduct.getDownload_url()) ){
            mVideoPlayInfo.path = mProduct.getDownload_url().get(0).getDownloadUrl();
            mVideoPlayInfo.productId = mId;
            mVideoPlayInfo.videoName = mProduct.getProduct_name();
            PlayVideoHelper.play(this, mVideoPlayInfo);
        }else {
            ToastUtil.shortToast(R.string.toast_play_url_error);
        }
    }


    /**
     * Description: 请求影视详情内容<br>
     */
    public void loadData() {
        showLoadingDialog();
        // The detail URL template is filled with the id, and then the user, device, token and
        // access point serial are appended as query parameters.
        String url = StringUtil.format(HttpUrlManager.getInstance().getVideoDetailsSplit(), mId);
        final String realUrl = UrlUtils.getGetUrl(url , "user_id", UserUtils.getUserid() ,"device_id", DeviceUtil.getDeviceid() ,"token", UserUtils.getToken(),
                "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, realUrl, new JsonListener<JSONObject>() {

            @Override
            public void getResult(JSONObject t) {
                dismissLoadingDialog();
                Video product = JsonTools.getObject(t.toString(), Video.class);
                // Stored before the rest of the callback runs, so the buttons can act as soon as
                // the data has arrived.
                mProduct = product;
                //判断是否为快源
                String fast = product.getIs_speed();
                // When is_speed is "0", the download list is rebuilt from the partner URL lists,
                // adding every partner's entries in order. For example, two partners with 2 and 1
                // URLs give 3 entries, keeping each entry's own number. An empty partner list
                // gives an empty download list.
                if (fast.equals("0")){
                    List<DownloadUrl> downloadUrls = new ArrayList<DownloadUrl>();
                    List<CPartner<CPSohu>> cPartners = product.getCp_url();
                    if (!ListUtil.isEmpty(cPartners)){
                        for(CPartner<CPSohu> cPartner :cPartners){
                            List<CPSohu>  cpSohus= cPartner.getUrl();
                            if (!ListUtil.isEmpty(cpSohus)){
                                for (CPSohu   cpSohu:cpSohus){
                                    DownloadUrl url = new DownloadUrl();
                                    url.setNo(cpSohu.getNo());
                                    url.setFile_url(cpSohu.getDownloadUrl());
                                    downloadUrls.add(url);
                                }
                            }
                        }

                    }
                    mProduct.setDownload_url(downloadUrls);
                }
                
                //添加pv统计
                ProductDetailUtil.addPv(MoviesDetailActivity.this, mProduct.getProduct_id(), mProduct.getProduct_type());
                
                // The header image and the title bar text switch from the placeholder to the
                // loaded product.
                ImageLoader.getInstance().displayImage(product.getImg_url(), mHeadIV, 0);
                
                mTitleBar.setTitleText(product.getProduct_name());
                
                mAuhorTV.setText("主演：" + product.getProduct_author());
                // Each tag name is followed by a space, so tags A and B give "A B ".
                String tags = "";
                for (Tag item : product.getTag()) {
                    tags = tags + item.getTag_name() + " ";
                }
                // The fast badge shows only for "1". Multi-episode items hide the play button, so
                // playback from this screen serves single items.
                if (product.getIs_speed().equals("1")) {
                    mFastTV.setVisibility(View.VISIBLE);
                } else {
                    mFastTV.setVisibility(View.GONE);
                }
                if (product.isMultiEpisode()){
                    play.setVisibility(View.GONE);
                }else {
                    play.setVisibility(View.VISIBLE);
                }
                mTagTV.setText(tags);
                
                mUpdateDateTV.setText("上映时间：" + product.getProduct_pubdate());
                
                mSizeTV.setText(StringUtil.format(R.string.product_details_total_size, CalculateUtil.getFileSize(product.getFile_totalsize()+"")));
                // The estimate uses the total size and the number of download URLs;
                // getEstimateDownloadTime returns the unknown text when there are no URLs.
                mDurationTV.setText(StringUtil.format(R.string.product_estimate_download_time, getEstimateDownloadTime(product.getFile_totalsize()+"", product.getDownload_url().size())));
                mDownloadCountTV.setText(StringUtil.format(R.string.product_details_download_times, CalculateUtil.formatDownLoadNum(product.getDownload_count())));
                // isProductCollect reads the server's hasCollected flag, and refreshCollectBtn
                // sets isCollect again along with the label and the icon.
                isCollect = isProductCollect();
                refreshCollectBtn(isProductCollect());
                
                // The pager is built last, once mProduct holds the final download list.
                loadPager(product);
            }

            @Override
            public void getError(String errorMsg) {
                // On failure only the dialog is dismissed, and mProduct stays null so both buttons
                // remain inert.
                dismissLoadingDialog();
            }
        });
    }

    
    /**
     * Sets the label, the icon's selected state and the field together, so the three always match.
     */
    private void refreshCollectBtn(boolean isCollect) {
        if (isCollect) {
            mCollectTV.setText("已收藏");
        } else {
            mCollectTV.setText("收藏");
        }
        this.isCollect = isCollect;
        mCollectBtn.setSelected(isCollect);
    }

    
    private void collect() {
        showLoadingDialog();
        // Captured before the request is sent, so the callback applies the opposite of the state
        // at tap time.
        final boolean adding = !isCollect;
        // The current state picks the endpoint: delete when collected, add otherwise.
        final String realUrl = UrlUtils.getGetUrl(isCollect ? HttpUrlManager.getInstance().getDelFavorites() : HttpUrlManager.getInstance().getAddFavorites(), 
                "user_id", UserUtils.getUserid(), "token", UserUtils.getToken(), "product_id", String.valueOf(mProduct.getProduct_id())
                , "type", mProduct.getProduct_type(),"device_id", DeviceUtil.getDeviceid());
        RequestManager.instance().addRequest(this, realUrl, new JsonListener<String>() {

            @Override
            public void getResult(String t) {
                dismissLoadingDialog();
                // Only an empty body counts as success. A non-empty body leaves the state as it
                // was and shows no message.
                if (StringUtil.isEmpty(t)) {
                    ToastUtil.shortToast("操作成功");
                    // The new state comes from which endpoint was sent.
                    refreshCollectBtn(adding);
                }
            }

            @Override
            public void getError(String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.shortToast(errorMsg);
            }
        });
    }
    
    /**
     * Description: 判断影视是否已收藏。<br>
     */
    private boolean isProductCollect() {
        // Only 1 means collected, while any other value or a missing product reads as not
        // collected.
        return mProduct != null && mProduct.getHasCollected() == 1;
    }
    
    private String getEstimateDownloadTime(String fileSize, int count){
        // An empty size or zero URLs give the unknown string without calling the calculator, which
        // also keeps a zero count from reaching getDownloadTime.
        if (TextUtils.isEmpty(fileSize) || count == 0) {
            return StringUtil.getString(R.string.unknown);
        }
        return CalculateUtil.getDownloadTime(fileSize, count);
    }
}
