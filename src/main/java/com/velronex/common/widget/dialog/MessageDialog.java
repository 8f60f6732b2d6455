/*
 * Shows a message with OK and Cancel buttons, using the dialog_common_alert layout and the Dialog
 * theme. The public constructors turn resource ids into strings and fill in the default OK and
 * Cancel texts. All of them then reach the six-argument string constructor, which writes the
 * message and both buttons to the controller. Example: MessageDialog(ctx, "Saved") passes a null
 * OK listener, then adds the default OK text, then the default Cancel text with a null cancel
 * listener.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.velronex.common.R;

public class MessageDialog extends BaseDialog {

    public MessageDialog(@NonNull Context context, @NonNull String message) {
        this(context, message, null);
    }

    public MessageDialog(@NonNull Context context, @StringRes int messageId,
                         DialogInterface.OnClickListener okListener) {
        this(context, context.getString(messageId), okListener);
    }

    public MessageDialog(@NonNull Context context, @NonNull String message,
                         DialogInterface.OnClickListener okListener) {
        this(context, message, context.getString(R.string.common_ok_queren), okListener);
    }

    public MessageDialog(@NonNull Context context, @StringRes int messageId, @StringRes int btnOkRes,
                         DialogInterface.OnClickListener okListener) {
        this(context, context.getString(messageId), context.getString(btnOkRes), okListener);
    }

    public MessageDialog(@NonNull Context context, @NonNull String message, @NonNull String okText,
                         DialogInterface.OnClickListener positiveListener) {
        this(context, message, okText, context.getString(R.string.common_cancel_quxiao), positiveListener, null);
    }

    public MessageDialog(@NonNull Context context, @StringRes int messageId,
                         @StringRes int btnOkRes, @StringRes int btnCancelRes,
                         DialogInterface.OnClickListener positiveListener,
                         DialogInterface.OnClickListener negativeListener) {
        this(context, context.getString(messageId), context.getString(btnOkRes), context.getString(btnCancelRes), positiveListener, negativeListener);
    }

    public MessageDialog(@NonNull Context context, @NonNull String message, @NonNull String okText, @NonNull String cancelText,
                         DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // this(context) runs BaseDialog.init, which has already added default buttons; the
        // setButton calls below replace them with the given texts and listeners.
        this(context);
        DialogController controller = getController();
        controller.setMessage(message);
        controller.setButton(BUTTON_POSITIVE, okText, okListener, null);
        controller.setButton(BUTTON_NEGATIVE, cancelText, cancelListener, null);
    }

    /**
     * The protected constructors leave the message and buttons to a subclass; without an explicit
     * theme, R.style.Dialog is used.
     */
    protected MessageDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
    }

    protected MessageDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_common_alert;
    }
}
