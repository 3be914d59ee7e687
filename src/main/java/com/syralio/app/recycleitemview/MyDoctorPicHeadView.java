/*
 * Header row of the doctor-picture list that fetches the user's picture tags through the presenter
 * and shows them as a selectable flow of tags. Fetched tags become the static
 * MyDoctorPicFragment.photoLabel list, and a copy of the real tags goes into
 * BaseConst.photoLabelAll. The adapter is filled either from photoLabel or from photoLabelSmall,
 * which holds only the tags that fit on two lines. Two made-up tags drive the UI: id -101 carries
 * the edit label and id -100 is the "更多" tag that expands the flow. Tapping a real tag marks it
 * selected and posts a filter event with its id, while the pick-up button folds the flow back to
 * two lines. initView must run before any load, because it injects the views and builds the
 * adapter that the load callback fills.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.adapter.TagAdapter;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.event.BadNetWorkEvent;
import com.renvitor.base.event.DoctorImageEmptyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseConst;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagSelectListener;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.R;
import com.syralio.app.activity.EditImageTagActivity;
import com.syralio.app.activity.my.doctorpic.MyDoctorPicFragment;
import com.syralio.app.activity.my.doctorpic.MyDoctorPicPresenter;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;
import com.syralio.app.event.LoadMyDoctorPicByLabelIdEvent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyDoctorPicHeadView extends CustomRecyclerItemView implements MyDoctorPicContract.View{
    public static final String TAG = "MyDoctorPicHeadView";
    @ViewInject(R.id.fragment_my_doctor_pic_flow_layout_top)
    private RelativeLayout mRLHeadView;
    @ViewInject(R.id.fragment_my_doctor_pic_edit_tag_rl)
    private RelativeLayout mRLEditTag;
    @ViewInject(R.id.fragment_my_doctor_pic_pack_up)
    private TextView mPickUp;
    @ViewInject(R.id.fragment_my_doctor_pic_edit_tag)
    private TextView mTextEditTag;
    @ViewInject(R.id.fragment_my_doctor_pic_flow_layout)
    private FlowTagLayout mFlowTagLayout;
    private TagAdapter mTagAdapter;
    private Context mContext;


    /**
     * Built in the constructor with this view as its contract View, so loadTags can use it as soon
     * as initView runs, and progress and bad-network callbacks come back here.
     */
    private MyDoctorPicContract.Presenter mMyDoctorPicPresenter;

    public MyDoctorPicHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mMyDoctorPicPresenter = new MyDoctorPicPresenter(this);

    }

    @Override
    public void initView() {
        // Injection fills every @ViewInject field; each view access below depends on this running
        // first.
        x.view().inject(this);
        mTagAdapter = new TagAdapter<ImageTagLabel.ResultBean>(getContext());
        mFlowTagLayout.setTagCheckedMode(1);
        mFlowTagLayout.setAdapter(mTagAdapter);
        // The two-line cap is what hasMore() and getTwoLineLastPos() are later measured against to
        // decide whether a "更多" tag is needed.
        mFlowTagLayout.setMaxLines(2);
        loadTags();
        initViewClick();
    }

    public void loadTags() {
        // The result arrives in a callback. On success the list goes to resolverPicTag, and on
        // error the message is only logged, so the header stays as it was.
        mMyDoctorPicPresenter.loadTag(getContext(), "1", new MyDoctorPicContract.LoadTagListener() {
            @Override
            public void onSuccessListener(List<ImageTagLabel.ResultBean> list) {
                Log.v(TAG,list.size()+"========");
                resolverPicTag(list);
            }

            @Override
            public void onErrorListener(String error) {
                Log.v(TAG,error+"");
            }
        });
    }

    //初始化点击事件
    private void initViewClick() {
        // Collapses the expanded flow: hides the edit bar, appends the edit tag again, refills the
        // adapter with the full list, and checks the two-line cut only after the next layout has
        // measured the new items.
        mPickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //收起图片标签
                mRLEditTag.setVisibility(View.GONE);
                ImageTagLabel.ResultBean resultBean = new ImageTagLabel.ResultBean();
                resultBean.setLabel(getResources().getString(R.string.app_image_tag_edit));
                resultBean.setId(-101);
                MyDoctorPicFragment.photoLabel.add(resultBean);
                mTagAdapter.clearAndAddAll(MyDoctorPicFragment.photoLabel);
                mFlowTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the check runs once
                        // per tap and not on every later layout.
                        mFlowTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Log.v(TAG,"============"+mFlowTagLayout.getTwoLineLastPos());
                        Log.v(TAG,"===mFlowTagLayout.hasMore()========="+mFlowTagLayout.hasMore());
                        mFlowTagLayout.setMaxLines(2);
                        // When the list is at least as long as the last two-line position, "更多" is
                        // inserted just before that position. For example, if the position is 6
                        // and there are 9 tags, it goes in at index 5, and the adapter is then
                        // refilled from photoLabelSmall.
                        if(MyDoctorPicFragment.photoLabel.size()>=mFlowTagLayout.getTwoLineLastPos()){
                            //需要添加更多控件
                            ImageTagLabel.ResultBean resultBeanM = new ImageTagLabel.ResultBean();
                            resultBeanM.setLabel("更多");
                            resultBeanM.setId(-100);
                            Log.v(TAG,"*********"+mFlowTagLayout.getTwoLineLastPos());
                            MyDoctorPicFragment.photoLabel.add(mFlowTagLayout.getTwoLineLastPos()-1,resultBeanM);
                            mTagAdapter.clearAndAddAll(MyDoctorPicFragment.photoLabelSmall);
                        }

                    }
                });

            }
        });

        //图片标签编辑页
        mTextEditTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast requires this view to be inflated with an Activity context.
                EditImageTagActivity.show((Activity) getContext(),MyDoctorPicFragment.photoLabel);
            }
        });

        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                int taId;
                if(selectedList!=null&&selectedList.size()>0){
                    // Only the first selected position is used. The id is read from the adapter's
                    // item, because the adapter may be holding photoLabelSmall rather than
                    // photoLabel.
                    taId = ((ImageTagLabel.ResultBean)parent.getAdapter().getItem(selectedList.get(0))).getId();
                    // Tapping "更多" expands the flow: the line cap rises to 100, the first -100 and
                    // the first -101 entries leave photoLabel, the adapter shows the full list,
                    // and the edit bar appears in place of the edit tag.
                    if(taId==-100){
                        mFlowTagLayout.setMaxLines(100);
                        for(int i = 0;i<MyDoctorPicFragment.photoLabel.size();i++){
                            if(MyDoctorPicFragment.photoLabel.get(i).getId() == -100){
                                MyDoctorPicFragment.photoLabel.remove(i);
                                break;
                            }
                        }
                        for(int i = 0;i<MyDoctorPicFragment.photoLabel.size();i++){
                            if(MyDoctorPicFragment.photoLabel.get(i).getId() == -101){
                                MyDoctorPicFragment.photoLabel.remove(i);
                                break;
                            }
                        }

                        //延迟后列表向上滚动标签栏的高度
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {

                                // After 200 ms the header has been laid out again. A negative dy
                                // scrolls the list toward the top by the header's current height.
                                int height = mRLHeadView.getHeight();
                                getRecyclerView().smoothScrollBy(0,-height );

                            }
                        }, 200);


                        mTagAdapter.clearAndAddAll(MyDoctorPicFragment.photoLabel);
                        //显示编辑图片标签布局
                        mRLEditTag.setVisibility(View.VISIBLE);


                    }else if(taId == -101){
                        //点击编辑标签
                        EditImageTagActivity.show((Activity)getContext(),MyDoctorPicFragment.photoLabel);

                    }else{
                        //点击选择图片标签
                        for(int i = 0 ;i < MyDoctorPicFragment.photoLabel.size();i++){
                            // Every tag is cleared first, so exactly one tag carries the selected
                            // state. The next line indexes photoLabel with the adapter position,
                            // so this relies on the two lists being in the same order.
                            MyDoctorPicFragment.photoLabel.get(i).setSelect(false);
                        }
                        MyDoctorPicFragment.photoLabel.get(selectedList.get(0)).setSelect(true);
                        mTagAdapter.notifyDataSetChanged();
                        //开始根据标签筛选图片
                        EventBusManager.postEvent(new LoadMyDoctorPicByLabelIdEvent(taId+""));
                    }


                }else{
                    Log.v(TAG,"没有选择标签");
                }
            }
        });


    }

    //加载图片标签成功
    private void resolverPicTag(List<ImageTagLabel.ResultBean> list) {

        // The header is shown on every successful load, which undoes a hide done by badNetWork.
        mRLHeadView.setVisibility(View.VISIBLE);
        if(MyDoctorPicFragment.photoLabel == null){
            MyDoctorPicFragment.photoLabel = new ArrayList<ImageTagLabel.ResultBean>();
        }
        if(MyDoctorPicFragment.photoLabel.size()>0){
            MyDoctorPicFragment.photoLabel.clear();
        }

        // From here on, photoLabel is the callback's own list object, so later adds and removes
        // change that list.
        MyDoctorPicFragment.photoLabel = list;

        //只有一个id和总数都为0的标签时，发送无图片事件
        if(MyDoctorPicFragment.photoLabel.size() == 1&&
                MyDoctorPicFragment.photoLabel.get(0).getId() == 0&&
                MyDoctorPicFragment.photoLabel.get(0).getTotal() ==0){
            EventBusManager.postEvent(new DoctorImageEmptyEvent());

            // Returning here skips filling the adapter and skips the filter request, leaving the
            // empty-picture event to handle the page.
            return;
        }
        if(MyDoctorPicFragment.photoLabel != null&&MyDoctorPicFragment.photoLabel.size() !=0){
            //存储id不为0、-101、-100的图片标签
            if(BaseConst.photoLabelAll == null){
                BaseConst.photoLabelAll = new ArrayList<ImageTagLabel.ResultBean>();
            }
            if(BaseConst.photoLabelAll.size()>0){
                BaseConst.photoLabelAll.clear();
            }

            // Only real tags are kept. For example, ids [0, 12, 15, -101] leave 12 and 15 in
            // photoLabelAll.
            for(int i = 0 ;i< MyDoctorPicFragment.photoLabel.size();i++){
                if(MyDoctorPicFragment.photoLabel.get(i).getId() != 0&&
                MyDoctorPicFragment.photoLabel.get(i).getId()!=-101&&
                        MyDoctorPicFragment.photoLabel.get(i).getId() !=-100){
                    BaseConst.photoLabelAll.add(MyDoctorPicFragment.photoLabel.get(i));
                }
            }

            if(mRLEditTag!=null&&mRLEditTag.getVisibility() == View.VISIBLE){
                mRLEditTag.setVisibility(View.GONE);
            }

            //第一个图片标签默认设置为选中
            MyDoctorPicFragment.photoLabel.get(0).setSelect(true);
            // The edit tag is appended after the real tags, so it is drawn as the last tag in the
            // flow.
            ImageTagLabel.ResultBean resultBean = new ImageTagLabel.ResultBean();
            resultBean.setLabel(getResources().getString(R.string.app_image_tag_edit));
            resultBean.setId(-101);
            MyDoctorPicFragment.photoLabel.add(resultBean);
            mTagAdapter.clearAndAddAll(MyDoctorPicFragment.photoLabel);
            mFlowTagLayout.setMaxLines(2);
            // Resetting the measure flag makes the pre-draw listener wait for a fresh measure of
            // the new items instead of reading stale results.
            mFlowTagLayout.setIsMeasure(false);
            mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Pre-draw runs before every frame. The listener acts only once the layout
                    // reports a finished measure, and then removes itself so the two-line cut is
                    // made once per load.
                    if(mFlowTagLayout.isMeasure()){
                        mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                        //判断是否需要显示”更多“图标
                        Log.v(TAG,"mFlowTagLayout.hasMore()----"+mFlowTagLayout.hasMore());
                        // If the tags overflow two lines, photoLabelSmall gets the first
                        // getTwoLineLastPos()-1 tags plus "更多". For example, a position of 7
                        // copies indices 0 to 5, and "更多" becomes the seventh item.
                        if(mFlowTagLayout.hasMore()){
                            ImageTagLabel.ResultBean resultBeanM = new ImageTagLabel.ResultBean();
                            resultBeanM.setLabel("更多");
                            resultBeanM.setId(-100);
                            Log.v(TAG,"更多----"+mFlowTagLayout.getTwoLineLastPos());
                            if(MyDoctorPicFragment.photoLabelSmall == null){
                                MyDoctorPicFragment.photoLabelSmall = new ArrayList<ImageTagLabel.ResultBean>();
                            }
                            if(MyDoctorPicFragment.photoLabelSmall!=null&&
                                    MyDoctorPicFragment.photoLabelSmall.size()>0){
                                MyDoctorPicFragment.photoLabelSmall.clear();
                            }

                            //获取两行显示的标签
                            for(int i = 0;i<mFlowTagLayout.getTwoLineLastPos()-1;i++){
                                MyDoctorPicFragment.photoLabelSmall.add(MyDoctorPicFragment.photoLabel.get(i));
                            }
                            //在两行标签数据的最后一个添加”更多“标签按钮
                            MyDoctorPicFragment.photoLabelSmall.add(resultBeanM);
                            mTagAdapter.clearAndAddAll(MyDoctorPicFragment.photoLabelSmall);
                        }else{
                            // This runs only when both lists are non-empty, and it removes -101
                            // entries from photoLabel.
                            if(!ListUtil.isEmpty(MyDoctorPicFragment.photoLabel)&&
                                    !ListUtil.isEmpty(MyDoctorPicFragment.photoLabelSmall)){
                                for(int i = 0;i<MyDoctorPicFragment.photoLabel.size();i++){
                                    if(MyDoctorPicFragment.photoLabel.get(i).getId()== -101){
                                        MyDoctorPicFragment.photoLabel.remove(i);
                                    }
                                }
                            }

                        }

                    }
                    // Returning false cancels the current draw pass, so frames are skipped until
                    // the measure finishes and the listener is removed.
                    return false;
                }
            });
            //请求筛选图片Event
            EventBusManager.postEvent(new LoadMyDoctorPicByLabelIdEvent(""));
        }

    }

    @Override
    public void onBindViewHolder(Object object) {

    }
    //显示或隐藏编辑图片标签布局
    public void editTagView(boolean isShow){
        // The null checks let callers toggle the edit bar before injection has run, and a bar
        // already in the requested state is left alone.
        if(isShow){
            if(mRLEditTag!=null&&mRLEditTag.getVisibility() == View.GONE){
                mRLEditTag.setVisibility(View.VISIBLE);
            }
        }else{
            if(mRLEditTag!=null&&mRLEditTag.getVisibility() == View.VISIBLE){
                mRLEditTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
    //网络异常时隐藏标签栏
    @Override
    public void badNetWork() {
        // On a network failure the whole tag header is hidden and other listeners are told through
        // an event.
        mRLHeadView.setVisibility(View.GONE);
        EventBusManager.postEvent(new BadNetWorkEvent());
    }

}
