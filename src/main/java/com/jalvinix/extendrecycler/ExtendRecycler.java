/*
 * Builds a card-based list on top of a Tangram engine bound to a RecyclerView. The static init
 * sets up image loading, the constructor creates a builder, registerCell adds view types, and
 * build turns the builder into the engine. Cards collect in a local list through addCard until
 * loadData serializes the whole list and hands it to the engine. Every method that needs the
 * engine returns early, or returns null, until build has run.
 */
package com.jalvinix.extendrecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.jalvinix.extendrecycler.bean.ExtendCardInfo;
import com.jalvinix.extendrecycler.bean.ExtendCellInfo;
import com.jalvinix.extendrecycler.bean.ExtendType;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendRecycler {
    private RecyclerView mRecyclerView;
    private TangramEngine mEngine;
    private List<ExtendCardInfo> mCardList;
    private TangramBuilder.InnerBuilder mBuilder;

    /**
     * Sets up Tangram's image loading and passes each image request from a cell view to the
     * listener. With a null listener, requests are ignored. Being static, it is not tied to any
     * instance.
     */
    public static void init(Context context,final onLoadImageListener listener){
        TangramBuilder.init(context, new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE imageView, String s) {
                if (listener != null){
                    listener.onLoad(imageView,s);
                }
            }
        }, ImageView.class);
    }

    /**
     * Only the builder is made here; the engine does not exist until build(), so engine-backed
     * methods do nothing before then.
     */
    public ExtendRecycler(Context context, RecyclerView recyclerView) {
        mBuilder = TangramBuilder.newInnerBuilder(context);
        mRecyclerView = recyclerView;
        mCardList = new ArrayList<>();
    }

    /**
     * Returns the shared builder so calls can be chained. Registrations only take effect if they
     * come before build(), because the engine is made from this builder then.
     */
    public <V extends View> TangramBuilder.InnerBuilder registerCell(String type,Class<V> cellViewClz){
        mBuilder.registerCell(type,cellViewClz);
        return mBuilder;
    }

    /**
     * Each call builds a new engine and adds one more scroll listener, which passes every scroll
     * event to the current engine.
     */
    public void build(){
        mEngine = mBuilder.build();
        mEngine.bindView(mRecyclerView);
        mEngine.setPreLoadNumber(1);
        mEngine.enableAutoLoadMore(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mEngine.onScrolled();
            }
        });
    }
    /**
     * Card 列表添加
     * @param cardInfo Card 数据
     */
    public void addCard(ExtendCardInfo cardInfo){
        addCard(cardInfo,ExtendType.ONE_COLUMN);
    }
    /**
     * The id is the list size at the moment of adding, so the first card gets "0" and the second
     * "1". Any id or type already set on the bean is overwritten.
     */
    public void addCard(ExtendCardInfo cardInfo,String type){
        cardInfo.setId(String.valueOf(mCardList.size()));
        cardInfo.setType(type);
        mCardList.add(cardInfo);
    }
    /**
     * 加载数据
     */
    public void loadData(){
        if (mEngine == null) return;
        // fastjson turns the card beans into JSON text, which is re-parsed into the org.json array
        // that setData accepts. The whole list is sent on every call; on a parse failure the stack
        // trace is printed and setData is skipped.
        String jsonString = JSONArray.toJSONString(mCardList);
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(jsonString);
            mEngine.setData(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 RecyclerView 的 Card 列表
     */
    public List<ExtendCardInfo> getCardList() {
        // Returns the live list, not a copy, so changes made through it show up in the next
        // loadData.
        return mCardList;
    }
    /**
     * 刷新指定 Card 的数据
     */
    public void notifyCard(String cardId){
        if (mEngine == null) return;
        Card card = mEngine.getCardById(cardId);
        if (card != null){
            card.notifyDataChange();
        }
    }

    /**
     * 获取指定卡片数据
     */
    public ExtendCardInfo getExtendCard(String cardId){
        if (mEngine == null) return null;
        Card card = mEngine.getCardById(cardId);
        if (card == null) return null;
        // Rebuilds a card bean by parsing the card's extras JSON with fastjson. Returns null if
        // there is no engine, no such card, or no parsed result.
        ExtendCardInfo info = ExtendRecyclerUtil.parseItemObject(card.extras.toString(), ExtendCardInfo.class);
        if (info == null) return null;
        if (info.getItems() == null) {
            return info;
        }
        return info;
    }
    public List<BaseCell> parseComponent(org.json.JSONArray jsonArray){
        // Returns null before build().
        if (mEngine != null) return mEngine.parseComponent(jsonArray);
        return null;
    }

    /**
     * 清理指定 Card 的 item 并覆盖
     * @param cardId Card 的 id
     * @param list 新的数据
     */
    public void get(String cardId,List<ExtendCellInfo> list){
        // Replaces a card's cells and then redraws it. The list must not be null, because the loop
        // reads it directly.
        if (mEngine == null) return;
        Card card = mEngine.findCardById(cardId);
        if (card == null) return;
        card.removeAllCells();
        List<BaseCell> baseCellList = new ArrayList<>();
        for (ExtendCellInfo itemData : list) {
            BaseCell baseCell = new BaseCell();
            baseCell.setStringType(itemData.getType());
            try {
                // The item data goes through fastjson to JSON text and is read back as an org.json
                // object. Data that does not serialize to an object, such as a plain string,
                // throws JSONException, and that item is left out.
                baseCell.extras = new JSONObject(com.alibaba.fastjson.JSONObject.toJSONString(itemData.getData()));
                baseCellList.add(baseCell);
                card.addCell(baseCell);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The card's cells end up as exactly the built list, in input order.
        card.setCells(baseCellList);
        card.notifyDataChange();
    }
    /**
     * 刷新整个 RecyclerView
     */
    public void refresh(){
        if (mEngine != null) mEngine.refresh();
    }

    /**
     * RecyclerView 滑动到指定 BaseCell 位置
     * @param baseCell 位置
     */
    public void scrollToPosition(BaseCell baseCell){
        if (mEngine != null){
            mEngine.scrollToPosition(baseCell);
            mEngine.scrolledY = 200;
        }
    }

    /**
     * CallBack： RecyclerItem 点击事件
     * @param support 回调
     */
    public void addClickSupport(SimpleClickSupport support){
        // Ignored if called before build().
        if (mEngine != null) mEngine.addSimpleClickSupport(support);
    }

    /**
     * 给 RecyclerView 设置一个监听 Card 创建以及卸载的监听
     * @param cardLoadSupport Card 创建以及卸载的回调
     */
    public void addCardLoadSupport(CardLoadSupport cardLoadSupport){
        // Ignored if called before build().
        if (mEngine != null) mEngine.addCardLoadSupport(cardLoadSupport);
    }
    /**
     * 销毁RecyclerView，请在页面销毁时调用
     */
    public void destroy(){
        // Does nothing if build() was never called.
        if (mEngine != null) mEngine.destroy();
    }


    /**
     * 加载图片回调
     */
    public interface onLoadImageListener{
        /**
         * 加载图片
         * @param target 图片控件
         * @param url 图片地址
         */
        void onLoad(View target,String url);
    }
}
