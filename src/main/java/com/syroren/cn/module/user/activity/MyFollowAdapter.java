/*
 * Adapter for the followed-users list. Each row shows an avatar, nickname and description, opens
 * SpaceDetailActivity for that user on tap, and has a delete button. Delete calls
 * ApiService.follow with the row's user id, and only when that succeeds is the item passed to the
 * single OnFollowDeleteListener, which the owning screen uses to remove it. Views are bound
 * through ButterKnife in each ViewHolder.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.EmptyResultBean;
import com.syroren.cn.module.news.SpaceDetailActivity;
import com.syroren.cn.module.user.bean.LikeUserItemBean;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.List;

public class MyFollowAdapter extends BaseRecyclerAdapter<LikeUserItemBean> {

    /**
     * Read at the moment a delete request succeeds. If it is null, the row stays shown.
     */
    private OnFollowDeleteListener onDeleteListener;

    public interface OnFollowDeleteListener {
        void onDelete(LikeUserItemBean vo);
    }

    public MyFollowAdapter(Context context, List<LikeUserItemBean> items) {
        super(context, items);
    }

    @Override
    protected BaseViewHolder<LikeUserItemBean> newHolder(View root) {
        return new ViewHolder(root);
    }

    public void setOnDeleteListener(OnFollowDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Shares the row layout of the fans list, so that layout must contain tv_delete.
        return R.layout.item_like_user;
    }

    public class ViewHolder extends BaseViewHolder<LikeUserItemBean> {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_guanzhu_bg)
        ImageView ivGuanzhuBg;
        @BindView(R.id.iv_guanzhu_user_name)
        TextView ivGuanzhuUserName;
        @BindView(R.id.iv_guanzhu_user_content)
        TextView ivGuanzhuUserContent;
        @BindView(R.id.iv_guanzhu)
        ImageView ivGuanzhu;
        @BindView(R.id.rl_guanzu_btu)
        RelativeLayout rlGuanzuBtu;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_delete)
        TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // Binding happens here, after the base click setup. bindData uses these fields, so
            // this must run first.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(LikeUserItemBean item, int position) {
            super.bindData(item, position);
            new ImageRequest(ivGuanzhuBg, ImageUrlUtil.getImageUrl(item.getAvatar()))
                    .setCircleCrop(true)
                    .load();
            // Unlike the fans row, the description view is filled here rather than hidden.
            ivGuanzhuUserContent.setText(item.getDescription());
            ivGuanzhuUserName.setText(item.getNickname());
            tv_delete.setVisibility(View.VISIBLE);
            // Tapping anywhere in llItem opens that user's detail screen. The listener is set anew
            // on each bind, so it follows the current item.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpaceDetailActivity.start(MyFollowAdapter.this.context, item.getUser_id());
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes through the common response transformer and a
                    // LoadingSubscriber tied to the adapter's context, and its result type is
                    // EmptyResultBean.
                    ApiManager.getService().follow(item.getUser_id())
                            .compose(ApiManager.getResponseTransformer())
                            .subscribe(new LoadingSubscriber<EmptyResultBean>(MyFollowAdapter.this.context) {
                                @Override
                                public void onSuccess(EmptyResultBean resultBean) {
                                    super.onSuccess(resultBean);
                                    // The screen is notified only after success, with the same
                                    // object the row was bound with.
                                    if (onDeleteListener != null)
                                        onDeleteListener.onDelete(item);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    // On failure only LoadingSubscriber's handling runs, and the
                                    // list is unchanged.
                                    super.onFailure(error);
                                }
                            });
                }
            });
        }
    }
}
