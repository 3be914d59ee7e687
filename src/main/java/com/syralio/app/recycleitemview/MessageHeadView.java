/*
 * Header row of a message list that shows no data and acts only as an entry point to search.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renvitor.base.Constants;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.module.search.SearchActivity;

public class MessageHeadView extends CustomRecyclerItemView {

    public MessageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        // The whole header is the tap target and always opens search with the
        // Constants.From.CONSTANTS source value; binding changes nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.show(getContext(), Constants.From.CONSTANTS);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object o) {

    }
}
