/*
 * Asks the user for one line of text in an EditText and reports it through InputListener when OK
 * is pressed. The constructor sets the title, length limit and button texts on the controller.
 * onViewCreated then finds the field, applies the limit and installs its own click handler on the
 * OK button.
 */
package com.velronex.common.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.velronex.common.R;
import com.syroren.cn.KeyboardUtils;

public class InputDialog extends BaseDialog {

    /**
     * A value of 0 or less means no length filter. The value is read only in onViewCreated, so
     * setMaxLength has no effect once the dialog has been created.
     */
    protected int maxLength;
    protected InputListener inputListener;

    protected EditText inputView;

    public InputDialog(@NonNull Context context, String title, InputListener inputListener) {
        this(context, title, 0, inputListener);
    }

    public InputDialog(@NonNull Context context, String title, int maxLength, InputListener inputListener) {
        super(context);
        DialogController controller = getController();
        controller.setTitle(title);
        this.maxLength = maxLength;
        controller.setButton(BUTTON_POSITIVE, context.getString(R.string.common_ok_queren), null, null);
        controller.setButton(BUTTON_NEGATIVE, context.getString(R.string.common_cancel_quxiao), null, null);
        this.inputListener = inputListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_common_input;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        inputView = (EditText) findViewById(R.id.et_input);
        if (maxLength > 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        getController().getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputListener != null) {
                    // A true result keeps the dialog open and leaves dismissal to the listener; a
                    // false result, or no listener at all, dismisses it.
                    if (!inputListener.onInput(inputView.getText().toString()))
                        dismiss();
                } else {
                    dismiss();
                }
            }
        });
        KeyboardUtils.showKeyboardDelayed(inputView);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        boolean onInput(String input);
    }
}
