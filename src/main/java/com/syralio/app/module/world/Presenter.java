package com.syralio.app.module.world;

/**
 * The screen loads nothing from the server, so start() has nothing to do. The constructor hands
 * itself to the view through setPresenter.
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
