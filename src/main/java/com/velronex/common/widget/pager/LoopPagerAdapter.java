package com.velronex.common.widget.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base {@link PagerAdapter} that can support both
 * looping and non-looping pagers.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {

    /**
     * In looping mode the pager sees this many copies of the list, e.g. 3 items give 30 pages. An
     * empty or null list gives 0 pages either way.
     */
    private static final int LOOP_MULTIPLIER = 10;
    private Context context;
    private ViewPager viewPager;
    private List<T> items;
    private boolean looping = true;

    public LoopPagerAdapter(Context context, ViewPager viewPager, List<T> items) {
        this.context = context;
        this.viewPager = viewPager;
        // The list is kept by reference, so changing it later changes both counts.
        this.items = items;
    }

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() * LOOP_MULTIPLIER : getRealCount();
    }

    /**
     * Gets the adapter's actual count.
     */
    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Return the position within the item list for the provided index.
     *
     * @param position Pager index to convert to real position.
     * @return Real position of an item in the list.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        // Guards the modulo below against division by zero when the list is empty or null.
        if (realCount == 0) {
            return 0;
        }

        // Pager index 7 with 3 items maps to item 1.
        return position % realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        // Each pager page gets its own view, even when several pages show the same item.
        final View v = createView(context, container, realPosition);
        container.addView(v);
        return v;
    }

    /**
     * Creates a {@link android.view.View} from the given {@link android.view.ViewGroup}.
     *
     * @param context   Context to inflate the view from.
     * @param container Container that the returned view will be added to.
     * @param position  Position of the item to be added to the {@link android.view.View}.
     */
    public abstract View createView(Context context, ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key.
        return (view == o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);

        if (!isLooping() || viewPager == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        // At either end of the virtual range, jump without animation to a page showing the same
        // item. With 3 items, page 0 goes to 3 and page 29 goes to 2, both still items 0 and 2.
        if (currentItem == 0) {
            viewPager.setCurrentItem(getRealCount(), false);
        } else if (currentItem == getCount() - 1) {
            viewPager.setCurrentItem(getRealCount() - 1, false);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * getCount depends on this flag, so the ViewPager has to be told through notifyDataSetChanged
     * after a change.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public List<T> getItems() {
        return items;
    }
}
