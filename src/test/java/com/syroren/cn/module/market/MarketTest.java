/*
 * Exercises the market tab of a home opened through HomeNewsTest.openHome, with TestBackend
 * supplying quotes, favourites and login state. openMarket taps the market button and waits for
 * the pager fragment's quotes list to load. The favourites test also shows how a login is
 * replayed: TestBackend.login stores the user and an ACTION_LOGINED broadcast makes the favourites
 * list load. row lays the RecyclerView out by hand before every lookup so rows rebound after data
 * changes can be found, and star reads which drawable resource the row's star icon came from.
 */
package com.syroren.cn.module.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.basic.BaseRefreshFragment;
import com.syroren.cn.login.Actions;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.home.HomeNewsTest;
import com.syroren.cn.module.market.bean.MarkItemBean;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.user.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The market tab reached from home: quotes, favourite coins and the two-tab switch, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MarketTest {

    /**
     * The quotes and favourites fragments are reached through public fields of
     * MarketPagerFragment.
     */
    static MarketPagerFragment openMarket(HomeActivity home) {
        home.findViewById(R.id.rb_market).performClick();
        MarketPagerFragment[] pager = new MarketPagerFragment[1];
        TestBackend.idleUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MarketPagerFragment && f.getView() != null) pager[0] = (MarketPagerFragment) f;
            }
            // Returns only once the quotes list has rows, so callers can look up coins at once.
            return pager[0] != null && pager[0].quotesFragment.getRefreshHelper().getItems().size() > 0;
        });
        return pager[0];
    }

    static List<String> symbols(BaseRefreshFragment<MarkItemBean> list) {
        List<String> out = new ArrayList<>();
        for (MarkItemBean coin : list.getRefreshHelper().getItems()) out.add(coin.getSymbol());
        return out;
    }

    /** The row of this coin (position 0 is the title header). */
    static View row(BaseRefreshFragment<MarkItemBean> list, String symbol) {
        RecyclerView rv = list.getRefreshHelper().getRecyclerView();
        // The list is measured and laid out at 320×4000 px before each lookup so holders rebound
        // after notifyDataSetChanged or a data change exist at their new positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 320, 4000);
        // Adds 1 for the title header; a symbol that is absent gives indexOf −1 and so position 0,
        // the header row itself.
        return rv.findViewHolderForAdapterPosition(symbols(list).indexOf(symbol) + 1).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The star the row shows: a src would be drawn over the background. */
    static int star(View row) {
        ImageView mark = row.findViewById(R.id.iv_mark);
        // getCreatedFromResId tells which drawable resource the shown star was inflated from,
        // which the tests compare with icon_mark and icon_mark_select.
        return shadowOf(mark.getDrawable() != null ? mark.getDrawable() : mark.getBackground()).getCreatedFromResId();
    }

    @Test
    public void quotesShowCoinsWithTheChangeColouredBySign() {
        TestBackend.use();
        MarketPagerFragment market = openMarket(HomeNewsTest.openHome());
        MarketQuotesFragment quotes = market.quotesFragment;
        assertEquals(List.of("BTC", "ETH", "USDT", "BNB", "XRP", "DOGE"), symbols(quotes));
        View btc = row(quotes, "BTC");
        assertEquals(List.of("BTC", "Bitcoin", "43000.00", "800B", "+1.50"),
                List.of(text(btc, R.id.tv_symbol), text(btc, R.id.tv_cb), text(btc, R.id.tv_price), text(btc, R.id.tv_market_cap), text(btc, R.id.tv_change_percent)));
        // A rise is drawn in the opaque ARGB colour 0xFF47A54D; the fall below uses 0xFFFF3B30.
        assertEquals(0xFF47A54D, ((TextView) btc.findViewById(R.id.tv_change_percent)).getCurrentTextColor());
        assertNull(btc.findViewById(R.id.tv_change_percent).getBackground());   // no badge under the coloured text
        View eth = row(quotes, "ETH");
        assertEquals("-2.50", text(eth, R.id.tv_change_percent));
        assertEquals(0xFFFF3B30, ((TextView) eth.findViewById(R.id.tv_change_percent)).getCurrentTextColor());

        // a refresh brings fresh rows; a rebind of the same row keeps one "+"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        quotes.getRefreshHelper().getSwipeLayout().setRefreshing(true);
        // Waits for the refresh request to finish and the swipe layout to stop refreshing.
        TestBackend.idleUntil(() -> !quotes.getRefreshHelper().getSwipeLayout().isRefreshing());
        // Rebinding the same rows checks that binding does not prefix the sign again, which would
        // give "++1.50".
        quotes.getRefreshHelper().getAdapter().notifyDataSetChanged();
        assertEquals("+1.50", text(row(quotes, "BTC"), R.id.tv_change_percent));
    }

    @Test
    public void loggedOutFavouritesAskForLoginAndLoadOnTheLoginBroadcast() {
        TestBackend.use();
        // Cleared so the star tap below sees a logged-out user.
        UserStore.clearUser();
        HomeActivity home = HomeNewsTest.openHome();
        MarketPagerFragment market = openMarket(home);
        // While logged out, the star sends the user to LoginActivity instead of changing
        // favourites.
        row(market.quotesFragment, "BTC").findViewById(R.id.ll_add_remove).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ((RadioGroup) market.getView().findViewById(R.id.radio_group)).getChildAt(1).performClick();
        MarketFavoritesFragment favourites = market.favoritesFragment;
        assertEquals(View.VISIBLE, favourites.mLlLogin.getVisibility());
        assertEquals(View.GONE, favourites.getRefreshHelper().getSwipeLayout().getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        favourites.getView().findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // what a successful login does: the user stored, then the "logined" broadcast
        TestBackend.login();
        home.sendBroadcast(new Intent(Actions.ACTION_LOGINED));
        // The broadcast alone makes the favourites list request the user's coins; no tap is
        // needed.
        TestBackend.idleUntil(() -> favourites.getRefreshHelper().getItems().size() > 0);
        assertEquals(View.GONE, favourites.mLlLogin.getVisibility());
        assertEquals(View.VISIBLE, favourites.getRefreshHelper().getSwipeLayout().getVisibility());
    }

    @Test
    public void loggedInStarAddsARowRemovingItInFavouritesDropsItAndTabsFollowThePager() {
        TestBackend.use();
        TestBackend.login();
        MarketPagerFragment market = openMarket(HomeNewsTest.openHome());
        ViewPager pager = market.getView().findViewById(R.id.viewpager);
        RadioGroup tabs = market.getView().findViewById(R.id.radio_group);
        MarketQuotesFragment quotes = market.quotesFragment;
        MarketFavoritesFragment favourites = market.favoritesFragment;

        // the star on a quotes row adds the coin for this user
        assertEquals(R.drawable.icon_mark, star(row(quotes, "XRP")));
        row(quotes, "XRP").findViewById(R.id.ll_add_remove).performClick();
        TestBackend.idleUntil(() -> star(row(quotes, "XRP")) == R.drawable.icon_mark_select);

        // page → tab: swiping to the favourites page checks its tab and loads the user's coins
        pager.setCurrentItem(1);
        // The radio buttons' ids equal their page indexes, so page 1 checked reads as id 1.
        assertEquals(1, tabs.getCheckedRadioButtonId());
        TestBackend.idleUntil(() -> symbols(favourites).contains("XRP"));
        // The count is taken with XRP included.
        int count = symbols(favourites).size();
        assertEquals(R.drawable.icon_mark_select, star(row(favourites, "XRP")));

        // the star in the favourites tab removes the coin and drops its row
        row(favourites, "XRP").findViewById(R.id.ll_add_remove).performClick();
        TestBackend.idleUntil(() -> !symbols(favourites).contains("XRP"));
        // The adapter's count matches the earlier item count even though XRP is gone: with the
        // header, count = items + 1, so one row fewer leaves it equal.
        assertEquals(count, favourites.getRefreshHelper().getRecyclerView().getAdapter().getItemCount());

        // tab → page
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
