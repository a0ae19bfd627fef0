/*
 * Collects the condition, medication and other-treatment text plus three image categories, each
 * with a path list and a URL list, and hands them all back to the launching screen. Values arrive
 * as Intent extras in initViews, are shown in three EditTexts and three grids, and saveAndFinish
 * returns them under the same keys with RESULT_OK. Tapping the cell after the last image opens a
 * bottom layer to take or pick a photo; the chosen file goes to uploadImage, which copies it to a
 * temporary file, shows a progress dialog and posts it. Tapping an existing image opens
 * ImageShowActivity, whose result replaces a category's lists only when they got shorter.
 * currentImgType and cameraImgPath carry state between a launch and its result and survive
 * recreation through the saved instance state.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.AddImageGridAdapter;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.comm.ImageShowActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.layer.LayerBottom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建免费咨询 - 疾病/治疗情况页面
 *
 */
public class ConsultCreateInfoDiseaseResultActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request code for the image preview; its result is routed to the list chosen by
     * currentImgType.
     */
    public static final int REQUEST_IMAGE_PREVIEW = 21;
    /**
     * 打开拍照相关的常量值
     */
    private static final int REQUEST_TAKE_PICTURE = 2;
    /**
     * Together with REQUEST_TAKE_PICTURE (2) and REQUEST_IMAGE_PREVIEW (21), each launch has a
     * distinct code, so onActivityResult can tell the three results apart.
     */
    private static final int REQUEST_PICK_PICTURE = 3;
    /**
     * 底部选择图片布局中的按扭
     */
    private Button takePictureBtn;
    private Button selectPictureBtn;
    private Button cancelPictureBtn;
    /**
     * 选择拍照，拍完照后的图片路径
     */
    private String cameraImgPath;
    /**
     * Created on the first upload and reused afterwards; onDestroy dismisses it if it is still
     * showing.
     */
    ProgressDialog progressDialog;
    /**
     * Holds only the most recent upload request; a new upload overwrites it, and onDestroy cancels
     * whatever it holds.
     */
    HttpHandler<String> uploadHandler;
    /**
     * Set on every grid tap and read when a preview result returns; 0 means the tapped grid
     * matched none of the three.
     */
    int currentImgType;// 1病况 2用药 3其他治疗
    /**
     * 底部选择图片布局
     */
    public LayerBottom pictureSelectLayer;
    private ImageButton leftButton;// 返回按钮
    private Button okButton;// 确定按钮
    private EditText diseaseDescEdit;// 病情描述编辑框
    private EditText medicationEdit;// 用药情况
    private EditText otherTreatmentEdit;// 其他治疗编辑框
    private String diseaseInfoDesc;// 病情描述
    private String drugTreatmentInfoDesc;// 用药情况
    private String otherTreatmentInfoDesc;// 其他情况
    GridView diseaseImgGrid;
    GridView drugImgGrid;
    GridView otherImgGrid;
    /**
     * Each category keeps its local paths and its URLs in separate lists; both travel together to
     * the preview screen and back to the caller.
     */
    List<String> diseaseImgPaths;
    List<String> drugImgPaths;
    List<String> otherImgPaths;
    List<String> diseaseImgUrls;
    List<String> drugImgUrls;
    List<String> otherImgUrls;
    /**
     * 图片适配器
     */
    AddImageGridAdapter diseaseImgAdapter;
    /**
     * Each adapter is built on the same list object that is passed to setupGridLayout; when a
     * preview result replaces a list, the adapter's images field is reassigned to match.
     */
    AddImageGridAdapter drugImgAdapter;
    AddImageGridAdapter otherImgAdapter;

    /**
     * Restores state before setContentView, then initViews must run before bindListeners, because
     * bindListeners uses the views that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can cause this activity to be recreated; without restoring cameraImgPath,
        // onActivityResult would not know which file the camera wrote, and without currentImgType
        // a preview result would reach no list.
        if (savedInstanceState != null) {
            cameraImgPath = savedInstanceState.getString("cameraImgPath");
            currentImgType = savedInstanceState.getInt("currentImgType");
        }
        setContentView(R.layout.activity_consult_create_info_disease_result);
        initViews();
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are set just before an external screen is launched, so they must be saved
        // for the matching result to be handled.
        outState.putString("cameraImgPath", cameraImgPath);
        outState.putInt("currentImgType", currentImgType);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing avoids a leaked window when the activity goes
        // away mid-upload.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (uploadHandler != null) {
            // Stops an upload still in progress so its result is not delivered to a finished
            // screen.
            uploadHandler.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // The extra keys for the drug and other lists ("drugTreatmentImgPaths",
        // "otherTreatmentImgUrls" and so on) differ from the field names; saveAndFinish writes the
        // same keys, so the caller can round-trip the data.
        diseaseInfoDesc = getIntent().getStringExtra("diseaseInfoDesc");
        drugTreatmentInfoDesc = getIntent().getStringExtra("drugTreatmentInfoDesc");
        otherTreatmentInfoDesc = getIntent().getStringExtra("otherTreatmentInfoDesc");
        diseaseImgPaths = getIntent().getStringArrayListExtra("diseaseImgPaths");
        drugImgPaths = getIntent().getStringArrayListExtra("drugTreatmentImgPaths");
        otherImgPaths = getIntent().getStringArrayListExtra("otherTreatmentImgPaths");
        diseaseImgUrls = getIntent().getStringArrayListExtra("diseaseImgUrls");
        drugImgUrls = getIntent().getStringArrayListExtra("drugTreatmentImgUrls");
        otherImgUrls = getIntent().getStringArrayListExtra("otherTreatmentImgUrls");
        // A missing list becomes an empty ArrayList, so later size checks, adapter binding and the
        // ArrayList casts in saveAndFinish always have a list to work on.
        diseaseImgPaths = diseaseImgPaths == null ? new ArrayList<String>() : diseaseImgPaths;
        drugImgPaths = drugImgPaths == null ? new ArrayList<String>() : drugImgPaths;
        otherImgPaths = otherImgPaths == null ? new ArrayList<String>() : otherImgPaths;
        diseaseImgUrls = diseaseImgUrls == null ? new ArrayList<String>() : diseaseImgUrls;
        drugImgUrls = drugImgUrls == null ? new ArrayList<String>() : drugImgUrls;
        otherImgUrls = otherImgUrls == null ? new ArrayList<String>() : otherImgUrls;
        ((TextView) this.findViewById(R.id.tv_title)).setText(R.string.the_illness_and_treatment_situation);
        leftButton = (ImageButton) this.findViewById(R.id.ib_left);
        okButton = (Button) this.findViewById(R.id.btn_ok);
        diseaseDescEdit = (EditText) this.findViewById(R.id.et_disease_desc);
        medicationEdit = (EditText) this.findViewById(R.id.et_medication_situation);
        otherTreatmentEdit = (EditText) this.findViewById(R.id.et_other_treatment);
        diseaseImgGrid = (GridView) findViewById(R.id.gv_disease_img);
        drugImgGrid = (GridView) findViewById(R.id.gv_drug_treatment_img);
        otherImgGrid = (GridView) findViewById(R.id.gv_other_treatment_img);
        diseaseDescEdit.setText(diseaseInfoDesc);
        medicationEdit.setText(drugTreatmentInfoDesc);
        otherTreatmentEdit.setText(otherTreatmentInfoDesc);
        // 图片adapter                                                                                                                                    
        diseaseImgAdapter = new AddImageGridAdapter(getApplicationContext(), diseaseImgPaths);
        drugImgAdapter = new AddImageGridAdapter(getApplicationContext(), drugImgPaths);
        otherImgAdapter = new AddImageGridAdapter(getApplicationContext(), otherImgPaths);
        // 图片grid
        PhotoManager.getInstance().setupGridLayout(getApplicationContext(), diseaseImgGrid, diseaseImgPaths);
        // setupGridLayout is given the path list so the grid can be sized for the current number
        // of images.
        PhotoManager.getInstance().setupGridLayout(getApplicationContext(), drugImgGrid, drugImgPaths);
        PhotoManager.getInstance().setupGridLayout(getApplicationContext(), otherImgGrid, otherImgPaths);
        diseaseImgGrid.setAdapter(diseaseImgAdapter);
        drugImgGrid.setAdapter(drugImgAdapter);
        otherImgGrid.setAdapter(otherImgAdapter);

        // 图片选择布局
        pictureSelectLayer = (LayerBottom) findViewById(R.id.layer_bottom_img);
        // The bottom layer's buttons exist only after this content is set, so they are looked up
        // inside pictureSelectLayer.
        pictureSelectLayer.setContent(R.layout.layer_bottom_select_img);
        takePictureBtn = (Button) pictureSelectLayer.findViewById(R.id.layer_img_btn_take_picture);
        selectPictureBtn = (Button) pictureSelectLayer.findViewById(R.id.layer_img_btn_select);
        cancelPictureBtn = (Button) pictureSelectLayer.findViewById(R.id.layer_img_btn_cancel);
    }

    @Override
    protected void bindListeners() {
        // Every view click and grid item click goes to this activity's onClick and onItemClick.
        leftButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        diseaseImgGrid.setOnItemClickListener(this);
        drugImgGrid.setOnItemClickListener(this);
        otherImgGrid.setOnItemClickListener(this);
        takePictureBtn.setOnClickListener(this);
        selectPictureBtn.setOnClickListener(this);
        cancelPictureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order and stop at the first failure: condition empty, condition
            // shorter than 20 trimmed characters, medication empty, other treatment empty. For
            // example, 19 characters of condition text after trimming shows the "not less than 20"
            // toast and keeps the screen open.
            case R.id.btn_ok:
                // 确定
                ActivityUtils.hideSoftInput(this);
                if (StringUtils.isEmpty(diseaseDescEdit.getText().toString().trim())) {
                    ToastUtils
                            .showText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.please_input_sth,
                                            getResources().getString(R.string.condition_description)));
                } else if (diseaseDescEdit.getText().toString().trim().length() < 20) {
                    // Only the length failure moves focus back to the condition box.
                    diseaseDescEdit.requestFocus();
                    ToastUtils
                            .showText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.msg_sth_should_not_less_than,
                                            getResources().getString(R.string.condition_description), 20));
                } else if (StringUtils.isEmpty(medicationEdit.getText().toString().trim())) {
                    ToastUtils.showText(getApplicationContext(), getResources().getString(
                            R.string.please_input_sth, getResources().getString(R.string.medication_situation)));
                } else if (StringUtils.isEmpty(otherTreatmentEdit.getText().toString().trim())) {
                    ToastUtils.showText(getApplicationContext(), getResources().getString(
                            R.string.please_input_sth, getResources().getString(R.string.other_treatment_experience)));
                } else {
                    saveAndFinish();
                }
                break;
            // Unlike OK, the back button skips validation, so incomplete text is still returned to
            // the caller.
            case R.id.ib_left: // 返回
                // 保存输入内容并返回到上一个界面
                ActivityUtils.hideSoftInput(this);
                saveAndFinish();
                break;
            case R.id.layer_img_btn_take_picture:
                // 拍照按钮
                if (!ActivityUtils.isSdcardAvailable(getApplicationContext())) {
                    // The return leaves the layer visible, since hide has not run yet.
                    ToastUtils.showSdcardUnavailable(getApplicationContext());
                    return;
                }
                pictureSelectLayer.hide();
                // 打开系统相机，拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target file is created first and its path stored in cameraImgPath, so the
                // result handler can find the picture the camera writes through EXTRA_OUTPUT.
                File imgFile = PhotoManager.getInstance().createImageFile(getApplicationContext());
                if (imgFile != null) {
                    cameraImgPath = imgFile.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, REQUEST_TAKE_PICTURE);
                } else {
                    ToastUtils.showText(getApplicationContext(),
                            getResources().getString(R.string.msg_take_picture_failed));
                }
                break;
            case R.id.layer_img_btn_select:
                // 选择按钮
                pictureSelectLayer.hide();
                // The gallery returns a content URI, which onActivityResult converts to a file
                // path before uploading.
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, REQUEST_PICK_PICTURE);
                break;
            case R.id.layer_img_btn_cancel:
                // 取消按扭
                pictureSelectLayer.hide();
                break;
        }
    }

    /**
     * 保存输入的信息并结束本活动
     */
    private void saveAndFinish() {
        // 保存输入信息
        diseaseInfoDesc = diseaseDescEdit.getText().toString().trim();
        // Text is trimmed before it is returned, so surrounding whitespace never reaches the
        // caller.
        drugTreatmentInfoDesc = medicationEdit.getText().toString().trim();
        otherTreatmentInfoDesc = otherTreatmentEdit.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("diseaseInfoDesc", diseaseInfoDesc);
        intent.putExtra("drugTreatmentInfoDesc", drugTreatmentInfoDesc);
        intent.putExtra("otherTreatmentInfoDesc", otherTreatmentInfoDesc);
        // The casts hold because every list here comes from getStringArrayListExtra or was
        // replaced by a new ArrayList in initViews.
        intent.putStringArrayListExtra("diseaseImgPaths", (ArrayList<String>) diseaseImgPaths);
        intent.putStringArrayListExtra("drugTreatmentImgPaths", (ArrayList<String>) drugImgPaths);
        intent.putStringArrayListExtra("otherTreatmentImgPaths", (ArrayList<String>) otherImgPaths);
        intent.putStringArrayListExtra("diseaseImgUrls", (ArrayList<String>) diseaseImgUrls);
        intent.putStringArrayListExtra("drugTreatmentImgUrls", (ArrayList<String>) drugImgUrls);
        intent.putStringArrayListExtra("otherTreatmentImgUrls", (ArrayList<String>) otherImgUrls);
        // RESULT_OK is set on every exit path, including back, so the caller always receives the
        // current input.
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /* 
     * 重定义物理按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title-bar back button; returning true consumes
        // the event, so the default finish does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.hideSoftInput(this);
            saveAndFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Chooses the tapped grid's lists, records its category in currentImgType, then either opens
     * the picture layer or the preview screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> newPaths = null;
        List<String> newImgUrls = null;
        int clickType = 0;// 1病况 2用药 3其它
        LogUtils.debug("ConsultCreateInfoDiseaseResultActivity.onItemClick. parent=" + parent.getId());
        // The grid's view id picks the category; the keyboard is hidden only when one of the three
        // grids matches.
        switch (parent.getId()) {
            case R.id.gv_disease_img: // 病况
                ActivityUtils.hideSoftInput(this);
                newImgUrls = diseaseImgUrls;
                newPaths = diseaseImgPaths;
                clickType = 1;
                break;
            case R.id.gv_drug_treatment_img: // 用药
                ActivityUtils.hideSoftInput(this);
                newImgUrls = drugImgUrls;
                newPaths = drugImgPaths;
                clickType = 2;
                break;
            case R.id.gv_other_treatment_img: // 其它
                ActivityUtils.hideSoftInput(this);
                newImgUrls = otherImgUrls;
                newPaths = otherImgPaths;
                clickType = 3;
                break;
        }
        // Assigned before any launch, so the preview result can tell which category it belongs to.
        currentImgType = clickType;
        // An unrecognised grid leaves newPaths null, and the tap is ignored.
        if (newPaths != null) {
            // With fewer than 5 images, the position one past the last image opens the picture
            // layer. For example, with 3 images at positions 0 to 2, position 3 opens the layer.
            // With 5 images, every position opens the preview.
            if (newPaths.size() < 5 && position == newPaths.size()) {
                pictureSelectLayer.show();
            } else {
                // The preview receives the category's current paths, URLs and the tapped position,
                // and returns new_paths and new_urls.
                Intent intent = new Intent(getApplicationContext(), ImageShowActivity.class);
                intent.putStringArrayListExtra("img_paths", (ArrayList<String>) newPaths);
                intent.putStringArrayListExtra("img_urls", (ArrayList<String>) newImgUrls);
                intent.putExtra("position", position);
                this.startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
            }
        }
    }

    /**
     * 上传图片
     * @param strImgPath
     */
    private void uploadImage(String strImgPath) {
        if (TextUtils.isEmpty(strImgPath) && strImgPath.contains(".") && !strImgPath.endsWith(".")) {
            LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. mFilePath is empty.");
            return;
        }
        // Validates the path, copies the file to a "_temp" sibling, shows the progress dialog and
        // sends the copy as a multipart POST; the result goes to the upload callback built with
        // this activity, the temporary path and the original path.
        if (!FileUtils.isImageFile(strImgPath)) {
            ToastUtils.showResource(getApplicationContext(), R.string.msg_must_image_file);
            return;
        }
        // The last dot marks the extension; an index of 0 or less means no dot, or a dot in first
        // place, and nothing is uploaded.
        int index = strImgPath.lastIndexOf(".");
        if (index <= 0) {
            LogUtils.error("ConsultCreateInfoActivity.uploadPicure. index<=0.");
            return;
        }
        // 显示进度条
        showProgressDialog();
        // 复制原图片到临时图片
        String tempImgPath = strImgPath.substring(0, index) + "_temp" + strImgPath.substring(index);
        // For example, "/sd/a/b.jpg" gives the temporary path "/sd/a/b_temp.jpg".
        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. strFromFile=" + strImgPath + ", strToFile="
                + tempImgPath);
        if (!FileUtils.copyFile(strImgPath, tempImgPath)) {
            progressDialog.dismiss();
        }
        // 上传
        File tempFile = new File(tempImgPath);
        // Uploads only if the temporary copy exists as a regular file; otherwise the dialog closes
        // and nothing is sent.
        if (tempFile == null || !tempFile.exists() || !tempFile.isFile()) {
            LogUtils.error("ConsultCreateInfoActivity.uploadPicure. tempFile file error.");
            progressDialog.dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        // http header
        params.setHeaders(RequestManager.getInstance().getCommonHeaders());
        // The body carries a "type" field set to "freeConsultation" and the temporary copy as the
        // "file" part, sent with the shared headers from RequestManager.
        params.addBodyParameter("type", "freeConsultation");
        params.addBodyParameter("file", new File(tempImgPath));
        HttpUtils http = new HttpUtils();
        // The handler is kept in uploadHandler so onDestroy can cancel it.
        uploadHandler = http.send(HttpRequest.HttpMethod.POST,
                "https://api.consult-upload.example/api/v1/common/file/upload", params,
                new ConsultCreateInfoDiseaseResultUploadCallback(this, tempImgPath, strImgPath));
    }

    /**
     * 显示有取消功能的上传图片进度条
     */
    private void showProgressDialog() {
        // The dialog is built once with a 0 to 100 horizontal bar; on reuse, only the progress is
        // reset to 0. The cancel listener is reattached on every call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.uploading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
        } else
            progressDialog.setProgress(0);
        // cancel
        progressDialog.setOnCancelListener(new ConsultCreateInfoDiseaseResultCancelListener(this));
        progressDialog.show();
    }

    /* 
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results start an upload; preview results may shrink one category's
        // lists.
        LogUtils.debug("ConsultCreateInfoDiseaseResultActivity.onActivityResult. requestCode=" + requestCode);
        switch (requestCode) {
            // 拍照
            case REQUEST_TAKE_PICTURE:
                // A cancelled camera or gallery returns a code other than RESULT_OK, and nothing
                // happens.
                if (resultCode == RESULT_OK) {
                    LogUtils.debug("ConsultCreateInfoDiseaseResultActivity.onActivityResult. take picture strImgPath="
                            + cameraImgPath);
                    // The camera may report success without writing the file, so the file is
                    // checked before uploading.
                    File imgFile = new File(cameraImgPath);
                    if (imgFile == null || !imgFile.isFile() || !imgFile.exists()) {
                        ToastUtils.showText(getApplicationContext(),
                                getResources().getString(R.string.msg_take_picture_failed));
                        return;
                    }
                    uploadImage(cameraImgPath);
                }
                break;
            case REQUEST_PICK_PICTURE: // 调用系统相册，选择图片
                if (resultCode == RESULT_OK) {
                    // The gallery result carries the chosen image as the Intent's data URI.
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtils.showText(getApplicationContext(),
                                getResources().getString(R.string.msg_take_picture_failed));
                        LogUtils.error("ConsultCreateInfoDiseaseResultActivity.onActivityResult. uri==null");
                        return;
                    }
                    // ActivityUtils resolves the content URI to a file path; an empty result is
                    // reported as a failure.
                    String mFilePath = ActivityUtils.getPathFromUri(getApplicationContext(), uri);
                    if (StringUtils.isEmpty(mFilePath)) {
                        LogUtils.error("ConsultCreateInfoDiseaseResultActivity.onActivityResult. mFilePath is empty");
                        ToastUtils.showText(getApplicationContext(),
                                getResources().getString(R.string.msg_take_picture_failed));
                        return;
                    }
                    uploadImage(mFilePath);
                }
                break;
            case REQUEST_IMAGE_PREVIEW:
                // The preview's reply lists replace a category only when they are shorter than the
                // current paths. For example, 4 images reduced to 3 are taken; the same count or
                // more is ignored.
                ArrayList<String> newPaths = data.getStringArrayListExtra("new_paths");
                ArrayList<String> newUrls = data.getStringArrayListExtra("new_urls");
                // currentImgType, set by the grid tap that opened the preview, selects the
                // category to update.
                switch (currentImgType) {
                    case 1: // 病况
                        if (newPaths != null && diseaseImgPaths != null
                                && newPaths.size() < diseaseImgPaths.size()) {
                            diseaseImgPaths = newPaths;
                            diseaseImgUrls = newUrls;
                            // The adapter still references the old list object, so it is pointed
                            // at the new one before the grid is resized and refreshed.
                            diseaseImgAdapter.images = newPaths;
                            PhotoManager.getInstance().setupGridLayout(getApplicationContext(),
                                    diseaseImgGrid, diseaseImgPaths);
                            diseaseImgAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2: // 用药
                        if (newPaths != null && drugImgPaths != null && newPaths.size() < drugImgPaths.size()) {
                            drugImgPaths = newPaths;
                            drugImgUrls = newUrls;
                            drugImgAdapter.images = newPaths;
                            PhotoManager.getInstance().setupGridLayout(getApplicationContext(),
                                    drugImgGrid, drugImgPaths);
                            drugImgAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3: // 其它
                        if (newPaths != null && otherImgPaths != null
                                && newPaths.size() < otherImgPaths.size()) {
                            otherImgPaths = newPaths;
                            otherImgUrls = newUrls;
                            otherImgAdapter.images = newPaths;
                            PhotoManager.getInstance().setupGridLayout(getApplicationContext(),
                                    otherImgGrid, otherImgPaths);
                            otherImgAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
        }
    }
}
