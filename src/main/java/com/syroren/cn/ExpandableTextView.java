/*
 * Vertical LinearLayout that shows a text capped at maxLines with a toggle row beneath it, and
 * measures the full text first to decide whether that row is needed. Clicking the text or the row
 * flips expanded, updates the label and arrow, notifies the listener, sets needsMeasure and
 * requests layout. onMeasure then does the line-count work only while needsMeasure is set. The
 * child views are looked up by id in onFinishInflate, so the inflated layout must contain them
 * before any setter is called.
 */
package com.syroren.cn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {
    /************使用说明*************/
    /*1.确保最外层布局是linearLayout
     2.内部嵌套textView，id成功就行
     3.其他属性根据需要改动*/
    TextView sourceTextView;
    TextView expandTextView;
    ImageView arrowImage;
    LinearLayout showMoreLayout;
    ExpandListener listener;

    /**
     * Line limit from etvMaxLines, 6 by default; a text with more lines than this gets the toggle
     * row.
     */
    int maxLines = 0;
    int animDuration = 0;

    /**
     * Set by setText and by each toggle, and cleared in onMeasure so the extra measuring runs once
     * per change.
     */
    boolean needsMeasure = false;
    int textHeight = 0;
    /**
     * When true the text is capped at maxLines and the label shows 展开; when false the full text is
     * shown with 收起.
     */
    boolean expanded = true;

    int collapsedHeight = 0;
    int extraHeight = 0;

    boolean interceptTouches = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
        maxLines = ta.getInteger(R.styleable.ExpandableTextViewAttr_etvMaxLines, 6);
        animDuration = ta.getInteger(R.styleable.ExpandableTextViewAttr_etvAnimDuration, 500);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sourceTextView = ((TextView) findViewById(R.id.id_source_textview));
        expandTextView = ((TextView) findViewById(R.id.id_expand_textview));
        arrowImage = ((ImageView) findViewById(R.id.iv_expandable_up_down));
        showMoreLayout = ((LinearLayout) findViewById(R.id.ll_show_more));
        sourceTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle logic as the showMoreLayout listener below; the two must be kept in
                // step.
                expanded = !expanded;
                if (expanded) {
                    expandTextView.setText("展开");
                    arrowImage.setBackgroundResource(R.drawable.icon_splash_down);
                    if (listener != null) {
                        listener.onExpandChanged(true);
                    }
                } else {
                    expandTextView.setText("收起");
                    arrowImage.setBackgroundResource(R.drawable.icon_splash_up);
                    if (listener != null) {
                        listener.onExpandChanged(false);
                    }
                }
                needsMeasure = true;
                requestLayout();

            }
        });
        showMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                if (expanded) {
                    expandTextView.setText("展开");
                    arrowImage.setBackgroundResource(R.drawable.icon_splash_down);
                    if (listener != null) {
                        listener.onExpandChanged(true);
                    }
                } else {
                    expandTextView.setText("收起");
                    arrowImage.setBackgroundResource(R.drawable.icon_splash_up);
                    if (listener != null) {
                        listener.onExpandChanged(false);

                    }
                }
                needsMeasure = true;
                requestLayout();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns interceptTouches, false by default, so touches reach the children and their
        // click listeners.
        return interceptTouches;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the view is gone or nothing changed, a plain measure is all that is done.
        if (this.getVisibility() == GONE || !needsMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        // The toggle row starts hidden and the line cap is lifted, so the next measure reports the
        // text's full line count.
        showMoreLayout.setVisibility(INVISIBLE);
        sourceTextView.setMaxLines(Integer.MAX_VALUE);
        //将view的最大行数设为整型的最大，然后再对当前实际行数进行塞选
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A short text ends here with the toggle row left invisible.
        if (sourceTextView.getLineCount() <= maxLines) {
            return;
        }
        // Taken while the text is uncapped, so it holds the height of every line.
        textHeight = computeTextHeight(sourceTextView);
        if (expanded) {
            sourceTextView.setMaxLines(maxLines);
        }
        showMoreLayout.setVisibility(VISIBLE);
        // Measured again so the cap and the now visible toggle row are reflected in this view's
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded) {
            // Posted so it runs after layout, when getHeight is current; extraHeight is the space
            // used by everything but the text, e.g. a 300px view with a 240px text gives 60.
            sourceTextView.post(new Runnable() {
                @Override
                public void run() {
                    extraHeight = getHeight() - sourceTextView.getHeight();
                    collapsedHeight = getMeasuredHeight();
                }
            });

        }
    }

    private int computeTextHeight(TextView tv) {
        // getLineTop(lineCount) is the bottom of the last line; e.g. 10 lines of 40px with 8px
        // compound padding at top and bottom give 416. The TextView must already be laid out,
        // since getLayout returns null before that.
        return tv.getLayout().getLineTop(tv.getLineCount()) + tv.getCompoundPaddingBottom() + tv.getCompoundPaddingTop();
        //textview的内容高度加上其上下内边矩
    }

    public void setText(String text) {
        needsMeasure = true;
        // needsMeasure is set first so that the next layout pass recomputes the cap for the new
        // text.
        sourceTextView.setText(text);
    }

    public void setExpandedText(String text, boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            expandTextView.setText("展开");
            arrowImage.setBackgroundResource(R.drawable.icon_splash_down);
        } else {
            expandTextView.setText("收起");
            arrowImage.setBackgroundResource(R.drawable.icon_splash_up);
        }
        setText(text);
        // Resets any fixed height so the view sizes to its content again; layout params must
        // exist, which means the view has already been added to a parent.
        this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public interface ExpandListener {
        void onExpandChanged(boolean isExpanded);
    }


    private class ExpandAnimation extends Animation {
        int startHeight = 0;
        int endHeight = 0;

        public ExpandAnimation(int startHeight, int endHeight) {
            this.setDuration(animDuration);
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }


        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            sourceTextView.setMaxHeight(newHeight - extraHeight);

            ExpandableTextView.this.getLayoutParams().height = newHeight;

            ExpandableTextView.this.requestLayout();

        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
