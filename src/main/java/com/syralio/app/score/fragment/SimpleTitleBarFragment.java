/*
 * Base for fragments with a title bar made of an up button, a title and an edit button. A subclass
 * sets mView and then calls setupTitleBar, which looks up the bar, wires the edit toggle and the
 * up button, and sets the title from getTitleStringResId. The edit button flips mIsEditable, and
 * setEditMode reports each change to the registered OnEditListener. It also offers a fade helper,
 * a static text setter and a dialog for an expired login.
 */
package com.syralio.app.score.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.user.UserUtils;

public abstract class SimpleTitleBarFragment extends BaseFragment {
    /**
     * Must be set by the subclass before setupTitleBar, which searches it for the bar widgets.
     */
    public View mView;
    private ImageButton mIbHomeUp;
    private TextView mTvTitle;
    private Button mBtnEdit;
    private boolean mIsEditable = false;
    private OnEditListener mEditListener = null;

    public interface OnEditListener {
        void onEdit();

        void onEditFinished();
    }


    public void setmEditListener(OnEditListener mEditListener) {
        this.mEditListener = mEditListener;
    }

    public boolean ismIsEditable() {
        return mIsEditable;
    }

    /**
     * Needs setupTitleBar to have found the bar first, since mBtnEdit is only assigned there.
     */
    public void showEditMode(){
        mBtnEdit.setVisibility(View.VISIBLE);
    }

    public void hideEditMode(){
        // INVISIBLE, unlike GONE, still takes up its space in the layout.
        mBtnEdit.setVisibility(View.INVISIBLE);
    }

    public void setEditMode(boolean isEdit) {
        // Always shows the button. In edit mode it reads cancel and calls onEdit; otherwise it
        // reads edit and calls onEditFinished. Either call is skipped when no listener is set.
        mIsEditable = isEdit;
        mBtnEdit.setVisibility(View.VISIBLE);
        if (isEdit) {
            mBtnEdit.setText(R.string.cancel);
            if (mEditListener != null) {
                mEditListener.onEdit();
            }
        } else {
            mBtnEdit.setText(R.string.edit);
            if (mEditListener != null) {
                mEditListener.onEditFinished();
            }
        }
    }

    public void setupTitleBar() {
        mIbHomeUp = (ImageButton) mView.findViewById(R.id.ib_home_up);

        // Without the up button, nothing else in the bar is looked up or wired, so the title stays
        // unset and the edit-mode methods have no button.
        if (mIbHomeUp != null) {
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);

            mBtnEdit = (Button) mView.findViewById(R.id.btn_edit);
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag, then setEditMode applies it to the button text and the
                    // listener.
                    if (mIsEditable) {
                        mIsEditable = false;
                    } else {
                        mIsEditable = true;
                    }

                    setEditMode(mIsEditable);
                }
            });

            setHomeUpEnable(true);
            setTitle(getTitleStringResId());
        }
    }

    public void setTitle(int titleResId) {
        if (mTvTitle != null) {
            mTvTitle.setText(titleResId);
        }
    }

    abstract public int getTitleStringResId();

    protected void setHomeUpEnable(boolean isEnable) {
        // Disabling hides the button but does not remove a click listener set earlier.
        if (isEnable) {
            if (mIbHomeUp != null) {
                mIbHomeUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUpHomeAction();
                    }
                });
            }
        } else {
            if (mIbHomeUp != null) {
                mIbHomeUp.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 处理HomeUp事件，默认返回
     */
    public void onUpHomeAction() {
        // Pops this fragment manager's back stack; subclasses override this for other behaviour.
        getFragmentManager().popBackStack();
    }

    /**
     * 淡入淡出动画
     *
     * @param v      要进行动画的view
     * @param isShow 是显示还是隐藏
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    void setAnimateAlpha(final View v, final boolean isShow) {
        float start, end;
        if (isShow) {
            start = 0.0f;
            end = 1.0f;
        } else {
            start = 1.0f;
            end = 0.0f;
        }

        // Below API 12 the view is left untouched. Otherwise it starts at the start alpha, becomes
        // visible and fades over 200 ms. A fade-out ends with GONE, so the view no longer takes
        // space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            v.setAlpha(start);
            v.setVisibility(View.VISIBLE);
            v.animate()
                    .alpha(end)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!isShow) {
                                v.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    public static void setTextTextView(View parent, int id, String txt){
        // The id must name a TextView inside parent, since the result is cast and used directly.
        TextView view = (TextView) parent.findViewById(id);
        view.setText(txt);
    }

    public void showSessionTimeOutDialog() {
        // Does nothing once detached. Confirm opens LoginActivity through gotoActivity; cancel
        // logs the user out and finishes the host activity.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示")
                    .setMessage("登录过期，请重新登录！")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoActivity(getActivity(), LoginActivity.class);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserUtils.logout();
                            getActivity().finish();
                        }
                    });
            builder.create().show();
        }
    }

}
