/*
 * Builds the combined search results page: from a SearchInfo it rebuilds one recycler list with a
 * titled section for each non-empty category, then adds matching one-to-one chat history read from
 * the local IM store. Any section whose reported total exceeds MAX_COUNT gets a footer that posts
 * a SearchTabSelectedEvent naming that category. Bundle arguments can switch on a contact-select
 * mode, which changes click handling, fills contacts through the side-bar view's own data and
 * hides chat history. Event handlers later patch the shown beans in place (praise, comment and
 * view counts, friend requests, topic and case help changes) and refresh the list.
 */
package com.syralio.app.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.common.event.CreateGroupSuccessEvent;
import com.common.event.FriendApplyWaitVerifyEvent;
import com.common.util.ContactCreateGroupUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImagePraiseFailEvent;
import com.renvitor.base.event.DoctorImagePraiseFakeEvent;
import com.renvitor.base.event.DoctorImageUnPraiseFailEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.casehelp.event.CaseHelpAnswerSuccessEvent;
import com.syralio.app.event.SearchTabSelectedEvent;
import com.syralio.app.module.search.bean.SearchSessionInfo;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.util.MainColumnUtil;
import com.syralio.app.util.UserUtils;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索：综合搜索Fragment
 *
 */

public class SearchAllFragment extends BaseSearchFragment {
    /**
     * Threshold for the "see all" footers: a footer appears only when a category's total is
     * greater than 3, so a total of 5 shows one and a total of exactly 3 does not. Chat history
     * also uses it to cap how many sessions are shown.
     */
    private static final int MAX_COUNT = 3;

    protected RecyclerViewBindSideBarView mSearchRecyclerView;

    /**
     * Read from the "group_id_key" argument and passed on unchanged to group creation and to the
     * select-person list; it stays an empty string when the argument is absent.
     */
    private String mOppositeName = "";

    //是否是选择联系人模式
    protected boolean isSelect = false;


    @Override
    public void initView() {
        // Must run before the mode branch at the end of this method, because isSelect is only set
        // from the arguments here.
        getBundleDatas();

        mSearchRecyclerView = (RecyclerViewBindSideBarView) mView.findViewById(R.id.search_recycler_view);

        mSearchRecyclerView.getRecyclerView()
                .setPresenter(new SearchMatchPresenter(getContext()) {
                    @Override
                    public String getMatchContent() {
                        return mSearchContent;
                    }

                    @Override
                    public void start() {
                    }
                });

        mSearchRecyclerView.setItemSingleClickListener(new RecyclerViewBindSideBarView.ItemSingleClickListener() {
            @Override
            public void onItemSingleClick(CustomRecyclerAdapter adapter, int position) {


                UmengBaseHelpr.onEvent(mContext,"search_result_one");

                // The clicked row's bound object can be any of the section beans;
                // MainColumnUtil.columnClick receives it as a plain Object.
                Object info = adapter.getItemObject(position);
                MainColumnUtil.columnClick(getContext(), info);
            }
        });

        mSearchRecyclerView.setDownSelectListener(new RecyclerViewBindSideBarView.DownSelectListener() {
            @Override
            public void onDown(List<ContactSelectInfo> list) {
                // Fired with the contacts picked in select mode; mOppositeName tells the helper
                // which existing target, if any, the selection belongs to.
                ContactCreateGroupUtils.createGroupOrAddMemberInGroup(mContext, mSearchRecyclerView, list, mOppositeName);
            }
        });

        mSearchRecyclerView.setClickSelectMemberListener(new RecyclerViewBindSideBarView.ClickSelectMemberListener() {
            @Override
            public void clickSelectMember() {
                ARouterIntentUtils.showSelectPersonalList(mOppositeName);
            }
        });


        // Select mode shows checkable icons and the bottom selection bar and uses click mode 2;
        // normal browsing uses click mode 1.
        if (isSelect) {
            mSearchRecyclerView.setShowSelectIcon(true);
            mSearchRecyclerView.setShowBottomAlreadyView(true);
            mSearchRecyclerView.setViewClickMode(2);
        } else {
            mSearchRecyclerView.setViewClickMode(1);
        }

    }

    @Override
    public void initData() {

        // Renders the fields set up by the base class; initView has already found the recycler
        // view by the time this runs.
        showSearchContent(mSearchContent, mSearchInfo);
    }

    @Override
    public void initViewClickListener() {

    }

    /**
     * A null Bundle leaves both isSelect and mOppositeName at their defaults.
     */
    private void getBundleDatas() {
        Bundle data = getArguments();
        if (data != null) {
            isSelect = data.getBoolean("bool_isSelect", false);
            if (data.containsKey("group_id_key")) {
                mOppositeName = data.getString("group_id_key", mOppositeName);
            }
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_search_all;
    }

    @Override
    public View getStatusLayout() {
        // Hands the base class the result list as the view that carries its status display.
        return mSearchRecyclerView;
    }

    /**
     * Clears every row and re-adds sections in a fixed order: information, case help, case share,
     * topic labels, questions, users, contacts, then chat history. info must not be null, since
     * its lists are read without a check; content reaches only the contact and chat-history steps.
     * One notifyDataSetChanged at the end refreshes the whole list.
     */
    public void showSearchContent(String content, SearchInfo info) {
        mSearchRecyclerView.getRecyclerView().clearItemViews();

        if (!ListUtil.isEmpty(info.getHospInfos())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.information));

            List<MainColumnBean.ResultBean> list = info.getHospInfos();
            for (int i = 0; i < list.size(); i++) {
                MainColumnBean.ResultBean resultBean = list.get(i);
                // Every information bean is flagged as recommended before its layout is picked.
                resultBean.setIsRecommend(true);

                // The layout depends on type and imgViewType together. Type 1 accepts image types
                // 1, 2, 3 and 4; type 2 accepts 1, then 3 and 5, which share the video layout. Any
                // other pair, for example type 2 with imgViewType 2, adds no row, though the
                // section title is still shown.
                if (1 == resultBean.getType()) {
                    if (resultBean.getImgViewType() == 1) {

                        mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_main_home_view_type_one, resultBean);
                    } else if (resultBean.getImgViewType() == 2) {

                        mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_main_home_view_type_two, resultBean);
                    } else if (resultBean.getImgViewType() == 3 || resultBean.getImgViewType() == 4) {

                        mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_main_home_view_type_three_four, resultBean);
                    }
                } else if (2 == resultBean.getType()) {
                    if (resultBean.getImgViewType() == 1) {

                        mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_main_home_view_type_one, resultBean);
                    } else if (resultBean.getImgViewType() == 3) {
                        mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_main_home_view_video, resultBean);
                    } else if (resultBean.getImgViewType() == 5) {
                        mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_main_home_view_video, list.get(i));
                    }
                }
            }

            // Compares the total reported by the server, not the size of the returned list: if
            // getHospInfoCount() is 10 the footer is shown whatever the list length.
            if (info.getHospInfoCount() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UmengBaseHelpr.onEvent(mContext,"search_result_checkall");

                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.INFORMATION));
                    }
                });
            }
        }

        if (!ListUtil.isEmpty(info.getCaseHelps())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.search_case_help));

            // addItemViews adds one row per case-help bean, all using the same layout.
            mSearchRecyclerView.getRecyclerView().addItemViews(R.layout.item_search_case_help_view, info.getCaseHelps());

            if (info.getCaseHelpCount() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Unlike the other footers, this one posts the tab event without logging
                        // an analytics event first.
                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.CASE_HELP));
                    }
                });
            }
        }


        if (!ListUtil.isEmpty(info.getPhotoGroups())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.base_case_share));

            mSearchRecyclerView.getRecyclerView().addItemViews(R.layout.item_doctor_pic_square_view
                    , info.getPhotoGroups());


            if (info.getPhotoGroupCount() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        UmengBaseHelpr.onEvent(mContext, "search_result_checkall");

                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.CASE_SHARE));
                    }
                });
            }
        }


        if (!ListUtil.isEmpty(info.getTopicLabels())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.search_topic_label));
            // addItemView gets the whole label list as a single item, so all labels share one row.
            // The section has no count check and therefore no footer.
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_topic_label_view, info.getTopicLabels());
        }


        if (!ListUtil.isEmpty(info.getQuestions())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.search_topic_question));

            mSearchRecyclerView.getRecyclerView().addItemViews(R.layout.item_topic_search_question_view, info.getQuestions());


            if (info.getQuestionCount() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.TOPIC));
                    }
                });
            }
        }

        if (!ListUtil.isEmpty(info.getHospUsers())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.search_user));

            // Doctors found by the server; contacts are handled separately below and also map
            // their footer to the USER tab.
            mSearchRecyclerView.getRecyclerView().addItemViews(R.layout.item_search_doctor_view, info.getHospUsers());

            if (info.getDoctorCount() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UmengBaseHelpr.onEvent(mContext,"search_result_checkall");
                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.USER));
                    }
                });
            }
        }

        if (!ListUtil.isEmpty(info.getContactUsers())) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.search_contact));

            // The contact title row is added here, before showSearchContactUser, which decides how
            // the contact rows themselves are laid out.
            showSearchContactUser(info, content);
        }

        // Runs on every render; it returns early in select mode or when the user has not passed
        // the check.
        showSearchChatHistory(content);

        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
    }


    /**
     * Optimistic praise toggle: each photo group with the event's id takes the new praise flag,
     * and its like total goes up by 1 on praise or down by 1 on unpraise. The loop does not stop
     * at the first match, so duplicate rows with the same id are all updated.
     */
    public void onEventMainThread(DoctorImagePraiseFakeEvent event) {
        if (event != null) {
            List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();
            for (int i = 0; i < list.size(); i++) {
                Object info = list.get(i).getObject();

                if (info instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean object = (ImageTagNew.ResultBean.PhotoGroupBean) info;

                    if (event.mGroupId == object.getId()) {
                        object.setPraise(event.mIsPraise);
                        if (event.mIsPraise) {
                            object.setLikeTotal(object.getLikeTotal() + 1);
                        } else {
                            object.setLikeTotal(object.getLikeTotal() - 1);
                        }


                        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Reverts an optimistic praise that the server rejected: the first matching group is set back
     * to not praised and loses 1 like, then the loop stops.
     */
    public void onEventMainThread(final DoctorImagePraiseFailEvent event) {
        if (event != null) {
            List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();
            for (int i = 0; i < list.size(); i++) {
                Object info = list.get(i).getObject();

                if (info instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean object = (ImageTagNew.ResultBean.PhotoGroupBean) info;

                    if (object.getId() == event.mGroupId) {
                        object.setPraise(false);

                        object.setLikeTotal(object.getLikeTotal() - 1);


                        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();

                        break;
                    }
                }
            }
        }
    }

    /**
     * Mirror of the praise failure: a failed unpraise restores the praised flag and the like, so a
     * total of 4 returns to 5.
     */
    public void onEventMainThread(final DoctorImageUnPraiseFailEvent event) {
        if (event != null) {
            List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();
            for (int i = 0; i < list.size(); i++) {
                Object info = list.get(i).getObject();

                if (info instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean object = (ImageTagNew.ResultBean.PhotoGroupBean) info;

                    if (object.getId() == event.mGroupId) {
                        object.setPraise(true);

                        object.setLikeTotal(object.getLikeTotal() + 1);

                        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();

                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches on event.mId and adds one comment to every photo group with that id.
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        if (event != null) {
            List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();
            for (int i = 0; i < list.size(); i++) {
                Object info = list.get(i).getObject();

                if (info instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean object = (ImageTagNew.ResultBean.PhotoGroupBean) info;

                    if (object.getId() == event.mId) {
                        object.setCommentTotal(object.getCommentTotal() + 1);

                        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
                    }
                }
            }
        }
    }


    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent event) {
        if (event != null) {
            List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();
            for (int i = 0; i < list.size(); i++) {
                Object info = list.get(i).getObject();

                if (info instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean object = (ImageTagNew.ResultBean.PhotoGroupBean) info;

                    // The event carries the id as a String, so the bean's numeric id is turned
                    // into text before comparing; mImageDoctorId must not be null or equals
                    // throws.
                    if (event.mImageDoctorId.equals(String.valueOf(object.getId()))) {
                        object.setCommentTotal(object.getCommentTotal() - 1);
                        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Unlike the handlers above, this one overwrites comment, like and view totals with the
     * absolute values in the event instead of adjusting them.
     */
    public void onEventMainThread(NewestPraiseAndCommentEvent event) {
        if (event != null) {
            List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();
            for (int i = 0; i < list.size(); i++) {
                Object info = list.get(i).getObject();

                if (info instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean object = (ImageTagNew.ResultBean.PhotoGroupBean) info;

                    if (event.mGroupID == object.getId()) {
                        object.setCommentTotal(event.mComment);

                        object.setLikeTotal(event.mPraise);

                        object.setViewTotal(event.mViewTotal);

                        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * The event is used without a null check. An empty applicant id ends the handler before the
     * list is touched.
     */
    public void onEventMainThread(FriendApplyWaitVerifyEvent event) {
        String applyerId = event.getApplyerUserId();

        if (TextUtils.isEmpty(applyerId)) {
            return;
        }

        List<RecyclerInfo> list = mSearchRecyclerView.getRecyclerView().getAdapterList();

        for (RecyclerInfo recyclerInfo : list) {

            if (!(recyclerInfo.getObject() instanceof HospUserInfo)) {
                continue;
            }

            HospUserInfo info = (HospUserInfo) recyclerInfo.getObject();
            if (!applyerId.equals(info.getRegUserId())) {
                continue;
            }

            // Marks the first user whose registered id matches, and reports that user to
            // SearchActivity when it hosts this fragment. The list is refreshed even if no user
            // matched.
            info.setAddClicked(true);


            if (getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).addFriendApplyUser(info);
            }
            break;
        }

        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
    }

    //话题问题或回答变化时，刷新搜索结果
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event object applies its own changes to the adapter's rows; this fragment only
        // triggers the redraw afterwards.
        event.update(mSearchRecyclerView.getRecyclerView().getAdapterList());

        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
    }


    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        event.update(mSearchRecyclerView.getRecyclerView().getAdapterList());

        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
    }

    /**
     * Same pattern as the topic events: CaseHelpAnswerSuccessEvent updates the rows itself and the
     * list is redrawn.
     */
    public void onEventMainThread(CaseHelpAnswerSuccessEvent event) {
        event.update(mSearchRecyclerView.getRecyclerView().getAdapterList());

        mSearchRecyclerView.getRecyclerView().notifyDataSetChanged();
    }


    /**
     * In select mode a successful group creation closes the host activity; otherwise the event is
     * ignored.
     */
    public void onEventMainThread(CreateGroupSuccessEvent event) {
        if (isSelect) {
            getActivity().finish();
        }
    }


    /**
     * Select mode sends contacts to the side-bar view's own data via clear and setData instead of
     * adding recycler rows; normal mode adds contact rows plus an optional footer.
     */
    protected void showSearchContactUser(SearchInfo info, String content) {
        if (isSelect) {
            mSearchRecyclerView.clear();
            List<HospUserInfo> resultBeanList = info.getContactUsers();
            for (HospUserInfo userInfo : resultBeanList) {
                // This loop only runs when isSelect is true, so every contact gets
                // setIsShowAddFriendView(1).
                if (isSelect) {
                    userInfo.setIsShowAddFriendView(1);
                } else {
                    userInfo.setIsShowAddFriendView(0);
                }
            }
            mSearchRecyclerView.setData(info.getContactUsers());
        } else {
            mSearchRecyclerView.getRecyclerView().addItemViews(R.layout.item_search_doctor_view
                    , info.getContactUsers());

            // Uses the server-side contact total, so with a total of 4 and three rows returned,
            // the footer still appears.
            if (info.getContactCount() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        UmengBaseHelpr.onEvent(mContext, "search_result_checkall");

                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.USER));
                    }
                });
            }
        }
    }


    /**
     * Groups local messages that match the query by conversation and shows up to MAX_COUNT
     * sessions. It skips work in select mode and for users who have not passed the check.
     */
    protected void showSearchChatHistory(String searchContent) {
        if (isSelect) {
            return;
        }

        if (!UserUtils.getInstance().hasCheckPass()) {
            return;
        }

        List<MessageItem> list = IMManager.searchALLMessage(searchContent);


        if (ListUtil.isEmpty(list)) {
            return;
        }

        Map<String, SearchSessionInfo> sessionInfoMap = new HashMap<>();

        for (MessageItem item : list) {

            // Messages with no opposite name cannot be grouped into a session, so they are
            // dropped.
            if (item.getOppositeName() == null) {
                continue;
            }

            //只搜索单聊消息
            if (item.hasGroup()) {
                continue;
            }

            //JSON格式的消息（视频、图片、病例分享等）无需搜索
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                // Text that fastjson parses as a JSON object is taken as a structured message and
                // skipped. Text that throws JSONException or ClassCastException falls through and
                // is treated as plain chat text.
                try {
                    JSONObject.parseObject(content);

                    continue;
                } catch (JSONException | ClassCastException e) {
                    //普通文本消息，继续处理
                }
            }

            // The first message for a conversation creates its entry. If the IM store has no
            // session for that name, the message is dropped and no entry is stored, so a later
            // message in the same conversation tries the lookup again.
            SearchSessionInfo searchSessionInfo = sessionInfoMap.get(item.getOppositeName());
            if (searchSessionInfo == null) {
                searchSessionInfo = new SearchSessionInfo();
                SessionItem sessionItem = IMManager.getSessionItem(item.getOppositeName());
                if (sessionItem == null) {
                    continue;
                }
                searchSessionInfo.setOppositeName(sessionItem.getOppositeName());
                searchSessionInfo.setAvatar(sessionItem.getAvatar());
                searchSessionInfo.setName(sessionItem.getNickName());
                // The query is kept on each session entry next to the grouped messages.
                searchSessionInfo.setSearchContent(searchContent);
                sessionInfoMap.put(item.getOppositeName(), searchSessionInfo);
            }

            searchSessionInfo.addMessageItem(item);
        }

        // Sessions come out in HashMap iteration order, which is unspecified, so which three are
        // shown first is not tied to message time.
        Iterator<SearchSessionInfo> iterator = sessionInfoMap.values().iterator();

        List<SearchSessionInfo> firstSessions = new ArrayList<>();
        List<SearchSessionInfo> all = new ArrayList<>();
        while (iterator.hasNext()) {
            SearchSessionInfo info = iterator.next();
            //显示最多三条
            if (firstSessions.size() < MAX_COUNT) {
                firstSessions.add(info);
            }
            all.add(info);
        }

        // firstSessions is empty only when no session survived the filters, and then no
        // chat-record title is added.
        if (!ListUtil.isEmpty(firstSessions)) {
            mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_title_view, getString(R.string.chat_record));

            mSearchRecyclerView.getRecyclerView().addItemViews(R.layout.item_search_chat_record_view
                    , firstSessions);

            if (all.size() > MAX_COUNT) {
                mSearchRecyclerView.getRecyclerView().addItemView(R.layout.item_search_foot_view, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UmengBaseHelpr.onEvent(mContext, "search_result_checkall");

                        EventBusManager.postEvent(new SearchTabSelectedEvent(SearchActivity.SearchType.CHAT_RECORD));
                    }
                });
            }
        }
    }


}
