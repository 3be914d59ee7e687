/*
 * List adapter for novel products in item_novel rows, with an optional rank mode and an edit mode
 * for picking items. getView fills the cover, name, tags, size, author, remark and download count
 * from each Product. It then adds rank badges and numbers when the type is rank, and shows a check
 * button when edit mode is on. Selection is kept on each Product through setChecked, so it
 * survives row recycling and can be read back from getNovelDataList. setType and setEditMode only
 * change fields and take effect on the next bind.
 */
package com.syralio.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.Tag;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.List;

public class NovelAdapter  extends BaseAdapter{
    private List<Product> mNovelDataList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * When true, every bound row shows a check button tied to its product's checked flag.
     */
    private boolean isEditMode=false;
       /**
        * 适配器类型
        *
        */
       public static enum NovelAdapterType {
           defaultType, rank, newArrivals;
       }

       /**
        * Only rank changes rendering in getView; defaultType and newArrivals bind the same way.
        */
       private NovelAdapterType mType = NovelAdapterType.defaultType;//默认是普通类型，其他有排行、最新上架

       public NovelAdapter(Context mContext) {
           this.mContext = mContext;
           this.mInflater = LayoutInflater.from(mContext);
       }

       @Override
       public int getCount() {
           return mNovelDataList == null ? 0 : mNovelDataList.size();
       }

       @Override
       public Object getItem(int index) {
           return mNovelDataList.get(index);
       }

       @Override
       public long getItemId(int position) {
           // Every row reports id 0, so ids cannot tell rows apart.
           return 0;
       }

       @Override
       public View getView(final int position, View convertView, ViewGroup parent) {
           View view = convertView;
           if (view == null) {
               // Rows are inflated with no parent, so root layout attributes in item_novel are not
               // applied.
               view = mInflater.inflate(R.layout.item_novel, null);
           }

           ImageView headView = ViewHolderUtil.get(view, R.id.iv_post);
           TextView nameView=ViewHolderUtil.get(view,R.id.tv_name);
           TextView tagView=ViewHolderUtil.get(view,R.id.tv_label);
           TextView statusView=ViewHolderUtil.get(view,R.id.tv_status);
           TextView sizeView=ViewHolderUtil.get(view,R.id.tv_size);
           TextView authorView=ViewHolderUtil.get(view,R.id.tv_player);
           TextView descView=ViewHolderUtil.get(view,R.id.tv_remark);
           TextView tv_num=ViewHolderUtil.get(view,R.id.tv_num);
           TextView mFastDownIcon=ViewHolderUtil.get(view,R.id.tv_fast);
           TextView mNoView=ViewHolderUtil.get(view,R.id.tv_no);
           ImageButton checkImageView=(ImageButton)view.findViewById(R.id.check);
           // Kept final so the check listener below toggles this row's own product.
           final Product product=mNovelDataList.get(position);
           ImageLoader.getInstance().displayImage(product.getImg_url(), headView,R.drawable.icon_default_rectangle);
           nameView.setText(product.getProduct_name());
           // The tag string sets the label first, but the tag-list check below decides the final
           // label. A non-null list replaces the text with names each followed by a space, e.g.
           // "Fantasy Classic ". A null list hides the view even when a tag string exists.
           if(product.getTag_string()!=null){
               tagView.setText(product.getTag_string());
               tagView.setVisibility(View.VISIBLE);
           }else {
               tagView.setVisibility(View.GONE);
           }

           if (product.getTag() != null){
               String tag = "";
               for (Tag tags : product.getTag()) {
                   tag += tags.getTag_name() + " ";
               }
               tagView.setText(tag);
               tagView.setVisibility(View.VISIBLE);
           }else {
               tagView.setVisibility(View.GONE);
           }
           statusView.setText("已完结");
           sizeView.setText(StringUtil.format(R.string.product_details_total_size,CalculateUtil.getFileSize(""+product.getFile_totalsize())) );
           // Author and remark collapse only when null; an empty author still shows the bare
           // prefix.
           if(product.getProduct_author()!=null){
               authorView.setText("作者:"+product.getProduct_author());
               authorView.setVisibility(View.VISIBLE);
           }else {
               authorView.setVisibility(View.GONE);
           }
           if(product.getRemark()!=null){
               descView.setText(product.getRemark());
               descView.setVisibility(View.VISIBLE);
           }else {
               descView.setVisibility(View.GONE);
           }
           tv_num.setText(StringUtil.format(R.string.product_details_download_times,CalculateUtil.formatDownLoadNum(product.getDownload_count())));
           tv_num.setVisibility(View.VISIBLE);



           // Outside rank mode the badge follows the speed flag, and only "0" hides it.
           if (product.getIs_speed().equals("0")) {
               mFastDownIcon.setVisibility(View.GONE);
           } else {
               mFastDownIcon.setVisibility(View.VISIBLE);
           }
           // In rank mode the badge is forced visible. The first three positions get the top
           // background and the rest the plain one. The number is one-based: position 0 shows "1"
           // with the top badge, and position 3 shows "4" with the plain one.
           if (getType() == NovelAdapterType.rank){
               if (position < 3) {
                   mFastDownIcon.setBackgroundResource(R.drawable.icon_rank_badge_top_bg);
               } else {
                   mFastDownIcon.setBackgroundResource(R.drawable.icon_rank_badge_bg);
               }
               mFastDownIcon.setVisibility(View.VISIBLE);
               mNoView.setText(String.valueOf(position +1));
               mNoView.setVisibility(View.VISIBLE);
           }
           // The check image is set from the product's flag on every bind, so a recycled button
           // does not keep another item's state.
           if (isEditMode) {// 进入编辑模式
               checkImageView.setVisibility(View.VISIBLE);
               if (product.isChecked()) {// 选中
                   checkImageView.setImageResource(R.drawable.score_ic_order_chedked);
               } else {
                   checkImageView.setImageResource(R.drawable.score_ic_order_unchecked);
               }
               // A tap flips the product's flag and swaps the button image directly, without
               // rebinding the row.
               checkImageView.setOnClickListener(new View.OnClickListener() {

                   @Override
                   public void onClick(View v) {
                       if (product.isChecked()) {
                           product.setChecked(false);
                           ((ImageButton) v).setImageResource(R.drawable.score_ic_order_unchecked);
                       } else {
                           product.setChecked(true);
                           ((ImageButton) v).setImageResource(R.drawable.score_ic_order_chedked);
                       }
                   }
               });
           } else {// 非编辑模式
               // Leaving edit mode hides the button but keeps each product's checked flag as it
               // was.
               checkImageView.setVisibility(View.GONE);
           }

           return view;
       }


       public List<Product>  getNovelDataList() {
           return mNovelDataList;
       }

       public void setNovelDataList(List<Product> mNovelDataList) {
           // Stored by reference; null until set, which getCount reports as 0.
           this.mNovelDataList = mNovelDataList;
       }

       public NovelAdapterType getType() {
           return mType;
       }

       public void setType(NovelAdapterType mType) {
           this.mType = mType;
       }

       public void setEditMode(boolean isEdit) {
           this.isEditMode = isEdit;
       }
}
