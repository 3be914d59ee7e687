/*
 * Displays screenshots either as a swipeable gallery of image URLs or as a single bitmap read from
 * a local file, depending on the intent extras. init picks the mode: a non-empty "screenShot" list
 * takes precedence, and otherwise a non-empty "path" is used. In gallery mode, GalleryAdapter
 * supplies one ImageView per URL, loaded through ImageLoader. GalleryChangeListener keeps the "n /
 * total" counter in step with the selected item. The static getLoacalBitmap decodes a file path
 * into a bitmap for single-image mode.
 */
package com.syralio.app.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.ImagePreviewGallery;
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.IOUtil;

public class ImagePreviewActivity extends BaseActivity {
    @ViewInject(R.id.image_preview_activity_title)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.gallery)
    private ImagePreviewGallery mGallery;
    @ViewInject(R.id.bigImage)
    private ImageView mBigImageIv;
    @ViewInject(R.id.tv_pic_num)
    private TextView tv_pic_num;
    private  String mPath;
    private ArrayList<String> mImageUrlList;

    /**
     * Starting gallery position, read from the "index" extra with a default of 0.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init() {
        mIndex = getIntent().getIntExtra("index", 0);
        // The list of URLs for gallery mode; it may be null when the caller only supplies a path.
        mImageUrlList = getIntent().getStringArrayListExtra("screenShot");
        mPath = getIntent().getStringExtra("path");
        // Gallery mode hides the single image view, shows the gallery and counter, and selects
        // mIndex as the first visible image.
        if(mImageUrlList!=null&&mImageUrlList.size()>0){
            mBigImageIv.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
            tv_pic_num.setVisibility(View.VISIBLE);
            mGallery.setVerticalFadingEdgeEnabled(false);
            mGallery.setHorizontalFadingEdgeEnabled(false);
            mGallery.setAdapter(new GalleryAdapter(this, mImageUrlList, 0));
            mGallery.setSelection(mIndex);
            mGallery.setOnItemSelectedListener(new GalleryChangeListener());
        }else{
            // Single-image mode applies only when the path is non-empty. When both extras are
            // empty, every view keeps the visibility set by the layout.
            if (StringUtil.isNotEmpty(mPath)){
                mGallery.setVisibility(View.GONE);
                tv_pic_num.setVisibility(View.GONE);
                mBigImageIv.setVisibility(View.VISIBLE);
                // The path "temp" shows the image view but loads nothing into it.
                if(!mPath.equals("temp")){
                    mBigImageIv.setImageBitmap(getLoacalBitmap(mPath));
                }

            }
        }

    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("图片预览");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                ImagePreviewActivity.this.finish();
            }
        });
    }

    /**
     * Opens the path as a file stream and decodes it. Returns null when the file is not found;
     * otherwise it returns the decoder's result, which is null for data it cannot decode. The
     * stream is closed in the finally block whether decoding returns or throws.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片  
            } finally {
                IOUtil.closeQuietly(fis);
            }

            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    private class GalleryChangeListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Converts the gallery position into a 1-based counter. The modulo folds positions
            // past the end back into range; for example, position 6 with 5 images gives 2, shown
            // as "2 / 5". The size check avoids taking a remainder by zero.
            int picNum = mImageUrlList.size() == 0 ? 0 : position % mImageUrlList.size() + 1;
            tv_pic_num.setText(picNum + " / " + mImageUrlList.size());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Adapter over the URL list; a null list is replaced by an empty one, so getCount returns 0.
     */
    public class GalleryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private int middle;

        private List<String> mList = new ArrayList<String>();

        public GalleryAdapter(Context context, List<String> list, int middle) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (list != null)
                mList = list;
            this.middle = middle;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets a plain ImageView created in code rather than inflated from a layout.
            // The holder is stored as its tag so that recycled views skip creation.
            if (convertView == null) {
                holder = new ViewHolder();
                ImageView iv = new ImageView(mInflater.getContext());
                holder.mIvPhoto = iv;
                convertView = iv;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Layout params and scale type are set on every bind, so each image fills the gallery
            // cell and is scaled to fit while keeping its proportions.
            holder.mIvPhoto.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
            holder.mIvPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imgPreview = getItem(position);
            // Null or empty URLs skip the image load entirely.
            if (imgPreview != null && !TextUtils.isEmpty(imgPreview)) {
                ImageLoader.getInstance().displayImage(imgPreview,
                        holder.mIvPhoto, 0);
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView mIvPhoto;
        }

    }

}
