/*
 * Provides a themed dialog whose content is built by a DialogController, plus a Builder that
 * gathers settings into DialogParams and applies them to a new dialog. Construction runs init,
 * which creates the controller, adds default OK and Cancel buttons and picks a layout from the
 * overridable getLayoutRes. onCreate later calls installContent and then the onViewCreated hook,
 * where subclasses look up their views. Subclasses change behaviour by overriding hooks such as
 * shouldAddDefaultButtons, getLayoutRes and isBottomStyle, which are read during construction or
 * creation rather than stored. Static helpers reshape any dialog's window to fill the screen or to
 * sit at the bottom.
 */
package com.velronex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.velronex.common.R;

public class BaseDialog extends Dialog {
    /**
     * Collects every setting into one DialogParams instance and touches no dialog until create, so
     * setters may be called in any order. A later call to the same or an overlapping setter
     * replaces the earlier value.
     */
    public static class Builder {
        private final DialogController.DialogParams params;
        /**
         * Theme handed to the dialog in create; it stays 0 unless the constructor receives one or
         * getDefaultTheme supplies one.
         */
        private int themeResId;

        public Builder(@NonNull Context context) {
            this(context, 0);
        }

        /**
         * A theme of 0 wraps the context without an explicit theme and leaves themeResId open for
         * getDefaultTheme to fill. The resource-id setters below resolve strings, arrays and
         * attributes against this wrapped context.
         */
        public Builder(Context context, int theme) {
            //创建ContextThemeWrapper以便提供要使用的主题
            params = new DialogController.DialogParams(new ContextThemeWrapper(context, theme));
            themeResId = theme;
            // applyDefaults runs inside the constructor, so subclass overrides of
            // getDefaultLayoutRes and getDefaultTheme are called before the subclass's own field
            // initializers run; they must return values that do not depend on those fields.
            applyDefaults();
        }

        protected void applyDefaults() {
            //应用默认值
            int defaultLayoutRes = getDefaultLayoutRes();
            // Only positive ids count as set; the default 0 from getDefaultLayoutRes leaves
            // params.layoutRes untouched.
            if (defaultLayoutRes > 0) {
                setLayoutRes(defaultLayoutRes);
            }
            // An explicit theme from the constructor wins; the default theme only fills in when
            // none was given.
            if (themeResId == 0) {
                int defaultTheme = getDefaultTheme();
                if (defaultTheme > 0) {
                    themeResId = defaultTheme;
                }
            }
        }

        public Context getContext() {
            return params.context;
        }

        public Builder setTitle(@StringRes int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        //设置消息
        public Builder setMessage(@StringRes int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setIcon(@DrawableRes int iconId) {
            params.iconId = iconId;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        /**
         * resolveAttribute with resolveRefs true follows references, so iconId receives the id of
         * the resource that the theme attribute finally points to in the wrapped context's theme.
         */
        public Builder setIconAttr(@AttrRes int attrId) {
            TypedValue out = new TypedValue();
            params.context.getTheme().resolveAttribute(attrId, out, true);
            params.iconId = out.resourceId;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            params.neutralButtonText = params.context.getText(textId);
            params.neutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.neutralButtonText = text;
            params.neutralButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }

        /**
         * setItems, setAdapter, setCursor and the single-choice setters all write the same
         * onClickListener field, so whichever of them is called last decides the click callback.
         */
        public Builder setItems(@ArrayRes int itemsId, final DialogInterface.OnClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onClickListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.onClickListener = listener;
            return this;
        }

        public Builder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.onClickListener = listener;
            return this;
        }

        public Builder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener,
                                 String labelColumn) {
            params.cursor = cursor;
            params.onClickListener = listener;
            params.labelColumn = labelColumn;
            return this;
        }

        /**
         * Multi-choice setters use onMultiChoiceClickListener instead of onClickListener and set
         * isMultiChoice; checkedItems is stored as the array reference that was passed in.
         */
        public Builder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems,
                                           final DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onMultiChoiceClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           final DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = items;
            params.onMultiChoiceClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * This cursor form reads row labels from labelColumn and each row's checked state from
         * isCheckedColumn, instead of taking them from an array.
         */
        public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
                                           final DialogInterface.OnMultiChoiceClickListener listener) {
            params.cursor = cursor;
            params.onMultiChoiceClickListener = listener;
            params.isCheckedColumn = isCheckedColumn;
            params.labelColumn = labelColumn;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * checkedItem is the position to show as selected at first.
         */
        public Builder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem,
                                            final DialogInterface.OnClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                                            final DialogInterface.OnClickListener listener) {
            params.cursor = cursor;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.labelColumn = labelColumn;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                            final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            params.onItemSelectedListener = listener;
            return this;
        }

        /**
         * The setView variants keep only one content source: a layout id clears any View, and a
         * View resets the layout id to 0. Both one-argument forms also reset viewSpacingSpecified,
         * which drops the spacing from an earlier five-argument call.
         */
        public Builder setView(@LayoutRes int layoutResId) {
            params.view = null;
            params.viewLayoutRes = layoutResId;
            params.viewSpacingSpecified = false;
            return this;
        }

        /**
         * Sets the dialog's overall layout, kept apart from the content view given to setView;
         * applyDefaults uses this method for the builder's default layout.
         */
        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.params.layoutRes = layoutRes;
            return this;
        }

        public Builder setView(View view) {
            params.view = view;
            params.viewLayoutRes = 0;
            params.viewSpacingSpecified = false;
            return this;
        }

        /**
         * The spacing values are stored together with viewSpacingSpecified set to true, which the
         * other setView calls clear again.
         */
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
            params.view = view;
            params.viewLayoutRes = 0;
            params.viewSpacingSpecified = true;
            params.viewSpacingLeft = viewSpacingLeft;
            params.viewSpacingTop = viewSpacingTop;
            params.viewSpacingRight = viewSpacingRight;
            params.viewSpacingBottom = viewSpacingBottom;
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            params.fullWidth = fullWidth;
            return this;
        }

        public Builder setFullHeight(boolean fullHeight) {
            params.fullHeight = fullHeight;
            return this;
        }

        /**
         * createDialog goes through the BaseDialog constructor, whose init has already added the
         * default OK and Cancel buttons and a layout. params.apply therefore writes the builder's
         * settings on top of those defaults.
         */
        public BaseDialog create() {
            // Context has already been wrapped with the appropriate theme.
            final BaseDialog dialog = createDialog(params.context, themeResId);
            params.apply(dialog.controller);
            // A cancelable dialog is also made to cancel on touches outside it; when cancelable is
            // false, setCanceledOnTouchOutside is not called here.
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are passed on even when null, while the key listener is
            // set only when it is non-null.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        /**
         * Each call builds and shows a new dialog; the returned instance is the one to dismiss
         * later.
         */
        public BaseDialog show() {
            final BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Hook for subclasses to return their own BaseDialog subclass. It receives the wrapped
         * context and the resolved theme.
         */
        protected BaseDialog createDialog(Context context, int themeResId) {
            return new BaseDialog(context, themeResId);
        }

        /**
         * Same as create: the dialog is built but not shown.
         */
        public BaseDialog build() {
            return create();
        }

        /**
         * 默认的dialog主题，通过builder创建时使用
         *
         * @return 主题资源id
         */
        @StyleRes
        protected int getDefaultTheme() {
            return 0;
        }

        /**
         * Return a positive layout id to give every dialog from this builder that layout by
         * default; 0 means none.
         */
        @LayoutRes
        protected int getDefaultLayoutRes() {
            return 0;
        }
    }

    /**
     * Created once per dialog in init.
     */
    private DialogController controller;
    /**
     * The context given to the constructor, kept as passed; the controller is built from
     * getContext() instead, the dialog's own themed context.
     */
    protected Context context;

    /**
     * Falls back to R.style.Dialog as the theme.
     */
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
    }

    public BaseDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        // init runs inside the constructor, so subclass overrides of getLayoutRes and
        // shouldAddDefaultButtons are called before subclass fields are initialized; the overrides
        // shown here return constants.
        init(context);
    }

    protected void init(Context context) {
        // The controller exists from construction onward, so subclasses and the Builder can
        // configure it before onCreate calls installContent.
        controller = new DialogController(getContext(), this, getWindow());
        // The default buttons carry null listeners. Subclasses that want other text or callbacks
        // call setButton again, as MessageDialog does, or return false from
        // shouldAddDefaultButtons.
        if (shouldAddDefaultButtons()) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.common_ok_queren), null, null);
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.common_cancel_quxiao), null, null);
        }
        // A layout already set on the controller is kept; otherwise a positive getLayoutRes
        // supplies one, and 0 leaves it unset.
        if (controller.getLayoutRes() == 0) {
            int layoutRes = getLayoutRes();
            if (layoutRes > 0) {
                controller.setLayoutRes(layoutRes);
            }
        }
    }

    protected boolean shouldAddDefaultButtons() {
        return true;
    }

    @LayoutRes
    protected int getLayoutRes() {
        return 0;
    }

    /**
     * Hook called at the end of onCreate, after installContent; views from the layout can be
     * looked up here but not earlier.
     */
    protected void onViewCreated() {
    }

    /**
     * 设置自定义的对话框布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom-style window attributes are applied before super.onCreate and before the
        // content is installed.
        if (isBottomStyle()) {
            setBottomSheet(this);
        }
        super.onCreate(savedInstanceState);
        controller.installContent();
        onViewCreated();
    }

    public DialogController getController() {
        return controller;
    }

    /**
     * Removes the decor view's padding and makes the window match its parent in both directions. A
     * null dialog or a null window is ignored.
     */
    public static void setFullScreen(Dialog dialog) {
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Works like setFullScreen, except that the height wraps the content, the window sits at the
     * bottom and the area behind it is dimmed by half.
     */
    public static void setBottomSheet(Dialog dialog) {
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * Returning true makes onCreate apply setBottomSheet to this dialog.
     */
    protected boolean isBottomStyle() {
        return false;
    }

}
