/*
 * Reads a width-to-height ratio from layout attributes once, at construction. Zero means no ratio,
 * and it is also the value when no attributes are given.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.velronex.common.R;

public class AutoResizeHelper {

	private float ratio;

	public AutoResizeHelper(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoResizeHeightImageView, defStyle, 0);
			try {
				float whRate = a.getFloat(R.styleable.AutoResizeHeightImageView_wh_rate, 0);

				// wh_rate wins when nonzero. Otherwise wh_width / wh_height is used, with height
				// defaulting to 1, so wh_width=16 and wh_height=9 give about 1.78, and wh_width=2
				// alone gives 2.
				if (whRate != 0f) {
					ratio = whRate;
				} else {
					float width = a.getFloat(R.styleable.AutoResizeHeightImageView_wh_width, 0);
					if (width != 0f) {
						float height = a.getFloat(R.styleable.AutoResizeHeightImageView_wh_height, 1);
						ratio = width / height;
					}
				}

			} catch (Exception e){
				e.printStackTrace();
			}
			a.recycle();
		}
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
}
