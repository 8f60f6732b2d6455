/*
 * Keeps a row of tab TextViews in a horizontal LinearLayout in step with a ViewPager. buildTabs
 * recreates the tabs whenever titles or the pager are set. A tap calls setCurrentItem, and the
 * pager's onPageSelected comes back through selectTab, which recolours the tabs, scrolls the
 * chosen one to the centre and redraws. onDraw then paints the underline under the tab at
 * currentPosition, the one piece of state both paths share.
 */
package com.velronex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tab titles over a ViewPager: a tap selects the page, and the current page's
 * tab is highlighted, underlined and scrolled into view. Titles come from setTabTitles or else
 * from the adapter's page titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Text colour of unselected tabs. COLOR_SELECTED is used both for the selected tab's text and
     * for the underline paint.
     */
    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_SELECTED = 0xffff6600;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * The underline thickness and each tab's side padding are converted once, from 2dp and 12dp,
     * to pixels in the constructor.
     */
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager viewPager;
    private List<String> tabTitles;
    /**
     * Index of the highlighted tab. It survives buildTabs, so the selection holds whether the
     * titles are set before or after the pager.
     */
    private int currentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width when the tabs are narrower than the
        // strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, so without this the underline would never be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Read before buildTabs so that the rebuilt tabs highlight the page the pager already
        // shows.
        currentPosition = viewPager.getCurrentItem();
        buildTabs();
    }

    public void setTabTitles(List<String> tabTitles) {
        // The list is copied, so later changes to the caller's list do not reach the tabs. These
        // titles take precedence over the adapter's page titles.
        this.tabTitles = new ArrayList<>(tabTitles);
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        List<CharSequence> titles = new ArrayList<>();
        if (tabTitles != null) {
            titles.addAll(tabTitles);
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            // Falls back to the adapter's getPageTitle for each page. With neither titles nor an
            // adapter, the strip is left empty.
            for (int i = 0; i < adapter.getCount(); i++) {
                titles.add(adapter.getPageTitle(i));
            }
        }
        for (int i = 0; i < titles.size(); i++) {
            // Captured per tab, so each click listener selects its own page. The pager's
            // onPageSelected then moves the highlight.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(currentPosition);
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // getChildAt returns null for an index past the last tab, and then nothing is scrolled.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab. With a 400px strip and a 100px tab at left 500, the target is 500 -
            // (400 - 100) / 2 = 350, which puts the tab at 150 to 250 on screen. The scroll view
            // clamps targets below 0 or past the end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The underline spans the tab's full width, padding included, along the bottom
            // indicatorHeight pixels of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /**
     * Left empty, so the underline jumps to the new tab on selection rather than sliding along
     * with the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
