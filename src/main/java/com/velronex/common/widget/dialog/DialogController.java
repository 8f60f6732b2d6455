/*
 * Holds a dialog's title, message, icon, custom view and three buttons, and binds them to the
 * Window's views in installContent. Setters may run before or after installContent. Title, message
 * and button text also update views that have already been found. The icon, custom view, layout
 * and size flags are read only by installContent. DialogParams carries a builder's choices and
 * copies them into a controller through apply, building a ListView as the custom view when list
 * data is given.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.velronex.common.R;

/**
 * Builds a dialog's content from a layout: android:id/title, android:id/message, android:id/icon,
 * android:id/custom and the buttons android:id/button1 (positive), button2 (negative) and button3
 * (neutral), each optional. A button without text is hidden; a click calls its listener, read at
 * click time, and then dismisses the dialog.
 */
public class DialogController {

    private final Context context;
    /**
     * Passed to every button and list listener, and dismissed after each button click.
     */
    private final DialogInterface dialogInterface;
    private final Window window;

    /**
     * Zero makes installContent use R.layout.dialog_common_alert.
     */
    private int layoutRes;
    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    /**
     * Used only when icon is null. Zero means no resource.
     */
    private int iconId;
    private View customView;
    private boolean fullWidth;
    private boolean fullHeight;

    /**
     * Slot 0 is positive, 1 is negative and 2 is neutral, matching button1 to button3 in
     * installContent.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final Message[] buttonMessages = new Message[3];
    /**
     * Filled by installContent. A slot is null before installContent runs or when the layout lacks
     * that button id, so getButton can return null.
     */
    private final Button[] buttons = new Button[3];

    /**
     * Kept after installContent so that later setTitle and setMessage calls can update the text on
     * screen.
     */
    private TextView titleView;
    private TextView messageView;

    public DialogController(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) showText(titleView, title);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) showText(messageView, message);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    /**
     * With both listener and msg null, a click on this button only dismisses the dialog.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        int i = index(whichButton);
        buttonTexts[i] = text;
        buttonListeners[i] = listener;
        buttonMessages[i] = msg;
        if (buttons[i] != null) showText(buttons[i], text);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener, null);
    }

    /** Replaces only the listener; the text stays. */
    public void setButton(int whichButton, DialogInterface.OnClickListener listener) {
        // The click handler reads this slot on every click, so a listener set after installContent
        // still takes effect.
        buttonListeners[index(whichButton)] = listener;
    }

    public Button getButton(int whichButton) {
        return buttons[index(whichButton)];
    }

    private static int index(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            // BUTTON_NEUTRAL and any unknown value both map to the neutral slot.
            default:
                return 2;
        }
    }

    public void installContent() {
        window.setContentView(layoutRes != 0 ? layoutRes : R.layout.dialog_common_alert);
        // The window size changes only when a flag is set; otherwise the window keeps its current
        // size. Each dimension becomes MATCH_PARENT if its flag is set and WRAP_CONTENT if not.
        if (fullWidth || fullHeight) {
            window.setLayout(fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    fullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // A lookup returns null when the layout omits that part. The casts require these ids to
        // sit on views of the cast types.
        titleView = (TextView) window.findViewById(android.R.id.title);
        if (titleView != null) showText(titleView, title);
        messageView = (TextView) window.findViewById(android.R.id.message);
        if (messageView != null) showText(messageView, message);
        ImageView iconView = (ImageView) window.findViewById(android.R.id.icon);
        if (iconView != null) {
            // A drawable wins over a resource id. With neither, the icon view is hidden.
            if (icon != null) iconView.setImageDrawable(icon);
            else if (iconId != 0) iconView.setImageResource(iconId);
            else iconView.setVisibility(View.GONE);
        }
        ViewGroup custom = (ViewGroup) window.findViewById(android.R.id.custom);
        if (custom != null && customView != null) {
            // A view can have only one parent, so it is detached first. This lets the same custom
            // view be installed again.
            if (customView.getParent() instanceof ViewGroup) ((ViewGroup) customView.getParent()).removeView(customView);
            custom.addView(customView);
        }
        int[] ids = {android.R.id.button1, android.R.id.button2, android.R.id.button3};
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            // Every slot is rebound, so a button missing from the layout leaves null in buttons.
            buttons[i] = (Button) window.findViewById(ids[i]);
            if (buttons[i] == null) continue;
            // Null or empty text hides the button.
            showText(buttons[i], buttonTexts[i]);
            final int index = i;
            final int whichButton = which[i];
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener wins over the message. The message is copied with
                    // Message.obtain, so the stored one stays usable for a later click. The dialog
                    // is dismissed afterwards in every case.
                    if (buttonListeners[index] != null) {
                        buttonListeners[index].onClick(dialogInterface, whichButton);
                    } else if (buttonMessages[index] != null) {
                        Message.obtain(buttonMessages[index]).sendToTarget();
                    }
                    dialogInterface.dismiss();
                }
            });
        }
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * What BaseDialog.Builder collects, handed to a controller by apply.
     */
    public static class DialogParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public int iconId;
        public View customView;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public Cursor cursor;
        public String labelColumn;
        public String isCheckedColumn;
        public boolean[] checkedItems;
        /**
         * -1 means no row is preselected in single-choice mode.
         */
        public int checkedItem = -1;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        public DialogInterface.OnClickListener onClickListener;
        public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public View view;
        public int viewLayoutRes;
        public boolean viewSpacingSpecified;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        public int layoutRes;
        public boolean fullWidth;
        public boolean fullHeight;

        public DialogParams(Context context) {
            this.context = context;
        }

        public void apply(DialogController controller) {
            // Only values that were set overwrite the controller's. fullWidth and fullHeight are
            // always copied, so a false here clears a flag.
            if (title != null) controller.setTitle(title);
            if (message != null) controller.setMessage(message);
            if (icon != null) controller.setIcon(icon);
            // When both icon and iconId are set, both are stored and installContent shows the
            // drawable.
            if (iconId != 0) controller.setIcon(iconId);
            if (layoutRes != 0) controller.setLayoutRes(layoutRes);
            controller.setFullWidth(fullWidth);
            controller.setFullHeight(fullHeight);
            // A button is added only when it has text. A listener without text is dropped, and
            // that button stays hidden.
            if (positiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
            }
            if (negativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
            }
            if (neutralButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null);
            }
            // Content is chosen in this order: a list from items, cursor or adapter, then view,
            // then a layout inflated from viewLayoutRes, and only then customView.
            View content = customView;
            if (items != null || cursor != null || adapter != null) {
                content = createListView(controller);
            } else if (view != null) {
                content = view;
            } else if (viewLayoutRes != 0) {
                // Inflating against a throwaway FrameLayout with attachToRoot false turns the
                // root's layout attributes into layout params without attaching the view anywhere.
                content = LayoutInflater.from(context).inflate(viewLayoutRes, new FrameLayout(context), false);
            }
            // The spacing becomes the content's padding and replaces any padding it had.
            if (content != null && viewSpacingSpecified) {
                content.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            if (content != null) controller.setCustomView(content);
        }

        private ListView createListView(final DialogController controller) {
            final ListView listView = new ListView(context);
            // Multi-choice wins when both flags are set. Each row layout holds its text in
            // android.R.id.text1.
            int row = isMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : isSingleChoice ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1;
            // A caller's adapter wins, then the cursor, which maps labelColumn to text1. Reaching
            // the last branch means items is non-null, because apply builds a list only when one
            // of the three is set.
            ListAdapter listAdapter = adapter;
            if (listAdapter == null && cursor != null) {
                listAdapter = new SimpleCursorAdapter(context, row, cursor, new String[]{labelColumn},
                        new int[]{android.R.id.text1}, 0);
            } else if (listAdapter == null) {
                listAdapter = new ArrayAdapter<>(context, row, android.R.id.text1, items);
            }
            listView.setAdapter(listAdapter);
            if (isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // checkedItems is applied first. A cursor's isCheckedColumn then overrides it row
                // by row, where 1 means checked. The loop ends when moveToPosition fails past the
                // last row, and getColumnIndexOrThrow fails if the column is absent.
                for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                    listView.setItemChecked(i, checkedItems[i]);
                }
                if (cursor != null && isCheckedColumn != null) {
                    int column = cursor.getColumnIndexOrThrow(isCheckedColumn);
                    for (int i = 0; cursor.moveToPosition(i); i++) {
                        listView.setItemChecked(i, cursor.getInt(column) == 1);
                    }
                }
            } else if (isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // -1 leaves no row checked.
                if (checkedItem > -1) listView.setItemChecked(checkedItem, true);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // ListView has already toggled the row before this runs, so isItemChecked
                    // gives the new state. That state is written back into the caller's
                    // checkedItems array, and the dialog stays open.
                    if (isMultiChoice) {
                        if (checkedItems != null) checkedItems[position] = listView.isItemChecked(position);
                        if (onMultiChoiceClickListener != null) {
                            onMultiChoiceClickListener.onClick(controller.dialogInterface, position, listView.isItemChecked(position));
                        }
                        return;
                    }
                    if (onClickListener != null) onClickListener.onClick(controller.dialogInterface, position);
                    // A single-choice list stays open after a click. A plain list closes: tapping
                    // row 2 calls onClickListener with 2 and then dismisses.
                    if (!isSingleChoice) controller.dialogInterface.dismiss();
                }
            });
            if (onItemSelectedListener != null) listView.setOnItemSelectedListener(onItemSelectedListener);
            return listView;
        }
    }
}
