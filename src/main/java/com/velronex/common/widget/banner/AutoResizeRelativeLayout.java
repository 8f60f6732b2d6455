/*
 * RelativeLayout whose height follows its measured width through the ratio held by an
 * AutoResizeHelper. It first measures normally. When the ratio is nonzero, it derives a height
 * from the measured width with SizeUtils and measures again with that height fixed. A ratio of 0
 * leaves the normal measurement untouched.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velronex.common.util.SizeUtils;

/**
 * 支持按宽高比自适应高度的RelativeLayout
 */
public class AutoResizeRelativeLayout extends RelativeLayout {
    private AutoResizeHelper autoResizeHelper;

    public AutoResizeRelativeLayout(Context context) {
        super(context);
        initHelper(context, null, 0);
    }

    public AutoResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs, 0);
    }

    public AutoResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs, defStyleAttr);
    }

    private void initHelper(Context context, AttributeSet attrs, int defStyleAttr){
        autoResizeHelper = new AutoResizeHelper(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(autoResizeHelper.getRatio() != 0) {
            int viewWidth = getMeasuredWidth();
            int viewHeight = SizeUtils.getHeightByRatio(this, viewWidth, autoResizeHelper.getRatio());

            if(this instanceof ViewGroup) {
                // A second full pass is needed so the children are measured against the new exact
                // height, not just the layout itself; the width keeps the mode from the parent's
                // original spec.
                super.onMeasure(
                        View.MeasureSpec.makeMeasureSpec(viewWidth,
                                View.MeasureSpec.getMode(widthMeasureSpec)),
                        View.MeasureSpec.makeMeasureSpec(viewHeight,
                                View.MeasureSpec.EXACTLY));
            }
            else {
                setMeasuredDimension(viewWidth, viewHeight);
            }
        }
    }

    /**
     * Exposes the helper so the ratio can be changed after construction; onMeasure reads it again,
     * so a new ratio applies on the next measure pass.
     */
    public AutoResizeHelper getAutoResizeHeightHelper(){
        return autoResizeHelper;
    }

}
