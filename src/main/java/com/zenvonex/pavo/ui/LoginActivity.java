/*
 * Login screen: it reads the login name and password and checks that both are filled. It then
 * posts them, with the password passed through PasswordEncoder, and leaves the reply to
 * LoginResponseCallback. Links open registration and password reset, and each tap is logged as an
 * analytics event. Destroying the screen always clears a GlobalVar flag.
 */
package com.zenvonex.pavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.password.ResetPassWord;
import com.zenvonex.pavo.ui.regist.RegistActivity;
import com.zenvonex.pavo.utils.encrypt.PasswordEncoder;
import com.zenvonex.pavo.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText userInput; // 手机号码输入框
    private EditText passwordInput; // 密码输入框
    private Button confirmButton; // 登录按钮
    private TextView registText; // 注册链接文字
    private TextView resetPasswordText; // 忘记密码链接文字

    private String loginName; // 输入的登录名码
    private String password; // 输入的密码
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        initViews();
        bindListeners();
    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.operate_login));

        ImageButton l = (ImageButton) findViewById(R.id.ib_left);
        // INVISIBLE hides the back button but keeps its space, so the title bar layout does not
        // shift.
        l.setVisibility(View.INVISIBLE);

        userInput = (EditText) findViewById(R.id.login_user);
        passwordInput = (EditText) findViewById(R.id.login_pass);
        confirmButton = (Button) findViewById(R.id.login_btn_confirm);
        registText = (TextView) findViewById(R.id.login_regist);
        resetPasswordText = (TextView) findViewById(R.id.login_repass);
    }

    @Override
    protected void bindListeners() {
    	resetPasswordText.setOnClickListener(this);
    	registText.setOnClickListener(this);
    	confirmButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        // 点击登录按钮
        case R.id.login_btn_confirm:
            // The event is logged before validation, so taps with empty fields are counted too.
            MobclickAgent.onEvent(getApplicationContext(), "DYT_login_login");

            // The inputs are copied into fields at tap time; validateInput and login read these
            // fields, not the views.
            loginName = userInput.getText().toString();
            password = passwordInput.getText().toString();
            if (validateInput()) { // valid
                login();
            }
            break;
        // 点击注册链接
        case R.id.login_regist:
            MobclickAgent.onEvent(getApplicationContext(), "DYT_login_Newuserregistration");

            Intent it2 = new Intent(getApplicationContext(), RegistActivity.class);
            startActivity(it2);
            break;
        // 点击忘记密码
        case R.id.login_repass:
            MobclickAgent.onEvent(getApplicationContext(), "DYT_login_forgotpassword");

            Intent it3 = new Intent(getApplicationContext(),
                    ResetPassWord.class);
            // The reset screen receives "change_pass" set to true.
            it3.putExtra("change_pass", true);
            startActivity(it3);
            break;
        default:
            break;
        }
    }

    /**
    * (非 Javadoc)
    * @Title: login
    * @Description: 登录
    */
    private void login() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", loginName);
        // Only the encoded password goes into the request parameters.
        params.put("password", PasswordEncoder.encode(password));

        HttpManager.doJsonObjectRequest(true, "http://api.app.example/api/v1/account/login",
                params, new LoginResponseCallback(this));
    }

	/**
	 * 
	* (非 Javadoc)
	* @Title: validate input
	* @Description:验证输入内容
	* @return
	 */
    private boolean validateInput() {
        // The checks run in order, so with both fields empty only the login-name prompt shows.
        // TextUtils.isEmpty treats null and zero length as empty, so a value of only spaces
        // passes.
        boolean f = false;

        String toast = null;
        if (TextUtils.isEmpty(loginName)) {
            toast = "请输入登录名或手机号";
        } else if (TextUtils.isEmpty(password)) {
            toast = "请输入密码";
        } else {
            f = true;
        }

        if (toast != null) {
            ToastUtils.showText(getApplicationContext(), toast);
        }
        return f;
    }
    
    @Override
    protected void onDestroy() {
    	
    	// Runs whenever this screen is destroyed, whether or not login succeeded.
    	GlobalVar.getInstance().setFlag(false);
    	
    	super.onDestroy();
    }
}
