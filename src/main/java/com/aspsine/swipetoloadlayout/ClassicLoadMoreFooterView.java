/*
 * Footer view that shows a pull or release label while dragged, a progress bar while loading, and
 * a success icon once loading completes. The child views are looked up in onFinishInflate, so the
 * view must be inflated from a layout holding those ids before any callback runs. Otherwise the
 * fields stay null. The footerHeight threshold decides which label onMove shows.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicLoadMoreFooterView extends LoadMoreFooterView {

    private TextView loadMoreText;
    private ImageView successIcon;
    private ProgressBar progressBar;

    /**
     * Read from a dimension resource when the view is constructed. It is the drag distance at
     * which onMove switches from the pull label to the release label.
     */
    private int footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Once the load is complete, dragging leaves every child untouched, so the success icon
        // set by onComplete stays visible.
        if (!isComplete) {
            successIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // A footer drag arrives as a negative yScrolled, so it is negated before the
            // comparison. With footerHeight 60, yScrolled -75 gives 75 >= 60 and the release
            // label, while -40 gives the pull label.
            if (-yScrolled >= footerHeight) {
                loadMoreText.setText(R.string.swipe_to_load_from_bottom_release_label);
            } else {
                loadMoreText.setText(R.string.swipe_to_load_from_bottom_pull_label);
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onLoadMore() {
        // The progress bar stays visible until onComplete hides it.
        loadMoreText.setText(R.string.swipe_to_load_from_bottom_refreshing_label);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(View.GONE);
    }
}
