package com.common.select;

/**
 * The selection is already held by the view's RecyclerViewBindSideBarView, so start() loads
 * nothing.
 */
public class Presenter implements Contract.Presenter {

    private Contract.View mView;

    public Presenter(Contract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }
}
