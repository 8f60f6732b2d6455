/*
 * Keeps a ViewPager and a RadioGroup of tab buttons in step and slides an indicator view under the
 * tabs as pages scroll. bind pulls titles, items and an adapter from the host, attaches this
 * object as page listener and inflates one button per title, whose id is its index. Clicks go to
 * the host, a checked button moves the pager, and a selected page checks its button again, so the
 * two stay in step both ways. Per-tab geometry is measured lazily into a cache that refresh
 * clears. In the tracking modes, text colour progress on ColorTrackRadioButton tabs is pushed each
 * scroll frame.
 */
package com.velronex.common.basic.tabs;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velronex.common.R;
import com.velronex.common.basic.LazyLoadable;
import com.velronex.common.util.DeviceInfo;
import com.velronex.common.widget.ColorTrackRadioButton;

import java.util.Arrays;
import java.util.List;

/**
 * Binds a ViewPager to a RadioGroup of tab buttons with a sliding indicator.
 */
public class RadioTabPagerBinder<T> implements ViewPager.OnPageChangeListener {

    /**
     * Indicator width sentinels: WRAP sizes it to the tab's text plus icons, MATCH to the whole
     * tab; any positive value is a fixed width in pixels.
     */
    public static final int WIDTH_WRAP = -2;
    public static final int WIDTH_MATCH = -1;
    private boolean indicatorVisible = true;
    /**
     * Keyed by tab index. Entries are created once per index and reused for every later scroll
     * frame, until refresh rebuilds the buttons.
     */
    private SparseArray<TabMetrics> metricsCache = new SparseArray<>();
    protected ListAdapterHost<T> host;
    protected RadioGroup radioGroup;
    protected View indicator;
    protected ViewPager viewPager;
    protected String[] titles;
    protected int[] iconResIds;
    /**
     * Can be switched from WIDTH_WRAP to WIDTH_MATCH by layoutIndicator the first time a tab has
     * no measurable text, and stays switched.
     */
    private int indicatorWidth = WIDTH_WRAP;
    protected List<T> items;
    protected PagerAdapter adapter;
    public static final int MODE_SIMPLE = 1; // title color follows the page offset
    public static final int MODE_EXACT = 2;  // title color follows the indicator over the text
    @Deprecated
    public static final int MODE_LEGACY = 3;
    /**
     * Zero means no colour tracking; any other value makes new ColorTrackRadioButton tabs track.
     * It is read when buttons are created, so set it before bind or refresh.
     */
    protected int mode = 0;

    public RadioTabPagerBinder(ListAdapterHost<T> host, RadioGroup radioGroup, View indicator, ViewPager viewPager) {
        this.host = host;
        this.radioGroup = radioGroup;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    /**
     * A null title array from the host aborts binding entirely, leaving the pager without an
     * adapter or listener.
     */
    public void bind() {
        this.titles = host.getTitles();
        if (titles == null)
            return;
        items = host.getItems();
        adapter = host.createAdapter(items);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        buildButtons();
    }

    /**
     * Removes any previous buttons first, so calling it again after the titles change does not
     * stack duplicates.
     */
    protected void buildButtons() {
        radioGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(host.getContext());
        RadioButton btn;
        for (int i = 0; i < titles.length; i++) {
            btn = createButton(inflater, i, radioGroup);
            // Icons are optional and matched by index; titles beyond the end of the icon array
            // simply get no drawable.
            if (iconResIds != null && iconResIds.length > i) {
                btn.setCompoundDrawablesWithIntrinsicBounds(host.getContext().getResources()
                        .getDrawable(iconResIds[i]), null, null, null);
            }
            bindClick(i, btn);
            radioGroup.addView(btn);
        }
        // The check listener is attached only after every button is added.
        bindCheckListener();
        // Default selection
        int defaultSelected = getSelectedIndex();
        // Assumes getSelectedIndex is within the title range; with zero titles there is no child
        // and the check below has nothing to act on.
        btn = (RadioButton) radioGroup.getChildAt(defaultSelected);
        radioGroup.clearCheck();
        btn.setChecked(true);
    }

    /**
     * The click only notifies the host; moving the pager is left to the check listener and the
     * host.
     */
    protected void bindClick(final int position, RadioButton btn) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioTabPagerBinder.this.host.selectItem(position);
            }
        });
    }

    protected void bindCheckListener() {
        // The checked state drives the pager, also when it is set programmatically
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Works because createButton set each button's id to its index, so the checked id
                // is also the page index.
                viewPager.setCurrentItem(checkedId);
            }
        });
    }

    public RadioTabPagerBinder<T> setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
        return this;
    }

    /**
     * A positive item type from the host is used directly as the layout resource to inflate; zero
     * or negative falls back to getButtonLayout.
     */
    protected RadioButton createButton(LayoutInflater inflater, int position, ViewGroup parent) {
        RadioButton rbBtn;

        int itemType = host.getItemType(position);
        int layoutId = itemType <= 0 ? getButtonLayout(position) : itemType;
        rbBtn = (RadioButton) inflater.inflate(layoutId, parent, false);
        // The id equals the position; the check listener and onPageSelected both depend on this.
        rbBtn.setId(position);
        rbBtn.setText(getTitle(position));
        if (rbBtn instanceof ColorTrackRadioButton) {
            ((ColorTrackRadioButton) rbBtn).setNeedTrack(mode != 0);
        }
        return rbBtn;
    }

    protected String getTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }

    protected int getButtonLayout(int position) {
        return R.layout.item_radio_button;
    }

    /**
     * Always tab 0 here; refresh also uses it to re-place the indicator.
     */
    public int getSelectedIndex() {
        return 0;
    }

    /**
     * Called for every scroll frame; position is the left page and positionOffset runs from 0 to 1
     * toward position + 1.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Prepare the upcoming page
        if (items != null && positionOffset > 0 && position + 1 < items.size()) {
            // Only the page being scrolled toward is prepared, and only while the offset is
            // non-zero and that page exists.
            prepareItem(items.get(position + 1));
        }

        if (indicatorVisible) {
            indicator.setVisibility(View.VISIBLE);
            layoutIndicator(position, positionOffset, positionOffsetPixels);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    protected void prepareItem(T item) {
        if (item instanceof LazyLoadable) {
            LazyLoadable lazyLoadable = (LazyLoadable) item;
            lazyLoadable.replaceLazyView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Checking the button fires the check listener, which sets the pager to the page it
        // already shows.
        RadioButton btn = (RadioButton) radioGroup.getChildAt(position);
        btn.setChecked(true);
        host.onTabSelected(position);

        if (mode == 0)
            return;

        // Reset the other track radio buttons
        for (int i = 0; i < titles.length; i++) {
            if (i == position) continue;
            if (mode == MODE_SIMPLE || mode == MODE_EXACT) {
                RadioButton other = (RadioButton) radioGroup.getChildAt(i);
                if (other != null && other instanceof ColorTrackRadioButton) {
                    ColorTrackRadioButton trackButton = (ColorTrackRadioButton) other;
                    trackButton.setDirection(ColorTrackRadioButton.DIRECTION_RIGHT);
                    trackButton.setProgress(0);
                }
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public RadioTabPagerBinder<T> setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public RadioTabPagerBinder<T> setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public RadioTabPagerBinder<T> setTitles(String[] titles) {
        this.titles = titles;
        return this;
    }

    public RadioTabPagerBinder<T> setIconResIds(int[] iconResIds) {
        this.iconResIds = iconResIds;
        return this;
    }

    /**
     * Returns the cached metrics for a tab or measures and stores them; cached sizes are not
     * re-measured even if the button later changes size.
     */
    protected TabMetrics getMetrics(int index) {
        TabMetrics metrics = metricsCache.get(index);
        if (metrics != null)
            return metrics;
        metrics = new TabMetrics(index, radioGroup);
        metricsCache.put(index, metrics);
        return metrics;
    }

    /**
     * Holds one tab's fixed sizes, measured once, and its indicator placement, recomputed by
     * updateLayout on every frame.
     */
    static class TabMetrics {
        int index;
        int width;
        int left;
        int leftIconWidth; // Include gap
        int rightIconWidth;
        int textWidth;
        int textStart;
        int targetLeft;
        float scrollOffset;
        float positionX;
        int targetWidth;

        /**
         * Width comes from the layout params if positive, else the measured width, else screen
         * width divided by tab count; with 4 tabs not yet measured on a 1080 px screen that gives
         * 270. Null params leave width at 0.
         */
        public TabMetrics(int index, RadioGroup radioGroup) {
            this.index = index;
            final RadioButton current = (RadioButton) radioGroup.getChildAt(index);
            if (current == null) return;
            ViewGroup.LayoutParams lp = current.getLayoutParams();
            if (lp != null) {
                this.width = lp.width;
                if (this.width <= 0) {
                    this.width = current.getMeasuredWidth();
                    if (this.width == 0) {
                        this.width = DeviceInfo.getSystemScreenWidth() / radioGroup.getChildCount();
                    }
                }
            }

            Drawable[] drawables = current.getCompoundDrawables();
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];

            this.left = current.getLeft();
            Paint paint = current.getPaint();
            if (paint != null) {
                textWidth = (int) paint.measureText(current.getText().toString());
                if (drawableLeft != null) {
                    leftIconWidth = drawableLeft.getIntrinsicWidth() + current.getCompoundDrawablePadding();
                }
                if (drawableRight != null) {
                    rightIconWidth = drawableRight.getIntrinsicWidth() + current.getCompoundDrawablePadding();
                }
            }

            // Notice: +
            this.textStart = this.width / 2 - (textWidth + leftIconWidth + rightIconWidth) / 2 + leftIconWidth
                    + left;
        }


        /**
         * scrollOffset is the distance this tab's indicator has moved at the given offset,
         * assuming the next tab has the same width; with width 200 and offset 0.25 that is 50.
         */
        private void updateLayout(float positionOffset, int indicatorWidth) {
            if (indicatorWidth == WIDTH_MATCH) {
                targetWidth = this.width;
                positionX = this.left;
                scrollOffset = this.width * positionOffset;
                targetLeft = (int) (positionX + scrollOffset);
            } else {
                if (indicatorWidth == WIDTH_WRAP) {
                    targetWidth = this.textWidth + leftIconWidth + rightIconWidth;
                } else {
                    targetWidth = indicatorWidth;
                }
                // Center by indicator width
                this.positionX = this.left + this.width / 2f - (this.targetWidth / 2f);
                this.scrollOffset = this.width * positionOffset;
                this.targetLeft = (int) (positionX + scrollOffset);
            }
        }

        /**
         * Equal sizes mean the indicator can just slide by width times offset; any difference
         * switches applyIndicatorLayout to interpolation.
         */
        public static boolean hasLayoutChanged(TabMetrics current, TabMetrics next) {
            return current.width != next.width ||
                    current.textWidth != next.textWidth ||
                    current.leftIconWidth != next.leftIconWidth ||
                    current.rightIconWidth != next.rightIconWidth;
        }
    }

    protected void layoutIndicator(int position, float positionOffset, int positionOffsetPixels) {

        TabMetrics current = getMetrics(position);
        // Assigning the field rather than a local keeps the full-width fallback for all later
        // frames and tabs.
        if (indicatorWidth == WIDTH_WRAP && current.textWidth <= 0) {
            indicatorWidth = WIDTH_MATCH;
        }

        TabMetrics nextItem = null;
        boolean fixedLayoutChanged = false;

        // Pre-calculate layout for current and next items
        current.updateLayout(positionOffset, indicatorWidth);

        // Process next item if exists
        if (position < radioGroup.getChildCount() - 1) {
            nextItem = getMetrics(position + 1);
            nextItem.updateLayout(positionOffset, indicatorWidth);
            fixedLayoutChanged = TabMetrics.hasLayoutChanged(current, nextItem);
        }

        applyIndicatorLayout(indicator, current, nextItem, fixedLayoutChanged, positionOffset, positionOffsetPixels);
    }

    /**
     * Expects the indicator's layout params to be RelativeLayout.LayoutParams.
     */
    protected void applyIndicatorLayout(View indicatorView, TabMetrics current, TabMetrics next,
                                        boolean fixedLayoutChanged, float positionOffset, int offsetPixels) {
        int width;
        int left;
        float scrollX;

        // Interpolation example: current width 80 at 60, next width 120 at 240, offset 0.5 gives
        // width 100, left 150 and scrollX 90.
        if (fixedLayoutChanged && next != null) {
            // During transition with layout changes
            width = (int) lerp(current.targetWidth, next.targetWidth, positionOffset);
            left = (int) lerp(current.positionX, next.positionX, positionOffset);
            scrollX = left - current.positionX;
        } else {
            width = current.targetWidth;
            left = current.targetLeft;
            scrollX = current.scrollOffset;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.leftMargin = left;
        indicatorView.setLayoutParams(layoutParams);


        // MODE_LEGACY matches neither branch, so it moves the indicator without updating colours.
        if (mode == MODE_SIMPLE) {
            // Simple track, follows the page offset
            updateTrackColors(current.index, positionOffset);
        } else if (mode == MODE_EXACT) {
            // Exact track
            // Difference between indicator left and text start.
            float currentPos, nextPos;
            // Fraction of the current text that the indicator's left edge has passed; with
            // positionX 60, scrollX 50, textStart 60 and text width 80 that is 0.625. Zero-width
            // text yields 0 instead of dividing.
            currentPos = current.textWidth != 0 ?
                    (current.positionX + scrollX - current.textStart) / current.textWidth : 0;
            // 加上当前offset和宽度，就是下一个的跟踪进度
            float nextOffset = current.positionX + scrollX + width;
            // Same measure for the next tab using the indicator's right edge; a right edge still
            // before the next text start gives a negative value, which updateTrackRange raises to
            // 0.
            nextPos = next != null && next.textWidth != 0 ?
                    (nextOffset - next.textStart) / next.textWidth : 0;
            updateTrackRange(current.index, currentPos, nextPos);
        }

    }

    /**
     * The current tab's progress shrinks as 1 - offset from the right while the next tab's grows
     * from the left, so at offset 0.3 they get 0.7 and 0.3.
     */
    private void updateTrackColors(int currentIndex, float positionOffset) {
        RadioButton currentBtn;
        RadioButton nextBtn;

        // Track from current to next
        currentBtn = (RadioButton) radioGroup.getChildAt(currentIndex);
        if (currentBtn != null && currentBtn instanceof ColorTrackRadioButton) {
            ColorTrackRadioButton trackButton = (ColorTrackRadioButton) currentBtn;
            trackButton.setDirection(ColorTrackRadioButton.DIRECTION_RIGHT);
            trackButton.setProgress(1f - positionOffset);
        }
        // Next
        if (currentIndex < radioGroup.getChildCount() - 1) {
            nextBtn = (RadioButton) radioGroup.getChildAt(currentIndex + 1);
            if (nextBtn != null && nextBtn instanceof ColorTrackRadioButton) {
                ColorTrackRadioButton trackButton = (ColorTrackRadioButton) nextBtn;
                trackButton.setDirection(ColorTrackRadioButton.DIRECTION_LEFT);
                trackButton.setProgress(positionOffset);
            }
        }
    }

    /**
     * Only negative inputs are clamped; values above 1 are passed through to the buttons
     * unchanged.
     */
    private void updateTrackRange(int currentIndex, float currentProgress, float nextProgress) {
        RadioButton currentBtn;
        RadioButton nextBtn;
        if (currentProgress < 0) {
            currentProgress = 0f;
        }
        if (nextProgress < 0) {
            nextProgress = 0f;
        }
        // Track from current to next
        currentBtn = (RadioButton) radioGroup.getChildAt(currentIndex);
        if (currentBtn != null && currentBtn instanceof ColorTrackRadioButton) {
            ColorTrackRadioButton trackButton = (ColorTrackRadioButton) currentBtn;
            trackButton.setDirection(ColorTrackRadioButton.DIRECTION_RIGHT);
            trackButton.setProgress(1f - currentProgress);
        }
        // Next
        if (currentIndex < radioGroup.getChildCount() - 1) {
            nextBtn = (RadioButton) radioGroup.getChildAt(currentIndex + 1);
            if (nextBtn != null && nextBtn instanceof ColorTrackRadioButton) {
                ColorTrackRadioButton trackButton = (ColorTrackRadioButton) nextBtn;
                trackButton.setDirection(ColorTrackRadioButton.DIRECTION_LEFT);
                trackButton.setProgress(nextProgress);
            }
        }
    }

    /**
     * Linear interpolation: lerp(80, 120, 0.5) is 100.
     */
    private float lerp(float start, float end, float progress) {
        return start + (end - start) * progress;
    }

    /**
     * Expects bind to have run, since it uses the adapter and rebuilds from the current titles.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        // The rebuilt buttons have their own geometry, so the old metrics go.
        metricsCache.clear();
        buildButtons();
        // Lay out the indicator again once the rebuilt buttons are in place
        radioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageScrolled(getSelectedIndex(), 0, 0);
            }
        }, 1);
    }

    /**
     * Shifts later titles down one slot, then trims the last: removing 1 from A, B, C gives A, C,
     * C and then A, C. The item list must support remove.
     */
    public void removeItem(int position) {
        System.arraycopy(titles, position + 1, titles, position, titles.length - 1 - position);
        titles = Arrays.copyOf(titles, titles.length - 1);

        items.remove(position);
        refresh();
    }

    public static PagerAdapter createAdapter(FragmentActivity activity, List<Fragment> fragments) {
        return RadioTabPagerBinder.createAdapter(activity.getSupportFragmentManager(), fragments);
    }

    public static PagerAdapter createAdapter(Fragment fragment, List<Fragment> fragments) {
        return RadioTabPagerBinder.createAdapter(fragment.getChildFragmentManager(), fragments);
    }

    /**
     * Serves fragments straight from the given list by index; the count follows the list's current
     * size.
     */
    public static PagerAdapter createAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        return new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }
}
