/*
 * Pages through a list of User objects, building one centered TextView per page. The text joins
 * name, position and station name with single spaces and skips any part that is null or empty.
 * instantiateItem adds the view to the container and returns that same view as the page key, which
 * is why isViewFromObject compares by identity and destroyItem removes the object it is given.
 */
package com.syralio.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;

import java.util.List;

/**
 * 首页头部轮播的医生动态：每页显示一位医生的姓名、职称与医院
 */
public class OrdersPagerAdapter extends PagerAdapter {
    private final List<User> mUsers;
    private final Context mContext;

    public OrdersPagerAdapter(List<User> users, Context context) {
        mUsers = users;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. instantiateItem is not reached in that case.
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        User user = mUsers.get(position);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        StringBuilder text = new StringBuilder();
        append(text, user.getName());
        append(text, user.getPosition());
        append(text, user.getStationName());
        textView.setText(text.toString());
        // The page has to be in the container before it is returned, or the pager has nothing to
        // show for that position.
        container.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return textView;
    }

    /**
     * Puts a space only between non-empty parts, so there are no leading or doubled spaces. ("A",
     * null, "B") gives "A B", and three missing parts give an empty string.
     */
    private static void append(StringBuilder sb, String part) {
        if (part != null && part.length() > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
