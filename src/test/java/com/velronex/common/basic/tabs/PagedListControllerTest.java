/*
 * Builds in code the view tree of a paged list, then binds a PagedListController to it over a fake
 * host. The host serves a set number of full pages and logs each page number it is asked for. One
 * test then drives the first load, load-more, the empty page that ends the list, a refresh and the
 * empty state of a list with no data. The background replies are waited for by await, which sleeps
 * and advances the main looper.
 */
package com.velronex.common.basic.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.widget.recycler.EmptySupportedRecyclerView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.velronex.common.R;
import com.velronex.common.network.BaseResponse;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class PagedListControllerTest {

    private Activity activity;
    /**
     * Page numbers in request order, shared by every controller the test builds. It is cleared
     * before the second controller so its count starts at 0.
     */
    private final List<Integer> requested = new ArrayList<>();

    /** The views a paged list layout gives the controller. */
    private View listLayout() throws Exception {
        SwipeToLoadLayout2 swipe = new SwipeToLoadLayout2(activity);
        swipe.setId(R.id.swipeToLoadLayout);
        FrameLayout target = new FrameLayout(activity);
        target.setId(com.aspsine.swipetoloadlayout.R.id.swipe_target);
        EmptySupportedRecyclerView list = new EmptySupportedRecyclerView(activity);
        list.setId(R.id.recycler_view);
        RelativeLayout top = new RelativeLayout(activity);
        top.setId(R.id.rl_top);
        LinearLayout empty = new LinearLayout(activity);
        empty.setId(R.id.ll_empty);
        ImageView image = new ImageView(activity);
        image.setId(R.id.iv_empty);
        TextView text = new TextView(activity);
        text.setId(R.id.tv_empty_desc);
        empty.addView(image);
        empty.addView(text);
        top.addView(empty);
        target.addView(list);
        target.addView(top);
        // -1 by -1 is MATCH_PARENT in both directions.
        swipe.addView(target, new ViewGroup.MarginLayoutParams(-1, -1));
        Method finish = View.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(swipe);
        activity.setContentView(swipe);
        return swipe;
    }

    /**
     * A controller whose host answers page p with pageSize items named "p.i" while p <= pages, and
     * with an empty list after that. For example, with pages=2 and a page size of 15, page 1 gives
     * "1.0".."1.14", page 2 gives "2.0".."2.14" and page 3 gives nothing.
     */
    private PagedListController<String, Void> controller(final int pages) {
        PagedListHost<String, Void> host = new PagedListHost<String, Void>() {
            public Context getContext() { return activity; }
            public RecyclerView.Adapter createAdapter(final List<String> items) {
                return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
                    }
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText(items.get(position));
                    }
                    public int getItemCount() { return items.size(); }
                };
            }
            public Observable<BaseResponse<List<String>>> requestPage(Void param, int page, int pageSize) {
                requested.add(page);
                List<String> data = new ArrayList<>();
                // With pages=0, even page 1 returns an empty list, which is what the empty-state
                // check at the end relies on.
                for (int i = 0; page <= pages && i < pageSize; i++) data.add(page + "." + i);
                return Observable.just(new BaseResponse<List<String>>().cloneWithData(data));
            }
        };
        return new PagedListController<String, Void>(host) {
            // The fake needs no view class or parameters, so Void and null are enough.
            protected Class<Void> getViewClass() { return Void.class; }
            protected Void getCacheParam() { return null; }
            protected Void getRequestParam() { return null; }
        };
    }

    /**
     * Polls at most 100 times. Each time it sleeps 20 ms so that work on other threads can post
     * back, then advances the main looper by 500 ms. It returns quietly when the limit runs out,
     * so the asserts after each call do the failing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void refreshesLoadsTheNextPageStopsAtTheLastAndShowsEmpty() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PagedListController<String, Void> controller = controller(2);
        controller.bindView(listLayout());
        // Binding starts the first load by itself, and 15 items show the page size the controller
        // asks for.
        await(() -> controller.getItems().size() == 15);
        assertEquals(15, controller.getItems().size());
        // Two idle seconds let the refresh finish before load-more is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        controller.getSwipeLayout().setLoadingMore(true);
        await(() -> controller.getItems().size() == 30);
        // Item 29 is "2.14", the last of page 2, so page 2 was appended after page 1 in order.
        assertEquals("2.14", controller.getItems().get(29));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        controller.getSwipeLayout().setLoadingMore(true);
        // The third request, for page 3, returns empty. The wait covers both that request and the
        // end of the loading-more state.
        await(() -> requested.size() == 3 && !controller.getSwipeLayout().isLoadingMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30, controller.getItems().size());
        // The empty view stays hidden because 30 items are already shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        // the empty page ends the list: no more load-more
        assertFalse(controller.getSwipeLayout().isLoadMoreEnabled());

        // A refresh asks again for page 1 as the fourth request and turns load-more back on.
        controller.refresh();
        await(() -> requested.size() == 4);
        assertEquals(Integer.valueOf(1), requested.get(3));
        await(() -> controller.getSwipeLayout().isLoadMoreEnabled());
        assertTrue(controller.getSwipeLayout().isLoadMoreEnabled());

        requested.clear();
        final PagedListController<String, Void> none = controller(0);
        none.bindView(listLayout());
        // the reply comes back on another thread: wait for it, not only for the request
        await(() -> requested.size() == 1 && activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
