/*
 * Builds the real-name form and passes its two fields to the presenter, which validates them,
 * submits them and calls back here to show a toast or to close the screen. The presenter attaches
 * itself through setPresenter in its own constructor, so it must be built before the submit button
 * is pressed.
 */
package com.belvenor.jqgamesdk.login.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Asks for the player's real name and id number. */
public class RealNameAuthenticationFragment extends BaseFragment implements RealNameAuthenticationView {
    private RealNameAuthenticationPresenter presenter;

    public static RealNameAuthenticationFragment newInstance() {
        return new RealNameAuthenticationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        final EditText name = addInput("hint_real_name", false);
        final EditText idNumber = addInput("hint_id_number", false);
        addButton("action_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time, so the presenter gets whatever is typed when
                // submit is tapped.
                presenter.submit(text(name), text(idNumber));
            }
        });
        return form;
    }

    @Override
    public void setPresenter(RealNameAuthenticationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onAuthSuccess() {
        // Success closes the host activity, not just this fragment.
        activity.finish();
    }
}
