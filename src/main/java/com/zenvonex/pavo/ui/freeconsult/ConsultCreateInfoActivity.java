/*
 * Runs a three-step wizard for creating a free consultation inside one frame layout. The steps are
 * patient info, then a disease fragment chosen by consultAdd's isCheckUp value, then a help
 * fragment whose "next" submits. mFragStack records the shown fragments, and the step checkboxes
 * follow its depth. Fragments drive the flow through handleEvent: event 1 advances or submits, and
 * event 2 opens a bottom layer for choosing a photo source. Camera and gallery results return
 * through onActivityResult to uploadPicture, which uploads a temporary copy as multipart.
 * Submission posts consultAdd as JSON, and onDestroy closes both dialogs and cancels a pending
 * upload.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.FreeConsultManager;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.entity.FreeConsultAdd;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.BaseFragmentActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.layer.LayerBottom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Free CosultCreateInfoActivity class.
 * 
 */
public class ConsultCreateInfoActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery pick.
     */
    private static final int REQUEST_TAKE_PICTURE = 2;
    private static final int REQUEST_PICK_IMAGE = 3;
    /**
     * Intent extra keys; the department id arrives as a string and is parsed into mDeptId.
     */
    public static final String EXTRA_DEPT_ID = "deptId";
    public static final String EXTRA_DEPT_NAME = "deptName";

    private ImageButton mButtonBack;
    private CheckBox mCB1;
    private CheckBox mCB2;
    private CheckBox mCB3;
    /**
     * Step indicators indexed 0 to 2, kept in sync by selectStep.
     */
    private CheckBox[] mCBArr;

    private ConsultCreateInfoPatientFragment mPatientFragment;
    private ConsultCreateInfoDiseaseCheckedFragment mDiseaseCheckedFragment;
    private ConsultCreateInfoDiseaseNotCheckedFragment mDiseaseNotCheckedFragment;
    private ConsultCreateInfoHelpFragment mHelpFragment;
    private FragmentManager mFM;
    /**
     * Department id sent with the consultation; stays 0 when the extra cannot be parsed.
     */
    private long mDeptId;

    private LayerBottom mLayerTime;
    private RadioButton mLayerTimeRb0;
    private RadioButton mLayerTimeRb1;
    private RadioButton mLayerTimeRb2;
    private RadioButton mLayerTimeRb3;
    private Button mBtnTimeCancel;
    /**
     * Duration radio buttons; position i matches mLongArr[i], so mLongArr needs at least four
     * entries.
     */
    private RadioButton[] mRbLayerTimeArr;
    /**
     * Index of the last chosen duration, passed to the patient fragment with its label.
     */
    private int mSelTimeIdx;
    private String[] mLongArr;

    private Button mImgBtnTakePicture;
    private Button mImgBtnSelect;
    private Button mImgBtnCancel;

    /**
     * Layer for photo select
     */
    public LayerBottom mImgLayer;
    /**
     * Consultation being created.
     */
    public FreeConsultAdd consultAdd;

    /**
     * Fragment stack
     */
    ArrayList<BaseFragment> mFragStack;

    // 拍照时用于保存照片的路径
    private String mFilePath;

    // upload photo variables.
    ProgressDialog mPdUpload;
    /**
     * Handle of the running photo upload, kept so onDestroy can cancel it.
     */
    HttpHandler<String> mHandlerUploadPhoto;
    /**
     * Holds iParam from event 2, recorded when the image layer opens.
     */
    int mIdx;

    /**
     * Reserve dialog.
     */
    private AlertDialog mReserveDialog;
    /**
     * The pending submit request returned by HttpManager.
     */
    JsonRequest<JSONObject> mReqAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path after the activity is recreated, so a camera result
        // delivered to the new instance can still locate the photo; onSaveInstanceState stores it.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("filePath");
        }
        // The order matters: initViews creates the fragments and layers, bindListeners needs the
        // layer buttons, and setupFragments adds the fragments created in initViews.
        setContentView(R.layout.activity_consult_create_info);
        initViews();
        bindListeners();
        setupFragments();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String deptIdStr = intent.getStringExtra(EXTRA_DEPT_ID);
        try {
            // A missing or non-numeric extra throws here, null included. It is only logged and
            // leaves mDeptId at 0, which handleEvent later puts into consultAdd.
            mDeptId = Long.parseLong(deptIdStr);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.input_info));
        mButtonBack = (ImageButton) findViewById(R.id.ib_left);
        mCB1 = (CheckBox) findViewById(R.id.cb_step1);
        mCB2 = (CheckBox) findViewById(R.id.cb_step2);
        mCB3 = (CheckBox) findViewById(R.id.cb_step3);
        // Step boxes are collected in order so that selectStep can address them by index.
        mCBArr = new CheckBox[3];
        mCBArr[0] = mCB1;
        mCBArr[1] = mCB2;
        mCBArr[2] = mCB3;
        // The wizard always opens on the first step.
        selectStep(0);
        // Fragments
        mPatientFragment = ConsultCreateInfoPatientFragment.newInstance();
        mDiseaseCheckedFragment = ConsultCreateInfoDiseaseCheckedFragment
                .newInstance();
        mDiseaseNotCheckedFragment = ConsultCreateInfoDiseaseNotCheckedFragment
                .newInstance();
        mHelpFragment = ConsultCreateInfoHelpFragment.newInstance();

        // Time layer
        mLayerTime = (LayerBottom) findViewById(R.id.layer_bottom_time);
        // Layer content is inflated before its radio buttons and cancel button are looked up
        // inside it.
        mLayerTime
                .setContent(R.layout.layer_bottom_consult_create_select_time);
        mLayerTimeRb0 = (RadioButton) mLayerTime
                .findViewById(R.id.layer_time_rb0);
        mLayerTimeRb1 = (RadioButton) mLayerTime
                .findViewById(R.id.layer_time_rb1);
        mLayerTimeRb2 = (RadioButton) mLayerTime
                .findViewById(R.id.layer_time_rb2);
        mLayerTimeRb3 = (RadioButton) mLayerTime
                .findViewById(R.id.layer_time_rb3);
        mRbLayerTimeArr = new RadioButton[4];
        mRbLayerTimeArr[0] = mLayerTimeRb0;
        mRbLayerTimeArr[1] = mLayerTimeRb1;
        mRbLayerTimeArr[2] = mLayerTimeRb2;
        mRbLayerTimeArr[3] = mLayerTimeRb3;
        mBtnTimeCancel = (Button) mLayerTime
                .findViewById(R.id.layer_time_btn_cancel);
        mLongArr = getResources().getStringArray(
                R.array.ConsultCreateInfoPatientDiseaseLong);

        // Bottom image layer.
        mImgLayer = (LayerBottom) findViewById(R.id.layer_bottom_img);
        mImgLayer.setContent(R.layout.layer_bottom_select_img);
        mImgBtnTakePicture = (Button) mImgLayer
				.findViewById(R.id.layer_img_btn_take_picture);
        mImgBtnSelect = (Button) mImgLayer.findViewById(R.id.layer_img_btn_select);
        mImgBtnCancel = (Button) mImgLayer
                .findViewById(R.id.layer_img_btn_cancel);

        // isCheckUp starts at -1. Only a value of 1 leads to the checked disease step, so the
        // not-checked step follows unless the patient step sets it to 1.
        consultAdd = new FreeConsultAdd();
        consultAdd.setIsCheckUp(-1);
    }

    @Override
    protected void bindListeners() {
        mButtonBack.setOnClickListener(this);

        mBtnTimeCancel.setOnClickListener(this);
        mLayerTimeRb0.setOnClickListener(this);
        mLayerTimeRb1.setOnClickListener(this);
        mLayerTimeRb2.setOnClickListener(this);
        mLayerTimeRb3.setOnClickListener(this);

        mImgBtnTakePicture.setOnClickListener(this);
        mImgBtnSelect.setOnClickListener(this);
        mImgBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Hides the keyboard, then finishes only when handleBack has no layer to close and no
        // earlier step to return to.
        case R.id.ib_left:
            ActivityUtils.hideSoftInput(this);
            if (handleBack()) {
                finish();
            }
            break;
        // Opens the duration picker; the keyboard is hidden first.
        case R.id.tv_disease_how_long:
            ActivityUtils.hideSoftInput(this);
            mLayerTime.show();
            break;
        case R.id.layer_time_btn_cancel:
            mLayerTime.hide();
            break;
        // Returns before hiding the layer when external storage is unavailable, so the layer stays
        // open and only a toast is shown.
        case R.id.layer_img_btn_take_picture: {
            // 当前点击了拍照按钮
			if (!ActivityUtils.isExternalStorageAvailable(getApplicationContext())) {
				ToastUtils.showSdcardUnavailable(getApplicationContext());
				return;
			}
            mImgLayer.hide();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file path is stored before the camera starts, because the result intent does not
            // carry it. EXTRA_OUTPUT makes the camera write the full image to that file.
            File file = PhotoManager.getInstance().createImageFile(
                    getApplicationContext());
            if (file != null) {
                mFilePath = file.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                intent.putExtra("android.intent.extra.videoQuality", 1);
                startActivityForResult(intent, REQUEST_TAKE_PICTURE);
            } else {
                ToastUtils.showText(getApplicationContext(),
                        getResources().getString(
                                R.string.msg_take_picture_failed));
            }
            break;
        }
        // Opens the gallery; the chosen image's Uri comes back under REQUEST_PICK_IMAGE.
        case R.id.layer_img_btn_select:
            mImgLayer.hide();
            Intent picIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(picIntent, REQUEST_PICK_IMAGE);
            break;
        case R.id.layer_img_btn_cancel:
            mImgLayer.hide();
            break;
        default:
            // Any other click is matched against the four duration buttons. For example, the third
            // button gives i = 2, so mPatientFragment receives 2 and mLongArr[2] and the layer
            // closes. Other ids do nothing.
            for (int i = 0; i < mRbLayerTimeArr.length; i++) {
                RadioButton rb = mRbLayerTimeArr[i];
                if (v.getId() == rb.getId()) {
                    mLayerTime.hide();
                    mSelTimeIdx = i;
                    mPatientFragment.setDiseaseDuration(mSelTimeIdx,
                            mLongArr[mSelTimeIdx]);
                    break;
                }
            }
            break;
        }
    }

    /**
     * All four fragments are added to the same frame in one transaction, and only the patient step
     * is left visible. Later steps are switched with show and hide only, so fragments and their
     * inputs survive moving back and forth.
     */
    private void setupFragments() {
        mFM = getSupportFragmentManager();
        FragmentTransaction ft = mFM.beginTransaction();
        ft.add(R.id.frameLayout, mPatientFragment);
        ft.add(R.id.frameLayout, mDiseaseCheckedFragment);
        ft.add(R.id.frameLayout, mDiseaseNotCheckedFragment);
        ft.add(R.id.frameLayout, mHelpFragment);
        ft.hide(mDiseaseCheckedFragment).hide(mDiseaseNotCheckedFragment)
                .hide(mHelpFragment).show(mPatientFragment).commit();
        // The stack starts with the patient step. Its size minus one is the current step index
        // used by selectStep.
        mFragStack = new ArrayList<BaseFragment>();
        mFragStack.add(mPatientFragment);
    }

    @Override
    public void handleEvent(int event, Object param, int iParam, String sParam) {
        switch (event) {
        // Event 1 advances from the fragment on top of the stack, or submits when the help step is
        // on top.
        case 1: {
            ActivityUtils.hideSoftInput(this);
            FragmentTransaction ft = mFM.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_right_in, 0);
            // The transaction begun above is left uncommitted when the stack is empty, which
            // handleBack causes by clearing it on the first step.
            if (mFragStack == null || mFragStack.size() <= 0) {
                return;
            }
            BaseFragment frag = mFragStack.get(mFragStack.size() - 1);
            if (frag instanceof ConsultCreateInfoPatientFragment) {
                // mPatientFragment --> mDiseaseCheckedFragment/mDiseaseNotCheckedFragment
                // 切换fragment，需要根据当前patientFragment中的信息来动态决定跳转到那个fragment（检查/未检查）
                Boolean isReset = (Boolean) param;
                // Which disease step follows depends on the isCheckUp value the patient step left
                // in consultAdd.
                if (consultAdd.getIsCheckUp() == 1) {
                    // Moving forward only shows the next fragment and does not hide the current
                    // one; handleBack hides the top fragment when returning.
                    ft.show(mDiseaseCheckedFragment).commit();
                    mFragStack.add(mDiseaseCheckedFragment);
                    // 清除数据的情况
                    if (isReset) {
                        mDiseaseCheckedFragment.clearData();
                    }
                } else {
                    ft.show(mDiseaseNotCheckedFragment).commit();
                    mFragStack.add(mDiseaseNotCheckedFragment);
                    if (isReset) {
                        mDiseaseNotCheckedFragment.clearData();
                    }
                }
                if (isReset) {
                    // Clears the help step's inputs only when the fragment is attached, since
                    // clearInputs works on its views.
                    if (mHelpFragment != null && mHelpFragment.isAdded()) {
                        mHelpFragment.clearInputs();// 清除第三步界面上的数据
                    }
                }
                // The disease step is index 1, whichever of the two disease fragments was chosen.
                selectStep(1);
            } else if (frag instanceof ConsultCreateInfoDiseaseCheckedFragment
                    || frag instanceof ConsultCreateInfoDiseaseNotCheckedFragment) {
                // 从mDiseaseNotCheckedFragment或者mDiseaseCheckFragment --> mHelpFragment
                ft.show(mHelpFragment).commit();
                mFragStack.add(mHelpFragment);
                selectStep(2);
            } else if (frag instanceof ConsultCreateInfoHelpFragment) {
                // 点击帮助我们及提交
                if (consultAdd == null) {
                    consultAdd = new FreeConsultAdd();
                }
                // Department id is copied in just before submitting, so it is sent with the
                // consultation whichever path filled consultAdd.
                consultAdd.setDepartmentId(mDeptId);
                submitConsult();
            }
            break;
        }
        // Event 2 comes from a fragment that wants a photo; iParam is kept in mIdx before the
        // source layer is shown.
        case 2: {
            // Show the image source layer.
            ActivityUtils.hideSoftInput(this);
            mIdx = iParam;
            mImgLayer.show();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Checks only box n and unchecks the others; n must be 0, 1 or 2. For example, handleBack with
     * three fragments on the stack passes 1.
     */
    private void selectStep(int n) {
        for (int i = 0; i < 3; i++) {
            if (i != n) {
                mCBArr[i].setChecked(false);
            }
        }
        mCBArr[n].setChecked(true);
    }

    /**
     * Show time layer bottom.
     */
    public void showTimeLayer(int idx) {
        ActivityUtils.hideSoftInput(this);
        mLayerTime.show();
    }

    /**
     * A null JSON from FreeConsultManager only shows a parameter-error toast. Otherwise a
     * cancelable progress dialog with CreateInfoCancelListener opens, and the JSON is posted with
     * CreateSubmitCallback. dismissReserveDialog closes that dialog.
     */
    private void submitConsult() {
        JSONObject json = FreeConsultManager.getInstance().toJson(consultAdd);
        if (json != null) {
            mReserveDialog = DialogUtils.showProgressDialogByRes(ConsultCreateInfoActivity.this,
                    0, R.string.msg_reserving, true,
                    new CreateInfoCancelListener(this));
            mReqAdd = HttpManager.doJsonObjectRequest(true,
                    "http://api.consult.example/api/v1/consultation/freeConsultation/add", json,
                    new CreateSubmitCallback(this));
            return;
        }
        ToastUtils.showResource(getApplicationContext(), R.string.msg_param_failed);
    }

    private void uploadPicture(String filePath) {
        // check file path.
        if (TextUtils.isEmpty(filePath) && filePath.contains(".")
                && !filePath.endsWith(".")) {
            LogUtils
                    .debug("ConsultCreateInfoActivity.uploadPicure. mFilePath is empty.");
            return;
        }
        // Files that FileUtils does not accept as images are rejected with a toast before any
        // dialog is shown.
        if (!FileUtils.isImageFile(filePath)) {
            ToastUtils.showResource(getApplicationContext(), R.string.msg_must_image_file);
            return;
        }
        // The temp name is built around the last dot; no dot gives -1, and a leading dot gives 0,
        // and both stop here.
        int index = filePath.lastIndexOf(".");
        if (index <= 0) {
            LogUtils.warn("ConsultCreateInfoActivity.uploadPicure. index<=0.");
            return;
        }

        // Generate a temp file in order not to affect the local file.
        showUploadDialog();
        // Inserts "_temp" before the extension, e.g. "/sdcard/DCIM/a.jpg" becomes
        // "/sdcard/DCIM/a_temp.jpg".
        String tempFile = filePath.substring(0, index) + "_temp"
                + filePath.substring(index);
        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. strFromFile="
                + filePath + ", strToFile=" + tempFile);

        // A failed copy dismisses the dialog here; the existence check below then decides whether
        // an upload is still sent.
        boolean bAdd = FileUtils.copyFile(filePath, tempFile);
        if (!bAdd) {
            mPdUpload.dismiss();
        }
        File file = new File(tempFile);
        if (file != null && file.exists() && file.isFile()) {
            // Multipart POST carrying the common request headers, a "type" field of
            // "freeConsultation" and the temp file. The callback gets both the temp path and the
            // original path.
            RequestParams params = new RequestParams();
            params.setHeaders(RequestManager.getInstance().getCommonHeaders());
            params.addBodyParameter("type", "freeConsultation");
            params.addBodyParameter("file", new File(tempFile));
            mHandlerUploadPhoto = new HttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://api.consult.example/api/v1/common/file/upload", params,
                            new ConsultCreateInfoUploadCallback(this, tempFile,
                                    filePath));
        } else {
            LogUtils.warn("ConsultCreateInfoActivity.uploadPicure. tempFile file error.");
            mPdUpload.dismiss();
        }
    }

    /**
     * The dialog is created once, with a horizontal bar and a maximum of 100, and later reuses are
     * reset to 0. The cancel listener is attached again on every show.
     */
    private void showUploadDialog() {
        if (mPdUpload == null) {
            mPdUpload = new ProgressDialog(this);
            mPdUpload.setMessage(getResources()
                    .getString(R.string.uploading));
            mPdUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mPdUpload.setMax(100);
        } else {
            mPdUpload.setProgress(0);
        }
        mPdUpload.setOnCancelListener(new ConsultCreateInfoCancelListener(this));
        mPdUpload.show();
    }

    /**
     * Safe to call when no submit dialog was ever shown, or when it is already closed.
     */
    final void dismissReserveDialog() {
        if (mReserveDialog != null && mReserveDialog.isShowing()) {
            mReserveDialog.dismiss();
        }
    }

    /**
     * Back is handled in priority order: the duration layer, then the image layer, then one wizard
     * step. Returns true only when the wizard is on its first step, so the caller may finish.
     */
    private boolean handleBack() {
        boolean doFinish = true;
        if (mLayerTime.isShowing()) {
            mLayerTime.hide();
            doFinish = false;
        } else if (mImgLayer.isShowing()) {
            mImgLayer.hide();
            doFinish = false;
        } else {
            // 返回上一步
            FragmentTransaction ft = mFM.beginTransaction();
            ft.setCustomAnimations(0, R.anim.slide_right_out);
            // For example, a stack of [patient, checked, help] hides help, shows checked, checks
            // step 1 and leaves [patient, checked].
            if (mFragStack != null && mFragStack.size() > 1) {
                ft.hide(mFragStack.get(mFragStack.size() - 1));
                ft.show(mFragStack.get(mFragStack.size() - 2));
                selectStep(mFragStack.size() - 2);
                mFragStack.remove(mFragStack.size() - 1);
                doFinish = false;
            } else {
                // On the first step the stack is emptied before the caller finishes; handleEvent
                // then ignores event 1.
                mFragStack.clear();
            }
            // Committed on both paths, so the begun transaction is never left pending.
            ft.commit();
        }
        return doFinish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("ExtraResourceApplyActivity.onActivityResult(). requestCode="
                + requestCode + ", resultCode=" + resultCode);
        switch (requestCode) {
        case REQUEST_TAKE_PICTURE:
            // 拍照扑捉时的处理逻辑
            if (resultCode == RESULT_OK) {
                LogUtils.debug("MainActivity.onActivityResult. take picture strImgPath="
                        + mFilePath);
                // mFilePath was set when the camera was launched, or restored from saved state;
                // the file must exist before it is uploaded.
                File file = new File(mFilePath);
                if (file != null && file.isFile() && file.exists()) {
                    uploadPicture(mFilePath);
                } else {
                    ToastUtils.showText(getApplicationContext(), getResources()
                            .getString(R.string.msg_take_picture_failed));
                }
            }
            break;
        case REQUEST_PICK_IMAGE:
            // 从相册选择照片时的处理逻辑
            if (resultCode == RESULT_OK) {
                // Gallery results carry the chosen image as the intent's data Uri.
                Uri uri = data.getData();
                if (uri == null) {
                    ToastUtils.showText(getApplicationContext(), getResources()
                            .getString(R.string.msg_take_picture_failed));
                    LogUtils.warn("MainActivity.onActivityResult. uri==null");
                    return;
                }
                // The Uri is turned into a file path because uploadPicture reads and copies a file
                // on disk.
                String path = ActivityUtils.getPathFromUri(getApplicationContext(), uri);
                if (StringUtils.isEmpty(path)) {
                    LogUtils.warn("MainActivity.onActivityResult. mFilePath is empty");
                    ToastUtils.showText(getApplicationContext(), getResources()
                            .getString(R.string.msg_take_picture_failed));
                } else {
                    uploadPicture(path);
                }
            }
            break;
        default:
            break;
        }
        // Passes the result on so that the base class and attached fragments still receive it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key is always consumed. The screen finishes only when handleBack reports nothing
     * left to close or step back from.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBack()) {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output path so that onCreate can restore it if the activity is
        // recreated while the camera is open.
        outState.putString("filePath", mFilePath);
    }

    @Override
    protected void onDestroy() {
        // Closes the waiting dialogs so they do not outlive the activity's window.
        dismissReserveDialog();
        if (mPdUpload != null && mPdUpload.isShowing()) {
            mPdUpload.dismiss();
        }
        // Stops the upload started in uploadPicture when the activity goes away before the upload
        // finishes.
        if (mHandlerUploadPhoto != null) {
            mHandlerUploadPhoto.cancel();
        }
        super.onDestroy();
    }

}
