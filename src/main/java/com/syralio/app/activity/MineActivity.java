/*
 * Hosts MineFragment as the whole screen, inside a FrameLayout built in code rather than from a
 * layout file. The static show method is the entry point and needs only a Context.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.fragment.MineFragment;

/**
 * "我的"页面，内容为 {@link MineFragment}
 */
public class MineActivity extends BaseActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so the fragment restored after recreation finds its container again.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // Add the fragment only on a fresh start: after recreation the fragment manager restores
        // the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new MineFragment()).commit();
        }
    }
}
