/*
 * Second registration step: collects a username and a password typed twice and checks them
 * locally. Once every check passes, it sends a register request that carries the phone number and
 * token the first step stored in preferences. RegistSecondRegisterCallback handles the reply and,
 * on success, moves to the last step. The view tree is inflated once and its fields are looked up
 * again on each onCreateView, and the confirm listener is attached through bindListeners.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.encrypt.PasswordEncoder;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.viewpager.listener.PageChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Regist step 2
 */
public class RegistStepSecond extends BaseRegistFragment implements View.OnClickListener,
        PageChangeListener {

    // layout
    private View rootView;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText passwordCheckInput;
    private Button confirmButton;

    // data
    private String username;
    /**
     * Filled on each confirm click just before validation, and read again by
     * invokeCurrentFragmentMethod when the request is built.
     */
    private String password;
    private String passwordAgain;

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void onFragmentResume() {
        LogUtils.log("RegistStepSecond.onFragmentResume. ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is recreated the same view tree and the
        // EditText instances in it are returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_regist_second, null);
        }

        usernameInput = (EditText) rootView.findViewById(R.id.regist_second_username);
        passwordInput = (EditText) rootView.findViewById(R.id.regist_second_pass);
        passwordCheckInput = (EditText) rootView.findViewById(R.id.regist_second_pass_check);
        confirmButton = (Button) rootView.findViewById(R.id.regist_second_confirm);

        return rootView;
    }

    /** onActivity created */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_second_confirm:
                MobclickAgent.onEvent(getActivity(), "DYT_Tocompletetheregistration_completedregistration");
                // Only the username is trimmed; the passwords are checked, compared and sent
                // exactly as typed, spaces included.
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString();
                passwordAgain = passwordCheckInput.getText().toString();

                // Checks run in a fixed order, and each failure shows one toast and breaks out of
                // the switch. The user therefore sees only the first problem found; for example,
                // an empty username hides a mismatched password.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.register_second_input_name));
                    break;
                }

                if (!FormValidator.isValidUsername(username)) {
                    ToastUtils.showText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.register_second_username_error));
                    break;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.register_second_input_password));
                    break;
                }

                if (!FormValidator.isValidPassword(password)) {
                    ToastUtils.showText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.register_second_password_error));
                    break;
                }

                if (TextUtils.isEmpty(passwordAgain)) {
                    ToastUtils.showText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.register_second_input_password_again));
                    break;
                }

                // Compared case-sensitively and exactly as typed, after both fields are known to
                // be non-empty.
                if (!password.equals(passwordAgain)) {
                    ToastUtils.showText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.different_password));
                    break;
                }

                invokeCurrentFragmentMethod();

                break;
        }
    }

    /**
     * invoke current register interface
     */
    private void invokeCurrentFragmentMethod() {
        Map<String, String> params = new HashMap<String, String>();
        SharedPreferences prefs = PreferenceUtils.getPreferences(getActivity());
        // These keys are written by RegistPhoneCallback after the phone step succeeds; if they are
        // missing, empty strings are sent rather than null.
        String phone = prefs.getString("REGIST_PHONE", "");
        String token = prefs.getString("TOKEN", "");
        params.put("phone", phone);
        params.put("username", username);
        // Only the encoded form of the password goes into the request parameters.
        params.put("password", PasswordEncoder.encode(password));
        params.put("token", token);
        // The callback holds this fragment so it can reach its activity and move the flow to the
        // last step.
        HttpManager.doJsonObjectRequest(false,
                "https://api.service.example/api/v1/account/register/saveAccountInfo/",
                params, new RegistSecondRegisterCallback(RegistStepSecond.this));
    }
}
