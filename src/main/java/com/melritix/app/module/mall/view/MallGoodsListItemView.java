/*
 * Shows one goods entry in the mall list: after inflation it finds its image and four text
 * children and strikes through the money text. loadGoods then fills them from a MallGoodsBean. The
 * children are looked up only in onFinishInflate, so loadGoods must not run before inflation
 * finishes, or the fields are still null.
 */
package com.melritix.app.module.mall.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

/**
 * @Description：商品列表item view
 */
public class MallGoodsListItemView extends RelativeLayout {
    private MallGoodsBean mMallGoodsBean;
    private ImageView mIvImage;
    private TextView mTvStatus;
    private TextView mTvName;
    private TextView mTvScore;
    private TextView mTvMoney;

    public MallGoodsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        // OR-ing the strike-through flag into the current paint flags keeps the flags already set.
        // It is applied once here, so every money text set later is drawn crossed out.
        mTvMoney.getPaint().setFlags(mTvMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 加载商品
     *
     * @param mallGoodsBean
     */
    public void loadGoods(MallGoodsBean mallGoodsBean) {
        mMallGoodsBean = mallGoodsBean;
        // The placeholder drawable shows until the thumbnail loads, and the corners are rounded
        // with radius 10.
        ImageLoader.with(getContext())
                .url(mallGoodsBean.getThumbnailImg())
                .placeHolder(R.drawable.mall_goos_list_default_img_bg)
                .rectRoundCorner(10)
                .into(mIvImage);
        mTvName.setText(mallGoodsBean.getGoodsName());
        mTvScore.setText(getContext().getString(R.string.mall_format_score, String.valueOf(mallGoodsBean.getGoodsIntegral())));
        mTvMoney.setText(getContext().getString(R.string.mall_format_money, mallGoodsBean.getGoodsShowPrice()));
        // The status label shows only when status equals 3; any other value hides it with GONE, so
        // it takes no layout space.
        if (3 == mallGoodsBean.getStatus()) {
            mTvStatus.setVisibility(VISIBLE);
        } else {
            mTvStatus.setVisibility(GONE);
        }
    }
}
