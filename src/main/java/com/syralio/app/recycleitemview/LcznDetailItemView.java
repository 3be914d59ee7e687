/*
 * Fills a LcznDetail row with its title, source and keyword tag, then colors the tag by matching
 * the item's type against string resources. When the row sits inside DoctorToolSearchActivity, the
 * title is rebuilt as a span that highlights that activity's current search keyword. The TextViews
 * are filled by xUtils injection in initView, so that call has to happen before any bind.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.SearchMatchUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.DoctorToolSearchActivity;
import com.syralio.app.data.LcznDetail;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LcznDetailItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;
    @ViewInject(R.id.tag_tv)
    private TextView tag_tv;
    @ViewInject(R.id.lczndetail_item_view_download)
    private ImageView mImageDownload;
    /**
     * Kept from the constructor so each bind can test whether the host is the search activity and
     * read its keyword.
     */
    private Context mContext;

    public LcznDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        LcznDetail lLcznDetail = (LcznDetail) recyclerInfo.getObject();
        // Outside the search activity the title is set as plain text with no highlighting.
        if (mContext instanceof DoctorToolSearchActivity) {
            SpannableString matchTitle = new SpannableString(lLcznDetail.getTitle());
            Spannable matchedTitle = SearchMatchUtil.matchingString(getContext(),matchTitle, ((DoctorToolSearchActivity) mContext).getSearchKeyword());
            title_tv.setText(matchedTitle);
        } else {
            title_tv.setText(lLcznDetail.getTitle());
        }
        content_tv.setText(lLcznDetail.getSource());
        tag_tv.setText(lLcznDetail.getKeyWord());


        Log.v("RERE", "lLcznDetail===" + lLcznDetail + "===lLcznDetail.type====" + lLcznDetail.type);

        // The type is tried against four string resources in order. A null type, or one matching
        // none of them, falls back to the guide_zn color, the same as the first case. For example,
        // a type equal to the guide_fy string gets the guide_fy color.
        if (lLcznDetail.type != null && lLcznDetail.type.equals(getContext().getString(R.string.guide_zn))) {
            tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_zn));
        } else if (lLcznDetail.type != null && lLcznDetail.type.equals(getContext().getString(R.string.guide_jd))) {
            tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_jd));
        } else if (lLcznDetail.type != null && lLcznDetail.type.equals(getContext().getString(R.string.guide_fy))) {
            tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_fy));
        } else if (lLcznDetail.type != null && lLcznDetail.type.equals(getContext().getString(R.string.guide_fy_chinese))) {
            tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_fy_chinese));
        } else {
            tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_zn));
        }

    }
}
