/*
 * Runs a keyword search over the news list and shows the results in a paged list. Pressing the
 * keyboard's search action hides the keyboard and stores the trimmed text in searchText. It then
 * asks the refresh helper to reload. requestPage reads searchText on each call, queries
 * getNewsList with the type "search", and turns each response into a plain list of NewsData for
 * HomeDefaultListAdapter. The list controller returns false from shouldAutoRefresh, so a search is
 * started from the editor action rather than when the list is built.
 */
package com.syroren.cn.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.module.home.adapter.HomeDefaultListAdapter;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.network.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseRefreshActivity<NewsBean.NewsData>{
    @BindView(R.id.et_search)
    EditText etSearch;
    private InputMethodManager inputMethodManager;
    /**
     * Set only in the editor's search action, after trimming, and read by requestPage for every
     * page it asks for.
     */
    private String searchText;
    private String lastKeyword;
    private int pageIndex;
    private int pageSource;

    /**
     * Puts the keyword under the extra key "searchText", beside "pageIndex"; startWithSource adds
     * "pageSource" as a third extra.
     */
    public static void start(Context context, int pageIndex, String lastKeyword) {
        Intent intent = new Intent(context,SearchActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("searchText", lastKeyword);
        context.startActivity(intent);
    }

    public static void startWithSource(Context context, int pageIndex, String lastKeyword, int pageSource) {
        Intent intent = new Intent(context,SearchActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("searchText", lastKeyword);
        intent.putExtra("pageSource", pageSource);
        context.startActivity(intent);
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData() {
        super.initData();
        initListeners();
    }

    /**
     * Wires the search box: a click makes it focusable, a focus change toggles the hint and
     * keyboard, and the search action runs the query.
     */
    private void initListeners() {
        // 开启软键盘  清除输入框软键盘
        inputMethodManager = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // 设置获取焦点
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable again before requestFocus, and gaining focus fires
                // the focus listener below, which shows the keyboard.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //关闭键盘
                        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the text is read, using the window token
                        // of whichever view holds focus.
                        mInputMethodManager.hideSoftInputFromWindow(SearchActivity.this
                                .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Surrounding spaces are removed, so " news " is sent as "news". Input of
                        // only spaces becomes empty and the action is consumed with no refresh.
                        searchText = etSearch.getText().toString().trim();
                        if (TextUtils.isEmpty(searchText)) {
                            return true;
                        }
                        // Reloads the list; the new searchText is picked up when requestPage is
                        // called.
                        getRefreshHelper().refresh();
                        return true;
                }
                // Any action other than search returns false, so the editor handles it in its
                // default way.
                return false;
            }

        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the hint is cleared and the keyboard opened. When focus is lost, the
                // hint "搜索" comes back and the keyboard is closed through the decor view's window
                // token.
                if (hasFocus) {
                    etSearch.setHint("");
                    inputMethodManager.showSoftInput(etSearch, 0);
                } else {
                    etSearch.setHint("搜索");
                    inputMethodManager.hideSoftInputFromWindow(SearchActivity.this.getWindow()
                                    .peekDecorView().getWindowToken(),
                            0);

                }
            }
        });
    }

    @OnClick(R.id.rl_quxiao)
    public void onViewClicked() {
        finish();
    }

    @Override
    public RecyclerView.Adapter createAdapter(List list) {
        return new HomeDefaultListAdapter(getContext(), list);
    }

    @Override
    public Observable<BaseResponse<List<NewsBean.NewsData>>> requestPage(ApiService service, int page, int pageSize) {
        // Sends the type "search", the current keyword and the page number; pageSize is not passed
        // to the service.
        return service.getNewsList("search", searchText, page).map(new Func1<BaseResponse<NewsBean>, BaseResponse<List<NewsBean.NewsData>>>() {
            @Override
            public BaseResponse<List<NewsBean.NewsData>> call(BaseResponse<NewsBean> newsResp) {
                // A new list is built for each response. If the outer data or its inner list is
                // null, it stays empty, so the mapped response always carries a non-null list.
                List<NewsBean.NewsData> newsList = new ArrayList<>();
                if (newsResp.getData() != null && newsResp.getData().getData()!=null) {
                    newsList.addAll(newsResp.getData().getData());
                }else{
                    newsList.clear();
                }
                // Copies the rest of the original response onto a response whose data is the flat
                // list.
                return newsResp.cloneWithData(newsList);
            }
        });
    }

    @Override
    public PagedListController<NewsBean.NewsData, ApiService> getListController() {
        // Each call builds a new delegate through createRefreshHelper.
        return createRefreshHelper();
    }
    @Override
    public ApiPagedListController<NewsBean.NewsData> createRefreshHelper() {
        // An anonymous controller tied to this activity whose only change is turning automatic
        // refresh off.
        return new ApiPagedListController<NewsBean.NewsData>(this) {
            @Override
            protected boolean shouldAutoRefresh() {
                return false;
            }
        };
    }
}
