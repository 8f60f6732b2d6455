/*
 * Drives SwipeToLoadLayout2 and NoRefreshSwipeToLoadLayout under Robolectric with synthetic touch
 * gestures and direct calls. Each test then checks which listener fired, through the shared calls
 * list, and where the target view came to rest. host adds header, target and footer children,
 * wires both listeners to append "refresh" or "more", and measures and lays the layout out at 400
 * x 800. pull sends a down, ten moves and an up. settle idles the main looper for two seconds so
 * animations finish before the asserts run.
 */
package com.aspsine.swipetoloadlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.header.AnimationHeaderAndFooterView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadLayoutTest {

    private Activity activity;
    /**
     * Records listener calls in order. JUnit makes a new instance for each test, so each test
     * starts with an empty list and compares its toString form, such as "[refresh, more]".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Header, target and footer as a layout file would give them, laid out 400 x 800. */
    private <L extends SwipeToLoadLayout2> L host(L layout) {
        AnimationHeaderAndFooterView header = new AnimationHeaderAndFooterView(activity);
        header.setId(R.id.swipe_refresh_header);
        View target = new View(activity);
        target.setId(R.id.swipe_target);
        View footer = LayoutInflater.from(activity).inflate(R.layout.layout_classic_footer, layout, false);
        layout.addView(header, new ViewGroup.MarginLayoutParams(-1, -2));
        layout.addView(target, new ViewGroup.MarginLayoutParams(-1, -1));
        layout.addView(footer);
        // Called directly because the children were added in code rather than inflated. It comes
        // after all three addView calls so every child is present when it runs.
        layout.onFinishInflate();
        layout.setOnRefreshListener(() -> calls.add("refresh"));
        layout.setOnLoadMoreListener(() -> calls.add("more"));
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 800));
        // Measuring and laying out here gives the children real sizes before any gesture, so
        // target.getTop() is meaningful from the first assert.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        return layout;
    }

    private void pull(ViewGroup layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at (200, 400), the centre of the 400 x 800 layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        // Ten equal steps. With dy = -600 the moves go to y 340, 280, ... and end at -200, an
        // upward drag of 600 px that pulls from the bottom. A positive dy drags down from the top
        // instead.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 400 + dy * i / 10, 0));
        }
        // The up comes 120 ms after the down, at the last move's position, releasing the drag.
        // settle then lets the release animation and any listener callback run.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, 400 + dy, 0));
        settle();
    }

    private static void settle() {
        // Two seconds of looper time is given so the scroll animations reach their resting
        // position before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void refreshesAndLoadsMoreThenSettlesBack() {
        SwipeToLoadLayout2 layout = host(new SwipeToLoadLayout2(activity));
        View target = layout.findViewById(R.id.swipe_target);

        // A programmatic refresh must still fire the refresh listener and push the target down to
        // reveal the header.
        layout.setRefreshing(true);
        settle();
        assertEquals("[refresh]", calls.toString());
        assertTrue(layout.isRefreshing());
        assertTrue(target.getTop() > 0);
        layout.setRefreshing(false);
        settle();
        assertEquals(0, target.getTop());

        // The 600 px upward drag from mid-screen triggers load-more, and the footer text switches
        // to the loading label.
        pull(layout, -600);
        assertEquals("[refresh, more]", calls.toString());
        assertTrue(layout.isLoadingMore());
        assertEquals(activity.getString(R.string.swipe_to_load_from_bottom_refreshing_label),
                ((TextView) layout.findViewById(R.id.tvLoadMore)).getText().toString());
        layout.setLoadingMoreWithScroll(false, true);
        settle();
        assertFalse(layout.isLoadingMore());
        assertEquals(0, target.getTop());

        // With load-more off, the upward pull adds nothing while the downward pull still
        // refreshes, so exactly one more "refresh" is appended.
        layout.setLoadMoreEnabled(false);
        pull(layout, -600);
        pull(layout, 600);
        assertEquals("[refresh, more, refresh]", calls.toString());
    }

    @Test
    public void refreshesWithoutAHeaderView() {
        // Built without host: there is only a target, with no header and no layout pass. This
        // shows setRefreshing(true) still reaches the listener.
        SwipeToLoadLayout2 layout = new SwipeToLoadLayout2(activity);
        View target = new View(activity);
        target.setId(R.id.swipe_target);
        layout.addView(target);
        layout.onFinishInflate();
        layout.setOnRefreshListener(() -> calls.add("refresh"));
        layout.setRefreshing(true);
        settle();
        assertEquals("[refresh]", calls.toString());
    }

    @Test
    public void noRefreshLayoutOnlyLoadsMoreAndKeepsTheTargetAsTallAsItself() {
        NoRefreshSwipeToLoadLayout layout = host(new NoRefreshSwipeToLoadLayout(activity));
        // Neither this downward pull nor setRefreshing(true) may add a call; the final assert
        // expects only the single "more".
        pull(layout, 600);
        layout.setRefreshing(true);
        settle();
        // The target keeps the layout's full 800 px height even after a refresh is requested.
        assertEquals(800, layout.findViewById(R.id.swipe_target).getMeasuredHeight());
        pull(layout, -600);
        assertEquals("[more]", calls.toString());
    }
}
