/*
 * Shows the signed-in user's favorite coins, or a login prompt with a button when nobody is signed
 * in. A broadcast receiver registered in initData switches between prompt and list on login and
 * logout, and refreshes the list on login. The list refreshes each time the tab becomes visible
 * while signed in. A row that is unfavorited through the adapter's listener is removed from the
 * list at once.
 */
package com.syroren.cn.module.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshFragment;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.login.Actions;
import com.syroren.cn.login.LoginNavigator;
import com.syroren.cn.module.market.adapter.MarketAdapter;
import com.syroren.cn.module.market.bean.MarkBean;
import com.syroren.cn.module.market.bean.MarkItemBean;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.module.user.bean.UserBean;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.network.BaseResponse;
import com.app.common.widget.recycler.HeaderFooterAdapter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MarketFavoritesFragment extends BaseRefreshFragment<MarkItemBean> {
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    /**
     * Current user, read from AppDataHolder in onResume; null when signed out.
     */
    private UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_favorites;
    }

    @Override
    public PagedListController getListController() {
        // Each call builds a new controller through createRefreshHelper.
        return createRefreshHelper();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<MarkItemBean> list) {
        // The 2 is passed through as the adapter's viewType.
        adapter = new MarketAdapter(getContext(), list, 2);
        // Wraps the row adapter so a title header sits above the coin rows; change notices go
        // through this wrapper so the header is counted in positions.
        final HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter<>(adapter);
        // Inflating with attachToRoot false takes layout params from the RecyclerView without
        // adding the header to it yet.
        LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_market_title, getRefreshHelper().getRecyclerView(), false);
        headerAdapter.addHeaderView(header);
        adapter.setOnFavoriteChangedListener(new MarketAdapter.OnFavoriteChangedListener() {
            @Override
            public void onFavoriteChanged(String isFavorite, MarkItemBean bean) {
                // an item that is no longer a favorite leaves this list
                if (isFavorite.equals("0")) {
                    // isFavorite is the new state the adapter set after a successful request, so
                    // "0" means the coin was just removed from favorites.
                    list.remove(bean);
                    headerAdapter.notifyDataSetChanged();
                }
            }
        });
        return headerAdapter;
    }

    @Override
    public ApiPagedListController<MarkItemBean> createRefreshHelper() {
        return new ApiPagedListController<MarkItemBean>(this) {
            @Override
            protected boolean canLoadMore() {
                // requestPage ignores page and limit and returns the whole favorites list in one
                // response, so there is never a next page.
                return false;
            }

            @Override
            protected boolean shouldAutoRefresh() {
                // Loading is driven by onVisible and the login broadcast instead.
                return false;
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        // Listens for login and logout broadcasts so the tab can switch between prompt and list
        // while it is open. The receiver is unregistered in onDestroy().
        loginReceiver = new LoginStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Actions.ACTION_LOGINED);
        filter.addAction(Actions.ACTION_UNLOGINED);
        getActivity().registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the starting visibility; later changes arrive through LoginStateReceiver.
        updateLoginState(LoginNavigator.isLoggedIn());
    }

    private void updateLoginState(boolean isLogin) {
        // Signed in hides the login prompt and shows the swipe layout that holds the list; signed
        // out does the reverse.
        mLlLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        getRefreshHelper().getSwipeLayout().setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Caches the current user and its id on every resume, so a login or logout that happened
        // elsewhere is picked up.
        user = AppDataHolder.getInstance().getUser();
        if (user == null) {
            userId = null;
        } else {
            userId = user.getUser_id();
        }
    }

    private MarketAdapter adapter;
    private LoginStateReceiver loginReceiver;
    private String userId;

    @Override
    public Observable<BaseResponse<List<MarkItemBean>>> requestPage(ApiService apiService, int page, int limit) {
        // The apiService, page and limit arguments are not used; the call fetches the full
        // favorites list and unwraps MarkBean into a plain list.
        return ApiManager.getService().getFavoriteCoins().map(new Func1<BaseResponse<MarkBean>, BaseResponse<List<MarkItemBean>>>() {
            @Override
            public BaseResponse<List<MarkItemBean>> call(BaseResponse<MarkBean> baseResponse) {
                List<MarkItemBean> list = new ArrayList<>();
                // A missing outer or inner data object yields an empty list, so an empty response
                // never hands null to the controller.
                if (baseResponse.getData() == null || baseResponse.getData().getData() == null) {
                    list.clear();
                } else {
                    list.addAll(baseResponse.getData().getData());
                }
                // Rewraps the flattened list in a response built from the original one.
                return baseResponse.cloneWithData(list);
            }
        });
    }

    public class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Actions.ACTION_LOGINED)) {
                // Refreshes before showing the list so the newly signed-in user's favorites
                // replace what was loaded before.
                getRefreshHelper().refresh();
                updateLoginState(true);
            } else if (intent.getAction().equals(Actions.ACTION_UNLOGINED)) {
                // Logout only hides the list; the loaded rows stay in memory until the next
                // refresh.
                updateLoginState(false);
            }
        }
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        LoginActivity.start(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the fragment.
        getContext().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Skips the request when signed out, because the login prompt is showing instead of the
        // list.
        if (LoginNavigator.isLoggedIn()) {
            getRefreshHelper().refresh();
        }
    }
}
