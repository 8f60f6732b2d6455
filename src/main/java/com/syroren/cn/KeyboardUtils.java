package com.syroren.cn;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * 延迟弹出软键盘
     *
     * @param editText
     */
    public static void showKeyboardDelayed(final EditText editText) {
        // The show is posted to the view and runs after 500 ms on the main thread.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 500);
    }

    /**
     * 快速弹出或者收起软键盘
     *
     * @param context
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if hidden, hides it if shown; HIDE_NOT_ALWAYS keeps a force-shown
        // keyboard open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
