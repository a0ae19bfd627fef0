/*
 * Account screen that shows the signed-in user's avatar, display name and phone, and lets the user
 * change the password, log out or replace the avatar. Replacing the avatar runs as a chain. A
 * sliding panel offers camera or album, and the chosen image passes through onActivityResult to
 * ClipPictureActivity. The clipped file is then uploaded as a multipart POST. The captured and
 * clipped file paths live in fields that are saved and restored with the instance state, so the
 * chain survives recreation. The panel's visibility is switched by the overlay fade animations and
 * their listeners in this package, which also set the shared animating flag.
 */
package com.zenvonex.pavo.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.FileCacheManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.password.ResetPassWord;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.utils.image.ClipPictureActivity;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.RoundImageView;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 账户信息
 */
public class AccountActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so the
     * three values must stay distinct.
     */
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_CLIP_IMAGE = 3;
    private ImageButton backButton;
    private LinearLayout changePswLayout;
    private LinearLayout changeAvatarLayout;
    private TextView userNameView, userPhoneView;
    LinearLayout pictureLayout;
    private Animation showPanelAnimation;
    private Animation hidePanelAnimation;
    private Animation showBackgroundAnimation;
    private Animation hideBackgroundAnimation;
    private Button takePictureButton;
    private Button uploadFromAlbumButton;
    private Button cancelButton;
    private Button logoutButton;
    /**
     * Full path of the file the camera is asked to write; it is read back in onActivityResult and
     * kept in the saved instance state.
     */
    private String capturedImagePath;
    /**
     * Fixed output path for the clipped avatar: the picture directory plus AVATAR_FILE_NAME. The
     * file at this path is what gets uploaded.
     */
    String clipedImagePath;
    View blackBackgroundView;
    /**
     * True while an overlay fade animation runs; AvatarPanelShowListener and
     * AvatarPanelHideListener set and clear it.
     */
    boolean animating;
    private final int maxCount = 10;
    Bitmap avatarBitmap = null;
    private DisplayImageOptions avatarDisplayOptions;
    /**
     * Because this name is fixed, each clip reuses the same file in the picture directory.
     */
    public static final String AVATAR_FILE_NAME = "avatar.jpg";
    private HttpUtils httpUtils;
    HttpHandler<String> uploadHandler;
    RoundImageView avatarImageView;
    ProgressDialog uploadDialog;
    ProgressDialog logoutDialog;
    StringRequest logoutRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paths are restored before any result arrives; if the process was recreated while the
        // camera or clipper was open, onActivityResult would otherwise see null paths.
        if (savedInstanceState != null) {
            capturedImagePath = savedInstanceState.getString("captured_image_path");
            clipedImagePath = savedInstanceState.getString("cliped_image_path");
        }
        setContentView(R.layout.activity_account);
        // Built before initView, which passes these options to the image loader. The default head
        // drawable is shown for an empty URI or a failed load, and images are cached on disk but
        // not in memory.
        avatarDisplayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default).cacheInMemory(false)
                .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
                .build();
        TextView tv_tital = (TextView) findViewById(R.id.tv_title);
        tv_tital.setText(getResources().getString(R.string.account_info));
        initView();
        initListener();
        // The display name falls back to the login user name when the account's name is empty.
        String userName = GlobalVar.getInstance().getAccount().getName();
        if (StringUtils.isEmpty(userName)) {
            userName = GlobalVar.getInstance().getAccount().getUserName();
        }
        userNameView.setText(userName);
        userPhoneView.setText(GlobalVar.getInstance().getAccount()
                .getPhone());
    }

    @Override
    public void initView() {

        backButton = (ImageButton) findViewById(R.id.ib_left);
        changePswLayout = (LinearLayout) findViewById(R.id.ll_change_psw);
        changeAvatarLayout = (LinearLayout) findViewById(R.id.ll_change_avatar);
        blackBackgroundView = findViewById(R.id.view_back_black);
        pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
        takePictureButton = (Button) findViewById(R.id.btn_take_picture);
        uploadFromAlbumButton = (Button) findViewById(R.id.btn_upload_from_mobile);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        avatarImageView = (RoundImageView) findViewById(R.id.rtv_head);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone);

        // 显示头像
        String avatarUrl = GlobalVar.getInstance().getAccount().getAvatarUrl();
        // With no avatar URL the loader is not called, and the view keeps whatever image the
        // layout gives it.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView,avatarDisplayOptions);
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);
        changePswLayout.setOnClickListener(this);
        changeAvatarLayout.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        uploadFromAlbumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        // Both touch listeners consume every event, so while the picture panel is up, taps cannot
        // reach the screen underneath.
        blackBackgroundView.setOnTouchListener(new OverlayTouchListener(this));
        pictureLayout.setOnTouchListener(new PanelTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this one handler, dispatched on view id.
        switch (v.getId()) {
        case R.id.ib_left:
            finish();
            break;

        case R.id.ll_change_psw:
            MobclickAgent.onEvent(getApplicationContext(),
                    "DYT_Accountinformation_changepassword");
            Intent intent = new Intent(this.getApplicationContext(),
                    ResetPassWord.class);
            intent.putExtra("change_pass", false);
            startActivity(intent);
            break;
        case R.id.btn_logout:
            MobclickAgent.onEvent(getApplicationContext(),
                    "DYT_logonaccountin_formation");
            Resources resources = getResources();
            // This only asks for confirmation; what happens on confirm is up to
            // LogoutDialogListener.
            DialogUtils.showAlertDialog(this, null,
                    resources.getString(R.string.logout_confirm),
                    resources.getString(R.string.operate_confirm), null,
                    resources.getString(R.string.operate_cancel),
                    new LogoutDialogListener(this), true, null);
            break;
        case R.id.rtv_head:
        // Tapping either the avatar image or the change-avatar row opens the picture panel.
        case R.id.ll_change_avatar:
            MobclickAgent.onEvent(getApplicationContext(),
                    "DYT_Accountinformation_changeAvatar");
            gotoFullscreen();
            break;
        case R.id.btn_cancel:
            exitFullscreen();
            break;
        case R.id.btn_take_picture:
            MobclickAgent
                    .onEvent(getApplicationContext(),
                            "DYT_Accountinformation_changeAvatar_selectedfromthecamera");
            // The panel is closed before the SD card check, so it is dismissed even when the
            // capture is then refused.
            exitFullscreen();
            boolean isSdCardAvailable = ActivityUtils
                    .isSdCardAvailable(getApplicationContext());
            // Without external storage the camera has nowhere to write, so the capture is refused
            // with a toast.
            if (!isSdCardAvailable) {
                ToastUtils.showText(this,
                        getResources().getString(R.string.no_sd_card));
                return;
            }
            Intent intentFromCapture = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            capturedImagePath = FileCacheManager
                    .getPictureDir(getApplicationContext());
            // The output name is the current time as 14 digits (yyyyMMddHHmmss) plus .jpg, so
            // captures at least a second apart get different files.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date()) + ".jpg";
            File file = new File(capturedImagePath, fileName);
            try {
                // A file with the same name from a capture in the same second is deleted, so a
                // stale image is not read back as the new capture.
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The stored path is joined by plain string concatenation, unlike the File above, so
            // the two match only when the picture directory string ends with a separator.
            capturedImagePath += fileName;
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The camera writes to the EXTRA_OUTPUT file, so onActivityResult checks
            // capturedImagePath on disk rather than reading the returned Intent.
            startActivityForResult(intentFromCapture, REQUEST_TAKE_PICTURE);
            break;
        case R.id.btn_upload_from_mobile:
            MobclickAgent
                    .onEvent(getApplicationContext(),
                            "DYT_Accountinformation_changeAvatar_selectedfromthealbum");
            exitFullscreen();
            // Asks an image picker for one item from external image storage; the chosen Uri comes
            // back under REQUEST_PICK_IMAGE.
            Intent intent_photo = new Intent("android.intent.action.PICK", null);
            intent_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent_photo, REQUEST_PICK_IMAGE);
            break;

        default:
            break;
        }
    }

    /**
     * Hands the source image path to ClipPictureActivity together with the fixed output path. An
     * old avatar.jpg is deleted first, so a leftover from an earlier clip is not sitting there to
     * be uploaded.
     */
    private void gotoClipPicture(String path) {
        clipedImagePath = FileCacheManager
                .getPictureDir(getApplicationContext());
        clipedImagePath += AVATAR_FILE_NAME;
        try {
            File file = new File(clipedImagePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.debug("AccountActivity.gotoClipPicture. imagepath=" + path
                + ", clipedImagePath=" + clipedImagePath);
        Intent intent = new Intent(this, ClipPictureActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("cliped_image_path",
                clipedImagePath);
        startActivityForResult(intent, REQUEST_CLIP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("AccountActivity.onActivityResult. requestCode="
                + requestCode + ", resultCode=" + resultCode);
        Uri uri;
        switch (requestCode) {
        case REQUEST_TAKE_PICTURE:
            if (resultCode == Activity.RESULT_OK) {
                File file = null;
                // new File throws NullPointerException when capturedImagePath is null, for example
                // after recreation without a saved path. The file then stays null and the failure
                // toast is shown.
                try {
                    file = new File(capturedImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file == null || !file.isFile() || !file.exists()) {
                    ToastUtils
                            .showText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.msg_take_picture_failed));
                    return;
                }
                gotoClipPicture(capturedImagePath);
            } else {
                ToastUtils.showText(getApplicationContext(), getResources()
                        .getString(R.string.msg_take_picture_failed));
            }
            break;
        case REQUEST_PICK_IMAGE:
            // An OK pick with no Uri, or with a Uri that resolves to no file path, ends with the
            // failure toast and an error log.
            if (resultCode == Activity.RESULT_OK) {
                uri = data.getData();
                if (uri == null) {
                    ToastUtils.showText(getApplicationContext(), getResources()
                            .getString(R.string.msg_take_picture_failed));
                    LogUtils.error("AccountActivity.onActivityResult. uri==null");
                    return;
                }
                // The content Uri is turned into a file path because the clipper takes a path.
                String mFilePath = ActivityUtils.getPathFromUri(
                        getApplicationContext(), uri);
                if (!StringUtils.isEmpty(mFilePath)) {
                    gotoClipPicture(mFilePath);
                } else {
                    ToastUtils.showText(getApplicationContext(), getResources()
                            .getString(R.string.msg_take_picture_failed));
                    LogUtils.error("MainActivity.onActivityResult. mFilePath is empty");
                }
            } else {
                ToastUtils.showText(getApplicationContext(), getResources()
                        .getString(R.string.msg_take_picture_failed));
            }
            break;
        case REQUEST_CLIP_IMAGE:
            if (resultCode == Activity.RESULT_OK) {
                // Uploads the path chosen in gotoClipPicture, not anything carried in data.
                uploadHeadImage(clipedImagePath);
            } else {
                ToastUtils.showText(getApplicationContext(), getResources()
                        .getString(R.string.msg_take_picture_failed));
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sends the clipped file as the multipart part img, with the shared common headers;
     * AvatarUploadCallback receives the response.
     */
    private void uploadHeadImage(String filePath) {
        RequestParams params = new RequestParams();
        params.setHeaders(RequestManager.getInstance().getCommonHeaders());
        params.addBodyParameter("img", new File(filePath));
        // One HttpUtils is created lazily and reused for later uploads.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        uploadHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://api.service.example/api/v1/account/register/uploadHead", params,
                new AvatarUploadCallback(this));
        // Any upload dialog still showing is dismissed first, so only one progress dialog is open.
        // The new one is cancellable and reports cancellation to UploadCancelListener.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        uploadDialog = DialogUtils.showProgress(this, null,
                "正在上传头像", true, new UploadCancelListener(this));
    }

    /**
     * When the user is not logged in, the local logout happens at once with no request. Otherwise
     * a progress dialog is shown and a GET ending in the account's id is sent, with its result
     * going to ProgressDismissCallback.
     */
    final void requestLogout() {
        if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            UserManager.getInstance().logout(getApplicationContext());
            sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
            finish();
            return;
        }
        // Same single-dialog rule as the upload: a showing logout dialog is dismissed before the
        // new one replaces it.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        logoutDialog = DialogUtils.showProgress(this, null, getResources()
                .getString(R.string.please_wait), true,
                new TaskCancelListener(this));
        logoutRequest = HttpManager
                .doStringRequest(false,
                        Method.GET,
                        "https://api.service.example/api/v1/account/logout/"
                                + GlobalVar.getInstance().getAccount()
                                        .getPavoid(), null, null,
                        new ProgressDismissCallback(this));
    }

    /**
     * Clears the local login, sends the same broadcast as requestLogout's not-logged-in branch,
     * and closes the screen; like requestLogout it is package-private.
     */
    final void clearLoginAndFinish() {
        UserManager.getInstance().logout(getApplicationContext());
        sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
        finish();
    }

    /**
     * Fades the overlay in while the panel slides up from one panel height below to its place,
     * both over 500 ms. The overlay's listener makes the overlay and panel visible as the fade
     * starts, and each animation object is built once and then reused.
     */
    public void gotoFullscreen() {
        showBlackBackground();
        if (showPanelAnimation == null) {
            showPanelAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
        }
        showPanelAnimation.setDuration(500);
        pictureLayout.startAnimation(showPanelAnimation);
    }

    /**
     * Reverse of gotoFullscreen: the panel slides down by its own height while the overlay fades
     * out, and the hide listener makes both invisible when the 500 ms fade ends.
     */
    public void exitFullscreen() {
        hideBlackBackground();
        if (hidePanelAnimation == null) {
            hidePanelAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
        }
        hidePanelAnimation.setDuration(500);
        pictureLayout.startAnimation(hidePanelAnimation);
    }

    /**
     * Initialized with the other field declarations, before onCreate, and attached to the fade
     * animations when those are first built.
     */
    Animation.AnimationListener showBackgroundListener = new AvatarPanelShowListener(
            this);
    Animation.AnimationListener hideBackgroundListener = new AvatarPanelHideListener(
            this);

    public void showBlackBackground() {
        if (showBackgroundAnimation == null) {
            showBackgroundAnimation = new AlphaAnimation(0.0f, 1.0f);
            showBackgroundAnimation.setAnimationListener(showBackgroundListener);
        }
        showBackgroundAnimation.setDuration(500);
        blackBackgroundView.startAnimation(showBackgroundAnimation);
    }

    public void hideBlackBackground() {
        if (hideBackgroundAnimation == null) {
            hideBackgroundAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideBackgroundAnimation.setAnimationListener(hideBackgroundListener);
        }
        hideBackgroundAnimation.setDuration(500);
        blackBackgroundView.startAnimation(hideBackgroundAnimation);
    }

    /**
     * Back closes the picture panel when it is visible and otherwise finishes; either way the key
     * is consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pictureLayout.getVisibility() == View.VISIBLE) {
                exitFullscreen();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        super.onSaveInstanceState(outState);
        outState.putString("captured_image_path", capturedImagePath);
        outState.putString("cliped_image_path", clipedImagePath);
    }

    /**
     * Showing progress dialogs are dismissed before the window goes away, and avatarBitmap is
     * recycled only if it is set and not already recycled.
     */
    @Override
    protected void onDestroy() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
        super.onDestroy();
    }
}
