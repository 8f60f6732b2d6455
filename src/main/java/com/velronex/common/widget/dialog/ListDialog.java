/*
 * Shows a list of items in a RecyclerView inside a bottom-styled dialog and reports the chosen
 * position and text to OnSelectListener. In click mode a tap reports at once; in select mode a tap
 * only moves the check mark, and the OK button reports the current choice. initList stores the
 * items and sizing defaults at construction. onViewCreated wires the OK button and calls
 * initRecyclerView, which sizes the list and then builds its layout manager, divider and adapter
 * through overridable factories. The inner adapter reads mode and selectedIndex from the dialog
 * when it binds rows.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velronex.common.R;
import com.velronex.common.decoration.DividerItemDecoration;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class ListDialog<T> extends BaseDialog {

    protected List<T> items;
    protected OnSelectListener selectListener;
    /**
     * Position of the last tapped row, or -1 until a row is tapped; it is set in every mode and
     * reported by the OK button in select mode.
     */
    protected int selectedIndex = -1;

    /**
     * The mode is read in onViewCreated and getItemLayoutRes, so any change must come before the
     * dialog is created.
     */
    private int mode;//0: click select, 1: apply button select

    /**
     * Number of rows shown before the list scrolls.
     */
    private int maxVisibleCount;
    /**
     * Heights in pixels, used only by the auto-height calculation in initRecyclerView.
     */
    private int dividerHeight;
    private int itemHeight;

    private RecyclerView recyclerView;

    protected ListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ListDialog(@NonNull Context context) {
        this(context, R.style.Dialog_bottom);
    }

    /**
     * Arrays.asList wraps the array instead of copying it, so the list has a fixed size and
     * reflects later writes to the array.
     */
    public ListDialog(Context context, T[] items, OnSelectListener selectListener) {
        this(context);
        initList(context, null, Arrays.asList(items), selectListener);
    }

    public ListDialog(Context context, List<T> items, OnSelectListener selectListener) {
        this(context);
        initList(context, null, items, selectListener);
    }

    public ListDialog(Context context, CharSequence title, T[] items, OnSelectListener selectListener) {
        this(context);
        initList(context, title, Arrays.asList(items), selectListener);
    }

    public ListDialog(Context context, CharSequence title, List<T> items, OnSelectListener selectListener) {
        this(context);
        initList(context, title, items, selectListener);
    }

    public ListDialog(Context context, int themeResId, CharSequence title, List<T> items, OnSelectListener selectListener) {
        this(context, themeResId);
        initList(context, title, items, selectListener);
    }

    /**
     * Every public constructor calls this method; subclasses may override it, as
     * SingleChoiceDialog does, and the override runs during construction.
     */
    protected void initList(Context context, CharSequence title, final List<T> items, final OnSelectListener selectListener) {
        this.items = items;
        this.selectListener = selectListener;
        setTitle(title);
        this.mode = ListMode.MODE_CLICK;
        // Example: 12 items give 4 visible rows, 10 items give 10, and 11 items drop back to 4.
        this.maxVisibleCount = items.size() > 10 ? 4 : items.size();
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.normal_80);
        // The divider is 1 pixel unless setDividerHeight changes it.
        this.dividerHeight = 1;
    }

    /**
     * Keeps the window title and the controller's title in step. A non-empty title also passes
     * null text and a null listener for the positive and negative buttons to the three-argument
     * setButton.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getController().setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            getController().setButton(BUTTON_POSITIVE, null, null);
            getController().setButton(BUTTON_NEGATIVE, null, null);
        }
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_base_list;
    }

    /**
     * 列表项布局资源，默认布局是item_dialog_common_list和item_dialog_common_list_select
     *
     * @return the layout resource
     */
    protected
    @LayoutRes
    int getItemLayoutRes() {
        // MODE_SELECT rows use the select layout, whose text view can show a check; every other
        // mode, MODE_CUSTOM included, uses the plain layout.
        if (mode == ListMode.MODE_SELECT)
            return R.layout.item_dialog_common_list_select;
        else
            return R.layout.item_dialog_common_list;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Only select mode wires the OK button; if there is no positive button, nothing is
        // attached.
        if (mode == ListMode.MODE_SELECT) {
            Button btnOk = getController().getButton(BUTTON_POSITIVE);
            if (btnOk != null) {
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            // With no row tapped, the listener gets position -1 and null text;
                            // otherwise it gets the item's getItemText. A true result leaves
                            // dismissal to the listener.
                            T t = selectedIndex == -1 ? null : items.get(selectedIndex);
                            if (!selectListener.onSelect(selectedIndex, t == null ? null : getItemText(t).toString()))
                                dismiss();
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        }
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A layout without recycler_view skips all list setup, so no adapter and no click handling
        // are installed.
        if (recyclerView == null) {
            return;
        }

        // Example: with 5 items, maxVisibleCount 5 and a 100 px item height, the list is 5 × 100 +
        // 4 × 1 = 504 px tall with no scroll bar. With 12 items only 4 rows fit, which gives 403
        // px and an enabled scroll bar. An empty list still gets the height of one item.
        if (isAutoHeight()) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            int visibleCount = items.size();
            if (visibleCount > maxVisibleCount) {
                visibleCount = maxVisibleCount;
                recyclerView.setVerticalScrollBarEnabled(true);
            } else {
                recyclerView.setVerticalScrollBarEnabled(false);
            }
            if (visibleCount == 0) {
                params.height = getItemHeight();
            } else {
                params.height = visibleCount * getItemHeight() + (visibleCount - 1) * getDividerHeight();
            }
            recyclerView.setLayoutParams(params);
        }

        // The layout manager, decoration and adapter come from overridable factories; a null
        // decoration is allowed and is simply not added.
        RecyclerView.LayoutManager layoutManager = createLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = createItemDecoration(getContext());
        if (decoration != null) recyclerView.addItemDecoration(decoration);
        BaseRecyclerAdapter<T> adapter = createAdapter(getContext(), items);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                // In click mode, null item text is sent as an empty string, and the dialog
                // dismisses unless the listener returns true; with no listener the dialog stays
                // open. In select mode the whole list is rebound so that only the tapped row shows
                // as checked. MODE_CUSTOM only records the position.
                if (mode == ListMode.MODE_CLICK) {
                    if (selectListener != null) {
                        T t = items.get(position);
                        CharSequence text = getItemText(t);
                        if (text == null) text = "";
                        if (!selectListener.onSelect(position, text.toString()))
                            dismiss();
                    }
                } else if (mode == ListMode.MODE_SELECT) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    protected BaseRecyclerAdapter<T> createAdapter(Context context, List<T> items) {
        return new ItemAdapter(context, items);
    }

    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.item_divider);
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public List<T> getItems() {
        return items;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Gives the text shown for a row and passed to the listener. The default calls toString, so
     * items must be non-null unless this method is overridden.
     */
    protected CharSequence getItemText(T item) {
        return item.toString();
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    /**
     * Return false to keep the recycler view's height from the layout instead of computing it from
     * the rows.
     */
    protected boolean isAutoHeight() {
        return true;
    }

    public static class ListMode {
        public static final int MODE_CLICK = 0;
        public static final int MODE_SELECT = 1;
        public static final int MODE_CUSTOM = 2;
    }

    /**
     * position is the adapter position, or -1 when the OK button is pressed with nothing selected.
     */
    public interface OnSelectListener {
        /**
         * @return 完成选择操作后是否自行处理dialog dimiss
         */
        boolean onSelect(int position, String selected);
    }

    /**
     * Non-static inner class, so rows read the dialog's mode, selectedIndex and getItemText at
     * bind time; every view type takes its layout from getItemLayoutRes.
     */
    class ItemAdapter extends BaseRecyclerAdapter<T> {
        public ItemAdapter(Context context, List<T> objects) {
            super(context, objects);
        }

        @Override
        protected BaseViewHolder<T> newHolder(View view) {
            return new ItemHolder(view);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return getItemLayoutRes();
        }

        class ItemHolder extends BaseViewHolder<T> {
            TextView textView;

            public ItemHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void attachClickListener(View itemView) {
                super.attachClickListener(itemView);
                // textView is looked up here rather than in the constructor; bindData reads it, so
                // the item layout must contain R.id.textView.
                textView = (TextView) itemView.findViewById(R.id.textView);
            }

            @Override
            public void bindData(T object, int position) {
                super.bindData(object, position);
                textView.setText(getItemText(object));
                // The check state is changed only in select mode, and only when the row's text
                // view is a CheckedTextView.
                if (mode == ListMode.MODE_SELECT && textView instanceof CheckedTextView) {
                    ((CheckedTextView) textView).setChecked(position == selectedIndex);
                }
            }
        }
    }
}
