/*
 * Shows a countdown text for one case help entry, driven by a CaseHelpTimeManager stored in the
 * view's tag. initData keeps the bean and, while the view is attached, clears or creates the
 * manager and registers it in a static map by hashCode. It then starts one of two timer modes,
 * chosen by the bean's auth status. Attaching reruns initData and detaching clears the timers and
 * unregisters, so the text ticks only while the view is on screen. cancelAllTimers stops every
 * registered manager at once.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.renvitor.base.util.LogicUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.manager.CaseHelpTimeManager;

public class CaseHelpSeekCountdownView extends AppCompatTextView {

    /**
     * Static registry keyed by view hashCode so cancelAllTimers can reach the manager of every
     * attached view.
     */
    public static SparseArray<CaseHelpTimeManager> mCountDownContainerMap = new SparseArray<>();

    private CaseHelpBean mCaseHelpBean;

    public CaseHelpSeekCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(CaseHelpBean caseHelpBean) {
        if (caseHelpBean == null) {
            return;
        }
        mCaseHelpBean = caseHelpBean;
        // A detached view starts its countdown in onAttachedToWindow.
        if (!isAttachedToWindow()) {
            return;
        }
        int authStatus = mCaseHelpBean.getAuthStatus();
        // Reusing the tagged manager and clearing its timers first means a rebind in a recycled
        // row never leaves two timers writing to the same text.
        CaseHelpTimeManager caseHelpTimeManager = (CaseHelpTimeManager) getTag();
        if (caseHelpTimeManager != null) {
            caseHelpTimeManager.clearTimers();
        } else {
            caseHelpTimeManager = CaseHelpTimeManager.newInstance();
            setTag(caseHelpTimeManager);
        }
        mCountDownContainerMap.put(hashCode(), caseHelpTimeManager);

        // An authStatus of 20 or 30 takes the reward rest time mode; any other value, 10 for
        // example, takes the question overdue mode.
        if (LogicUtil.orEqual(authStatus, 20, 30)) {
            caseHelpTimeManager.setLogicCallback(mCaseHelpBean, new CaseHelpTimeManager.Callback() {
                @Override
                public void onLogicCallback(String str, int logic) {
                    if (LogicUtil.orEqual(logic, 1)) {
                        setText(R.string.case_help_waiting);
                    } else if (LogicUtil.orEqual(logic, 3)) {
                        setText(R.string.case_help_countdown_end);
                    } else {
                        setText(str);
                    }
                }
            }).rewardRestTimeHandle();
        } else {
            caseHelpTimeManager.setLogicCallback(mCaseHelpBean, new CaseHelpTimeManager.Callback() {
                @Override
                public void onLogicCallback(String str, int logic) {
                    if (LogicUtil.orEqual(logic, 1)) {
                        setText(R.string.case_help_accept_prompt);
                    } else if (LogicUtil.orEqual(logic, 3)) {
                        // These are the same codes as above, but code 1 shows the accept prompt,
                        // and the end and running texts get a fixed suffix appended.
                        setText(getContext().getString(R.string.case_help_countdown_end) + "，满意的回答记得采纳哦");
                    } else {
                        setText(str + "，满意的回答记得采纳哦");
                    }
                }
            }).questionOverdueHandle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again the countdown stopped at detach, and registers the manager again.
        if (mCaseHelpBean != null) {
            initData(mCaseHelpBean);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view's countdown stops, so no timer outlives the registry entry.
        Object tag = getTag();
        if (tag instanceof CaseHelpTimeManager) {
            ((CaseHelpTimeManager) tag).clearTimers();
        }
        mCountDownContainerMap.remove(hashCode());
    }

    public static void cancelAllTimers(){
        if(mCountDownContainerMap == null){
            return;
        }
        // Entries stay in the map after their timers are cleared; an entry leaves only when its
        // view detaches.
        int size = mCountDownContainerMap.size();
        for(int i = 0 ; i < size ; i++){
            CaseHelpTimeManager caseHelpTimeManager = mCountDownContainerMap.get(mCountDownContainerMap.keyAt(i));
            if(caseHelpTimeManager != null){
                caseHelpTimeManager.clearTimers();
            }
        }
    }
}
