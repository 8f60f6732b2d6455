/*
 * Makes a BaseDialog that uses the Dialog_bottom theme unless another theme is given, and that
 * isBottomStyle pins full width to the bottom of the screen when it is created.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velronex.common.R;

public class BottomDialog extends BaseDialog {
    public BottomDialog(@NonNull Context context) {
        super(context, R.style.Dialog_bottom);
    }

    public BottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }
}
