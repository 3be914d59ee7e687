/*
 * Lets the user mark group members for removal. show() places the members in static lists:
 * userDTOList gets a copy of the members, an empty list for null, and mSelectDeleUserDTOList is
 * reset, since the fragment hosted here works from these lists. The title's right button finishes
 * with RESULT_OK and no data, so the caller reads the picks from mSelectDeleUserDTOList. The left
 * button finishes with no result set. changeListener puts the picked count into the right button's
 * text.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;
import com.syralio.app.fragment.DeleteChatPersonalContactFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员：列出 userDTOList 中的成员，勾选的放在 mSelectDeleUserDTOList，
 * 点"删除"后返回 RESULT_OK，由打开本页的页面读取所选成员。
 */
public class ActivityMyChatDelete extends BaseActivity implements DeleteChatPersonalContactFragment.DeleChatPersonalCountCallBack {
    /** 可删除的成员 */
    public static List<UserDTO> userDTOList = new ArrayList<UserDTO>();
    /** 已勾选要删除的成员 */
    public static List<UserDTO> mSelectDeleUserDTOList = new ArrayList<UserDTO>();

    private CommonTitle mTitle;

    public static void show(Activity activity, List<UserDTO> members, int requestCode) {
        // Copied so that changes made on this screen do not reach the caller's list.
        userDTOList = members == null ? new ArrayList<UserDTO>() : new ArrayList<UserDTO>(members);
        // A new selection list on every open, so picks from an earlier visit do not carry over.
        mSelectDeleUserDTOList = new ArrayList<UserDTO>();
        activity.startActivityForResult(new Intent(activity, ActivityMyChatDelete.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new CommonTitle(this);
        mTitle.setTitleText("删除成员");
        mTitle.setRightText("删除");
        mTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void titleOnClick() {
            }

            @Override
            public void rightOnClick() {
                // The result carries no Intent data; the chosen members stay in the static list.
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(mTitle);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so the fragment restored after recreation finds its container again.
        container.setId(R.id.fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Only on first creation; after recreation the fragment manager brings the fragment back
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new DeleteChatPersonalContactFragment()).commit();
        }
    }

    @Override
    public void changeListener(String count) {
        // Example: count "3" makes the button read 删除(3).
        mTitle.setRightText("删除(" + count + ")");
    }
}
