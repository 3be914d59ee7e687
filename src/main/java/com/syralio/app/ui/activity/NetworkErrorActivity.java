/*
 * Shows a fixed no-network notice. The static show method starts the screen from any Context.
 * onCreate fills the generic empty-state image and text views with a network-error icon and
 * message, and the title bar's left button closes the screen. The right title buttons and onClick
 * do nothing.
 */
package com.syralio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.view.CommonTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NetworkErrorActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.network_error_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    /**
     * Takes only a Context and adds no extras, because everything the screen displays is set in
     * onCreate.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, NetworkErrorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        // Injection must follow setContentView so the empty_iv and empty_tv ids resolve, and it
        // must precede the setters below that use those fields.
        ViewUtils.inject(this);
        mEmptyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_network_error));
        mEmptyTv.setText("网络未连接,请检查网络后再重试");
        updateTitlebar();
    }

    /**
     * Sets a fixed title. Only the left button has behaviour, finishing this activity; both
     * right-side callbacks are left empty.
     */
    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("提示");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View rootView, View rightView) {

            }

            @Override
            public void onRight2Clicked(View rootView, View right2View) {

            }

            @Override
            public void onLeftClicked(View rootView, View leftView) {
                NetworkErrorActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
