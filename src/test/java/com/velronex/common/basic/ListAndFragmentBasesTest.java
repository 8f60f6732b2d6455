/*
 * Two checks on the shared base classes. The first shows that ItemListAdapter keeps a ListView in
 * step on every setItems call, even when the list passed in is the very one getItems returned. The
 * second shows that both fragment bases, LazyLoadable and the app's LazyViewFragment, accept a
 * layout id of 0 and are added and resumed with no view.
 */
package com.velronex.common.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syroren.cn.common.basic.LazyViewFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAndFragmentBasesTest {

    /**
     * The smallest concrete adapter: it builds a fresh TextView for each position from the
     * inherited context and items fields.
     */
    static class TextListAdapter extends ItemListAdapter<String> {
        TextListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView text = new TextView(context);
            text.setText(items.get(i));
            return text;
        }
    }

    @Test
    public void listViewFollowsSetItemsAlsoWithTheHeldListPassedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        TextListAdapter adapter = new TextListAdapter(activity);
        list.setAdapter(adapter);

        adapter.setItems(new ArrayList<>(Arrays.asList("one")));
        // The second call replaces the first list, so the ListView must report 2, not 1 or 3.
        adapter.setItems(new ArrayList<>(Arrays.asList("one", "two")));
        assertEquals(2, list.getCount());

        // The list that getItems returns is changed in place and handed back. Adapter and ListView
        // must both then count 3.
        ArrayList<String> items = adapter.getItems();
        items.add("three");
        adapter.setItems(items);
        assertEquals(3, adapter.getCount());
        assertEquals(3, list.getCount());
    }

    public static class NoLayoutFragment extends LazyLoadable {
        @Override
        protected int getLayoutId() {
            // A layout id of 0 asks the base to inflate nothing.
            return 0;
        }
    }

    public static class NoLayoutAppFragment extends LazyViewFragment {
        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    @Test
    public void fragmentsWithoutALayoutAreAddedWithNoView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] fragments = {new NoLayoutFragment(), new NoLayoutAppFragment()};
        for (Fragment fragment : fragments) {
            // commitNow runs the transaction at once, so isResumed and getView can be checked on
            // the next lines. The fragment is added with no container and no tag.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            assertTrue(fragment.isResumed());
            assertNull(fragment.getView());
        }
    }
}
