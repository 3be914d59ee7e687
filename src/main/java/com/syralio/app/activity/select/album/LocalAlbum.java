/*
 * Lists the device's gallery images in a three-column grid, newest first. Tapping a cell toggles
 * it in an ordered selection, capped at a shared static limit. The Done button copies the
 * selection into the LocalImageHelper singleton, marks the result OK and closes. Until then,
 * nothing is handed back.
 */
package com.syralio.app.activity.select.album;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册：从系统图库中最多选 maxImgSize 张，点"完成"后结果放在 {@link LocalImageHelper}
 */
public class LocalAlbum extends BaseActivity {
    /**
     * Static, so the value set before launching applies to every later instance until it is
     * changed. The default is 9.
     */
    private static int sMaxImgSize = 9;
    /**
     * Every gallery image in query order. The grid position indexes this list directly.
     */
    private final List<LocalImageHelper.LocalFile> mImages = new ArrayList<LocalImageHelper.LocalFile>();
    /**
     * Selected images in the order they were tapped. Each selection and deselection changes only
     * this list.
     */
    private final List<LocalImageHelper.LocalFile> mChecked = new ArrayList<LocalImageHelper.LocalFile>();
    private Button mDone;
    private BaseAdapter mAdapter;

    public static int getMaxImgSize() {
        return sMaxImgSize;
    }

    public static void setMaxImgSize(int maxImgSize) {
        sMaxImgSize = maxImgSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces any earlier selection held by the helper rather than appending to it,
                // then marks the result OK.
                LocalImageHelper helper = LocalImageHelper.getInstance();
                helper.getCheckedItems().clear();
                helper.getCheckedItems().addAll(mChecked);
                helper.setResultOk(true);
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(mDone);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Height 0 with weight 1 makes the grid fill all space below the button.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Images are loaded before the adapter is attached, so the first getCount already sees the
        // full list.
        loadImages();
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalImageHelper.LocalFile file = mImages.get(position);
                // Membership uses LocalFile equality. The limit is checked only when adding, so a
                // tap can always deselect. With a limit of 9 and 9 checked, tapping a new image
                // shows the toast and changes nothing.
                if (mChecked.contains(file)) {
                    mChecked.remove(file);
                } else if (mChecked.size() >= sMaxImgSize) {
                    ToastUtil.shortToast("最多选择" + sMaxImgSize + "张图片");
                    return;
                } else {
                    mChecked.add(file);
                }
                updateDone();
                // Redraws the grid so the selection mask follows the new state.
                mAdapter.notifyDataSetChanged();
            }
        });
        // Shows the starting count, for example "完成(0/9)".
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mChecked.size() + "/" + sMaxImgSize + ")");
    }

    /** 按拍摄时间倒序读取图库中的图片 */
    private void loadImages() {
        Cursor cursor = null;
        try {
            // Reads each image's file path and orientation, newest photo first. Each LocalFile
            // gets the path, null and the orientation. On an error the list keeps whatever was
            // read before it.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION},
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                mImages.add(new LocalImageHelper.LocalFile(cursor.getString(0), null, cursor.getInt(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Binds each gallery image to a square cell with a selection mask.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell;
            ImageView image;
            View mask;
            // A recycled cell is reused by child index: the image is child 0 and the mask is child
            // 1, the order in which they were added below.
            if (convertView instanceof FrameLayout) {
                cell = (FrameLayout) convertView;
                image = (ImageView) cell.getChildAt(0);
                mask = cell.getChildAt(1);
            } else {
                // Cells are a third of the grid width to fill three columns; a 1080-pixel grid
                // gives 360-pixel squares.
                int size = parent.getWidth() / 3;
                cell = new FrameLayout(LocalAlbum.this);
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                image = new ImageView(LocalAlbum.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mask = new View(LocalAlbum.this);
                // A translucent blue overlay marks a selected cell.
                mask.setBackgroundColor(0x662A8CEB);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                cell.addView(mask, new FrameLayout.LayoutParams(size, size));
            }
            LocalImageHelper.LocalFile file = mImages.get(position);
            Glide.with(LocalAlbum.this).load(file.getThumbnailUri()).into(image);
            // Set on every bind, because a recycled cell still carries the mask state of its
            // previous image.
            mask.setVisibility(mChecked.contains(file) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
