/*
 * Binds picture-and-text sort items to grid cells built from item_drag_pic_text_view. Each cell
 * shows either the item's text or, for an image item, the picture loaded with Glide from the src
 * of its stored img tag. The list passed to the constructor is kept by BaseDragRecyclerAdapter and
 * read here as results.
 */
package com.renvitor.base.module.pictexteditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvitor.base.R;
import com.renvitor.base.module.pictexteditor.bean.PicTextSortItemBean;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.dragrecyclerview.adapter.BaseDragRecyclerAdapter;

import java.util.List;

/**
 * 可拖动的图文排序的adapter
 */
public class DragPicTextSortRecyclerAdapter extends BaseDragRecyclerAdapter {

    /**
     * Takes a raw List. Elements that are not PicTextSortItemBean are skipped when binding.
     */
    public DragPicTextSortRecyclerAdapter(List results) {
        super(R.layout.item_drag_pic_text_view, results);
    }

    @Override
    public RecyclerView.ViewHolder getMyViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder myHolder, int position) {
        Object o = results.get(position);
        if (!(o instanceof PicTextSortItemBean)) {
            return;
        }
        PicTextSortItemBean item = (PicTextSortItemBean) o;
        MyViewHolder holder = (MyViewHolder) myHolder;
        TextView textView = holder.textView;
        ImageView imageView = holder.imageView;
        // Both views are hidden first because holders are reused: a cell that showed an image
        // would otherwise keep it when rebound to a text item. An item of neither type shows
        // nothing.
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        if (item.getType() == PicTextSortItemBean.Type.TEXT) {
            textView.setText(item.getTextContent());
            textView.setVisibility(View.VISIBLE);
        } else if (item.getType() == PicTextSortItemBean.Type.IMAGE) {
            // The image URL is pulled from the stored img tag by HtmlUtil, and Glide loads it with
            // the cell's own context.
            Glide.with(myHolder.itemView.getContext()).load(HtmlUtil.getInstance().getImgSrc(item.getImgTag())).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the text and image views, looked up once per inflated cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_item_text);
            imageView = (ImageView) view.findViewById(R.id.iv_item_image);
        }

    }

}
