/*
 * Runs a search screen for image tags. On open it fetches the user's search history and shows it
 * as single-choice tags. Submitting a keyword, from the keyboard's search action or by tapping a
 * history tag, resets paging and requests 20 results per page, and load-more appends further
 * pages. The shared mPageIndex drives both which page is requested and whether results replace or
 * extend the grid. Event-bus events either rerun the current search from page 1 or patch matching
 * items in place and refresh the grid.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.ImageTagSearchHistoryBean;
import com.renvitor.base.api.services.ImageTagLibaryService;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagLibaryDeleEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.event.ImageTagOpenEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagSelectListener;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.adapter.ImageTagSearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class ImageTagLibarySearchActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_image_tag_libary_edittext)
    EditText mEdImageTag;

    @ViewInject(R.id.activity_image_tag_libary_cancel)
    Button mEdImageTagCancle;

    @ViewInject(R.id.activity_image_tag_libary_search_clean)
    ImageView mEdImageTagClean;

    @ViewInject(R.id.fragment_image_tag_libary_search_empty_linear)
    LinearLayout mLinearEmpty;

    @ViewInject(R.id.activity_image_tag_libary_recyclerview)
    CustomRecyclerView customRecyclerView;


    @ViewInject(R.id.fragment_image_tag_libary_search_empty_iv)
    ImageView mImageEmpty;

    @ViewInject(R.id.fragment_image_tag_libary_search_empty_hint_tv)
    TextView mTextEmpty;

    @ViewInject(R.id.activity_image_tag_libary_search_history_clean)
    ImageView mTvSearchHistoryClean;

    @ViewInject(R.id.activity_image_tag_search_flow_layout)
    FlowTagLayout mFlowTagLayout;

    @ViewInject(R.id.activity_image_tag_libary_search_history_rl)
    RelativeLayout mRelativeSearchHistory;


    /**
     * Holds the activity itself. It is used for toasts and callbacks, and it is cast back to
     * Activity to close the soft keyboard.
     */
    private Context mContext = this;
    private final String TAG = "ImageTagLibarySearch";

    private ImageTagSearchHistoryAdapter mTagAdapter;
    /**
     * Holds the last history list received from the server. After the user clears history it is
     * replaced by a fresh empty list.
     */
    List<ImageTagSearchHistoryBean.ResultBean> photoLabel = null;
    /**
     * One-based page of search results. Every new search resets it to 1, and load-more increments
     * it before the request, so a second scroll asks for page 2.
     */
    private int mPageIndex = 1;

    /**
     * Starts the screen with no extras. The caller's context must be able to start activities.
     */
    public static void show(Context context){
        Intent intent = new Intent(context,ImageTagLibarySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected view fields are first used
        // right after the super call, in initFlowLayout.
        setContentView(R.layout.activity_image_tag_libary_search);
        super.onCreate(savedInstanceState);
        initFlowLayout();
        initViewClickListener();
        // Registers the onEventMainThread handlers below. onDestroy undoes this, so events stop
        // once the screen is gone.
        EventBusManager.register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Wires the history tag layout and the results grid, then triggers the first history fetch and
     * installs the text and tag listeners.
     */
    private void initFlowLayout(){

        mTagAdapter = new ImageTagSearchHistoryAdapter<>(ImageTagLibarySearchActivity.this);
        // single-choice tag mode
        mFlowTagLayout.setTagCheckedMode(1);
        mFlowTagLayout.setAdapter(mTagAdapter);

        photoLabel = new ArrayList<>();

        // Sets up a two-column staggered grid whose 5dp spacing is converted to pixels for the
        // current screen density.
        customRecyclerView.initStaggeredGridLayoutManager(2, true,
                UiUtil.dip2px(getContext(), 5.0F), getResources().getColor(R.color.transparent), true);

        customRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The page is bumped before the request. The keyword is read from the box at load
                // time rather than kept from the last submitted search.
                mPageIndex++;
                getSearchTagData(mEdImageTag.getText().toString().trim());
            }
        });

        initData();
        mEdImageTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled here. Returning true consumes it, and
                // returning false leaves any other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The text is trimmed first, so input such as three spaces counts as empty and
                    // only triggers the toast asking for search criteria.
                    if (TextUtils.isEmpty(mEdImageTag.getText().toString().trim())){
                        Toast toast = Toast.makeText(mContext,"请输入搜索条件",Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else {
                        Log.v(TAG, "我点击了搜索按钮");
                        SystemUtil.closeInputMethod((Activity) mContext, mEdImageTag);
                        // Resetting to page 1 makes getSearchTagData clear the grid instead of
                        // appending to the previous results.
                        mPageIndex = 1;
                        getSearchTagData(mEdImageTag.getText().toString().trim());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


        ((EditText)findViewById(R.id.activity_image_tag_libary_edittext)).addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v(TAG,"s------" + s);
            // Acts only when the box becomes empty, for example when the last character is
            // deleted. History is fetched again and the results grid is hidden and emptied.
            // Non-empty changes, including setText from a tapped history tag, do nothing here.
            if(TextUtils.isEmpty(s)){
                initData();
                customRecyclerView.setVisibility(View.GONE);
                customRecyclerView.clearItemViews();
                customRecyclerView.notifyDataSetChanged();

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    });


        // 设置选中标签的回调
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Checked mode 1 was set earlier for single choice, so only the first selected
                // index is used.
                if (selectedList != null && selectedList.size() > 0) {
                    int selectIndex = selectedList.get(0);
                    ImageTagSearchHistoryBean.ResultBean description = (ImageTagSearchHistoryBean.ResultBean) parent.getAdapter().getItem(selectIndex);
                  // A blank keyword is ignored. Otherwise the keyword fills the box and is
                  // searched from page 1.
                  if(!StringUtil.isEmpty(description.getKeyword())){
                        mEdImageTag.setText(description.getKeyword());
                        mPageIndex = 1;
                        getSearchTagData(mEdImageTag.getText().toString().trim());
                    }
                }
            }
        });

    }
    /**
     * Fetches search history. A code of 0 hides the empty view and then either hides the history
     * section when the list is null or empty, or replaces the tag adapter's contents and shows the
     * section. A null body, a non-zero code or a failure leaves the UI unchanged.
     */
    private void initData() {

        ApiManager.getInitialize(ImageTagLibaryService.class).searchHistory()
                .enqueue(new CustomCallback<BaseDTO<List<ImageTagSearchHistoryBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<ImageTagSearchHistoryBean.ResultBean>>> response) {
                        Log.v(TAG,"response-----" + response);

                        // A missing body ends the callback early, so getCode is never called on
                        // null.
                        if(response.body()== null)return;

                        if(response.body().getCode() == 0){
                            photoLabel  =  response.body().getResult();
                            mLinearEmpty.setVisibility(View.GONE);
                            if(photoLabel == null || photoLabel.size() ==0){
                                mRelativeSearchHistory.setVisibility(View.GONE);


                            }else{
                                mTagAdapter.clearAndAddAll(photoLabel);
                                mTagAdapter.notifyDataSetChanged();
                                mRelativeSearchHistory.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    @Override
                    public void onFail(String message) {

                    }
                });

    }

    @Override
    protected void initViewClickListener() {
        mEdImageTagCancle.setOnClickListener(this);
        mEdImageTagClean.setOnClickListener(this);
        mTvSearchHistoryClean.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is notified before the click is dispatched by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.activity_image_tag_libary_cancel:
                finish();
                break;
            // The clear icon is registered for clicks but this case performs no action.
            case R.id.activity_image_tag_libary_search_clean:
                break;
            case R.id.activity_image_tag_libary_search_history_clean:
                // The server request runs asynchronously while the local tags are emptied at once.
                // The history section is hidden only when the server answers with code 0, so on
                // failure the section stays visible with no tags.
                removeSearchHistory();
                photoLabel  =  new ArrayList<>();
                mTagAdapter.clearAndAddAll(photoLabel);
                mTagAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 清除搜索记录
     */
    private void removeSearchHistory() {
        // Asks the server to delete history. The Integer payload is not read; only the response
        // code decides whether the section is hidden.
        ApiManager.getInitialize(ImageTagLibaryService.class).removeSearchHistory()
                .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        Log.v(TAG,"response-----" + response);
                        if(response.body() == null)return;
                        if(response.body().getCode()==0){
                            mRelativeSearchHistory.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFail(String message) {

                    }
                });

    }


    /**
     * Requests page mPageIndex of results for the keyword, 20 per page, behind a loading dialog
     * that both callbacks dismiss. On success it closes the keyboard and hides the history section
     * before showing the results.
     */
    private void getSearchTagData(String photoName){

        showLoadingDialog();

        ApiManager.getInitialize(ImageTagLibaryService.class).searchData(photoName,mPageIndex,20L
                ).enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean>>>(getContext(),true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean>>> response) {
                dismissLoadingDialog();
                //关闭键盘
                SystemUtil.closeInputMethod(ImageTagLibarySearchActivity.this, mEdImageTag);

                List<ImageTagNew.ResultBean> list =  response.body().getResult();
                mRelativeSearchHistory.setVisibility(View.GONE);
                // An empty or null result for page 1 shows the empty view and hides the whole
                // list. For later pages the loaded items stay shown.
                if (list == null || list.size() == 0) {
                    if (mPageIndex == 1) {
                        mLinearEmpty.setVisibility(View.VISIBLE);
                        customRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    mLinearEmpty.setVisibility(View.GONE);
                    customRecyclerView.setVisibility(View.VISIBLE);
                    if (mPageIndex == 1) {
                        customRecyclerView.clearItemViews();
                    }
                    // Appends this page to the grid using the item layout, with 20 matching the
                    // page size sent in the request.
                    customRecyclerView.addItemViews(R.layout.item_image_tag_libary, list, 20);
                    customRecyclerView.notifyDataSetChanged();


                }

            }

            @Override
            public void onFail(String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 图片标签打开事件
     */
    public void onEventMainThread(ImageTagOpenEvent event) {
        // Finds the first grid item matching the event and sets its visibility flag from
        // event.isopen. For example, type "4" with photoId 12 updates the first item of type 4
        // whose photo group id is 12. The grid is refreshed whether or not an item matched.
        List<RecyclerInfo> recyclerInfoList = customRecyclerView.getAdapterList();
        for (RecyclerInfo recyclerInfo : recyclerInfoList) {
            ImageTagNew.ResultBean imageTagBean = (ImageTagNew.ResultBean) recyclerInfo.getObject();
            // The numeric item type is turned into a string so it can be compared with the event's
            // type. Event types other than "1" or "4" match nothing.
            if(event.photoType.equals("1") &&  event.photoType.equals(imageTagBean.getType()+"")){
                 if(imageTagBean.getPhoto().getId() == event.photoId){
                    imageTagBean.getPhoto().setVisible((int)event.isopen);
                    break;
                }
            }else if(event.photoType.equals("4") &&  event.photoType.equals(imageTagBean.getType()+"")){
                if( imageTagBean.getPhotoGroup().getId() == event.photoId){
                    imageTagBean.getPhotoGroup().setVisible((int)event.isopen);
                    break;
                }
            }
        }
        customRecyclerView.notifyDataSetChanged();
    }

    /**
     * A download event reruns the current keyword from page 1, so the grid is rebuilt with fresh
     * data.
     */
    public void onEventMainThread(ImageTagLibaryDownEvent event){
        mPageIndex=1;
        getSearchTagData(mEdImageTag.getText().toString().trim());
    }

    /**
     * A delete event is handled the same way as a download event: the current keyword is searched
     * again from page 1.
     */
    public void onEventMainThread(ImageTagLibaryDeleEvent event){
        mPageIndex=1;
        getSearchTagData(mEdImageTag.getText().toString().trim());
    }

    /**
     * Marks the first matching item as collected. An item with source 1 gets selfCollect set to 1
     * and keeps its source, while any other item has its source changed to 2. For example, an item
     * with source 5 becomes source 2. The grid is refreshed even when nothing matched.
     */
    public void onEventMainThread(ImageTagCollectEvent event) {
        List<RecyclerInfo> recyclerInfoList = customRecyclerView.getAdapterList();
        for (RecyclerInfo recyclerInfo : recyclerInfoList) {
            ImageTagNew.ResultBean imageTagBean = (ImageTagNew.ResultBean) recyclerInfo.getObject();
            if(event.mType.equals("1") &&  event.mType.equals(imageTagBean.getType()+"")){
                if(imageTagBean.getPhoto().getId() == event.photoID) {
                    if (imageTagBean.getSource() == 1) {
                        imageTagBean.setSelfCollect(1);
                    } else {
                        imageTagBean.setSource(2);
                    }
                    break;
                }
            }else if(event.mType.equals("4") &&  event.mType.equals(imageTagBean.getType()+"")) {
                if (imageTagBean.getPhotoGroup().getId() == event.photoID) {
                    if (imageTagBean.getSource() == 1) {
                        imageTagBean.setSelfCollect(1);
                    } else {
                        imageTagBean.setSource(2);
                    }
                    break;
                }
            }
        }
        customRecyclerView.notifyDataSetChanged();

    }

    /**
     * Reverses a collect on the first matching item. Source 1 gets selfCollect set to 0, and any
     * other source becomes 10. Unlike the collect handler, the grid is refreshed only when an item
     * matched.
     */
    public void onEventMainThread(ImageTagUnCollectEvent event){
        List<RecyclerInfo> recyclerInfoList = customRecyclerView.getAdapterList();
        for (RecyclerInfo recyclerInfo : recyclerInfoList) {
            ImageTagNew.ResultBean imageTagBean = (ImageTagNew.ResultBean) recyclerInfo.getObject();

            if(event.mType.equals("1") &&  event.mType.equals(imageTagBean.getType()+"")) {
                if (imageTagBean.getPhoto().getId() == event.photoID) {
                    if (imageTagBean.getSource() == 1) {
                        imageTagBean.setSelfCollect(0);
                    } else {
                        imageTagBean.setSource(10);
                    }
                    customRecyclerView.notifyDataSetChanged();
                    break;
                }
            }else if(event.mType.equals("4") &&  event.mType.equals(imageTagBean.getType()+"")) {
                if (imageTagBean.getPhotoGroup().getId() == event.photoID){
                    if (imageTagBean.getSource() == 1) {
                        imageTagBean.setSelfCollect(0);
                    } else {
                        imageTagBean.setSource(10);
                    }
                    customRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }



}
