/*
 * Base for comment-list presenters: the constructor links the view back to it, and start runs the
 * subclass's hot-list load before its full-list load.
 */
package com.renvitor.base.module.comment;

import android.content.Context;

/**
 * 图文评论列表页面的基类Presenter
 */
public abstract class BaseCommentPresenter implements CommentContract.Presenter {

    protected Context mContext;

    //contentId
    protected long mId;

    protected CommentContract.View mView;

    //评论分页加载的页码
    protected int mPage = 1;

    //评论排序,0默认,1表示最新,2表示最热
    protected int mSort = 0;

    /**
     * Calling setPresenter here is what fills the fragment's mPresenter.
     */
    public BaseCommentPresenter(Context context,CommentContract.View view, long id){
        mContext = context;
        mId = id;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadHotList();
        loadAll();
    }

    protected abstract void loadHotList();

    protected abstract void loadAll();
}
