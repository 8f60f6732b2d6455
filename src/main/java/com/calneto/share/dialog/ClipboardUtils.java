/*
 * Copies text onto the system clipboard of the given activity as an unlabeled plain-text clip,
 * replacing whatever clip was there before.
 */
package com.calneto.share.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts the share link on the clipboard.
 */
public class ClipboardUtils {

    public static void copy(String text, Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
