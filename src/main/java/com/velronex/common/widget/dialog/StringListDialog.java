/*
 * Fixes ListDialog's item type to String and adds constructors that load the items from a
 * string-array resource. Each constructor passes straight through to ListDialog, so defaults such
 * as the Dialog_bottom theme, click mode and auto height come from there.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StyleRes;

import java.util.List;

public class StringListDialog extends ListDialog<String> {

    /**
     * getStringArray loads the array from the given context's resources, and ListDialog's array
     * constructor then wraps it with Arrays.asList.
     */
    public StringListDialog(Context context, @ArrayRes int textArrayResId, OnSelectListener selectListener) {
        super(context, context.getResources().getStringArray(textArrayResId), selectListener);
    }

    public StringListDialog(Context context, CharSequence title, @ArrayRes int textArrayResId,
                            OnSelectListener selectListener) {
        super(context, title, context.getResources().getStringArray(textArrayResId), selectListener);
    }

    public StringListDialog(Context context, List<String> items, OnSelectListener selectListener) {
        super(context, items, selectListener);
    }

    public StringListDialog(Context context, String[] items, OnSelectListener selectListener) {
        super(context, items, selectListener);
    }

    public StringListDialog(Context context, @StyleRes int themeResId, CharSequence title, List<String> items,
                            OnSelectListener selectListener) {
        super(context, themeResId, title, items, selectListener);
    }

    public StringListDialog(Context context, CharSequence title, List<String> items, OnSelectListener selectListener) {
        super(context, title, items, selectListener);
    }

    public StringListDialog(Context context, CharSequence title, String[] items, OnSelectListener selectListener) {
        super(context, title, items, selectListener);
    }
}
