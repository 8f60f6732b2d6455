/*
 * Contract for a page indicator that follows pager scrolling and selection and supplies its own
 * view group.
 */
package com.velronex.common.widget.banner;

import android.view.ViewGroup;

public interface BannerIndicator {
    void setCurrentPage(int pageIndex);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void setIndicatorImages(int pageCount, int[] imageReses);

    ViewGroup getIndicatorView();
}
