package com.syroren.cn;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {
    /**
     * 延迟弹出软键盘
     *
     * @param editText
     */
    public static void showKeyboardDelayed(final EditText editText) {
        // Each call starts a new Timer. The show runs after 500 ms on the Timer's thread, not the
        // main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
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
