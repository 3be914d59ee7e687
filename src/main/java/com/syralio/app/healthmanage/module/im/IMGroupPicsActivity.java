/*
 * Shows the image messages of one chat in a four-column grid, with an empty-state placeholder when
 * there are none. Tapping an image opens a full-screen viewer at that position, over every image
 * loaded so far. initData reads the group id from the "id" extra and runs the first query, and
 * load-more runs the same query again. Each query fetches the full session image list, and
 * mCurrentOffset makes sure only the images past those already shown are appended.
 */
package com.syralio.app.healthmanage.module.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.healthmanage.R;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊图片消息列表界面
 */
@Route(path = "/group/IMGroupChatPicsActivity")
public class IMGroupPicsActivity extends FragmentActivity {

    private CustomRecyclerView mGridView;
    private String mOppositeName;
    private ViewContainer mViewContainer;
    /**
     * Number of images already added to the grid. It starts at 0 and is set to the list size after
     * each non-empty query.
     */
    private long mCurrentOffset = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_pics);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mGridView = (CustomRecyclerView) findViewById(R.id.gridview);
        mGridView.initGridLayout(4, true, 0, 0,true);
        mViewContainer = (ViewContainer) findViewById(R.id.view_container);
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.commom_empty_view);
        ImageView ivEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_commom_empty_icon);
        ivEmptyIcon.setImageResource(R.drawable.group_chat_no_img);
        TextView tvEmptyText = (TextView) emptyView.findViewById(R.id.tv_commom_empty_text);
        tvEmptyText.setText(R.string.group_chat_no_pic_prompt);
    }

    private void initData() {
        mOppositeName = getIntent().getStringExtra("id");
        queryChatImgs(mOppositeName, mCurrentOffset);
    }

    private void initListener() {
        mGridView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Builds the URLs from every loaded item in grid order, so the tapped position
                // indexes the same image. Each URL is the IM image domain followed by the
                // attachment's file URL.
                List<RecyclerInfo> adapterList = adapter.getAdapterList();
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < adapterList.size(); i++) {
                    RecyclerInfo recyclerInfo = adapterList.get(i);
                    MessageItem messageItem = (MessageItem) recyclerInfo.getObject();
                    urls.add(IMManager.getImageDomain() + messageItem.getContentEntity(AttachMsgContent.class).getFileUrl());
                }
                BigMultiImagesActivity.show(IMGroupPicsActivity.this, position, urls.toArray(new String[urls.size()]));
            }
        });

        mGridView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Passes the current offset so that only newer images are appended.
                queryChatImgs(mOppositeName, mCurrentOffset);
            }
        });
    }

    public void queryChatImgs(String oppositeName, long currentOffset) {
        // The list is looked up by the mOppositeName field. Each call appends the returned images
        // past the current offset to the grid.
        List<MessageItem> imageItem = IMManager.getSessionImageList(mOppositeName);
        if (!ListUtil.isEmpty(imageItem)) {
            mViewContainer.showContent();
            // Suppose the first call has offset 0 and 30 images: all 30 are added and the offset
            // becomes 30. A later call that sees 34 images adds items 30 to 33; one that still
            // sees 30 adds nothing.
            if (currentOffset < imageItem.size()) {
                mGridView.addItemViews(R.layout.item_group_set_img, new ArrayList<MessageItem>(imageItem.subList((int) currentOffset, imageItem.size())));
                mGridView.notifyDataSetChanged();
            }
            // Set even when nothing new was added, so the next call starts from the end of the
            // list.
            mCurrentOffset = imageItem.size();
        }else{
            // With no images the empty view is shown and the offset stays unchanged.
            mViewContainer.showEmpty();
        }
    }


}
