/*
 * Chooses a card style for each news item from its numeric type string, then supplies the matching
 * layout and holder for that style. getItemViewType maps each row to a type, getItemLayoutId picks
 * the layout for that type, and createHolder wraps the inflated view in the matching holder. Types
 * 2 and 3 share the hotspot card; type 1 and every other value fall back to the default card.
 */
package com.syroren.cn.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.model.NewsBean;

import java.util.List;

public class NewsMultiTypeAdapter extends BaseRecyclerAdapter<NewsBean.NewsData> {
    public static final int TYPE_DEFAULT = 1;
    /**
     * Stored from the constructor but not read anywhere in this class.
     */
    String category;
    public static final int TYPE_HOTSPOT_TWO = 2;
    public static final int TYPE_HOTSPOT_THREE = 3;

    public NewsMultiTypeAdapter(Context context, List<NewsBean.NewsData> data, String category) {
        super(context, data);
        this.category = category;
    }

    @Override
    protected BaseViewHolder<NewsBean.NewsData> newHolder(View view) {
        // holders are created per view type in createHolder
        return null;
    }

    @Override
    protected BaseViewHolder<NewsBean.NewsData> createHolder(View view, int viewType) {
        // These branches must stay in step with getItemLayoutId, since each holder binds view ids
        // that exist only in its own layout.
        if (viewType == TYPE_DEFAULT) {
            return new HomeListDefaultViewHolder(view);
        } else if (viewType == TYPE_HOTSPOT_THREE || viewType == TYPE_HOTSPOT_TWO) {
            // context is the field inherited from the base adapter; the hotspot holder keeps it
            // for launching screens on tap.
            return new HomeListHotspotViewHolder(view, context);
        } else {
            return new HomeListDefaultViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type field is a string, so it is parsed here. For example, "3" gives 3 and the
        // hotspot card. "abc" or null cause a NumberFormatException, which is printed, and then
        // the method returns 1.
        Object o = data.get(position);
        if (o instanceof NewsBean.NewsData) {
            try {
                return Integer.parseInt(((NewsBean.NewsData) o).getType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return TYPE_DEFAULT;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // An unknown number such as 7 passes the parse step and then reaches the else branch, so
        // it gets the default layout just like type 1.
        if (viewType == TYPE_DEFAULT) {
            return R.layout.item_news_style_default;
        } else if (viewType == TYPE_HOTSPOT_THREE || viewType == TYPE_HOTSPOT_TWO) {
            return R.layout.item_news_style_hotspot;
        } else {
            return R.layout.item_news_style_default;
        }
    }

}
