/*
 * Shows fast-news groups, with each row a time label above a nested vertical list of that group's
 * entries. bindData sets the time, then gives the row's inner RecyclerView a fresh vertical
 * LinearLayoutManager. It also gives that RecyclerView a NewsFlashInnerAdapter built over the
 * group's data list.
 */
package com.syroren.cn.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.R;
import com.syroren.cn.module.news.bean.FastNewsBean;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.List;

public class NewsFlashAdapter extends BaseRecyclerAdapter<FastNewsBean> {

    public NewsFlashAdapter(Context context, List<FastNewsBean> newsList) {
        super(context, newsList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_news_flash_top;
    }

    @Override
    protected BaseViewHolder<FastNewsBean> newHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    class ViewHolder extends BaseViewHolder<FastNewsBean> {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // Binding the views here means tvTime and recyclerView are usable only once this has
            // run, which bindData depends on.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final FastNewsBean bean, int position) {
            super.bindData(bean, position);

            tvTime.setText(bean.getTime());
            // A new layout manager and inner adapter are created on every bind. A recycled row
            // therefore drops the previous group's list and shows only the current bean's entries.
            LinearLayoutManager manager = new LinearLayoutManager(NewsFlashAdapter.this.context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);

            NewsFlashInnerAdapter adapter = new NewsFlashInnerAdapter(NewsFlashAdapter.this.context, bean.getData());
            recyclerView.setAdapter(adapter);
        }

    }
}
