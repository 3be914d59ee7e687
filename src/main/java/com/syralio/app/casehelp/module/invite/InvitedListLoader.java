/*
 * Gathers every user invited to one case help post by paging the invitedList API ten at a time.
 * load starts at page 1 with an empty list, and each successful page is appended to that shared
 * list before the next page is requested from inside the callback. A short page or a null result
 * ends the chain and the gathered list goes to the listener. Any failed page ends it through
 * onFail.
 */
package com.syralio.app.casehelp.module.invite;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Loads every user invited to one case help post: pages of 10 are requested until a short page
 * arrives.
 */
public class InvitedListLoader {

    public interface Listener {
        /**
         * invited is null when the first page has no result; a null later page ends the list.
         */
        void onLoaded(List<InviteBean> invited);

        void onFail();
    }

    /**
     * Each call gets its own accumulator list, so separate loads never share results.
     */
    public static void load(Context context, int caseHelpId, Listener listener) {
        loadPage(context, caseHelpId, 1, new ArrayList<InviteBean>(), listener);
    }

    /**
     * Calls itself from the success callback, so pages are fetched strictly one after another. The
     * same list object is passed down each step.
     */
    private static void loadPage(final Context context, final int caseHelpId, final int page,
                                 final List<InviteBean> invited, final Listener listener) {
        ApiManager.getInitialize(CaseHelpService.class).invitedList(caseHelpId, page, 10).enqueue(new CustomCallback<BaseDTO<List<InviteBean>>>(context) {
            @Override
            public void onSuccess(Response<BaseDTO<List<InviteBean>>> response) {
                // Assumes response.body() is present whenever onSuccess runs.
                List<InviteBean> list = response.body().getResult();
                if (list == null) {
                    // A null first page gives null, which callers must handle as well as an empty
                    // list. A null later page hands over what was already collected, for example
                    // 20 entries after two full pages.
                    listener.onLoaded(page == 1 ? null : invited);
                    return;
                }
                invited.addAll(list);
                // With 25 invited users, pages return 10, 10 and 5, so three requests are made and
                // 25 entries are delivered. With exactly 20, a third request is needed, and its
                // empty or null result ends the chain.
                if (list.size() < 10) {
                    listener.onLoaded(invited);
                } else {
                    loadPage(context, caseHelpId, page + 1, invited, listener);
                }
            }

            @Override
            public void onFail(String error) {
                // Entries gathered from earlier pages are dropped. The listener receives no
                // partial list on failure.
                listener.onFail();
            }
        });
    }
}
