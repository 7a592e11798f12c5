/*
 * Base for the login screens built in code. A subclass calls createForm, then adds inputs, buttons
 * and text lines that stack vertically in that form, naming each string by its resource name. The
 * form consumes every touch, so taps do not fall through to the screens stacked beneath it.
 * Arguments are read with the same resource-text keys that LoginActivity uses to write them.
 */
package com.belvenor.jqgamesdk.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenor.jqgamesdk.utils.ResourceUtils;

/** A login screen: it keeps touches from the screens below, and builds its form of inputs and buttons. */
public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    protected Activity activity;
    /**
     * Bound to the main looper so that countDown re-enables its button on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected LinearLayout form;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The builder methods create views with this activity, so they only work after attach.
        activity = (Activity) context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the touch as consumed; createForm makes the form this listener.
        return true;
    }

    public void hideContent() {
        if (getView() != null) getView().setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        if (getView() != null) getView().setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the value of the string resource named keyName, e.g. key_phone_num; the result is
     * null when there are no arguments or no such key.
     */
    protected String arg(String keyName) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(ResourceUtils.getString(ResourceUtils.getResId(keyName, "string")));
    }

    protected LinearLayout createForm() {
        // Each call replaces form, and addInput, addButton and addText append to whichever form is
        // current, so createForm must run first.
        form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setBackgroundColor(Color.WHITE);
        // These values are pixels.
        form.setPadding(32, 32, 32, 32);
        form.setOnTouchListener(this);
        return form;
    }

    protected EditText addInput(String hintName, boolean password) {
        EditText input = new EditText(activity);
        input.setHint(ResourceUtils.getResId(hintName, "string"));
        input.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        form.addView(input);
        return input;
    }

    protected Button addButton(String labelName, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(ResourceUtils.getResId(labelName, "string"));
        button.setOnClickListener(listener);
        form.addView(button);
        return button;
    }

    protected TextView addText() {
        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        form.addView(text);
        return text;
    }

    /**
     * The text is trimmed, so "  abc " becomes "abc" and a blank input becomes empty.
     */
    protected static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /** Keeps the send-code button off for a minute. */
    protected void countDown(final Button button) {
        button.setEnabled(false);
        // A second call within the minute does not extend the wait: the first post still enables
        // the button 60000 ms after its own call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setEnabled(true);
            }
        }, 60000);
    }
}
