package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvonex.pavo.cache.CacheStorage;
import com.zenvonex.pavo.entity.PatientCase;
import com.zenvonex.pavo.stub.BackendServer;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.mycase.AddCaseActivity;
import com.zenvonex.pavo.ui.mycase.AddCaseRecordActivity;
import com.zenvonex.pavo.ui.mycase.CaseRecordDetail;
import com.zenvonex.pavo.ui.mycase.EditRecordActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseSetting;
import com.zenvonex.pavo.ui.mycase.PhotoViewAct;
import com.zenvonex.pavo.view.CaseRecordsFilter;
import com.zenvonex.pavo.view.CustomEditText;
import com.zenvonex.pavo.view.dialog.await.UploadProcessDialog;
import com.zenvonex.pavo.view.pull.XPullListview;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My case: its base information and settings, its visit records (filtered), their photos, edits and deletes. */
public class CaseTest extends AppTest {

    @Before
    public void outOfListMode() {
        // static in the app, reset when the screen is destroyed (Robolectric destroys none between tests)
        MyCaseActivity.isCaseListMode = false;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String field(Activity a, int id) {
        return ((CustomEditText) a.findViewById(id)).getText();
    }

    /** Types into a CustomEditText's input, as the user does (the tap focuses it). */
    private static void type(Activity a, int id, String value) {
        EditText input = (EditText) ((ViewGroup) a.findViewById(id)).getChildAt(1);
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input);
        input.setText(value);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** The intent of the next activity started for a result with that action (the list is the app's). */
    private static Intent startedForResult(Activity a, String action) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(a).getNextStartedActivityForResult();
        } while (!action.equals(next.intent.getAction()));
        return next.intent;
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void pickDate(Activity a, int pickerId, int confirmId, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) a.findViewById(pickerId)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        a.findViewById(confirmId).performClick();
    }

    private static String monthDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /** The account's case as the stand-in keeps it (what addCaseBaseInfo stores). */
    private JsonObject seedCase() {
        JsonObject c = JsonParser.parseString("{userId:'1',patientId:'5001',patientName:'张三',"
                + "identicard:'110105198001010016',sex:'1',cellphone:'13800000001',email:'zhangsan@example.com',"
                + "birthday:'1980-01-01',address:'北京市东城区',allergy:'青霉素',doctorView:'1',socialNumber:'',"
                + "userName:'zhangsan'}").getAsJsonObject();
        server.store.list("cases").add(c);
        return c;
    }

    private JsonObject seedRecord(String hospital, String department, int daysAgo) {
        JsonObject r = new JsonObject();
        r.addProperty("visitRecordId", server.store.newId());
        r.addProperty("patientId", "5001");
        r.addProperty("visitDate", Store.day(-daysAgo));
        r.addProperty("hospital", hospital);
        r.addProperty("department", department);
        server.store.list("visitRecords").add(r);
        return r;
    }

    private MyCaseActivity openMyCase() {
        MyCaseActivity a = start(MyCaseActivity.class, new Intent());
        waitFor(() -> !a.findViewById(R.id.progress_wheel).isShown());
        idle();
        return a;
    }

    private static ListView records(Activity a) {
        return ((XPullListview) a.findViewById(R.id.my_case_recordslist)).getRefreshableView();
    }

    /** The hospitals of the record rows (the list has an empty header first). */
    private static List<String> hospitals(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < list.getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.listitem_my_case_records_hospital_name));
        }
        return out;
    }

    private Intent detailOpen;

    /** A record row tapped (row 1 is the first record): its detail, loaded. */
    private CaseRecordDetail openDetail(MyCaseActivity my, int row) {
        ListView list = records(my);
        list.performItemClick(list.getChildAt(row), row, row);
        detailOpen = nextStarted();
        assertEquals(CaseRecordDetail.class.getName(), detailOpen.getComponent().getClassName());
        CaseRecordDetail d = start(CaseRecordDetail.class, detailOpen);
        waitFor(() -> !d.findViewById(R.id.progress_wheel).isShown());
        idle();
        return d;
    }

    /** External storage mounted with its MediaStore; the app's cache folders made as SplashActivity makes them. */
    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Media.files.clear();
        Robolectric.buildContentProvider(Media.class).create("media");
        CacheStorage.init(RuntimeEnvironment.getApplication());
    }

    /** A photo as the camera or the gallery leaves it: a 1600x1200 PNG file. */
    private static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The address of the account's newest upload. */
    private String lastUpload() {
        JsonArray all = server.store.list("caseImages");
        return Store.str(all.get(all.size() - 1).getAsJsonObject(), "fileAddress");
    }

    /** The stand-in serves the uploaded photo back, and it is the compressed picture, not the PNG taken. */
    private static boolean compressed(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = in.readAllBytes();
            return b.length > 4 && !(b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
        }
    }

    /** The image of a section row: "+" on the last (empty) row. */
    private static View imageSlot(ListView section, int row) {
        return ((ViewGroup) section.getChildAt(row)).getChildAt(0);
    }

    /** A photo taken with the camera into the section's "+" slot, through the picture panel; its address. */
    private String photoFromCamera(AddCaseRecordActivity add, ListView section) throws Exception {
        int rows = section.getAdapter().getCount();
        imageSlot(section, rows - 1).performClick();
        idle();
        assertTrue(add.findViewById(R.id.add_case_record_picture).isShown());
        add.findViewById(R.id.add_case_record_btn_take_picture).performClick();
        Intent shot = startedForResult(add, MediaStore.ACTION_IMAGE_CAPTURE);
        png(Media.file(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(add).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> section.getAdapter().getCount() == rows + 1);
        idle();
        return lastUpload();
    }

    /** The device's MediaStore: Android scans a camera's file output into it (targetSdk < 30); a pick is read. */
    public static class Media extends TestProvider {
        static final List<String> files = new ArrayList<>();

        static Uri add(String path) {
            files.add(path);
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        static File file(Uri uri) {
            return new File(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {file(uri).getPath()});
            return c;
        }
    }

    // With no case and the own patient known, the tile opens the form prefilled from the patient
    @Test
    public void addTheCaseFromTheTile() {
        login();
        MyCaseActivity my = openMyCase();
        assertFalse(my.findViewById(R.id.my_case_content).isShown());
        assertFalse(my.findViewById(R.id.ib_right).isShown());
        my.findViewById(R.id.my_case_addview).performClick();
        Intent open = nextStarted();
        assertEquals(1, open.getIntExtra("isCaseExsit", -1));
        AddCaseActivity add = start(AddCaseActivity.class, open);
        assertEquals("张三", field(add, R.id.add_case_name));
        assertEquals("110105198001010016", field(add, R.id.add_case_id_card));
        assertEquals("13800000001", field(add, R.id.add_case_phone));
        ((ViewGroup) add.findViewById(R.id.add_case_birthday)).getChildAt(1).performClick();
        ((DatePicker) add.findViewById(R.id.add_case_datePicker)).updateDate(1980, 0, 1);
        add.findViewById(R.id.add_case_btn_confirm).performClick();
        type(add, R.id.add_case_address, "北京市东城区");
        ((CheckBox) add.findViewById(R.id.add_case_authorize)).setChecked(true);
        add.findViewById(R.id.add_case_addBtn).performClick();
        waitFor(add::isFinishing);

        JsonObject stored = server.store.find("cases", "userId", "1");
        assertEquals("5001", Store.str(stored, "patientId"));
        assertEquals("1980-01-01", Store.str(stored, "birthday"));
        assertEquals("北京市东城区", Store.str(stored, "address"));
        assertEquals("1", Store.str(stored, "doctorView"));
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("5001", ((PatientCase) result.getParcelableExtra("caseEntity")).patientId);
        shadowOf(my).receiveResult(open, Activity.RESULT_OK, result);
        assertTrue(my.findViewById(R.id.my_case_recordsadd).isShown());
        assertTrue(Screens.texts(my.findViewById(R.id.my_case_addview)).contains("您尚未添加就诊信息"));
        assertTrue(openMyCase().findViewById(R.id.ib_right).isShown());
    }

    // A failed check shows the error view, its tap checks again; with nothing known the
    // form is empty; a missing name or a wrong ID number is refused
    @Test
    public void failedCheckAndRefusedCase() {
        server.store.list("patients").remove(server.store.find("patients", "patientId", "5001"));
        login();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MyCaseActivity my = start(MyCaseActivity.class, new Intent());
        View failed = my.findViewById(R.id.ll_failed);
        assertTrue(failed.isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        failed.performClick();
        waitFor(() -> !my.findViewById(R.id.progress_wheel).isShown());
        my.findViewById(R.id.my_case_addview).performClick();
        Intent open = nextStarted();
        assertEquals(0, open.getIntExtra("isCaseExsit", -1));
        AddCaseActivity add = start(AddCaseActivity.class, open);
        assertEquals("", field(add, R.id.add_case_name));
        type(add, R.id.add_case_id_card, "110105198001010016");
        add.findViewById(R.id.add_case_addBtn).performClick();
        waitFor(() -> "请输入姓名".equals(toast()));
        type(add, R.id.add_case_name, "李四");
        type(add, R.id.add_case_id_card, "110105198001010017");
        add.findViewById(R.id.add_case_addBtn).performClick();
        waitFor(() -> "请输入正确的身份证号码".equals(toast()));
        assertFalse(add.isFinishing());
        assertNull(server.store.find("cases", "userId", "1"));
    }

    // A case with records: the rows, newest first; the statement closed stays closed
    @Test
    public void recordsListAndStatementClosedForGood() {
        seedCase();
        seedRecord("北京大学第一医院", "皮肤科", 30);
        seedRecord("北京协和医院", "心内科", 3);
        login();
        MyCaseActivity my = openMyCase();
        ListView list = records(my);
        assertTrue(list.isShown());
        assertFalse(my.findViewById(R.id.my_case_addview).isShown());
        assertEquals(Arrays.asList("北京协和医院", "北京大学第一医院"), hospitals(list));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("心内科", text(row, R.id.listitem_my_case_records_department));
        assertEquals("就诊日期:  " + Store.day(-3), text(row, R.id.listitem_my_case_records_date));
        assertEquals("就诊人:  张三", text(row, R.id.listitem_my_case_records_sufferer));

        assertTrue(my.findViewById(R.id.my_case_statement).isShown());
        my.findViewById(R.id.my_case_statement_close_btn).performClick();
        assertFalse(my.findViewById(R.id.my_case_statement).isShown());
        assertFalse(openMyCase().findViewById(R.id.my_case_statement).isShown());
    }

    // A preset period; a chosen begin and end (both needed); a pull shows all again
    @Test
    public void filterByPeriodAndByDatesThenPullToRefresh() {
        seedCase();
        seedRecord("一周内", "内科", 3);
        seedRecord("一月内", "内科", 20);
        seedRecord("半年内", "内科", 100);
        seedRecord("一年前", "内科", 500);
        login();
        MyCaseActivity my = openMyCase();
        ListView list = records(my);
        CaseRecordsFilter filter = my.findViewById(R.id.my_case_filter);
        TextView label = my.findViewById(R.id.my_case_recordsfilter);
        label.performClick();
        idle();
        assertTrue(filter.isShown());
        ListView periods = (ListView) ((ViewGroup) filter.getChildAt(2)).getChildAt(0);
        periods.performItemClick(periods.getChildAt(3), 3, 3);
        waitFor(() -> hospitals(list).equals(Arrays.asList("一周内", "一月内", "半年内")));
        assertEquals("近半年", label.getText().toString());
        idle();
        assertFalse(filter.isShown());
        label.performClick();
        idle();
        periods.performItemClick(periods.getChildAt(1), 1, 1);
        waitFor(() -> hospitals(list).size() == 1);
        assertEquals("近一周", label.getText().toString());
        idle();

        label.performClick();
        idle();
        ListView kinds = (ListView) filter.getChildAt(0);
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        ViewGroup custom = (ViewGroup) ((ViewGroup) filter.getChildAt(2)).getChildAt(1);
        touch(((ViewGroup) custom.getChildAt(0)).getChildAt(1));
        assertTrue(my.findViewById(R.id.my_case_datelayout).isShown());
        pickDate(my, R.id.my_case_datePicker, R.id.my_case_btn_confirm, 40);
        assertFalse(my.findViewById(R.id.my_case_datelayout).isShown());
        custom.getChildAt(2).performClick();
        assertEquals("请选择开始时间和结束时间", toast());
        touch(((ViewGroup) custom.getChildAt(1)).getChildAt(1));
        pickDate(my, R.id.my_case_datePicker, R.id.my_case_btn_confirm, 10);
        custom.getChildAt(2).performClick();
        waitFor(() -> hospitals(list).equals(Arrays.asList("一月内")));
        assertEquals(monthDay(40) + "-" + monthDay(10), label.getText().toString());
        idle();

        seedRecord("新记录", "外科", 1);
        XPullListview pull = my.findViewById(R.id.my_case_recordslist);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 20; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 30, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 620, 0));
        waitFor(() -> hospitals(list).size() == 5);
        assertEquals("筛选就诊记录", label.getText().toString());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        seedRecord("今年元旦", "内科", today - 1);
        seedRecord("去年底", "内科", today);
        label.performClick();
        idle();
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        periods.performItemClick(periods.getChildAt(4), 4, 4);
        waitFor(() -> hospitals(list).contains("今年元旦"));
        assertFalse(hospitals(list).contains("去年底"));
        assertEquals("今年", label.getText().toString());
    }

    // Settings open prefilled from the case; a save changes the case and the list screen's copy
    @Test
    public void caseSettingsPrefilledAndSaved() {
        JsonObject stored = seedCase();
        login();
        MyCaseActivity my = openMyCase();
        my.findViewById(R.id.ib_right).performClick();
        Intent open = nextStarted();
        MyCaseSetting set = start(MyCaseSetting.class, open);
        waitFor(() -> "北京市东城区".equals(field(set, R.id.my_case_setting_address)));
        assertEquals("1980-01-01", field(set, R.id.my_case_setting_birthday));
        assertEquals("青霉素", field(set, R.id.my_case_setting_allergic));
        CheckBox authorize = set.findViewById(R.id.my_case_setting_authorize);
        assertTrue(authorize.isChecked());
        ((ViewGroup) set.findViewById(R.id.my_case_setting_birthday)).getChildAt(1).performClick();
        ((DatePicker) set.findViewById(R.id.case_setting_datePicker)).updateDate(1981, 1, 3);
        set.findViewById(R.id.case_setting_btn_confirm).performClick();
        type(set, R.id.my_case_setting_address, "上海市徐汇区");
        authorize.setChecked(false);
        set.findViewById(R.id.my_case_setting_addBtn).performClick();
        waitFor(set::isFinishing);
        assertEquals("1981-02-03", Store.str(stored, "birthday"));
        assertEquals("上海市徐汇区", Store.str(stored, "address"));
        assertEquals("0", Store.str(stored, "doctorView"));
        shadowOf(my).receiveResult(open, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertEquals("上海市徐汇区", my.patientCase.address);
        assertEquals(0, my.patientCase.doctorView);

        // a case that isn't the account's: the server refuses it, the error view shows
        MyCaseSetting other = start(MyCaseSetting.class, new Intent().putExtra("patientId", "9999"));
        waitFor(() -> other.findViewById(R.id.ll_failed).isShown());
        assertEquals("病历不存在", toast());
    }

    // A record with its texts and photos (camera, gallery; one removed; the panel cancelled)
    @Test
    public void addVisitRecordWithPhotos() throws Exception {
        seedCase();
        login();
        mountStorage();
        MyCaseActivity my = openMyCase();
        my.findViewById(R.id.my_case_recordsadd).performClick();
        Intent open = nextStarted();
        AddCaseRecordActivity add = start(AddCaseRecordActivity.class, open);
        idle();
        add.findViewById(R.id.add_case_record_date).performClick();
        assertTrue(add.findViewById(R.id.add_case_record_datelayout).isShown());
        add.findViewById(R.id.add_case_record_btn_cancel).performClick();
        idle();
        type(add, R.id.add_case_record_institutions, "北京协和医院");
        type(add, R.id.add_case_record_department, "神经内科");
        type(add, R.id.add_case_record_doctor, "王医生");
        ((EditText) add.findViewById(R.id.add_case_record_describe)).setText("头痛三天");
        ((EditText) add.findViewById(R.id.add_case_record_diagnosis_results)).setText("偏头痛");
        ((EditText) add.findViewById(R.id.add_case_record_effect)).setText("好转");
        // without a date the server refuses the record
        add.findViewById(R.id.add_case_record_addbtn).performClick();
        waitFor(() -> "请选择就诊日期".equals(toast()));
        assertEquals(0, server.store.list("visitRecords").size());
        add.findViewById(R.id.add_case_record_date).performClick();
        assertTrue(add.findViewById(R.id.add_case_record_datelayout).isShown());
        pickDate(add, R.id.add_case_record_datePicker, R.id.add_case_record_btn_confirm, 2);

        ListView symptoms = add.findViewById(R.id.add_case_record_uploadlayout_describe);
        ListView diagnosis = add.findViewById(R.id.add_case_record_uploadlayout_diagnosis_results);
        View panel = add.findViewById(R.id.add_case_record_picture);
        photoFromCamera(add, symptoms);
        String second = photoFromCamera(add, symptoms);
        assertEquals(3, symptoms.getAdapter().getCount());
        imageSlot(diagnosis, 0).performClick();
        idle();
        add.findViewById(R.id.add_case_record_btn_upload_from_mobile).performClick();
        Intent pick = startedForResult(add, Intent.ACTION_PICK);
        Uri picked = Media.add(png(new File(add.getCacheDir(), "gallery.png")).getPath());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> diagnosis.getAdapter().getCount() == 2);
        idle();
        // the first symptom photo removed, the remark on the next one kept; the panel opened and cancelled
        ((EditText) ((ViewGroup) ((ViewGroup) symptoms.getChildAt(1)).getChildAt(1)).getChildAt(0)).setText("侧面");
        ((ViewGroup) symptoms.getChildAt(0)).getChildAt(2).performClick();
        idle();
        assertEquals(2, symptoms.getAdapter().getCount());
        imageSlot(add.findViewById(R.id.add_case_record_uploadlayout_effect), 0).performClick();
        idle();
        assertTrue(panel.isShown());
        add.findViewById(R.id.add_case_record_btn_picture__cancel).performClick();
        idle();
        assertFalse(panel.isShown());

        add.findViewById(R.id.add_case_record_addbtn).performClick();
        waitFor(add::isFinishing);
        JsonObject r = server.store.find("visitRecords", "patientId", "5001");
        assertEquals("北京协和医院|神经内科|王医生|" + Store.day(-2) + "|头痛三天|偏头痛|好转", String.join("|",
                Store.str(r, "hospital"), Store.str(r, "department"), Store.str(r, "doctor"),
                Store.str(r, "visitDate"), Store.str(r, "symptomDesc"), Store.str(r, "diagnoseResult"),
                Store.str(r, "visitEffect")));
        assertEquals(second, Store.str(r, "symptomImg"));
        assertEquals("侧面", Store.str(r, "symptomImgDesc"));
        assertEquals(lastUpload(), Store.str(r, "diagnoseImg"));
        assertEquals("", Store.str(r, "effectImg"));
        assertTrue(compressed(second));
        shadowOf(my).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> hospitals(records(my)).equals(Arrays.asList("北京协和医院")));
    }

    // The screen recreated while the camera is open; the photo still arrives in its section
    @Test
    public void cameraPhotoAfterTheScreenIsRecreated() throws Exception {
        seedCase();
        login();
        mountStorage();
        ActivityController<AddCaseRecordActivity> c = Robolectric.buildActivity(AddCaseRecordActivity.class,
                new Intent().putExtra(AddCaseRecordActivity.CASE_ENTITY_KEY, "5001")).setup();
        idle();
        imageSlot(c.get().findViewById(R.id.add_case_record_uploadlayout_describe), 0).performClick();
        idle();
        c.get().findViewById(R.id.add_case_record_btn_take_picture).performClick();
        Intent shot = startedForResult(c.get(), MediaStore.ACTION_IMAGE_CAPTURE);
        png(Media.file(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        c.recreate();
        AddCaseRecordActivity add = c.get();
        shadowOf(add).receiveResult(shot, Activity.RESULT_OK, null);
        ListView symptoms = add.findViewById(R.id.add_case_record_uploadlayout_describe);
        waitFor(() -> symptoms.getAdapter().getCount() == 2);
        type(add, R.id.add_case_record_institutions, "北京协和医院");
        type(add, R.id.add_case_record_department, "神经内科");
        add.findViewById(R.id.add_case_record_date).performClick();
        pickDate(add, R.id.add_case_record_datePicker, R.id.add_case_record_btn_confirm, 2);
        add.findViewById(R.id.add_case_record_addbtn).performClick();
        waitFor(add::isFinishing);
        assertEquals(lastUpload(), Store.str(server.store.find("visitRecords", "patientId", "5001"), "symptomImg"));
    }

    // A record's detail; a photo full screen; with no results those sections are hidden
    @Test
    public void recordDetailAndPhotosFullScreen() {
        seedCase();
        seedRecord("北京大学第一医院", "皮肤科", 30).addProperty("symptomDesc", "皮疹");
        JsonObject r = seedRecord("北京协和医院", "神经内科", 3);
        r.addProperty("doctor", "王医生");
        r.addProperty("symptomDesc", "头痛三天");
        r.addProperty("symptomImg", BackendServer.fileUrl("a.png") + "|" + BackendServer.fileUrl("b.png"));
        r.addProperty("symptomImgDesc", "正面|侧面");
        r.addProperty("diagnoseResult", "偏头痛");
        r.addProperty("diagnoseDoc", "注意休息");
        r.addProperty("visitEffect", "好转");
        login();
        MyCaseActivity my = openMyCase();
        CaseRecordDetail d = openDetail(my, 1);
        assertEquals("就诊机构: 北京协和医院\n科室名称: 神经内科\n就诊日期: " + Store.day(-3) + "\n就诊医生: 王医生",
                text(d, R.id.case_detail_basic_info));
        assertEquals("头痛三天", text(d, R.id.case_detail_symptoms_described_text));
        assertEquals("偏头痛", text(d, R.id.case_detail_diagnosis_results_text));
        assertTrue(Screens.texts(d.findViewById(R.id.case_detail_diagnosis_results_tips)).contains("注意休息"));
        assertFalse(d.findViewById(R.id.case_detail_diagnosis_results_gridview).isShown());
        GridView grid = d.findViewById(R.id.case_detail_symptoms_described_gridview);
        assertEquals(2, grid.getChildCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent photos = nextStarted();
        assertEquals(PhotoViewAct.class.getName(), photos.getComponent().getClassName());
        PhotoViewAct full = start(PhotoViewAct.class, photos);
        idle();
        ViewPager pager = (ViewPager) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.texts(pager).contains("侧面"));

        CaseRecordDetail bare = openDetail(my, 2);
        assertEquals("皮疹", text(bare, R.id.case_detail_symptoms_described_text));
        assertFalse(bare.findViewById(R.id.case_detail_results_layout).isShown());
    }

    // A section's text and photos edited (one removed, one taken and described, a cancelled upload not
    // added); empty text refused
    @Test
    public void editASectionsTextAndPhotos() throws Exception {
        seedCase();
        JsonObject r = seedRecord("北京协和医院", "神经内科", 3);
        String side = BackendServer.fileUrl("b.png");
        r.addProperty("symptomDesc", "头痛");
        r.addProperty("symptomImg", BackendServer.fileUrl("a.png") + "|" + side);
        r.addProperty("symptomImgDesc", "正面|侧面");
        r.addProperty("diagnoseResult", "偏头痛");
        r.addProperty("diagnoseImg", BackendServer.fileUrl("c.png") + "|" + BackendServer.fileUrl("d.png"));
        r.addProperty("diagnoseImgDesc", "正面|侧面");
        login();
        mountStorage();
        CaseRecordDetail d = openDetail(openMyCase(), 1);
        ((ViewGroup) d.findViewById(R.id.case_detail_symptoms_described_edit)).getChildAt(1).performClick();
        Intent open = nextStarted();
        EditRecordActivity e = start(EditRecordActivity.class, open);
        idle();
        EditText content = e.findViewById(R.id.et_text);
        assertEquals("头痛", content.getText().toString());
        assertEquals("症状描述", text(e, R.id.tv_what));
        ListView photos = e.findViewById(R.id.lv_list);
        assertEquals(2, photos.getAdapter().getCount());
        ((EditText) photos.getChildAt(1).findViewById(R.id.editText1)).setText("侧面改");
        photos.getChildAt(0).findViewById(R.id.button1).performClick();
        idle();
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals("侧面改", text(photos.getChildAt(0), R.id.editText1));

        synchronized (server.store) { // the stand-in holds the upload back while it is cancelled
            takePhoto(e).cancel();
            idle();
        }
        Dialog progress = takePhoto(e);
        assertTrue(progress instanceof UploadProcessDialog && progress.isShowing());
        waitFor(() -> photos.getAdapter().getCount() == 2);
        assertFalse(progress.isShowing());
        idle();
        assertEquals("侧面改", text(photos.getChildAt(0), R.id.editText1));
        ((EditText) photos.getChildAt(1).findViewById(R.id.editText1)).setText("复查");

        content.setText(" ");
        e.findViewById(R.id.btn_confirm).performClick();
        assertEquals("内容不能为空", toast());
        content.setText("头痛好转");
        e.findViewById(R.id.btn_confirm).performClick();
        waitFor(e::isFinishing);
        assertEquals(CaseRecordDetail.REQUEST_EDIT_RECORD, shadowOf(e).getResultCode());
        assertEquals("头痛好转", Store.str(r, "symptomDesc"));
        assertEquals(side + "|" + lastUpload(), Store.str(r, "symptomImg"));
        assertEquals("侧面改|复查", Store.str(r, "symptomImgDesc"));
        assertTrue(compressed(lastUpload()));
        shadowOf(d).receiveResult(open, CaseRecordDetail.REQUEST_EDIT_RECORD, null);
        waitFor(() -> "头痛好转".equals(text(d, R.id.case_detail_symptoms_described_text)));
        idle();
        assertEquals(2, ((GridView) d.findViewById(R.id.case_detail_symptoms_described_gridview)).getChildCount());

        // only the diagnose text changed: its photos keep their remarks
        ((ViewGroup) d.findViewById(R.id.case_detail_diagnosis_results_edit)).getChildAt(1).performClick();
        EditRecordActivity diagnose = start(EditRecordActivity.class, nextStarted());
        idle();
        ((EditText) diagnose.findViewById(R.id.et_text)).setText("紧张性头痛");
        diagnose.findViewById(R.id.btn_confirm).performClick();
        waitFor(diagnose::isFinishing);
        assertEquals("紧张性头痛", Store.str(r, "diagnoseResult"));
        assertEquals("正面|侧面", Store.str(r, "diagnoseImgDesc"));
    }

    private static Dialog takePhoto(EditRecordActivity e) throws Exception {
        e.findViewById(R.id.add_item).performClick();
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialogLayout);
        assertEquals("拍照", ((TextView) choices.getChildAt(0)).getText().toString());
        choices.getChildAt(0).performClick();
        Intent shot = startedForResult(e, MediaStore.ACTION_IMAGE_CAPTURE);
        png(Media.file(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(e).receiveResult(shot, Activity.RESULT_OK, null);
        return ShadowDialog.getLatestDialog();
    }

    // The record deleted after the confirmation (a failed delete keeps the screen); the list reloads
    @Test
    public void deleteTheRecordAfterConfirming() {
        seedCase();
        JsonObject r = seedRecord("北京协和医院", "神经内科", 3);
        login();
        MyCaseActivity my = openMyCase();
        CaseRecordDetail d = openDetail(my, 1);
        server.store.list("visitRecords").remove(r);
        d.findViewById(R.id.ib_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除失败，请稍后重试".equals(toast()));
        assertFalse(d.isFinishing());

        server.store.list("visitRecords").add(r);
        d.findViewById(R.id.ib_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isFinishing());
        d.findViewById(R.id.ib_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals(0, server.store.list("visitRecords").size());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        shadowOf(my).receiveResult(detailOpen, Activity.RESULT_OK, null);
        waitFor(() -> hospitals(records(my)).isEmpty());
    }
}
