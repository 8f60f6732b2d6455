/*
 * Robolectric tests of the recycler helpers. They drive a small String adapter that shows each
 * item in a simple_list_item_1 row.
 */
package com.app.common.widget.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerKitTest {

    /**
     * A minimal concrete adapter: each row is a single TextView whose text is the item.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String> {
        TextAdapter(Activity a, List<String> data) {
            super(a, data);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected BaseViewHolder<String> newHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                public void bindData(String data, int position) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    /**
     * Checks that the empty view and the list swap visibility as data arrives. It also checks
     * that, once the adapter is wrapped behind a header, a click on a data row reports the data
     * position.
     */
    @Test
    public void emptyViewFollowsDataAndClicksSkipHeaders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        EmptySupportedRecyclerView list = new EmptySupportedRecyclerView(activity);
        View empty = new View(activity);
        root.addView(list);
        root.addView(empty);
        activity.setContentView(root);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setEmptyView(empty);

        TextAdapter adapter = new TextAdapter(activity, new ArrayList<String>());
        HeaderFooterAdapter<String> wrapper = new HeaderFooterAdapter<>(adapter);
        final int[] clicked = {-1};
        // The listener is set on the inner adapter. clicked starts at -1, so a click that is never
        // reported fails the last assertion.
        adapter.setOnItemClickListener((v, position) -> clicked[0] = position);
        list.setAdapter(adapter);
        // With no items, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        adapter.addItem("one", 0);
        adapter.addItem("two", 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // One header sits ahead of the two items, so the wrapper has three rows.
        wrapper.addHeaderView(new TextView(activity));
        list.setAdapter(wrapper);
        // The list is measured and laid out at 480x800 by hand, so the rows exist as children
        // before they are counted and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        assertEquals("two", ((TextView) list.getChildAt(2)).getText().toString());
        // Child 2 is the wrapper's third row, yet position 1 is expected, so the header must not
        // be counted.
        list.getChildAt(2).performClick();
        assertEquals(1, clicked[0]);
    }

    /**
     * Checks that the wrapper consults the inner adapter's span lookup with positions shifted past
     * the header.
     */
    @Test
    public void gridAsksTheWrappedSpanLookupWithPositionsPastTheHeaders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        list.setLayoutManager(grid);
        // the wrapped adapter's first item spans the whole row
        TextAdapter adapter = new TextAdapter(activity, new ArrayList<>(Arrays.asList("wide", "a", "b"))) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView view) {
                ((GridLayoutManager) view.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Only the wrapped adapter's position 0, "wide", spans both columns.
                        return position == 0 ? 2 : 1;
                    }
                });
            }
        };
        HeaderFooterAdapter<String> wrapper = new HeaderFooterAdapter<>(adapter);
        wrapper.addHeaderView(new TextView(activity));
        list.setAdapter(wrapper);
        // Wrapper position 0 is the header and must span the full row. Position 1 maps to "wide"
        // (2) and position 2 maps to "a" (1).
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
    }
}
