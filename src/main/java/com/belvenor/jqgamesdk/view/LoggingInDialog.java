/*
 * A non-cancelable dialog shown while a saved account logs in. Its single button closes the dialog
 * and then tells OnSwitchAccountListener, passing the dialog itself.
 */
package com.belvenor.jqgamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belvenor.jqgamesdk.utils.ResourceUtils;

/** Shown while a saved account logs in; its button stops the login to pick another account. */
public class LoggingInDialog extends Dialog {
    public interface OnSwitchAccountListener {
        void onClick(LoggingInDialog dialog);
    }

    public LoggingInDialog(Context context, final OnSwitchAccountListener listener) {
        super(context);
        setTitle(ResourceUtils.getResId("logging_in", "string"));
        // Back presses and taps outside do nothing, so the user can leave only through the button,
        // or code can dismiss the dialog.
        setCancelable(false);
        Button switchAccount = new Button(context);
        switchAccount.setText(ResourceUtils.getResId("action_switch_account", "string"));
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open the
                // next screen without this dialog still on top.
                dismiss();
                listener.onClick(LoggingInDialog.this);
            }
        });
        setContentView(switchAccount);
    }
}
