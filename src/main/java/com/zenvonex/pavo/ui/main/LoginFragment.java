/*
 * Collects a login name and password, checks that both are non-empty, then shows a progress dialog
 * and sends them in a JSON-object request. Only the output of PasswordEncoder.encode is sent in
 * place of the typed password. The dialog is kept in loadingDialog and the request in
 * loginRequest, and both cancel and response listeners receive this fragment. The screen also
 * links to registration and password reset. The inflated view is cached, so setup in onCreateView
 * runs once.
 */
package com.zenvonex.pavo.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.password.ResetPassWord;
import com.zenvonex.pavo.ui.regist.RegistActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.encrypt.PasswordEncoder;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    // UI
    private View contentView;

    private Button confirmButton;

    private TextView registerText;

    private TextView resetPasswordText;

    EditText userNameInput;

    EditText passwordInput;

    // data
    private final int loginType = 0;

    /**
     * Copied from the input field on each confirm click; validateInput and doLogin read this
     * field, not the EditText.
     */
    private String password;

    /**
     * Captured together with password at click time, so validation and the request use the same
     * values.
     */
    private String loginName;

    // dialog
    AlertDialog loadingDialog; // 加载对话框

    // request
    JsonRequest<JSONObject> loginRequest;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        LogUtils.debug(getClass().getName() + ".onCreateView()");

        if (contentView == null) {
            // Inflated without a parent view and cached; later calls return the same view with its
            // listeners already attached.
            contentView = inflater.inflate(R.layout.fragment_login, null);
            ((TextView) contentView.findViewById(R.id.tv_title)).setText("登录");
            ImageButton leftImageButton = (ImageButton) contentView.findViewById(R.id.ib_left);
            leftImageButton.setVisibility(View.INVISIBLE);

            userNameInput = (EditText) contentView.findViewById(R.id.login_user);
            passwordInput = (EditText) contentView.findViewById(R.id.login_pass);

            confirmButton = (Button) contentView.findViewById(R.id.login_btn_confirm);
            confirmButton.setOnClickListener(this);

            registerText = (TextView) contentView.findViewById(R.id.login_regist);
            registerText.setOnClickListener(this);

            resetPasswordText = (TextView) contentView.findViewById(R.id.login_repass);
            resetPasswordText.setOnClickListener(this);

        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登陆
            case R.id.login_btn_confirm: {
                // Both fields are reread on every click, so edits made after a failed attempt are
                // picked up.
                loginName = userNameInput.getText().toString();
                password = passwordInput.getText().toString();

                // The request is sent only when both values are non-empty; otherwise validateInput
                // has already shown a toast.
                if (validateInput()) {
                    doLogin();
                }
                break;
            }
            // 注册
            case R.id.login_regist:
                startActivity(new Intent(getActivity(), RegistActivity.class));
                break;
            // 重置密码
            case R.id.login_repass: {
                Intent intent = new Intent(getActivity(), ResetPassWord.class);
                // Passes change_pass as true to ResetPassWord.
                intent.putExtra("change_pass", true);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 用用户名和密码登录
     */
    private void doLogin() {
        // 初始化加载对话框
        loadingDialog = DialogUtils.showProgressDialog(getActivity(), null,
                getResources().getString(R.string.please_wait), false,
                new LoginDialogCancelListener(this));

        // Request body keys are loginName and password.
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", loginName);
        // The raw password is not put in the map; only the encoded form leaves this method.
        params.put("password", PasswordEncoder.encode(password));

        // The dialog was shown before this call, so it covers the whole wait; nothing in this
        // class dismisses it, and the returned request is kept in loginRequest.
        loginRequest = HttpManager.doJsonObjectRequest(true, "https://api.service.example/api/v1/account/login",
                params, new LoginResponseListener(this));

    }

    /**
     * 校验页面输入是否符合规则
     */
    private boolean validateInput() {
        // Checks run in order and only the first failure is reported; with both fields empty, only
        // the login-name toast appears and false is returned.
        if (TextUtils.isEmpty(loginName)) {
            ToastUtils.showText(getActivity().getApplicationContext(),
                    getResources().getString(R.string.operate_input_login));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showText(getActivity().getApplicationContext(),
                    getResources().getString(R.string.input_password));
        } else {
            return true;
        }
        return false;
    }
}
