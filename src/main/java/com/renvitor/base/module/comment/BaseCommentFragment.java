/*
 * Shows the comments of one piece of content in a list where hot comments (type 2) sit above all
 * comments (type 1), each group under a sticky header. A subclass supplies the presenter and the
 * row layout. The presenter reports results through showHotCommentList, showCommentList, showEmpty
 * and removeSuccess, while load-more and sort taps call back into it with the current sort. New
 * comments, replies, likes and deletions arrive as EventBus events handled on the main thread,
 * which edit the adapter's list in place and refresh it. Comments the user posts here are
 * remembered so that later pages containing them do not show them twice.
 */
package com.renvitor.base.module.comment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.R;
import com.renvitor.base.event.CommentRemoveEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentPraiseEvent;
import com.renvitor.base.event.DoctorImageCommentPraiseFailEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveDialogEvent;
import com.renvitor.base.event.DoctorImageCommentReplySuccessEvent;
import com.renvitor.base.event.DoctorImageReplyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.util.HeadScrollContainer;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.DialogDeleteView;
import com.renvitor.base.view.DialogHotRuleView;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersTouchListener;
import com.melritix.app.toolkit.utils.UiUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图文详情中的评论列表页的基类
 */

public abstract class BaseCommentFragment extends BaseFragment implements HeadScrollContainer.HeadScrollContent, CommentContract.View {

    /**
     * Argument key for the content author's id. Rows whose commenter equals it, and replies whose
     * replier or replied-to commenter equals it, are flagged as author.
     */
    public static final String AUTHOR_ID_KEY = "author_id_key";

    /**
     * Argument key for the department id, which showCommentList copies into each loaded comment
     * through setParentDeptId.
     */
    public static final String DEPT_ID_KEY = "dept_id_key";

    /**
     * Switches between the comment_empty_view layout and the list; each show method picks one
     * depending on whether any rows remain.
     */
    protected ViewContainer mViewContainer;

    protected CustomRecyclerView mRecyclerView;

    /**
     * Assigned by setPresenter, which the presenter's constructor calls; it stays null until the
     * subclass's initPresenter has created one.
     */
    private CommentContract.Presenter mPresenter;

    /**
     * Also sent with CommentRemoveEvent and, as a string, with
     * DoctorImageCommentRemoveByImageIdEvent.
     */
    protected int mId;//相当于contentId,文章的id

    protected String mAuthorId;

    protected String mDeptId;//科室Id

    /**
     * Comments the user posted here, added by the CommentSuccessEvent handler after they are
     * inserted locally. showCommentList drops any incoming comment whose id matches one and
     * removes that entry; the list is cleared in initData and on every sort switch.
     */
    private List<BaseCommentInfo> mSendCommentList = new ArrayList<>();

    //评论排序,1表示最新,2表示最热
    private int mSort = 2;//最热

    /**
     * Reads the arguments before initPresenter, so a subclass can already use mId, mAuthorId and
     * mDeptId when building its presenter; without arguments they keep 0 and null.
     */
    @Override
    public int onCreateView() {
        if(getArguments() != null){
            mId = getArguments().getInt("id");
            mAuthorId = getArguments().getString(AUTHOR_ID_KEY);
            mDeptId = getArguments().getString(DEPT_ID_KEY);
        }
        initPresenter();
        return com.renvitor.base.R.layout.fragment_comment;
    }

    /**
     * 由子类创建实际的Presenter,完成初始化
     */
    protected abstract void initPresenter();

    @Override
    public void setPresenter(CommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Builds the list: empty view, vertical layout, row taps, load-more, the sticky-header
     * decoration with its tap handling and header adapter, and finally the EventBus registration
     * that the onEventMainThread handlers rely on.
     */
    @Override
    public void initView() {
        mViewContainer = (ViewContainer)mView.findViewById(R.id.view_container);
        mRecyclerView = (CustomRecyclerView)mView.findViewById(R.id.recycler_view);
        mViewContainer.setContainerEmptyView(R.layout.comment_empty_view);
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL,false);
        // A tap on a comment the logged-in user wrote opens the delete dialog through an event
        // this class handles itself, with reply id 0 meaning the whole comment. Any other tap,
        // including when no user id is present, posts a reply event. The commenter is compared as
        // a string against the registered user id.
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int i) {
                BaseCommentInfo item = (BaseCommentInfo) adapter.getItemObject(i);
                if(UtilImplSet.getUserUtils().hasUserID()
                        && String.valueOf(item.getCommenter()).equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
                    EventBusManager.postEvent(new DoctorImageCommentRemoveDialogEvent(item.getId(),0,i));
                }else{
                    EventBusManager.postEvent(new DoctorImageReplyEvent(item));
                }
            }
        });
        // Load-more asks the presenter for the next batch using the sort currently chosen in the
        // header.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                mPresenter.loadAllCommentList(mSort);
            }
        });
        // Registers the row layout with no data and a page size of 10, so the adapter exists
        // before it is cast to StickyRecyclerHeadersAdapter below.
        mRecyclerView.addItemViews(R.layout.item_comment_view,null,10);
        mRecyclerView.notifyDataSetChanged();
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter());
        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId, MotionEvent event) {
                        // First hit test: the hot-rule label's on-screen rect, shifted down by the
                        // header's top, is checked against the tap point. On a match inside
                        // BaseCommentDetailActivity, the rect is further shifted by the view
                        // pager's left and top and the content layout's top before it is handed to
                        // DialogHotRuleView.
                        TextView tvHotRule = (TextView) header.findViewById(R.id.tv_hot_rule);
                        Rect hotRuleRect = new Rect();
                        tvHotRule.getGlobalVisibleRect(hotRuleRect);
                        hotRuleRect.offset(0,header.getTop());
                        if(tvHotRule.getVisibility() == View.VISIBLE && hotRuleRect.contains((int)event.getX(),(int)event.getY())){
                            if(getContext() instanceof BaseCommentDetailActivity){
                                ViewPager viewPager = ((BaseCommentDetailActivity)getContext()).getViewPager();
                                hotRuleRect.offset (viewPager.getLeft(),viewPager.getTop() + ((BaseCommentDetailActivity)getContext()).getContentLayout().getTop());
                            }
                            new DialogHotRuleView(getContext(),hotRuleRect).show();
                        }

                        TextView tvCommentSort = (TextView) header.findViewById(R.id.tv_comment_sort);
                        Rect sortRect = new Rect();
                        tvCommentSort.getGlobalVisibleRect(sortRect);
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        // When the header belongs to an item below the first visible row (gapCount
                        // > 0), it is drawn above that item rather than pinned, so the rect moves
                        // to that item's top minus the header height. Example: header for position
                        // 7 with first visible 5 gives gapCount 2; if child 2 has top 300 and the
                        // header is 40 high, the rect moves down 260.
                        int gapCount = position - linearLayoutManager.findFirstVisibleItemPosition();
                        if(gapCount > 0){
                            View positionView = mRecyclerView.getChildAt(gapCount);
                            if(positionView != null){
                                sortRect.offset(0,positionView.getTop() - header.getHeight());
                            }
                        }
                        // Grows the sort label's rect by 5dp on every side, so taps near its edge
                        // still count.
                        sortRect.top -= UiUtil.dip2px(getContext(),5);
                        sortRect.bottom += UiUtil.dip2px(getContext(),5);
                        sortRect.left -= UiUtil.dip2px(getContext(),5);
                        sortRect.right += UiUtil.dip2px(getContext(),5);
                        if(tvCommentSort.getVisibility() == View.VISIBLE && sortRect.contains((int)event.getX(),(int)event.getY())){
                            // Each hit flips between newest (1) and hottest (2). The remembered
                            // posted comments are dropped, the label is redrawn at once, and the
                            // full list is requested again with the new sort.
                            if(mSort == 1){
                                //如果之前是最新,则切换到最热
                                mSort = 2;
                            }else{
                                //如果之前是最热,则切换到最新
                                mSort = 1;
                            }
                            mSendCommentList.clear();
                            initSortView(tvCommentSort);
                            mPresenter.loadAllCommentList(mSort);
                        }
                    }
                });
        mRecyclerView.setStickyRecyclerHeadersAdapter(new StickyRecyclerHeadersAdapter() {
            @Override
            public long getHeaderId(int position) {
                // Rows share a header while they share a comment type, so hot rows and all-comment
                // rows each form one group; with an empty list the position itself is returned.
                if(!ListUtil.isEmpty(mRecyclerView.getAdapterList())){
                    return ((BaseCommentInfo)mRecyclerView.getAdapterList().get(position).getObject()).getType();
                }
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(mRecyclerView.getContext())
                        .inflate(R.layout.item_doctor_image_comment_title_view, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
                // Guards against a position outside the current adapter list, which the handlers
                // below edit in place.
                if(position >= 0 && position < mRecyclerView.getAdapterList().size()){
                    BaseCommentInfo comment = (BaseCommentInfo)mRecyclerView.getAdapterList().get(position).getObject();
                    RelativeLayout rlTitle = (RelativeLayout) viewholder.itemView.findViewById(R.id.rl_title);
                    TextView tvTitle = (TextView) viewholder.itemView.findViewById(R.id.tv_title);
                    TextView tvHotRule = (TextView) viewholder.itemView.findViewById(R.id.tv_hot_rule);
                    TextView tvCommentSort = (TextView) viewholder.itemView.findViewById(R.id.tv_comment_sort);
                    rlTitle.setVisibility(View.VISIBLE);
                    // Type 1 gets the all-comments title plus the current sort label, and type 2
                    // the top-comments title; any other type hides the title row.
                    switch (comment.getType()){
                        case 1:
                            //全部评论
                            tvTitle.setText(R.string.all_comment);
                            initSortView(tvCommentSort);
                            break;
                        case 2:
                            //最热评论
                            tvTitle.setText(R.string.top_comment);
                            break;
                        default:
                            rlTitle.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public int getItemCount() {
                return ListUtil.isEmpty(mRecyclerView.getAdapterList()) ? 0 : mRecyclerView.getAdapterList().size();
            }

            // Decides which side label shows on the header of the group starting at groupPosition;
            // for each type the other label is always hidden. getChildAt returns null when that
            // row is off screen, leaving top at 0. A pinned header therefore hides its label once
            // the group's first row has scrolled away or sits higher than the label's height, e.g.
            // top 20 with label height 30. Unknown types hide the whole header.
            @Override
            public void stickyView(boolean isSticky,View itemView, int groupPosition) {
                BaseCommentInfo comment = (BaseCommentInfo)mRecyclerView.getAdapterList().get(groupPosition).getObject();
                TextView tvHotRule = (TextView) itemView.findViewById(R.id.tv_hot_rule);
                TextView tvCommentSort = (TextView) itemView.findViewById(R.id.tv_comment_sort);
                int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int top = 0;
                View childAt = mRecyclerView.getChildAt(groupPosition - firstVisibleItemPosition);
                if(childAt != null){
                    top = childAt.getTop();
                }
                switch (comment.getType()){
                    case 1:
                        tvHotRule.setVisibility(View.GONE);
                        if(isSticky && top < tvCommentSort.getHeight()){
                            tvCommentSort.setVisibility(View.GONE);
                        }else{
                            tvCommentSort.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        tvCommentSort.setVisibility(View.GONE);
                        if(isSticky && top < tvHotRule.getHeight()){
                            tvHotRule.setVisibility(View.GONE);
                        }else{
                            tvHotRule.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        itemView.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Registration is undone in onDestroy; without it none of the onEventMainThread handlers
        // would receive events.
        mRecyclerView.addItemDecoration(headersDecor);
        EventBusManager.register(this);
    }

    /**
     * Row layout each subclass supplies for comments added by the show methods and by the
     * new-comment handler.
     */
    public abstract int getCommentItemRes();

    @Override
    public void initViewClickListener() {

    }

    /**
     * In BaseCommentPresenter, start loads the hot list and then the full list; the remembered
     * posted comments are cleared as well.
     */
    @Override
    public void initData() {
        mPresenter.start();
        mSendCommentList.clear();
    }

    /**
     * Draws the sort label for the current mSort. A value of 1 shows the newest text in primary
     * blue; any other value shows the hottest text in the rgb_255_88_90 color, each with its own
     * left icon and 5dp padding.
     */
    private void initSortView(TextView tvCommentSort){
        if(mSort == 1){
            Drawable icon = getResources().getDrawable(R.drawable.doctor_image_icon_new_sort);
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum size first; without bounds the icon has no size.
            icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
            tvCommentSort.setCompoundDrawables(icon,null,null,null);
            tvCommentSort.setCompoundDrawablePadding(UiUtil.dip2px(getContext(), 5));
            tvCommentSort.setText(R.string.newest_comment);
            tvCommentSort.setTextColor(getResources().getColor(R.color.primary_blue));
        }else{
            Drawable icon = getResources().getDrawable(R.drawable.doctor_image_icon_hot_sort);
            icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
            tvCommentSort.setCompoundDrawables(icon,null,null,null);
            tvCommentSort.setCompoundDrawablePadding(UiUtil.dip2px(getContext(), 5));
            tvCommentSort.setText(R.string.hottest_comment);
            tvCommentSort.setTextColor(getResources().getColor(R.color.rgb_255_88_90));
        }
    }

    /**
     * Hands the list to HeadScrollContainer, which this fragment serves as a HeadScrollContent.
     */
    @Override
    public CustomRecyclerView getScrollView() {
        return mRecyclerView;
    }

    @Override
    public void showEmpty() {
        mViewContainer.showEmpty();
    }

    /**
     * Replaces the hot group: every type-2 row is removed, then the new list is inserted at index
     * 0 so it sits above the all-comments rows. The empty view shows only if both the remaining
     * rows and the new list are empty; e.g. three all-comment rows with no hot comments still show
     * content.
     */
    @Override
    public void showHotCommentList(List<? extends BaseCommentInfo> commentList) {
        //自己维护热门评论
        List<RecyclerInfo> recyclerInfoList = mRecyclerView.getAdapterList();
        if(!ListUtil.isEmpty(recyclerInfoList)){
            Iterator<RecyclerInfo> iterator = recyclerInfoList.iterator();
            while (iterator.hasNext()){
                RecyclerInfo recyclerInfo = iterator.next();
                BaseCommentInfo oldComment = (BaseCommentInfo) recyclerInfo.getObject();
                if(oldComment.getType() == 2){
                    //如果有之前加载过的热门评论,则先全部删除
                    iterator.remove();
                }
            }
        }
        if(ListUtil.isEmpty(recyclerInfoList) && ListUtil.isEmpty(commentList)){
            //列表和热门评论都为空,显示空view
            mViewContainer.showEmpty();
        }else{
            mViewContainer.showContent();
            if(!ListUtil.isEmpty(commentList)){
                mRecyclerView.addItemViews(0,getCommentItemRes(),commentList);
            }
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * With isFirstOrRefresh, every type-1 row is removed first, so a refresh replaces the
     * all-comments group while keeping hot rows; otherwise the new page is appended after the
     * existing rows. The commentList argument itself is edited in place by the filtering below.
     */
    @Override
    public void showCommentList(boolean isFirstOrRefresh,List<? extends BaseCommentInfo> commentList) {
        List<RecyclerInfo> recyclerInfoList = mRecyclerView.getAdapterList();
        if(isFirstOrRefresh){
            if(!ListUtil.isEmpty(recyclerInfoList)){
                Iterator<RecyclerInfo> iterator = recyclerInfoList.iterator();
                while (iterator.hasNext()){
                    RecyclerInfo recyclerInfo = iterator.next();
                    BaseCommentInfo oldComment = (BaseCommentInfo) recyclerInfo.getObject();
                    if(oldComment.getType() == 1){
                        //如果有之前加载过的普通评论,则先全部删除
                        iterator.remove();
                    }
                }
            }
        }
        if(ListUtil.isEmpty(recyclerInfoList) && ListUtil.isEmpty(commentList)){
            //如果没有数据全部显示空view
            mViewContainer.showEmpty();
        }else{
            mViewContainer.showContent();
            if(!ListUtil.isEmpty(commentList)){
                // Keeps the incoming count from before duplicates are removed, for the page size
                // worked out below.
                int minSize = commentList.size();
                Iterator<? extends BaseCommentInfo> iterator = commentList.iterator();
                while(iterator.hasNext()){
                    boolean isRemove = false;
                    BaseCommentInfo recyclerInfo = iterator.next();
                    // Each incoming comment is first matched by id against the posted comments; a
                    // match removes it from both lists because it is already shown. Otherwise it
                    // is matched against existing type-1 rows. Both checks run only while
                    // mSendCommentList has entries.
                    if(!ListUtil.isEmpty(mSendCommentList)){
                        Iterator<BaseCommentInfo> sendIterator = mSendCommentList.iterator();
                        while (sendIterator.hasNext()){
                            BaseCommentInfo sendInfo = sendIterator.next();
                            if(recyclerInfo.getId() == sendInfo.getId()){
                                //如果评论id相同,则说明此评论已经被添加过,所以删除
                                isRemove = true;
                                sendIterator.remove();
                                iterator.remove();
                                break;
                            }
                        }
                        if(isRemove)continue;
                        Iterator<RecyclerInfo> iterator1 = mRecyclerView.getAdapterList().iterator();
                        while (iterator1.hasNext()){
                            BaseCommentInfo item = (BaseCommentInfo)iterator1.next().getObject();
                            if(item.getType() == 1 && recyclerInfo.getId() == item.getId()){
                                //如果评论id相同,则说明此评论已经被添加过,所以删除
                                isRemove = true;
                                iterator.remove();
                                break;
                            }
                        }
                        if(isRemove)continue;
                    }
                    // Surviving comments get the department id and, when an author id is known,
                    // author flags on the comment and on its replies.
                    recyclerInfo.setParentDeptId(mDeptId);
                    if(!TextUtils.isEmpty(mAuthorId)){
                        if(mAuthorId.equals(String.valueOf(recyclerInfo.getCommenter()))){
                            recyclerInfo.setIsAuthor(true);
                        }
                        List<? extends BaseCommentReplyInfo> replyInfos = recyclerInfo.getReplyList();
                        if(!ListUtil.isEmpty(replyInfos)){
                            for (BaseCommentReplyInfo replyInfo : replyInfos) {
                                if(mAuthorId.equals(replyInfo.getReplier())){
                                    replyInfo.setReplierIsAuthor(true);
                                }
                                if(mAuthorId.equals(replyInfo.getCommenter())){
                                    replyInfo.setCommentIsAuthor(true);
                                }
                            }
                        }
                    }
                }
                int pageSize;
                // Page size is 10 unless duplicates were removed from a batch that started with 10
                // or more, in which case it is the remaining count. Example: 10 in with 2 removed
                // gives 8; 6 in with 1 removed gives 10, because 6 < 10.
                if(minSize == commentList.size() || minSize < 10){
                    pageSize = 10;
                }else{
                    pageSize = commentList.size();
                }
                mRecyclerView.addItemViews(getCommentItemRes(),commentList,pageSize);
            }
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * A call with commentId 0 or a nonzero replyId removes one reply: reply replyId is taken from
     * the reply list of each row whose id is commentId. Otherwise every row with that id is
     * removed, in whichever group it appears. Example: (42, 0, 3) drops the rows with id 42, while
     * (42, 7, 3) drops reply 7 from comment 42.
     */
    @Override
    public void removeSuccess(long commentId, long replyId, int position) {
        if(commentId == 0 || replyId != 0){
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                BaseCommentInfo item = (BaseCommentInfo)recyclerInfo.getObject();
                if(item.getId() == commentId){
                    if(!ListUtil.isEmpty(item.getReplyList())){
                        Iterator<? extends BaseCommentReplyInfo> iterator1 = item.getReplyList().iterator();
                        while (iterator1.hasNext()){
                            BaseCommentReplyInfo reply = iterator1.next();
                            if(reply.getId() == replyId){
                                item.getReplyList().remove(reply);
                                break;
                            }
                        }
                    }
                }
            }
        }else{
            Iterator<RecyclerInfo> iterator = mRecyclerView.getAdapterList().iterator();
            while (iterator.hasNext()){
                BaseCommentInfo item = (BaseCommentInfo)iterator.next().getObject();
                if(item.getId() == commentId){
                    iterator.remove();
                }
            }
        }
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Inserts a comment the user just posted at the top of the all-comments group. It is forced to
     * type 1 and flagged if the poster is the author. It goes at the index of the first type-1
     * row, or at the end when there is none (after three hot rows only, index 3). It is then
     * scrolled to and remembered in mSendCommentList.
     */
    public void onEventMainThread(CommentSuccessEvent event){
        mViewContainer.showContent();
        if(mAuthorId != null && mAuthorId.equals(String.valueOf(event.getCommentInfo().getCommenter()))){
            event.getCommentInfo().setIsAuthor(true);
        }
        event.getCommentInfo().setType(1);
        int addPosition = mRecyclerView.getAdapterList().size();
        for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
            BaseCommentInfo commentInfo = (BaseCommentInfo)recyclerInfo.getObject();
            if(commentInfo.getType() == 1){
                addPosition = mRecyclerView.getAdapterList().indexOf(recyclerInfo);
                break;
            }
        }
        mRecyclerView.addItemView(addPosition,getCommentItemRes(),event.getCommentInfo());
        mRecyclerView.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(addPosition);
        mSendCommentList.add(event.getCommentInfo());
    }

    /**
     * Adds a new reply to the first row whose id matches the event's comment id. With no replies
     * yet, a new list holds it. With a nonzero reply id it goes right after that reply, and is not
     * added if that reply is absent; otherwise it becomes the first reply.
     */
    public void onEventMainThread(DoctorImageCommentReplySuccessEvent event){
        List<RecyclerInfo> recyclerInfoList = mRecyclerView.getAdapterList();
        if(!ListUtil.isEmpty(recyclerInfoList)){
            for (RecyclerInfo recyclerInfo : recyclerInfoList) {
                BaseCommentInfo commentInfo = (BaseCommentInfo)recyclerInfo.getObject();
                if(event.getCommentId() == commentInfo.getId()){
                    List<BaseCommentReplyInfo> commentReplyInfos = commentInfo.getReplyList();
                    if(ListUtil.isEmpty(commentReplyInfos)){
                        List<BaseCommentReplyInfo> replyInfos = new ArrayList<>();
                        commentInfo.setReplyList(replyInfos);
                        replyInfos.add(event.getCommentReplyInfo());
                    }else{
                        if(event.getCommentReplyId() != 0){
                            Iterator<BaseCommentReplyInfo> iterator = commentReplyInfos.iterator();
                            while(iterator.hasNext()){
                                BaseCommentReplyInfo replyInfo = iterator.next();
                                if(event.getCommentReplyId() == replyInfo.getId()){
                                    int index = commentReplyInfos.indexOf(replyInfo) + 1;
                                    commentReplyInfos.add(index,event.getCommentReplyInfo());
                                    break;
                                }
                            }
                        }else{
                            //新回复加入集合的第一个
                            commentReplyInfos.add(0,event.getCommentReplyInfo());
                        }
                    }
                    break;
                }
            }
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Asks the presenter to delete the comment or reply, then broadcasts this content's id as a
     * string for other listeners.
     */
    public void onEventMainThread(CommentRemoveEvent event){
        mPresenter.removeComment(event.getCommentId(),event.getReplyId(),event.getPosition());
        EventBusManager.postEvent(new DoctorImageCommentRemoveByImageIdEvent(mId + ""));
    }

    /**
     * Shows a delete confirmation. Confirming posts CommentRemoveEvent with this fragment's mId
     * and the event's ids and position, which the handler above turns into the presenter call.
     * Either button closes the dialog.
     */
    public void onEventMainThread(final DoctorImageCommentRemoveDialogEvent event){
        final DialogDeleteView dialogDeleteView = new DialogDeleteView(getContext());
        dialogDeleteView.show();
        dialogDeleteView.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusManager.postEvent(new CommentRemoveEvent(mId,event.getCommentId(),event.getReplyId(),event.getPosition()));
                dialogDeleteView.cancel();
            }
        });
        dialogDeleteView.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogDeleteView.cancel();
            }
        });
    }

    /**
     * Applies a like or unlike to every row with the event's comment id, without stopping at the
     * first match. isLike becomes 1 or 0 and likeTotal moves by one.
     */
    public void onEventMainThread(DoctorImageCommentPraiseEvent event){
        for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
            BaseCommentInfo commentInfo = (BaseCommentInfo)recyclerInfo.getObject();
            if(event.getCommentId() == commentInfo.getId()){
                commentInfo.setIsLike(event.isPraise() ? 1 : 0);
                if(event.isPraise()){
                    commentInfo.setLikeTotal(commentInfo.getLikeTotal() + 1);
                }else{
                    commentInfo.setLikeTotal(commentInfo.getLikeTotal() - 1);
                }
            }
        }
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Rebinds the rows from the current data and shows a network error toast.
     */
    public void onEventMainThread(DoctorImageCommentPraiseFailEvent event){
        mRecyclerView.notifyDataSetChanged();
        ToastUtil.showNetworkError();
    }

    /**
     * Unregisters from EventBus, matching the register call at the end of initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
