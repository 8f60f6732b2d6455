/*
 * Ties the visibility of a clear icon or clear button to an EditText's content by attaching a
 * TextWatcher; the two methods differ only in the view type they toggle.
 */
package com.syroren.cn;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearButtonBinder {
    /**
     * Each call adds a new watcher, so binding the same EditText twice leaves both watchers
     * running.
     */
    public static void bindClearIcon(final EditText editText, final ImageView imageView, boolean shouldHide) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The icon is hidden before each edit and shown during it; afterTextChanged runs
                // last and makes the final decision.
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides, so input made only of spaces leaves the icon hidden.
                if (editText.getText().toString().trim().isEmpty()) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);


                }

            }
        });

    }

    public static void bindClearButton(final EditText editText, final Button button, boolean shouldHide) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                button.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                button.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as bindClearIcon: empty or whitespace-only text hides the button, and
                // anything else shows it.
                if (editText.getText().toString().trim().isEmpty()) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }

            }
        });

    }

}
