/*
 * Settings-style row built by inflating a layout into this RelativeLayout. It then fills the left
 * text, right text, right image and bottom divider from CommonItem attributes. The layout is the
 * item_layout attribute when given, otherwise getLayoutRes(). Subclasses change the layout, bind
 * more views in bindViews and read more attributes in applyAttributes. All three hooks run from
 * the constructor, before subclass constructor bodies and field initializers.
 */
package com.velronex.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velronex.common.R;

public class BaseCommonItem extends RelativeLayout {
	
	protected TextView tvLeft, tvRight;
	protected ImageView ivRight;
	protected View viewDivider;

	public BaseCommonItem(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public BaseCommonItem(Context context, AttributeSet attrs)  {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public BaseCommonItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		int layoutId = 0;
		TypedArray ta = null;
		if (attrs != null) {
			ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonItem, defStyle, 0);
			layoutId = ta.getResourceId(R.styleable.CommonItem_item_layout, 0);
		}
		// A zero or missing item_layout falls back to getLayoutRes(). If that is also zero,
		// nothing is inflated or bound and the getters return null.
		if (layoutId <= 0) layoutId = getLayoutRes();
		if (layoutId > 0){
			LayoutInflater.from(context).inflate(layoutId, this, true);
			bindViews();
			try {
				// If an attribute fails, those applied before it stay in place, the error is
				// printed and construction continues. Views built in code have no TypedArray and
				// skip this step.
				if (ta != null) applyAttributes(context, ta);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		if (ta != null) ta.recycle();
	}

	protected void bindViews() {
		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		viewDivider = findViewById(R.id.view_divider);
	}

	protected void applyAttributes(Context context, TypedArray ta){
		if (ta == null) return;
		if (tvLeft != null) {
			String left = ta.getString(R.styleable.CommonItem_item_left_text);
			if (!TextUtils.isEmpty(left)) tvLeft.setText(left);
			// Colour 0, which is fully transparent, counts as not set and is skipped.
			int color = ta.getColor(R.styleable.CommonItem_item_left_text_color, 0);
			if (color != 0) tvLeft.setTextColor(color);
		}
		if (tvRight != null) {
			String right = ta.getString(R.styleable.CommonItem_item_right_text);
			if (!TextUtils.isEmpty(right)) tvRight.setText(right);
			String hint = ta.getString(R.styleable.CommonItem_item_right_hint);
			if (!TextUtils.isEmpty(hint)) tvRight.setHint(hint);
			// -1 means no limit, while 0 installs a filter that allows no text.
			int maxLength = ta.getInt(R.styleable.CommonItem_android_maxLength, -1);
			if (maxLength>=0) tvRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
			int inputType = ta.getInt(R.styleable.CommonItem_android_inputType, 0);
			if (inputType != 0) tvRight.setInputType(inputType);
		}
		if (ivRight != null) {
			Drawable rightImg = ta.getDrawable(R.styleable.CommonItem_item_right_image);
			if (rightImg != null){
				ivRight.setImageDrawable(rightImg);
			}
		}
		if (viewDivider != null) {
			// The divider is shown unless the attribute is false.
			boolean show = ta.getBoolean(R.styleable.CommonItem_item_show_bottom_divider, true);
			viewDivider.setVisibility(show ? VISIBLE : GONE);
		}
	}

	protected int getLayoutRes() {
		return R.layout.item_common_item;
	}

	public ImageView getIvRight() {
		return ivRight;
	}

	public TextView getTvLeft() {
		return tvLeft;
	}

	public TextView getTvRight() {
		return tvRight;
	}

	public View getViewDivider() {
		return viewDivider;
	}
}
