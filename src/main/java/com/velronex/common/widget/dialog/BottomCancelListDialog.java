/*
 * Shows a string list dialog that differs from StringListDialog only in its layout,
 * dialog_base_list_with_bottom_cancel. The layout is chosen through getLayoutRes, which
 * BaseDialog.init reads during construction, so list setup, selection and dismissal follow
 * ListDialog.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.support.annotation.ArrayRes;

import com.velronex.common.R;

import java.util.List;

/**
 * 带Cancel Item的List Dialog
 */
public class BottomCancelListDialog extends StringListDialog {
    public BottomCancelListDialog(Context context, @ArrayRes int textArrayResId,
                                  OnSelectListener selectListener) {
        super(context, textArrayResId, selectListener);
    }

    public BottomCancelListDialog(Context context, List<String> items, OnSelectListener selectListener) {
        super(context, items, selectListener);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_base_list_with_bottom_cancel;
    }
}
