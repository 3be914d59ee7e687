/*
 * Runs doctor searches in pages of 10 and submits invites for a single case help. mPage holds the
 * next page to request, and mSearchSeq tags each request so callbacks from an earlier search are
 * ignored. Without a station id the search goes by name; with one it goes by station and
 * department, and the name is not used. Each accepted success advances mPage. An empty first page
 * shows the empty layout, and otherwise the rows go to showSuccess with a flag that says whether
 * to append.
 */
package com.syralio.app.casehelp.module.invite.search.doctor;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.module.invite.InvitedListLoader;

import java.util.List;

import retrofit2.Response;

public class CaseHelpSearchDoctorPresenter implements CaseHelpSearchDoctorContract.IPresenter {

    private Context mContext;
    private CaseHelpSearchDoctorContract.IView mView;
    /**
     * Reset to 1 by start and incremented after each success whose sequence number is still
     * current.
     */
    private int mPage = 1;
    private int mCaseHelpId;
    private int mOperDeptId;
    private String mStationId;
    /**
     * Callbacks only compare this number for equality, so if it ever wraps past the int range it
     * still tells one search from the next.
     */
    private int mSearchSeq;

    public CaseHelpSearchDoctorPresenter(Context context, CaseHelpSearchDoctorContract.IView view,
                                         int caseHelpId, int operDeptId, String stationId) {
        mContext = context;
        mCaseHelpId = caseHelpId;
        mStationId = stationId;
        mOperDeptId = operDeptId;
        mView = view;
        // Hands itself to the view before start(), so the view's presenter is already set when any
        // callback arrives.
        mView.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        // Every restart searches from page 1 again, and drops the responses of earlier searches.
        mPage = 1;
        mSearchSeq++;
        loadInvitedList();
    }

    @Override
    public void inviteSubmit(final String ids) {
        // ids is passed back unchanged in both callbacks, so the view can tell which invite
        // finished.
        ApiManager.getInitialize(CaseHelpService.class).inviteSubmit(mCaseHelpId, ids).enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                mView.inviteSuccess(ids);
            }

            @Override
            public void onFail(String failMsg) {
                mView.inviteError(ids, failMsg);
            }
        });
    }

    @Override
    public void loadInvitedList() {
        // Loads all invited users, independent of mPage.
        InvitedListLoader.load(mContext, mCaseHelpId, new InvitedListLoader.Listener() {
            @Override
            public void onLoaded(List<InviteBean> invited) {
                mView.showInvitedList(invited);
            }

            @Override
            public void onFail() {
                mView.showInvitedListError();
            }
        });
    }

    @Override
    public void loadSearchByName(String name) {
        // Captured at request time. For example, a search for "a" is sent with seq 3, then the
        // user searches "ab" and start() raises it to 4; the late reply for "a" sees 3 != 4 and is
        // dropped.
        final int seq = mSearchSeq;
        if (StringUtil.isEmpty(mStationId)) {
            ApiManager.getInitialize(CaseHelpService.class).searchDoctor(name,
                    mPage, 10).enqueue(new CustomCallback<BaseDTO<List<InviteBean>>>(mContext) {
                @Override
                public void onSuccess(Response<BaseDTO<List<InviteBean>>> response) {
                    successResult(seq, response);
                }

                @Override
                public void onFail(String failMsg) {
                    errorResult(seq, failMsg);
                }
            });
        } else {
            ApiManager.getInitialize(CaseHelpService.class).searchDoctor(mStationId, mOperDeptId,
                    mPage, 10).enqueue(new CustomCallback<BaseDTO<List<InviteBean>>>(mContext) {
                @Override
                public void onSuccess(Response<BaseDTO<List<InviteBean>>> response) {
                    successResult(seq, response);
                }

                @Override
                public void onFail(String failMsg) {
                    errorResult(seq, failMsg);
                }
            });
        }
    }

    private void errorResult(int seq, String failMsg) {
        if (seq != mSearchSeq) {
            return;
        }
        // A failure after page 1 changes nothing on screen and leaves mPage as it is, so the next
        // load-more asks for the same page again.
        if (mPage == 1) {
            mView.showEmptyLayout();
        }
    }

    private void successResult(int seq, Response<BaseDTO<List<InviteBean>>> response) {
        if (seq != mSearchSeq) {
            return;
        }
        List<InviteBean> data = response.body().getResult();
        // For example, a first page with rows calls showSuccess(data, false) and mPage becomes 2;
        // a load-more then fetches page 2 and appends it with loadMore=true.
        if (mPage == 1) {
            if (ListUtil.isEmpty(data)) {
                mView.showEmptyLayout();
            } else {
                mView.showSuccess(data, false);
            }
        } else {
            mView.showSuccess(data, true);
        }
        // This also runs when page 1 comes back empty, so the next request after an empty result
        // asks for page 2 unless start() resets it.
        mPage++;
    }
}
