/*
 * Binds coin rows from the market list and lets the user add or remove a favorite from each row.
 * bindData fills symbol, name, price, market cap and a coloured change percentage, and sets up the
 * star click. The click sends the opposite favorite state to the server. On success it flips the
 * item and its icon and tells an optional listener, which the favorites tab uses to drop rows.
 */
package com.syroren.cn.module.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.market.bean.MarkItemBean;
import com.syroren.cn.module.market.bean.MarkResultBean;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.List;

public class MarketAdapter extends BaseRecyclerAdapter<MarkItemBean> {
    /**
     * Optional; checked for null before use.
     */
    private OnFavoriteChangedListener favoriteListener;
    /**
     * Stored from the constructor; getItemLayoutId returns item_market whatever view type it is
     * given.
     */
    private int viewType;

    public void setOnFavoriteChangedListener(OnFavoriteChangedListener favoriteListener){
        this.favoriteListener=favoriteListener;
    }

    public MarketAdapter(Context context, List<MarkItemBean> datas, int viewType) {
        super(context, datas);
        this.viewType = viewType;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_market;
    }
    @Override
    protected BaseViewHolder<MarkItemBean> newHolder(View itemView) {
        return new MarketAdapter.ViewHolder(itemView);
    }
    public class ViewHolder extends BaseViewHolder<MarkItemBean> {
        @BindView(R.id.tv_symbol)
        TextView tvSymbol;
        @BindView(R.id.tv_cb)
        TextView tvCb;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_market_cap)
        TextView tvMarketCap;
        @BindView(R.id.tv_change_percent)
        TextView tvChangePercent;
        @BindView(R.id.iv_mark)
        ImageView ivMark;
        @BindView(R.id.ll_add_remove)
        LinearLayout llAddRemove;
        @BindView(R.id.card_bg_item)
        RelativeLayout cardBgItem;


        public ViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // The @BindView fields stay null until this bind has run.
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void bindData(final MarkItemBean item, int position) {
            super.bindData(item, position);

            tvSymbol.setText(item.getSymbol());
            // An empty or null name hides the second line instead of showing a blank one.
            if (!TextUtils.isEmpty(item.getName())) {
                tvCb.setText(item.getName());
                tvCb.setVisibility(View.VISIBLE);
            } else {
                tvCb.setVisibility(View.GONE);
            }
            tvPrice.setText(item.getPrice());
            tvMarketCap.setText(item.getMarket_cap());

            if (!TextUtils.isEmpty(item.getChange_percent())) {
                // A leading "-" means a drop and uses color_ff3b30; anything else uses
                // color_47a54d.
                if (item.getChange_percent().startsWith("-")) {
                    tvChangePercent.setTextColor(context.getResources().getColor(R.color.color_ff3b30));
                } else {
                    tvChangePercent.setTextColor(context.getResources().getColor(R.color.color_47a54d));
                    // For example "2.5%" is saved back into the item as "+2.5%"; the startsWith
                    // check keeps a rebind from making it "++2.5%".
                    if (!item.getChange_percent().startsWith("+")) {
                        item.setChange_percent("+" + item.getChange_percent());
                    }
                }
                tvChangePercent.setText(item.getChange_percent());
            } else {
                // Without a percentage the text is cleared, so a recycled row shows no stale
                // value.
                tvChangePercent.setText("");
            }

            // Only "1" shows the selected icon; any other value shows the plain one.
            if (item.getIs_favorite().equals("1"))
                ivMark.setBackgroundResource(R.drawable.icon_mark_select);
            else
                ivMark.setBackgroundResource(R.drawable.icon_mark);

            llAddRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users are sent to login instead of making the request.
                    if (AppDataHolder.getInstance().getUser() == null) {
                        LoginActivity.start(context);
                    } else {
                        // The requested state is the inverse of the current one: "1" sends "0" and
                        // anything else sends "1".
                        String isFavorite = item.getIs_favorite().equals("1") ? "0" : "1";
                        ApiManager.getService().favoriteCoin(item.getSymbol(), isFavorite)
                                .compose(ApiManager.<MarkResultBean>getResponseTransformer())
                                .subscribe(new LoadingSubscriber<MarkResultBean>(context) {
                                    @Override
                                    public void onSuccess(MarkResultBean markResultBean) {
                                        super.onSuccess(markResultBean);
                                        // The flag and icon flip only after the server call
                                        // succeeds, based on the item's current flag; the response
                                        // body is not read.
                                        if (item.getIs_favorite().equals("1")) {
                                            ivMark.setBackgroundResource(R.drawable.icon_mark);
                                            item.setIs_favorite("0");
                                        } else {
                                            ivMark.setBackgroundResource(R.drawable.icon_mark_select);
                                            item.setIs_favorite("1");
                                        }
                                       if (favoriteListener!=null){
                                           // Passes the new flag, so "0" tells
                                           // MarketFavoritesFragment to remove this item.
                                           favoriteListener.onFavoriteChanged(item.getIs_favorite(),item);
                                       }
                                    }
                                    @Override
                                    public void onFailure(Throwable reason) {
                                        // On failure the item and icon keep their old state.
                                        super.onFailure(reason);

                                    }
                                });
                    }
                }
            });
        }
    }

    public interface OnFavoriteChangedListener {
        /**
         * isfavorite is the flag after the change, "1" or "0", and bean is the item that changed.
         */
        void onFavoriteChanged(String isfavorite,MarkItemBean bean);
    }
}
