/*
 * Shows every news item in one default card style by pairing a single layout with
 * HomeListDefaultViewHolder. Item type is never checked here. Mixed lists that need other card
 * styles go through NewsMultiTypeAdapter instead.
 */
package com.syroren.cn.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.model.NewsBean;

import java.util.List;

public class HomeDefaultListAdapter extends BaseRecyclerAdapter<NewsBean.NewsData> {

    public HomeDefaultListAdapter(Context context, List<NewsBean.NewsData> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder<NewsBean.NewsData> newHolder(View view) {
        // The base adapter calls this for each new row view; no view type is passed, so every row
        // gets the same holder class.
        return new HomeListDefaultViewHolder(view);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every view type maps to this one layout, so its view ids must match the fields bound by
        // HomeListDefaultViewHolder.
        return R.layout.item_news_style_default;
    }
}
