/*
 * Ad carousel built as a RelativeLayout holding a looping ViewPager, with a background image, dot
 * indicator and title text added after it. Callers pass ads through setAdsAndShow, or through
 * setAdList followed by refreshAdapter. refreshAdapter builds a new LoopPagerAdapter and, when
 * there is more than one ad, turns on looping, auto-play, the indicator and swiping. The
 * page-change listener maps each looped position to a list index to move the indicator and show
 * that ad's title. Every touch reaches the AutoPlayController first, and the lifecycle and
 * visibility methods all start or stop auto-play through updateAutoPlay.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velronex.common.R;
import com.velronex.common.util.DensityUtils;
import com.velronex.common.util.SizeUtils;
import com.velronex.common.model.CommonAd;
import com.velronex.common.widget.pager.CanScrollViewPager;
import com.velronex.common.widget.pager.LoopPagerAdapter;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 广告轮播区域的view
 */
public class BannerView extends RelativeLayout {

    /**
     * Auto-play interval handed to the controller at construction and again on every
     * startAutoPlay, so a change through setAutoTurningTime takes effect the next time play
     * starts.
     */
    private long autoTurningTime = 4000L;
    protected CanScrollViewPager viewPager;
    private LoopPagerAdapter adapter;
    /**
     * Ads shown by the pager; null means no ads. getPageCount reads it without a null check, so
     * callers test it first.
     */
    protected List adList;
    private ImageView backgroundView;
    private DotIndicator indicatorView;
    TextView titleView;
    private boolean canLoop = true;
    private int anchorCode;
    private AutoPlayController autoPlayHelper;
    private Scroller scroller;
    private AutoResizeHelper autoResizeHelper;

    private OnClickListener adClickListener;
    /**
     * One shared listener forwards clicks to adClickListener, so a listener set later through
     * setOnClickAdListener still reaches item views bound earlier; with no listener set, clicks do
     * nothing.
     */
    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (adClickListener != null)
                adClickListener.onClick(v);
        }
    };

    public BannerView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the resize helper must exist before the first onMeasure reads it, and the
     * pager must exist before replaceScroller swaps its scroller.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        autoResizeHelper = new AutoResizeHelper(context, attrs, defStyleAttr);
        autoPlayHelper = new AutoPlayController(this, getAutoTurningTime());
        initViewPager(context);
        initReserved();
        initOverlayViews(context);
        replaceScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adapter's pages are refreshed before each measure pass; this is skipped until
        // refreshAdapter has created an adapter.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a ratio of 0 the plain measurement stands. Otherwise the measured width gives the
        // height through SizeUtils, and a second pass fixes that height exactly so the pager and
        // overlays are measured at it.
        if (autoResizeHelper.getRatio() != 0) {
            int viewWidth = getMeasuredWidth();
            int viewHeight = SizeUtils.getHeightByRatio(this, viewWidth, autoResizeHelper.getRatio());

            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(viewWidth,
                            MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(viewHeight,
                            MeasureSpec.EXACTLY));
        }
    }

    protected void initViewPager(Context context) {
        viewPager = new CanScrollViewPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorView != null) {
                    indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    // getRealPosition turns the looped pager position into the index of the ad in
                    // the list, so the indicator moves over the real page count.
                    indicatorView.setCurrentPage(adapter.getRealPosition(position));
                }

                if(titleView != null){
                    // Each item is cast to CommonAd, so the adapter's list must hold only CommonAd
                    // objects.
                    titleView.setText(((CommonAd)adapter.getItems().get(adapter.getRealPosition(position))).getTitle());
                }
            }

        });
        // The pager is added before the overlay views, so those views are later in child order and
        // draw above it.
        addView(viewPager, getViewPagerLayoutParams());
    }

    /**
     * Subclasses may override this to size or place the pager differently; the default fills the
     * banner.
     */
    protected ViewGroup.LayoutParams getViewPagerLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initReserved() {
        // 空实现
    }

    private void initOverlayViews(Context context) {
        backgroundView = new ImageView(context);
        backgroundView.setImageDrawable(context.getDrawable(R.drawable.banner_bg_default));
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, getBackgroundLayoutParams());

        indicatorView = new DotIndicator(context);
        // Only the indicator's view group is added to the layout; the DotIndicator object stays in
        // indicatorView to receive page updates.
        addView(indicatorView.getIndicatorView(), getIndicatorLayoutParams());

        titleView = new TextView(context);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setMaxLines(2);
        titleView.setTextSize(18);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        // The title gets 10dp of horizontal padding on each side, converted to pixels, and no
        // vertical padding.
        titleView.setPadding(DensityUtils.dp2px(getContext(),10),0,DensityUtils.dp2px(getContext(),10),0);
        addView(titleView, getTitleLayoutParams());
    }

    /**
     * 通过反射替换ViewPager的Scroller
     */
    private void replaceScroller(Context context) {
        try {
            // Looks up the private field "mScroller" declared on ViewPager itself, not on a subclass.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            if (scrollerField != null) {
                scrollerField.setAccessible(true);
                // An existing SpeedScroller is reused if one was already created.
                if (this.scroller == null) {
                    this.scroller = new SpeedScroller(context);
                }
                // Installs the scroller on this banner's pager. If any reflection step fails, the
                // catch below only prints the stack trace and the pager keeps its own scroller.
                scrollerField.set(viewPager, this.scroller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These two drawables go to the indicator together with the page count in refreshAdapter;
     * subclasses override this method to change the dot images.
     */
    protected int[] getIndicatorImageResId() {
        return new int[]{
            R.drawable.page_indicator,
                R.drawable.page_indicator_focused,
        };
    }

    protected ViewGroup.LayoutParams getIndicatorLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The indicator is centered at the bottom and raised by the normal_10 dimension.
        layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.normal_10);
        return layoutParams;
    }

    /**
     * 获取标题控件的布局参数
     */
    protected ViewGroup.LayoutParams getTitleLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        // The title also aligns to the bottom but is raised by its own normal_40 margin.
        layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.normal_40);
        return layoutParams;
    }

    /**
     * 获取背景图的布局参数
     */
    protected ViewGroup.LayoutParams getBackgroundLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return layoutParams;
    }

    /**
     * Stores the list and rebuilds the adapter. When show is true, the banner is made visible only
     * for a non-empty list and set to GONE for a null or empty one; when show is false, visibility
     * is left as it was.
     */
    public void setAdsAndShow(List list,boolean show) {
        setAdList(list);
        refreshAdapter();
        if(show) {
            if (list != null && !list.isEmpty()) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void refreshAdapter() {
        // A new adapter replaces the old one on every call. It is assigned before setCanLoop
        // below, so the looping flag reaches this new adapter. Example: three ads give looping,
        // auto-play and three indicator entries; one ad or a null list gives none of these.
        adapter = createAdapter(getContext(), viewPager, getAdList());
        // The null check must come first, because getPageCount dereferences adList. A single page
        // gets no loop, no auto-play, no indicator and no swiping.
        if (getAdList() != null && getPageCount() > 1) {
            setCanLoop(true);
            startAutoPlay();
            indicatorView.getIndicatorView().setVisibility(View.VISIBLE);
            indicatorView.setIndicatorImages(getPageCount(), getIndicatorImageResId());
            viewPager.setCanScroll(true);
        } else {
            setCanLoop(false);
            stopAutoPlay();
            indicatorView.getIndicatorView().setVisibility(View.GONE);
            viewPager.setCanScroll(false);
        }
        if(adapter != null) {
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Subclasses override this to supply another adapter; the default builds AdPagerAdapter over
     * the ad list.
     */
    protected LoopPagerAdapter<CommonAd> createAdapter(Context context, ViewPager viewPager, List<CommonAd> ads) {
        return new AdPagerAdapter(context,viewPager,ads);
    }

    /**
     * Adapter that hands item creation to the banner's createItemView and bindItemView hooks, so
     * subclasses change pages by overriding those hooks rather than the adapter.
     */
    class AdPagerAdapter extends LoopPagerAdapter<CommonAd> {

        public AdPagerAdapter(Context context, ViewPager pager, List<CommonAd> dataList){
            super(context, pager, dataList);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View createView(Context context, ViewGroup parent, int position) {
            View itemView = createItemView(context, parent, position);
            bindItemView(itemView, position);
            return itemView;
        }
    }

    /**
     * The default page is an AdImageView stretched with FIT_XY to fill the page.
     */
    protected View createItemView(Context context, ViewGroup container, int position) {
        AdImageView adImageView = new AdImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return adImageView;
    }

    /**
     * Only AdImageView pages are bound here; any other view returned by an overridden
     * createItemView needs an overriding bindItemView. position indexes adList directly and is
     * also stored as a tag under tag_position on the clicked view.
     */
    protected void bindItemView(View view, int position) {
        if(view instanceof AdImageView){
            AdImageView adImageView = (AdImageView) view;
            adImageView.setAnchorCode(anchorCode);
            adImageView.setAdAndRefresh((CommonAd) adList.get(position));
            adImageView.setTag(R.id.tag_position, position);
            adImageView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch event goes to the auto-play controller before normal dispatch, and the
        // returned value is the one from normal dispatch.
        autoPlayHelper.onTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public void startAutoPlay() {
        // A running controller is left as it is. Otherwise the current interval is applied, and
        // play starts only for a non-null list with more than one ad.
        if (!autoPlayHelper.isRunning()) {
            autoPlayHelper.setInterval(getAutoTurningTime());
            if (adList != null && getPageCount() > 1) {
                autoPlayHelper.start();
            }
        }
    }

    /**
     * Requires a non-null adList.
     */
    protected int getPageCount() {
        return adList.size();
    }

    public void stopAutoPlay() {
        autoPlayHelper.stop();
    }

    public List<CommonAd> getAdList() {
        return adList;
    }

    public void setAdList(List<CommonAd> adList) {
        this.adList = adList;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public long getAutoTurningTime() {
        return autoTurningTime;
    }

    public void setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * Stores the flag and passes it to the current adapter; with no adapter yet, the flag is only
     * stored.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (adapter != null) {
            adapter.setLooping(this.canLoop);
        }
    }

    public void setOnClickAdListener(OnClickListener listener) {
        this.adClickListener = listener;
    }

    public AutoResizeHelper getAutoResizeHeightHelper(){
        return autoResizeHelper;
    }

    /**
     * Sets the ratio read in onMeasure. It applies on the next measure pass, since this method
     * does not request a layout itself.
     */
    public void setWhRate(float whRate){
        if(autoResizeHelper != null){
            autoResizeHelper.setRatio(whRate);
        }
    }

    public interface OnPageChangeListener {
        public void onPageChanged(int pageIndex);
    }

    public void setAnchorCode(int anchorCode) {
        this.anchorCode = anchorCode;
    }

    /**
     * onPause, onResume, setPaused and setUserVisibleHint all funnel into updateAutoPlay; for
     * example, setPaused(true) becomes updateAutoPlay(false) and stops play.
     */
    public void onPause() {
        updateAutoPlay(false);
    }

    public void onResume() {
        updateAutoPlay(true);
    }

    public void setPaused(boolean pause){
        updateAutoPlay(!pause);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateAutoPlay(isVisibleToUser);
    }

    /**
     * true goes through startAutoPlay, so play still needs more than one ad; false stops play
     * unconditionally.
     */
    public void updateAutoPlay(boolean isVisibleToUser) {
        if(isVisibleToUser) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }
}
