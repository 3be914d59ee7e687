/*
 * Reports the user's login and review state to a caller's callback through one lazily created
 * shared instance, reading that state from the user utilities in UtilImplSet.
 * OnCheckLoginAndAuthCallbackImpl is a ready-made callback: it sends a logged-out user to the
 * login route, shows a toast while review is pending, and shows a review prompt dialog when review
 * is unchecked or failed. Its other callbacks do nothing.
 */
package com.renvitor.base.manager;

import android.app.Activity;
import android.content.Context;

import com.renvitor.base.R;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BaseUserUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;

public class AuthorityCheckManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AuthorityCheckManager mAuthorityCheckManager = null;
    /**
     * Set only for the length of one setOnCheckedStateCallback call. The state is reported through
     * the local parameter, so nothing else reads this field.
     */
    private OnCheckStateCallback mOnCheckStateCallback;

    private AuthorityCheckManager() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from building a
     * second instance.
     */
    public static AuthorityCheckManager getInstance() {
        if (mAuthorityCheckManager == null) {
            synchronized (AuthorityCheckManager.class) {
                if (mAuthorityCheckManager == null) {
                    mAuthorityCheckManager = new AuthorityCheckManager();
                }
            }
        }
        return mAuthorityCheckManager;
    }

    /**
     * Reports the state synchronously, at the moment of registration. A null callback is ignored
     * and no callback is kept after reporting. A logged-in user always gets onLogined first, then at most one
     * review callback, tested in the order unchecked, failed, checking, passed.
     */
    public void setOnCheckedStateCallback(OnCheckStateCallback callback) {
        if (callback != null) {
            mOnCheckStateCallback = callback;
            BaseUserUtils userUtils = UtilImplSet.getUserUtils();
            if (userUtils.hasUserID()) {
                callback.onLogined();
                if (userUtils.hasUnCheck()) {
                    callback.onUnAuth();
                    callback.onAuthNotPass();
                } else if (userUtils.hasCheckFail()) {
                    callback.onAuthFailed();
                    callback.onAuthNotPass();
                } else if (userUtils.hasChecking()) {
                    callback.onAuthing();
                } else if (userUtils.hasCheckPass()) {
                    callback.onAuthed();
                }
            } else {
                callback.onUnLogin();
            }
            // Clearing here means a later change in user state is not pushed to this callback. The
            // caller must register again to get a fresh report.
            mOnCheckStateCallback = null;
        }
    }

    public interface OnCheckStateCallback {
        void onUnLogin();

        void onLogined();

        void onUnAuth();

        void onAuthing();

        void onAuthFailed();

        void onAuthed();

        void onAuthNotPass();
    }

    /**
     * Because onAuthNotPass follows both onUnAuth and onAuthFailed, an unchecked user and a failed
     * user get the same prompt dialog.
     */
    public static class OnCheckLoginAndAuthCallbackImpl implements OnCheckStateCallback {

        private Context mContext;

        public OnCheckLoginAndAuthCallbackImpl(Context context) {
            mContext = context;
        }

        @Override
        public void onLogined() {

        }

        @Override
        public void onUnLogin() {
            // Only an Activity context uses the overload that takes the Activity and the number 1.
            // Any other context uses the overload that takes only the path.
            if (mContext instanceof Activity) {
                ARouterIntentUtils.showNoParameter((Activity) mContext, "/login/login", 1);
            } else {
                ARouterIntentUtils.showNoParameter("/login/login");
            }
        }

        @Override
        public void onAuthFailed() {

        }

        @Override
        public void onAuthed() {

        }

        @Override
        public void onAuthing() {
            ToastUtil.shortToast(mContext.getString(R.string.auth_checking_tip));
        }

        @Override
        public void onUnAuth() {

        }

        @Override
        public void onAuthNotPass() {
            // Shows the prompt with a null second argument and the uncheck_prompt string as its
            // message.
            DialogManager.onAuth(mContext, null,
                    mContext.getString(R.string.uncheck_prompt));
        }
    }
}
