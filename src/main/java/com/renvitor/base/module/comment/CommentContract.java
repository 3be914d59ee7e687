/*
 * Pairs the comment-list presenter with its view: the presenter loads pages and removes comments,
 * and the view shows hot or ordinary lists, the empty state and a removal result.
 */
package com.renvitor.base.module.comment;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class CommentContract {

    public interface Presenter extends BasePresenter {

        void loadAllCommentList(int page);

        void removeComment(long userId, long commentId, int key);

    }

    public interface View extends BaseView<Presenter> {

        void showHotCommentList(List<? extends BaseCommentInfo> commentList);

        void showCommentList(boolean isHot, List<? extends BaseCommentInfo> commentList);

        void showEmpty();

        /**
         * Arguments run commentId then userId, the reverse of removeComment.
         */
        void removeSuccess(long commentId, long userId, int sort);

    }

}
