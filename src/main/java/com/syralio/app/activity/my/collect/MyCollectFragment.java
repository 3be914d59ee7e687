/*
 * Shows the user's collected items as a paged list and keeps that list in step with collect and
 * uncollect actions made here or on other screens. The presenter fetches pages through
 * loadMyCollectData, and its callback turns each collect entry into a row whose object and layout
 * depend on the entry's type code. mPageIndex tracks the next page to ask for, and
 * mSinglePhotoRows links single-photo rows back to their entries. A long press opens a dialog that
 * asks the presenter to uncollect the row's item; rows then leave the list through the presenter's
 * success callbacks or through events received once initView registers the fragment. Collect
 * events reload from page 1, while most uncollect events remove the matching row and switch to the
 * empty view when nothing is left.
 */
package com.syralio.app.activity.my.collect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.event.InformationCollectionEvent;
import com.renvitor.base.event.TopicAnswerCollectEvent;
import com.renvitor.base.event.TopicQuestionCollectEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.event.CaseHelpAnswerCollectEvent;
import com.syralio.app.casehelp.event.CaseHelpQuestionCollectEvent;
import com.syralio.app.data.MyCollectBean;
import com.syralio.app.event.ImageTagLibaryCollectEvent;
import com.syralio.app.event.UnCollectInfoEvent;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.util.MainColumnUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Serves as the view side of the collect contract: the presenter made in initView calls back into
 * showProgress, hideProgress, badNetWork and the uncollect success methods.
 */
public class MyCollectFragment extends BaseFragment  implements MyCollecctContract.View {
    public static final String TAG = "MyCollectFragment";
    @ViewInject(R.id.fragment_my_collect_container_layout)
    ViewContainer                   viewContainer;
    @ViewInject(R.id.fragment_my_collect_recyclerview_linear)
    private RelativeLayout                       mRLView;
    @ViewInject(R.id.fragment_my_collect_recyclerview)
    private CustomRecyclerView                   mRecyclerView;
    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout mPullLayout;

    /**
     * Created only in initView, so initView has to run before initData or any load, since every
     * fetch and uncollect request goes through it.
     */
    MyCollecctContract.Presenter presenter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh, reload and collect
     * events, and is raised only after a page that brought items.
     */
    private int                      mPageIndex  = 1;
    /**
     * A type-1 (single photo) row holds the photo group, so its collect entry is kept here under
     * that group.
     */
    private Map<Object, MyCollectBean.ResultBean> mSinglePhotoRows = new HashMap<>();


    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment stops receiving
        // collect events and no longer touches its views.
        EventBusManager.unregister(this);
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_collect;
    }

    @Override
    public void initView() {
        EventBusManager.register(this);//注册
        presenter=new MyCollectPresenter(this);
        // Uses the fixed gray line color from resources; the other two arguments are passed to the
        // recycler as they are.
        mRecyclerView.initListLayout(1, true,getResources().getColor(R.color.gray_line));
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Records an analytics event, then hands the row's object, whatever type it is, to
                // MainColumnUtil to open it.
                UmengBaseHelpr.onEvent(getContext(),"mycollection_content");
                Object result = adapter.getItemObject(position);
                MainColumnUtil.columnClick(mContext,result);
            }
        });
        mRecyclerView.setOnLongItemClickListener(new CustomRecyclerAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(CustomRecyclerAdapter adapter, int position) {
                // A long press does not remove anything itself; it only opens the confirm dialog
                // in unCollectInfo.
                UmengBaseHelpr.onEvent(getContext(),"mycollection_delete");
                Object result = adapter.getItemObject(position);
                unCollectInfo(result);

            }
        });
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clears old rows and resets the page before reloading, so the fresh first page is
                // not appended after stale rows.
                mRecyclerView.clearItemViews();
                mPageIndex = 1;
                initData();
            }
        }, false);
        initViewClickListener();
    }

    @Override
    public void initData() {
        // Loads whatever page mPageIndex holds, so the same call serves the first load and each
        // load-more from the footer.
        loadMyCollectData(mPageIndex);
    }

    private void loadMyCollectData(final int pageIndex) {//加载用户收藏信息

        presenter.loadMyCollect(getContext(), pageIndex, new MyCollecctContract.LoadMyCollectListener() {
            @Override
            public void onSuccessListener(List<MyCollectBean.ResultBean> data) {
                // Called on success and on error alike, so the pull indicator always stops.
                mPullLayout.refreshComplete();
                if (!ListUtil.isEmpty(data)) {
                    viewContainer.showContent();
                    // Only page 1 replaces the list; later pages append. This is needed for
                    // reloads from the reload button or collect events, which do not clear rows
                    // first.
                    if (pageIndex == 1) {
                        mRecyclerView.clearItemViews();
                    }
                    for (int i = 0; i < data.size(); i++) {
                        MyCollectBean.ResultBean resultBean = data.get(i);
                        // Question and answer rows are bound to the nested object, not the entry,
                        // so the entry's creation text is copied onto it. The question is also
                        // marked with position 2 (answers with 3). Entries whose nested object is
                        // null add no row.
                        if (resultBean.getType() == 6) {//最新问题
                            if (resultBean.getQuestion() != null) {
                                resultBean.getQuestion().setPostion(2);//设置成问题类型
                                resultBean.getQuestion().setGmtCreateText(resultBean.getGmtCreateText());
                                mRecyclerView.addItemView(R.layout.item_newest_issue, resultBean.getQuestion());
                            }
                        } else if (resultBean.getType() == 7) {//最新答案
                            if (resultBean.getAnswer() != null) {
                                resultBean.getAnswer().setPostion(3);
                                resultBean.getAnswer().setGmtCreateText(resultBean.getGmtCreateText());
                                mRecyclerView.addItemView(R.layout.item_topic_answer_view, resultBean.getAnswer());

                            }
                        } else if (resultBean.getType() == 5) {//资讯
                            // Type 5 rows keep the whole entry, and the layout is picked from the
                            // info's imgViewType. For example, imgViewType 3 with info type 2
                            // gives the video layout, while type 1 gives the three/four layout.
                            // Combinations not listed add no row.
                            if (resultBean.getHospInfo() != null) {
                                if (resultBean.getHospInfo().getImgViewType() == 1) { //一张图片
                                    mRecyclerView.addItemView(R.layout.item_my_collect_view_type_one, resultBean);
                                } else if (resultBean.getHospInfo().getImgViewType() == 2) {//多张图片
                                    mRecyclerView.addItemView(R.layout.item_my_collect_view_type_two, resultBean);
                                } else if (resultBean.getHospInfo().getImgViewType() == 3 || resultBean.getHospInfo().getImgViewType() == 4) {
                                    if (resultBean.getHospInfo().getType() == 1) {//普通资讯
                                        mRecyclerView.addItemView(R.layout.item_my_collect_view_type_three_four, resultBean);

                                    } else if (resultBean.getHospInfo().getType() == 2) {//视频资讯
                                        mRecyclerView.addItemView(R.layout.item_my_collect_view_video, resultBean);

                                    }
                                } else if (resultBean.getHospInfo().getImgViewType() == 5) {
                                    mRecyclerView.addItemView(R.layout.item_my_collect_view_video, resultBean);
                                }
                            }
                        } else if (resultBean.getType() == 4 || resultBean.getType() == 1) {//多图 单图

                            if (resultBean.getType() == 4) {//多图
                                // The two lists are filled in step with the photo list, so index j
                                // in each refers to the same photo.
                                List<String> photoUrls = new ArrayList<>();
                                List<String> photoUrlTags = new ArrayList<>();
                                // A multi-photo entry without a group is skipped entirely;
                                // continue moves on to the next entry.
                                if (null == resultBean.getPhotoGroup()) {
                                    continue;
                                }
                                ImageTagNew.ResultBean.PhotoGroupBean photoGroup = resultBean.getPhotoGroup();
                                for (int j = 0; j < photoGroup.getPhotos().size(); j++) {
                                    ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean pic = photoGroup.getPhotos().get(j);

                                    // A missing URL still adds an empty placeholder. For three
                                    // photos where the second has no small URL, photoUrls gets
                                    // three elements and the third URL stays at index 2.
                                    if (!TextUtils.isEmpty(pic.getSmallUrl())) {
                                        photoUrls.add(pic.getSmallUrl());
                                    } else {
                                        photoUrls.add("");
                                    }
                                    if (!TextUtils.isEmpty(pic.getSmallTaggingUrl())) {
                                        photoUrlTags.add(pic.getSmallTaggingUrl());
                                    } else {
                                        photoUrlTags.add("");
                                    }
                                }
                                photoGroup.setPhotoUrl(photoUrls);
                                photoGroup.setPhotoUrlTag(photoUrlTags);
                            }

                            // Both photo types add the group itself as the row object with the
                            // same layout; a single-photo group gets no URL lists built here.
                            mRecyclerView.addItemView(R.layout.item_doctor_pic_square_view, resultBean.getPhotoGroup());
                            if (resultBean.getType() == 1) {
                                // The row object is the group, not the entry, so this map lets the
                                // ImageTagLibaryCollectEvent handler get back to the entry and its
                                // photo id.
                                mSinglePhotoRows.put(resultBean.getPhotoGroup(), resultBean);
                            }

                        } else if (resultBean.getType() == 8) {
                            mRecyclerView.addItemView(R.layout.collect_item_case_help_view, resultBean.getCaseHelp());
                        } else if (resultBean.getType() == 9) {
                            mRecyclerView.addItemView(R.layout.collect_item_case_help_answer_view, resultBean.getCaseHelpAnswer());
                        }
                    }

                    // Passes the number of items received together with the fixed 10 so the footer
                    // can set its load-more state.
                    mRecyclerView.footLoadMoreStatus(data.size(), 10);
                    mRecyclerView.notifyDataSetChanged();
                    // Raised only after a page with items, so an empty or failed page leaves the
                    // same page number for the next try.
                    mPageIndex++;
                } else {
                    mRecyclerView.footLoadMoreStatus(data.size(), 10);
                    mRecyclerView.notifyDataSetChanged();
                    // An empty first page hides the list and shows the empty layout; an empty
                    // later page keeps the rows already shown.
                    if (pageIndex == 1) {
                        mRLView.setVisibility(View.GONE);
                        viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
                        viewContainer.showEmpty();
                    }
                }
            }

            @Override
            public void onErrorListener(String msg) {
                // A failed load only stops the refresh; the rows and mPageIndex stay as they were.
                mPullLayout.refreshComplete();
            }
        });
    }

    @Override
    public void initViewClickListener() {
        viewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {//加载失败 点击重新加载
            @Override
            public void onReload() {
                // Restarts at page 1; the rows are replaced when that page arrives, because page 1
                // clears the list in the success callback.
                mPageIndex = 1;
                loadMyCollectData(mPageIndex);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                initData();
            }
        });
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void badNetWork() {
        // Hides the list and lets the container show its network state, whose reload listener is
        // set in initViewClickListener.
        mRLView.setVisibility(View.GONE);
        viewContainer.showNetwork();
    }

    @Override
    public void showUncollectQuestionSuccess(int questionId) {//取消问题收藏
        // After the server confirms, the row is removed locally instead of reloading the whole
        // list.
        unCollectQuestion(questionId);
    }

    @Override
    public void showUncollectAnswerSuccess(int answerId) {//取消答案收藏
        unCollectAnswer(answerId);
    }

    @Override
    public void showUncollectQuestionFailure() {

    }

    @Override
    public void showUncollectAnswerFailure() {

    }

    public void unCollectQuestion(int questionId) {//取消问题收藏
        // Removes only the first QuestionInfo row with this id. The break right after remove stops
        // the for-each from stepping through a list it has just changed. Once no rows are left,
        // the empty layout is shown.
        List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
        for (RecyclerInfo resultBean : adapterList) {
            if (resultBean.getObject() instanceof QuestionInfo) {
                QuestionInfo itemInfo = (QuestionInfo) resultBean.getObject();
                if (questionId == itemInfo.getId()) {
                    adapterList.remove(resultBean);
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (adapterList == null || adapterList.size() == 0) {
            viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
            viewContainer.showEmpty();
        }
    }

    public void unCollectAnswer(int answerId) {//取消答案收藏
        // Same scan and removal as unCollectQuestion, matching TopicAnswerInfo rows by answer id.
        List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
        for (RecyclerInfo resultBean : adapterList) {
            if (resultBean.getObject() instanceof TopicAnswerInfo) {
                TopicAnswerInfo itemInfo = (TopicAnswerInfo) resultBean.getObject();
                if (answerId == itemInfo.getId()) {
                    adapterList.remove(resultBean);
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (adapterList == null || adapterList.size() == 0) {
            viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
            viewContainer.showEmpty();
        }
    }

    public void onEventMainThread(TopicAnswerCollectEvent event) {//回答收藏 取消收藏回调
        if (null != event) {
            // A newly collected answer has no row yet, so the list reloads from page 1; an
            // uncollect only drops the matching row.
            if (event.isCollect()) {
                mPageIndex = 1;
                loadMyCollectData(mPageIndex);
            } else {
                unCollectAnswer(event.getAnswerId());
            }
        }
    }

    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event changes the items in the adapter list itself, and the fragment only redraws
        // afterwards.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    public void onEventMainThread(TopicQuestionCollectEvent event) {//提问收藏 取消收藏回调
        if (null != event) {
            if (event.isCollect()) {
                mPageIndex = 1;
                loadMyCollectData(mPageIndex);
            } else {
                unCollectQuestion(event.getQuestionId());
            }
        }
    }

    public void onEventMainThread(UnCollectInfoEvent event) {//资讯收藏 取消资讯收藏
        Log.v(TAG, "\u53d6\u6d88\u8d44\u8baf\u6536\u85cf");
        if (null != event) {
            List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
            for (RecyclerInfo info : adapterList) {
                // Only type 5 rows hold the whole entry, so other row objects are skipped. A match
                // is made on the info id.
                if(!(info.getObject() instanceof MyCollectBean.ResultBean)){
                    continue;
                }
                MyCollectBean.ResultBean resultBean = (MyCollectBean.ResultBean) info.getObject();
                if (resultBean.getType() == 5) {
                    if (event.infoID == resultBean.getHospInfo().getId()) {
                        adapterList.remove(info);
                        mRecyclerView.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (adapterList == null || adapterList.size() == 0) {
                viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
                viewContainer.showEmpty();
            }
        }
    }

    public void onEventMainThread(CaseHelpQuestionCollectEvent event) {
        // With no rows there is nothing to remove. Unlike the other removals, these case-help
        // handlers do not switch to the empty view.
        if (ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            return;
        }

        for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
            Object object = info.getObject();
            if (object instanceof CaseHelpBean) {
                CaseHelpBean item = (CaseHelpBean) object;
                if (item.getId() == event.getId()) {
                    // Removal goes by the item object, and return ends the handler at the first
                    // match.
                    mRecyclerView.removeItemView(item);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Looks only at the event's id and removes the first AnswerBean row carrying it.
     */
    public void onEventMainThread(CaseHelpAnswerCollectEvent event) {
        if (ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            return;
        }

        for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
            Object object = info.getObject();
            if (object instanceof AnswerBean) {
                AnswerBean item = (AnswerBean) object;
                if (item.getId() == event.getId()) {
                    mRecyclerView.removeItemView(item);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    private void unCollectInfo(final Object object) {
        // Only the first item (index 0) sends a request; choosing the other one just closes the
        // dialog.
        String[] items = new String[]{"\u5220\u9664", "\u53d6\u6d88"};
        AlertDialog.Builder builder =  new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // Reports the click to the analytics agent before acting on it.
                VdsAgent.onClick(this, dialog, which);
                if (which == 0) {
                    // Dispatch follows the row object class that loadMyCollectData added, so each
                    // kind goes to its own presenter call.
                    if (object instanceof MyCollectBean.ResultBean) {//是资讯

                        MyCollectBean.ResultBean resultBean = (MyCollectBean.ResultBean) object;
                        if (resultBean.getType() == 5) {
                            presenter.unCollecctInfo(mContext, resultBean.getHospInfo().getId());
                        } else if (resultBean.getType() == 4) {//多图
                            // The type code is sent as text, so type 4 sends "4" with the group
                            // id, and type 1 sends "1" with the single photo's id.
                            presenter.unCollecctDoctorInfo(mContext, resultBean.getType() + "", resultBean.getPhotoGroup().getId());
                        } else if (resultBean.getType() == 1) {//单图
                            presenter.unCollecctDoctorInfo(mContext, resultBean.getType() + "", resultBean.getPhoto().getId());
                        }

                    } else if (object instanceof QuestionInfo) {
                        QuestionInfo informationItem = (QuestionInfo) object;
                        presenter.unCollectQuestion(mContext, informationItem.getId());
                    } else if (object instanceof TopicAnswerInfo) {
                        TopicAnswerInfo itemInfo = (TopicAnswerInfo) object;
                        presenter.unCollectAnswer(mContext, itemInfo.getId());
                    } else if (object instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                        ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = (ImageTagNew.ResultBean.PhotoGroupBean) object;
                        // Photo group rows are uncollected with the fixed type "2" and the group's
                        // id.
                        presenter.unCollecctDoctorInfo(mContext, "2", photoGroupBean.getId());

                    } else if (object instanceof CaseHelpBean) {
                        CaseHelpBean item = (CaseHelpBean) object;
                        presenter.unCollectCaseHelpQuestion(mContext, item.getId());
                    } else if (object instanceof AnswerBean) {
                        AnswerBean item = (AnswerBean) object;
                        presenter.unCollectCaseHelpAnswer(mContext, item.getId());
                    }
                }
            }
        });
        AlertDialog dialog =builder.show();
        // The built dialog is handed to the analytics agent after it is shown.
        VdsAgent.showAlertDialogBuilder(builder,dialog);
    }

    public void onEventMainThread(ImageTagUnCollectEvent event) {//医拍收藏 取消收藏回调
        Log.v(TAG, "\u53d6\u6d88\u533b\u62cd\u6536\u85cf");
        if (null != event) {
            // An uncollect removes the first group row whose id equals photoID. A collect reloads
            // from page 1 instead.
            if (!event.isCollect) {
                List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
                for (RecyclerInfo info : adapterList) {
                    if(!(info.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)){
                        continue;
                    }
                    ImageTagNew.ResultBean.PhotoGroupBean resultBean = (ImageTagNew.ResultBean.PhotoGroupBean) info.getObject();

                    if (event.photoID == resultBean.getId()) {
                        adapterList.remove(info);
                        mRecyclerView.notifyDataSetChanged();
                        break;
                    }
                }

                if (adapterList == null || adapterList.size() == 0) {
                    viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
                    viewContainer.showEmpty();
                }
            } else {
                mPageIndex = 1;
                loadMyCollectData(mPageIndex);
            }
        }
    }

    public void onEventMainThread(InformationCollectionEvent event) {//资讯收藏回调
        // Delegates to collectAndUnCollect, which is public so the same handling can be called
        // directly.
        collectAndUnCollect(event);
    }

    public void collectAndUnCollect(InformationCollectionEvent event) {
        if (null != event) {
            // Only "1" counts as collected and triggers a reload; any other value removes the row.
            // The ids are compared as text, so an informationId of "42" matches an info whose id
            // is 42.
            if (!event.getIsCollection().equals("1")) {
                List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
                for (RecyclerInfo info : adapterList) {
                    if(!(info.getObject() instanceof MyCollectBean.ResultBean)){
                        continue;
                    }
                    MyCollectBean.ResultBean resultBean = (MyCollectBean.ResultBean) info.getObject();

                    if (resultBean.getType() == 5) {
                        if (event.getInformationId().equals(resultBean.getHospInfo().getId() + "")) {
                            adapterList.remove(info);
                            mRecyclerView.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                if (adapterList == null || adapterList.size() == 0) {
                    viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
                    viewContainer.showEmpty();
                }

            } else {
                mPageIndex = 1;
                loadMyCollectData(mPageIndex);
            }
        }
    }

    public void onEventMainThread(ImageTagLibaryCollectEvent event) {//医拍 收藏回调
        if (null != event) {

            // Any value other than "1" is treated as an uncollect and removes a row; "1" reloads
            // from page 1.
            if (!event.isCollection.equals("1")) {
                List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
                for (RecyclerInfo info : adapterList) {
                    // Only rows registered in mSinglePhotoRows are found, so every other row is
                    // skipped. The match is made on the single photo's id, not on the group's id.
                    MyCollectBean.ResultBean resultBean = mSinglePhotoRows.get(info.getObject());
                    if(resultBean == null){
                        continue;
                    }

                    if (resultBean.getType() == 1) {
                        if (event.id.equals(resultBean.getPhoto().getId() + "")) {
                            adapterList.remove(info);
                            mRecyclerView.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                if (adapterList == null || adapterList.size() == 0) {
                    viewContainer.setContainerEmptyView(R.layout.layout_my_collect_empty);
                    viewContainer.showEmpty();
                }

            } else {
                mPageIndex = 1;
                loadMyCollectData(mPageIndex);
            }
        }
    }

    //更改科室 事件
    public void onEventMainThread(ChangeDoctorImageDeptEvent event){

        // Updates the department fields in place on the first group whose id, read as text, equals
        // the event's photo id; no row is removed or reloaded.
        if(event==null)
            return;
        List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
        for (RecyclerInfo info : adapterList) {
            if(!(info.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)){
                continue;
            }
            ImageTagNew.ResultBean.PhotoGroupBean photoGroup = (ImageTagNew.ResultBean.PhotoGroupBean) info.getObject();
            if(event.getPhotoId().equals(String.valueOf(photoGroup.getId()))){
                photoGroup.setHlDeptName(event.getHlDeptName());
                photoGroup.setHlDeptId(event.getHlDeptId());
                mRecyclerView.notifyDataSetChanged();
                break;
            }
        }
    }

}
