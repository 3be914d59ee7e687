/*
 * Backs the reward dialog. On creation it registers with the view and requests the seedling
 * balance, caching it as an int for the view's affordability checks. reward encrypts the chosen
 * amount, sends it with the answer type and answer id, and forwards the outcome to the view.
 */
package com.syralio.app.casehelp.module.reward;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.DESUtil;
import com.syralio.app.casehelp.api.CaseHelpService;

import java.net.URLEncoder;

import retrofit2.Response;

public class RewardPresenter implements RewardContract.IPresenter {
    public static final String TAG = "RewardPresenter";
    private Context mContext;
    private RewardContract.IView mView;
    /**
     * Cached balance, 0 until the first successful balance request; the view compares tier amounts
     * against it.
     */
    private int mMySeedling;

    public RewardPresenter(Context context, RewardContract.IView view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        getSeedlingBalance();
    }

    @Override
    public void getSeedlingBalance() {
        ApiManager.getInitialize(CaseHelpService.class).balance().enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                String seedLing = response.body().getResult();
                // The result must be a decimal integer string; the view displays the raw string,
                // not the parsed value.
                mMySeedling = Integer.valueOf(seedLing);
                mView.showSeedling(seedLing);
            }

            @Override
            public void onFail(String msg) {
                mView.seedlingError(msg);
            }
        });
    }

    @Override
    public void reward(int selectSeedLingType, int answerId, int selectSeedLing) {
        // The amount is sent as text: DES-encrypted through DESUtil with a fixed key, then
        // URL-encoded as ISO8859-1.
        String encode = String.valueOf(selectSeedLing);
        try {
            encode = DESUtil.encrypt(encode, "YOUR_DES_KEY");
            encode = URLEncoder.encode(encode, "ISO8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success and failure are passed to the view as they arrive; the cached balance is left
        // unchanged.
        ApiManager.getInitialize(CaseHelpService.class).rewardSeedling(selectSeedLingType, answerId, encode).enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                mView.rewardSuccess();
            }

            @Override
            public void onFail(String s) {
                mView.rewardFailed(s);
            }
        });
    }

    @Override
    public int getSeedLing() {
        return mMySeedling;
    }
}
