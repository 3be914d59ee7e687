/*
 * Collects up to four certificate photos in a four-column grid, and shows two fixed sample images
 * that open full screen when tapped. The grid is backed by dataList, where picked images sit in
 * front of a single placeholder entry of type -1. Tapping the placeholder opens LocalAlbum, and
 * the album result comes back through onActivityResult with request code 2: the checked files are
 * copied into pictures and then into dataList. When a fifth entry appears, the placeholder is
 * dropped and containDefault goes false; deleteNotify puts it back. An event-bus message either
 * reopens the album or opens an in-page pager preview over pictures. The preview's delete removes
 * the image from pictures, from the helper's checked list and from the grid together. The next
 * button hands off to RegisteAuthActivity, and getNeedList returns the chosen images without the
 * placeholder.
 */
package com.syralio.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.activity.RegisteAuthActivity;
import com.syralio.app.activity.ShowImageActivity;
import com.syralio.app.activity.select.album.AlbumViewPager;
import com.syralio.app.activity.select.album.FlashPublishInvitationEvent;
import com.syralio.app.activity.select.album.LocalAlbum;
import com.syralio.app.activity.select.album.LocalImageHelper;
import com.syralio.app.activity.select.album.MatrixImageView;
import com.renvitor.base.api.bean.ImageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthCertificateFragment extends BaseFragment implements View.OnClickListener, MatrixImageView.OnSingleTapListener {

    /**
     * True while the placeholder sits at the end of dataList. It becomes false when the size cap
     * removes the placeholder, and deleteNotify checks it so that it never appends a second
     * placeholder.
     */
    private boolean containDefault;
    /**
     * Grid backing list. It holds real images in pick order, followed by at most one placeholder,
     * and it is trimmed back to four entries after each add.
     */
    private List<ImageInfo> dataList;

    @ViewInject(R.id.next_bt)
    private Button next_bt;

    @Override
    public int onCreateView() {
        return R.layout.authcertificatefragment;
    }

    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.iv3)
    private ImageView iv3;
    @ViewInject(R.id.iv4)
    private ImageView iv4;

    @Override
    public void initView() {
        // Only the first two sample views get images here. The same two drawables form the list
        // that showImage hands to the viewer.
        iv1.setImageResource(R.drawable.zgz_1);
        iv2.setImageResource(R.drawable.zgz_2);
    }

    @Override
    public void initViewClickListener() {
    }

    /**
     * xUtils binds clicks on these ids to this private method, so no listeners need to be set in
     * initViewClickListener.
     */
    @Event(value = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.next_bt})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv1:
                 showImage(0);
                break;
            case R.id.iv2:

                showImage(1);
                break;
            case R.id.iv3:

                showImage(2);
                break;
           case R.id.iv4:

                showImage(3);
                break;
            // The host activity is cast to RegisteAuthActivity, so the fragment has to live inside
            // that activity or the click throws ClassCastException.
            case R.id.next_bt:
                ((RegisteAuthActivity) getActivity()).uploadImgList();
                break;
        }
    }


    /**
     * Builds a fresh two-entry list of drawable resources on each call and opens ShowImageActivity
     * at selectedPosition. For example, tapping iv2 passes 1 and opens on the zgz_2 sample.
     */
    private void showImage(int selectedPosition) {

        List<ImageInfo> infoList = new ArrayList<ImageInfo>();
        ImageInfo lImageInfo = new ImageInfo();
        lImageInfo.resourceId = R.drawable.zgz_1;
        infoList.add(lImageInfo);

        ImageInfo lImageInfo2 = new ImageInfo();
        lImageInfo2.resourceId = R.drawable.zgz_2;
        infoList.add(lImageInfo2);

        ShowImageActivity.show(getActivity(), selectedPosition, infoList);
    }


    @Override
    public void initData() {
        // The list has to exist before addDefault and listNotify below run, and before any album
        // or camera result arrives.
        dataList = new ArrayList<ImageInfo>();
        // Wiring for the pager preview. Page changes update the "n/total" counter, a single tap on
        // the image closes the preview, and the back, count and delete header views are routed to
        // onClick.
        viewpager.setOnPageChangeListener(pageChangeListener);
        viewpager.setOnSingleTapListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        delete.setOnClickListener(this);

        mCustomRecyclerView.initGridLayout(4, false, false);
        mCustomRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {
                    ImageInfo info = (ImageInfo) adapter.getItemObject(position);
                    if (info.type == -1) {//跳转至相册，添加图片
                        // Allows up to four picks in the album. onActivityResult still stops
                        // adding once the grid reaches its cap.
                        LocalAlbum.setMaxImgSize(4);
                        Intent intent = new Intent(getActivity(), LocalAlbum.class);
                        startActivityForResult(intent, 2);

                    } else {
                        // The placeholder is always last, so a real image's grid position is the
                        // same as its index in the filtered list. With [a, b, placeholder],
                        // tapping b at position 1 opens index 1 of [a, b].
                        ShowImageActivity.show(getActivity(), position, getNewList(dataList));
                    }
                } catch (Exception e) {
                    // Any failure while handling the tap, such as a bad cast of the item, is
                    // printed and the tap is otherwise ignored.
                    e.printStackTrace();
                }
            }
        });

        // The grid starts out showing only the add tile.
        addDefault();
        listNotify();

        // Uses the same RegisteAuthActivity cast. Its registeAuth flag chooses between the "next
        // step" label and the "commit" label.
        if (((RegisteAuthActivity) getActivity()).registeAuth) {
            next_bt.setText(getString(R.string.nextstep));
        } else next_bt.setText(getString(R.string.commit));


        // Registration lets onEventMainThread receive events, and onDestroy undoes it.
        EventBusManager.register(this);
    }

    /**
     * Returns a new list holding every entry whose type is not -1, leaving the input list
     * unchanged. An empty input, or one holding only the placeholder, gives an empty list.
     */
    private List<ImageInfo> getNewList(List<ImageInfo> dataList) {
        List<ImageInfo> newList = new ArrayList<ImageInfo>();
        for (ImageInfo info : dataList) {
            if (info.type != -1) {
                newList.add(info);
            }
        }
        return newList;
    }

    /**
     * The images chosen for upload, with the placeholder left out.
     */
    public List<ImageInfo> getNeedList() {

        return getNewList(dataList);
    }

    /**
     * Kept across calls because CameraGalleryHelper.handleResult both reads and replaces it on
     * each result.
     */
    private String mTempImgPath;

    /**
     * Public result handler, separate from the onActivityResult override. It loads the image
     * scaled to ImageHelper.IMGMAXSIZE, saves a copy and inserts that copy's path into the grid.
     * It returns without changes if decoding or saving gives no file path.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        mTempImgPath = CameraGalleryHelper.handleResult(getActivity(), requestCode, resultCode, data, mTempImgPath);

        if (!TextUtils.isEmpty(mTempImgPath)) {
            Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE);
            String lFilePath = null;
            if (bitmap != null) {
                lFilePath = ImageHelper.saveImgData(bitmap, CameraGalleryHelper.getTypeName(mTempImgPath));
            }
            if (TextUtils.isEmpty(lFilePath)) {
                return;
            }
            ImageInfo info = new ImageInfo();
            info.localPath = lFilePath;
            // Inserting at size - 1 puts the new image in front of the last entry, which is the
            // placeholder while containDefault holds.
            dataList.add(dataList.size() - 1, info);
            // Cap check. [a, b, c, placeholder] plus d gives five entries, so index 4 (the
            // placeholder) is removed, leaving four images and no add tile.
            if (dataList.size() == 5) {
                dataList.remove(4);
                containDefault = false;
            }
            listNotify();
        }
    }

    /**
     * Removes every grid entry whose localPath equals the given path, so duplicates all go. It
     * then restores the add tile if it was missing and redraws the grid. A null or empty path
     * changes nothing.
     */
    public void deleteNotify(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            Iterator<ImageInfo> iter = dataList.iterator();

            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove would cause inside a for-each loop.
            while (iter.hasNext()) {
                ImageInfo info = iter.next();
                if (localPath.equals(info.localPath)) {
                    iter.remove();
                }
            }

            // Re-appends the placeholder only when the cap had removed it, so at most one
            // placeholder ever exists.
            if (!containDefault) {
                addDefault();
            }

            listNotify();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Appends the placeholder entry, marked by type -1 and localPath "default". Callers must check
     * containDefault first to avoid adding a duplicate.
     */
    private void addDefault() {
        ImageInfo defaultInfo = new ImageInfo();
        defaultInfo.localPath = "default";
        defaultInfo.type = -1;
        dataList.add(defaultInfo);
        containDefault = true;
    }

    /**
     * Rebuilds every item view from dataList, so each change to dataList only shows up after this
     * call.
     */
    private void listNotify() {
        mCustomRecyclerView.clearItemViews();
        mCustomRecyclerView.addItemViews(R.layout.addimg_item, dataList);
        mCustomRecyclerView.notifyDataSetChanged();
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mCustomRecyclerView;

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume======");
    }

    /**
     * Receives FlashPublishInvitationEvent after the registration in initData. An empty uri opens
     * the album with a three-image limit. Any other uri opens the pager preview at each picture
     * whose thumbnail uri matches, so if there are duplicates the last match is the one left
     * showing.
     */
    public void onEventMainThread(FlashPublishInvitationEvent event) {
        if (event.getLocImageUri().equals("")) {
            LocalAlbum.setMaxImgSize(3);
            Intent intent = new Intent(getActivity(), LocalAlbum.class);
            startActivityForResult(intent, 2);
        } else {
            for (int i = 0; i < pictures.size(); i++) {
                if (pictures.get(i).getThumbnailUri().equals(event.getLocImageUri())) {
                    showViewPager(i);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBusManager.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v("VCVC", "相册选图--------------22222222222");
        // Code 2 matches both startActivityForResult calls in this class.
        if (requestCode == 2) {
            Log.v("VCVC", "相册选图--------------111111111");
            if (LocalImageHelper.getInstance().isResultOk()) {

                // Clearing the shared flag stops a later return that has no new selection from
                // applying the same picks again.
                LocalImageHelper.getInstance().setResultOk(false);
                //获取选中图片的本地地址
                pictures.clear();
                // Item views are cleared here and rebuilt by listNotify after the loop.
                mCustomRecyclerView.clearItemViews();
                // pictures ends up with the same order as the helper's checked list, which the
                // delete dialog relies on when it removes the same index from both.
                List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                for (int j = 0; j < checkedItems.size(); j++) {
                    pictures.add(checkedItems.get(j));
                }
                // Picks are appended to the images already in the grid, and the loop stops once
                // the cap drops the placeholder. With [a, b, c, placeholder] and two picks, the
                // first pick fills the fourth slot and the second is skipped.
                for (int i = 0; i < pictures.size(); i++) {
                    if (!containDefault) {
                        break;
                    }
                    ImageInfo info = new ImageInfo();
                    // The thumbnail path is stored as localPath, and it is the same key that
                    // deleteNotify later matches on.
                    info.localPath = pictures.get(i).getThumbnailPath();
                    dataList.add(dataList.size() - 1, info);
                    if (dataList.size() == 5) {
                        dataList.remove(4);
                        containDefault = false;
                    }
                }
                listNotify();
            }
        }
    }

    /**
     * A single tap on the previewed image closes the preview.
     */
    @Override
    public void onSingleTap() {

        hideViewPager();
    }

    /**
     * The pager preview views: the pager itself, the back, count and delete header views, and the
     * container that takes the place of editContainer while the preview is open.
     */
    @ViewInject(R.id.albumviewpager)
    AlbumViewPager viewpager;
    @ViewInject(R.id.header_bar_photo_back)
    ImageView mBackView;
    @ViewInject(R.id.header_bar_photo_count)
    TextView mCountView;
    @ViewInject(R.id.header_bar_photo_delete)
    ImageView delete;

    @ViewInject(R.id.pagerview)
    View pagerContainer;

    @ViewInject(R.id.edit_container)
    View editContainer;

    /**
     * 显示图片预览
     */
    private void showViewPager(int index) {
        //设置显示状态
        pagerContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        //viewpager adapter
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
        // The adapter is rebuilt over pictures on each open and then jumps to index. The counter
        // shows index + 1, so index 0 of three pictures reads "1/3".
        viewpager.setCurrentItem(index);
        //设置索引
        mCountView.setText((index + 1) + "/" + pictures.size());
        //设置动画
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 90% to 100% around the container's centre while fading from 0.1 to full
        // opacity, both over 200 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnim.setDuration(200);
        animationSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        pagerContainer.startAnimation(animationSet);
    }


    /**
     * 隐藏图片预览
     */
    private void hideViewPager() {
        //刷新一次“添加“图片按钮，保持正确的相册最大张数限制
        listNotify();
        //设置显示状态
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        //设置动画
        AnimationSet animationSet = new AnimationSet(true);
        // The reverse of the opening animation: shrinks to 90% and fades out over 200 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnim.setDuration(200);
        animationSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        pagerContainer.startAnimation(animationSet);
    }


    @Override
    public void onClick(View view) {
        // Back and count both close the preview. Delete asks for confirmation first.
        switch (view.getId()) {
            case R.id.header_bar_photo_back://返回
            case R.id.header_bar_photo_count://计数
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete://删除
                // The index is captured when the dialog opens, so confirming deletes the page that
                // was shown at that moment.
                final int index = viewpager.getCurrentItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("要删除这张照片吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the thumbnail path before pictures.remove drops the entry,
                                // so the matching grid entry is removed as well.
                                deleteNotify(pictures.get(index).getThumbnailPath());
                                pictures.remove(index);//删除当前项
                                // Removing the last picture closes the preview.
                                if (pictures.size() == 0) {
                                    hideViewPager();
                                }
                                // Removing the same index here keeps the helper's checked list
                                // lined up with pictures.
                                LocalImageHelper.getInstance().getCheckedItems().remove(index);//删除集合中的当前项
                                //刷新标题索引
                                mCountView.setText((viewpager.getCurrentItem() + 1) + "/" + pictures.size());
                                viewpager.getAdapter().notifyDataSetChanged();
                            }
                        })
                        .show();

                break;
            default:
                break;
        }

    }


    /**
     * viewpager 监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Shows a one-based position against the adapter's count, so page 2 of 5 reads "3/5". It
        // shows "0/0" when no adapter is set.
        public void onPageSelected(int pos) {
            if (viewpager.getAdapter() != null) {
                String title = (pos + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(title);
            } else
                mCountView.setText("0/0");
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };


    /*选中图片集合 数量*/
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
}
