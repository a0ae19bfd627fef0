/*
 * Last registration step, where the user may add name, ID card number, gender, email and medical
 * insurance number, or skip. On confirm, the field values are copied into member strings,
 * validated in a fixed order, and sent as a JSON request with the current user's ID while a
 * progress dialog shows. Skipping first shows a confirmation prompt. Each time the pager brings
 * this page forward, onFragmentResume shows the stored registration phone.
 */
package com.zenvonex.pavo.ui.regist;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.utils.idcard.IdCardValidator;
import com.zenvonex.pavo.view.CustomEditText;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.viewpager.listener.PageChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 注册步骤 3 */
public class RegistStepLast extends BaseRegistFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PageChangeListener {
    private View rootView;

    private CustomEditText nameEdit;
    private CustomEditText idCardEdit;
    private CustomEditText medicareEdit;
    private CustomEditText mailEdit;
    /**
     * Package-private like name, gender and email, so code in this package can read or set them.
     * gender is never assigned inside this class, yet validateInput requires it to be non-empty.
     */
    RadioGroup sexGroup;

    private TextView phoneText;

    private Button confirmButton;
    private TextView jumpText;

    /**
     * Hold the in-flight registration call and its progress dialog, both set by
     * submitRegistration.
     */
    JsonRequest<JSONObject> request;
    AlertDialog dialog;

    /** 姓名 */
    String name = "";
    /** 身份证号 */
    private String idCard = "";
    /** 性别 */
    String gender = "";
    /** 邮箱 */
    String email = "";
    /** 医保卡号 */
    private String medicareNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is inflated once and reused; children are found again each time so the fields
        // match the current root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_regist_last, null);
        }

        nameEdit = (CustomEditText) rootView.findViewById(R.id.regist_last_name);
        idCardEdit = (CustomEditText) rootView.findViewById(R.id.regist_last_idcard);

        medicareEdit = (CustomEditText) rootView.findViewById(R.id.regist_last_sscard);
        mailEdit = (CustomEditText) rootView.findViewById(R.id.regist_last_mail);

        sexGroup = (RadioGroup) rootView.findViewById(R.id.regist_last_sex_group);

        phoneText = (TextView) rootView.findViewById(R.id.regist_last_phone);

        confirmButton = (Button) rootView.findViewById(R.id.regist_last_confirm);
        jumpText = (TextView) rootView.findViewById(R.id.regist_last_jump);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initEditViews();
    }

    private void initEditViews() {
        Resources res = getResources();
        nameEdit.setBackgroundResource(R.drawable.frame_edit_gray);
        nameEdit.setCustomText(res.getString(R.string.register_last_name));
        nameEdit.setHintWithTextSize(res.getString(R.string.patient_name_hint), 15);
        // Each field's label column is 60 dp converted to pixels for the screen density, with
        // wrapped height; hints use text size 15.
        nameEdit.setTextViewSize(DensityUtils.dip2px(getActivity(), 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        idCardEdit.setBackgroundResource(R.drawable.frame_edit_gray);
        idCardEdit.setCustomText(res.getString(R.string.register_last_idcard));
        idCardEdit.setHintWithTextSize(res.getString(R.string.patient_idcard_hint), 15);
        idCardEdit.setTextViewSize(DensityUtils.dip2px(getActivity(), 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        medicareEdit.setBackgroundResource(R.drawable.frame_edit_gray);
        medicareEdit.setCustomText(res.getString(R.string.register_last_medicare_number));
        medicareEdit.setHintWithTextSize(res.getString(R.string.register_last_input_medicare_number), 15);
        medicareEdit.setTextViewSize(DensityUtils.dip2px(getActivity(), 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        mailEdit.setBackgroundResource(R.drawable.frame_edit_gray);
        mailEdit.setCustomText(res.getString(R.string.reserve_patient_mail));
        mailEdit.setHintWithTextSize(res.getString(R.string.register_last_input_mail), 15);
        mailEdit.setTextViewSize(DensityUtils.dip2px(getActivity(), 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        // This runs after super.onActivityCreated has already called bindListeners. A RadioGroup
        // keeps only one listener, so this replaces the fragment as the sex group's listener.
        sexGroup.setOnCheckedChangeListener(new RegistSexCheckListener(RegistStepLast.this));
    }

    @Override
    protected void bindListeners() {
        sexGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);
        jumpText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_last_confirm:
                MobclickAgent.onEvent(getActivity(), "DYT_Improvethepersonalinformation_submitted");
                // Fields are copied first so that validateInput and submitRegistration read the
                // same snapshot of the form.
                name = nameEdit.getText();
                idCard = idCardEdit.getText();
                email = mailEdit.getText();
                medicareNumber = medicareEdit.getText();
                if (validateInput()) {
                    submitRegistration();
                }
                break;
            case R.id.regist_last_jump:
                MobclickAgent.onEvent(getActivity(), "DYT_Improvepersonalinformation_notfill_skipthisstep");
                Resources res = getResources();
                // Only shows a confirm/cancel prompt; what either button does is decided by
                // RegistLastDialogCallback.
                DialogUtils.showAlertDialog(getActivity(), null, res.getString(R.string.register_last_input_jump_tips),
                        res.getString(R.string.operate_confirm), null, res.getString(R.string.operate_cancel),
                        new RegistLastDialogCallback(RegistStepLast.this), true, null);
                break;
        }
    }

    /** 校验输入内容是否合法 */
    private boolean validateInput() {
        // Name and ID card must be non-empty. Then the ID card must pass IdCardValidator, whose
        // non-blank return is the error text shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.patient_name_hint));
            return false;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.patient_idcard_hint));
            return false;
        }

        String error = IdCardValidator.validate(idCard);
        if (!StringUtils.isBlank(error)) {
            ToastUtils.showText(getActivity().getApplicationContext(), error);
            return false;
        }

        if (TextUtils.isEmpty(gender)) {
            ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.patient_sex_hint));
            return false;
        }

        // The medical insurance number is never checked, and email is optional: empty text passes,
        // but any entered text must be a valid address.
        if (!TextUtils.isEmpty(email)) {
            if (!FormValidator.isEmail(email)) {
                ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.reserve_input_email));
                return false;
            }
        }

        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /** 提交注册 */
    private void submitRegistration() {
        // The progress dialog is shown before the request is built, and RegistLastDismissListener
        // receives its dismissal.
        dialog = DialogUtils.showProgressDialogByRes(getActivity(), 0,
                R.string.please_wait, true, new RegistLastDismissListener(this));

        Map<String, String> params = new HashMap<>();
        // The user ID comes from the account held in GlobalVar, so an account must be present
        // there when this runs.
        params.put("userId", GlobalVar.getInstance().getAccount().getUserId());
        params.put("name", name);
        params.put("cardNo", idCard);
        params.put("gender", gender);
        params.put("email", email);
        params.put("medicareNumber", medicareNumber);

        // Every field is put in params whether or not it was filled in, and the reply goes to
        // RegistLastModifyCallback.
        request = HttpManager.doJsonObjectRequest(true, "http://api.service.example/api/v1/account/register/updateAcountInfo/", params,
                new RegistLastModifyCallback(RegistStepLast.this));
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void onFragmentResume() {
        LogUtils.debug("RegistStepLast.onFragmentResume. ");
        // Read on each resume, so the page shows whatever phone is stored under REGIST_PHONE at
        // that moment, or an empty label when none is stored.
        String phone = PreferenceUtils.getPreferences(getActivity()).getString("REGIST_PHONE", "");
        phoneText.setText(phone);
    }
}
