/*
 * Runs each search as an asynchronous Retrofit call on ApiManager's LiteratureService, showing the
 * loading dialog before enqueue and closing it in onComplete. Each of the five methods handles the
 * response the same way. It reports the body's total, then shows the empty state for an empty
 * first page and otherwise hands the rows to the Chinese or English view callback that matches the
 * endpoint. onFail does nothing, so a failed call leaves the list as it was.
 */
package com.syralio.app.literature.module.list;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.literature.api.bean.LiteratureInfo;
import com.syralio.app.literature.api.service.LiteratureService;

import java.util.List;

import retrofit2.Response;

public class LiteratureSearchListPresenter implements LiteratureSearchListContract.IPresenter {
    /**
     * Passed to every CustomCallback this presenter creates.
     */
    private Context mContext;
    private LiteratureSearchListContract.IView mView;

    public LiteratureSearchListPresenter(Context context, LiteratureSearchListContract.IView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void chineseLiteratureSearch(String keyword, Integer sortType, final Integer pageIndex, Integer pageSize) {
        mView.showLoading();
        ApiManager.getInitialize(LiteratureService.class)
                .chineseLiteratureSearch(keyword, sortType, pageIndex, pageSize)
                .enqueue(new CustomCallback<BaseDTO<List<LiteratureInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<LiteratureInfo>>> response) {
                        List<LiteratureInfo> dataList = response.body().getResult();

                        // The total is reported for every page; the view applies it only when its
                        // own page is 1.
                        mView.setTotalCount(response.body().getTotal());

                        // Example: page 1 with no rows calls onEmpty, while page 3 with no rows
                        // goes to onChineseSuccess, so the view appends nothing and keeps its
                        // list.
                        if (isFirstPage(pageIndex) && ListUtil.isEmpty(dataList)) {
                            mView.onEmpty();
                        } else {
                            mView.onChineseSuccess(dataList);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog that showLoading opened before the call was enqueued.
                        mView.dismissLoading();
                    }
                });
    }

    @Override
    public void chineseLiteratureAdvanceSearch(String keyword, Integer sortType, String startYear, String endYear, final Integer pageIndex, Integer pageSize) {
        mView.showLoading();
        ApiManager.getInitialize(LiteratureService.class)
                .chineseLiteratureAdvanceSearch(keyword, sortType, startYear, endYear, pageIndex, pageSize)
                .enqueue(new CustomCallback<BaseDTO<List<LiteratureInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<LiteratureInfo>>> response) {
                        List<LiteratureInfo> dataList = response.body().getResult();

                        mView.setTotalCount(response.body().getTotal());

                        if (isFirstPage(pageIndex) && ListUtil.isEmpty(dataList)) {
                            mView.onEmpty();
                        } else {
                            mView.onChineseSuccess(dataList);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }

    @Override
    public void englishLiteratureSearch(String keyword, final Integer pageIndex) {
        mView.showLoading();
        ApiManager.getInitialize(LiteratureService.class)
                .englishLiteratureSearch(keyword, pageIndex)
                .enqueue(new CustomCallback<BaseDTO<List<LiteratureInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<LiteratureInfo>>> response) {
                        List<LiteratureInfo> dataList = response.body().getResult();

                        mView.setTotalCount(response.body().getTotal());

                        if (isFirstPage(pageIndex) && ListUtil.isEmpty(dataList)) {
                            mView.onEmpty();
                        } else {
                            mView.onEnglishSuccess(dataList);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }

    @Override
    public void englishLiteratureAdvanceSearch(String keyword, String types, String startYear, String endYear, final Integer pageIndex) {
        mView.showLoading();
        ApiManager.getInitialize(LiteratureService.class)
                .englishLiteratureAdvanceSearch(keyword, types ,startYear, endYear, pageIndex)
                .enqueue(new CustomCallback<BaseDTO<List<LiteratureInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<LiteratureInfo>>> response) {
                        List<LiteratureInfo> dataList = response.body().getResult();

                        mView.setTotalCount(response.body().getTotal());

                        if (isFirstPage(pageIndex) && ListUtil.isEmpty(dataList)) {
                            mView.onEmpty();
                        } else {
                            mView.onEnglishSuccess(dataList);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }

    @Override
    public void englishLiteratureFilter(String keyword,String types,String start,String end,final Integer pageIndex) {
        mView.showLoading();
        ApiManager.getInitialize(LiteratureService.class)
                .englishLiteratureFilter(keyword,types,start,end,pageIndex)
                .enqueue(new CustomCallback<BaseDTO<List<LiteratureInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<LiteratureInfo>>> response) {
                        List<LiteratureInfo> dataList = response.body().getResult();

                        mView.setTotalCount(response.body().getTotal());

                        if (isFirstPage(pageIndex) && ListUtil.isEmpty(dataList)) {
                            mView.onEmpty();
                        } else {
                            mView.onEnglishSuccess(dataList);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }

    /**
     * Pages start at 1, and only the first page can trigger the empty state.
     */
    private boolean isFirstPage(int pageIndex) {
        return pageIndex == 1;
    }

    @Override
    public void start() {

    }
}
