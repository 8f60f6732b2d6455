/*
 * Shows a single-choice string list: a tap moves the check mark, and the OK button reports the
 * chosen position and text. The only change from StringListDialog is the list mode, set through
 * initList.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StyleRes;

import java.util.List;

/**
 * 单选对话框
 * {@link #setSelectListener(OnSelectListener)}单独设置回调
 */
public class SingleChoiceDialog extends StringListDialog {
    public SingleChoiceDialog(Context context, List<String> items, OnSelectListener selectListener) {
        super(context, items, selectListener);
    }

    public SingleChoiceDialog(Context context, String[] items, OnSelectListener selectListener) {
        super(context, items, selectListener);
    }

    public SingleChoiceDialog(Context context, @ArrayRes int textArrayResId, OnSelectListener selectListener) {
        super(context, textArrayResId, selectListener);
    }

    /**
     * Only this constructor takes a theme; the others use ListDialog's Dialog_bottom default.
     */
    public SingleChoiceDialog(Context context, @StyleRes int themeResId, CharSequence title, List<String> items, OnSelectListener selectListener) {
        super(context, themeResId, title, items, selectListener);
    }

    public SingleChoiceDialog(Context context, CharSequence title, List<String> items, OnSelectListener selectListener) {
        super(context, title, items, selectListener);
    }

    public SingleChoiceDialog(Context context, CharSequence title, String[] items, OnSelectListener selectListener) {
        super(context, title, items, selectListener);
    }

    public SingleChoiceDialog(Context context, CharSequence title, @ArrayRes int textArrayResId, OnSelectListener selectListener) {
        super(context, title, textArrayResId, selectListener);
    }

    /**
     * ListDialog's public constructors call initList, so this override switches to MODE_SELECT
     * during construction. That happens before onCreate reads the mode to wire the OK button and
     * to pick the select item layout.
     */
    @Override
    protected void initList(Context context, CharSequence title, List<String> items, OnSelectListener selectListener) {
        super.initList(context, title, items, selectListener);
        super.setMode(ListMode.MODE_SELECT);
    }

}
