package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.stub.ExtraApi;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.WebviewActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.ui.comm.ImageShowActivity;
import com.zenvonex.pavo.ui.doct.DocterDetailExtraRegisterFragment;
import com.zenvonex.pavo.ui.evaluation.EvaluationActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationDetailActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraReserveListActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceApplyActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceConfirmActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceDetailActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceSuccessActivity;
import com.zenvonex.pavo.ui.freeconsult.ShowBigImageActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Extra registration (加号): apply, confirm, pictures, my list, detail, cancel, flowers, evaluation. */
public class ExtraTest extends AppTest {

    // ---- helpers

    private static Intent started(Class<?> cls) {
        Intent[] got = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                got[0] = i;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-M-d").format(c.getTime());
    }

    /** Opens the date layer from a date field and confirms the day that many days from today. */
    private static void pickDate(Activity form, int field, int offset) {
        form.findViewById(field).performClick();
        assertTrue(form.findViewById(R.id.layer_bottom_date).isShown());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        ((DatePicker) form.findViewById(R.id.layer_datepicker)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.layer_date_btn_ok).performClick();
    }

    private static Intent applyIntent(String patientId) {
        return new Intent(RuntimeEnvironment.getApplication(), ExtraResourceApplyActivity.class)
                .putExtra("doctor_id", "3001").putExtra("dept_id", "2002").putExtra("key_patient_id", patientId);
    }

    /** The patient list's answer to a pick. */
    private static Intent patient(String id, String name, String isSelf) {
        Patient.Results p = new Patient.Results();
        p.setPatientId(id);
        p.setName(name);
        p.setIsSelf(isSelf);
        return new Intent().putExtra("key_patient", p);
    }

    /** The seed user's case, which the doctor may view. */
    private void addCase() {
        JsonObject c = new JsonObject();
        c.addProperty("userId", "1");
        c.addProperty("doctorView", "1");
        server.store.list("cases").add(c);
    }

    /** An application of the seed user with doctor 3001, kept the way the stand-in keeps one. */
    private String record(String status, String imgUrls) {
        JsonObject r = new JsonObject();
        String id = server.store.newId();
        String[][] f = {{"extraResourceId", id}, {"userId", "1"}, {"doctorId", "3001"}, {"departmentId", "2002"},
            {"patientId", "5001"}, {"disease", "高血压"}, {"purpose", "2"}, {"conditionDesc", "头晕"},
            {"lastDiagHospName", "社区医院"}, {"isDiaged", "1"}, {"conditionImgUrls", imgUrls}, {"status", status},
            {"createDate", Store.day(0) + " 08:00"}, {"diagDate", "5".equals(status) ? Store.day(-1) + " 09:00" : ""},
            {"disagreeReason", ""}, {"lastHandleDate", ""}, {"isComment", "0"}, {"isGivenFlower", "0"}};
        for (String[] kv : f) {
            r.addProperty(kv[0], kv[1]);
        }
        server.store.list("extraResources").add(r);
        return id;
    }

    private JsonObject stored(String id) {
        return server.store.find("extraResources", "extraResourceId", id);
    }

    /** The statuses of the user's messages about an application. */
    private String messages(String orderId) {
        StringBuilder b = new StringBuilder();
        for (JsonObject m : server.store.where("messages", "orderId", orderId)) {
            b.append(Store.str(m, "status")).append(' ');
        }
        return b.toString().trim();
    }

    private static File png(File f) throws IOException {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private static View row(XPullListview list, int position) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Picks an option of the filter popup a filter label opens. */
    private static void filter(Activity list, int label, int option) {
        list.findViewById(label).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((ListView) pop.getContentView().findViewById(R.id.listView_select_left)).performItemClick(null, option, option);
    }

    // ---- From the doctor's 加号 tab to the success screen

    @Test
    public void applyFromDoctorTabConfirmAndSucceed() {
        login();
        addCase();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DocterDetailExtraRegisterFragment.newInstance("3001", "2002", true))
                .commit();
        host.getSupportFragmentManager().executePendingTransactions();
        View ok = host.findViewById(R.id.btn_ok);
        waitFor(() -> ok.getVisibility() == View.VISIBLE && ok.isEnabled());
        ok.performClick();
        Intent toApply = started(ExtraResourceApplyActivity.class);
        assertEquals("5001", toApply.getStringExtra("key_patient_id"));

        ExtraResourceApplyActivity form = start(ExtraResourceApplyActivity.class, toApply);
        View caseRow = form.findViewById(R.id.ll_allow_to_view_my_case);
        waitFor(() -> caseRow.getVisibility() == View.VISIBLE);
        assertEquals("医生出诊时间：每周二上午、周四下午", text(form, R.id.tv_easy_diagnosis_time));
        ((EditText) form.findViewById(R.id.et_disease)).setText("高血压");
        ((Spinner) form.findViewById(R.id.sp_register_purpose)).setSelection(1);
        idle();
        pickDate(form, R.id.tv_easy_diagnosis_start, 1);
        pickDate(form, R.id.tv_easy_diagnosis_end, 3);
        ((EditText) form.findViewById(R.id.et_case)).setText("头晕两周");
        ((CheckBox) form.findViewById(R.id.cb_my_case)).setChecked(true);
        form.findViewById(R.id.btn_ok).performClick();
        assertTrue(server.store.list("extraResources").isEmpty());

        ExtraResourceConfirmActivity confirm = start(ExtraResourceConfirmActivity.class,
                started(ExtraResourceConfirmActivity.class));
        assertEquals("复诊", text(confirm, R.id.tv_register_purpose));
        assertEquals(day(1), text(confirm, R.id.tv_easy_diagnosis_start));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor(confirm::isFinishing);
        JsonObject r = server.store.list("extraResources").get(0).getAsJsonObject();
        assertEquals("1", Store.str(r, "status"));
        assertEquals("2", Store.str(r, "purpose"));
        assertEquals("1", Store.str(r, "withCasehis"));
        assertEquals("28", messages(Store.str(r, "extraResourceId")));

        ExtraResourceSuccessActivity done = start(ExtraResourceSuccessActivity.class,
                started(ExtraResourceSuccessActivity.class));
        assertEquals("加号申请已提交", text(done, R.id.tv_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(done.isFinishing());
        started(MainActivity.class);
    }

    // ---- The form's checks, the patient pick, my case, the notice

    @Test
    public void applyFormChecksFieldsPicksPatientAndOffersMyCase() {
        login();
        ActivityController<ExtraResourceApplyActivity> c = Robolectric.buildActivity(ExtraResourceApplyActivity.class,
                applyIntent(null)).setup();
        ExtraResourceApplyActivity form = c.get();
        idle();
        assertEquals(View.GONE, form.findViewById(R.id.tv_my_case).getVisibility());
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_patient).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PatientListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("key_from", 0));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, patient("5009", "李四", "0"));
        assertEquals("李四", text(form, R.id.tv_patient));
        assertEquals(View.GONE, form.findViewById(R.id.tv_my_case).getVisibility());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, patient("5001", "张三", "1"));
        waitFor(() -> form.findViewById(R.id.tv_my_case).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.ll_allow_to_view_my_case).getVisibility());

        // With a case, the row shows once the user comes back from my case.
        form.findViewById(R.id.tv_my_case).performClick();
        started(MyCaseActivity.class);
        addCase();
        c.pause().stop().restart().start().resume();
        waitFor(() -> form.findViewById(R.id.ll_allow_to_view_my_case).getVisibility() == View.VISIBLE);

        // The purpose spinner starts on its hint row, which is no purpose.
        ((EditText) form.findViewById(R.id.et_disease)).setText("高血压");
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择就诊目的", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sp_register_purpose)).setSelection(0);
        idle();
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // The end picker starts at the start day; a new start clears the end.
        pickDate(form, R.id.tv_easy_diagnosis_start, 3);
        pickDate(form, R.id.tv_easy_diagnosis_end, 1);
        assertEquals(day(3), text(form, R.id.tv_easy_diagnosis_end));
        pickDate(form, R.id.tv_easy_diagnosis_start, 2);
        assertEquals(day(2), text(form, R.id.tv_easy_diagnosis_start));
        assertEquals("", text(form, R.id.tv_easy_diagnosis_end));
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_notice).performClick();
        Intent notice = started(WebviewActivity.class);
        assertTrue(notice.getStringExtra("url").endsWith("/static/html/extraResourceNotice.html"));
    }

    // ---- The stand-in refuses a doctor who takes no extra registrations

    @Test
    public void confirmShowsTheRefusal() {
        login();
        String form = "{doctorId:'3003',departmentId:'2003',patientId:'5001',disease:'胃炎',purpose:1,diagStartDate:'"
                + day(1) + "',diagEndDate:'" + day(2) + "'}";
        ExtraResourceConfirmActivity confirm = start(ExtraResourceConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtraResourceConfirmActivity.class)
                        .putExtra("json_param", form));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "该医生暂不接受加号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
        assertTrue(server.store.list("extraResources").isEmpty());
    }


    // ---- Pictures from the camera and the gallery, previewed and one deleted

    @Test
    public void conditionPicturesUploadPreviewAndDelete() throws Exception {
        login();
        ShadowEnvironment.setExternalStorageState("mounted");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ExtraResourceApplyActivity form = start(ExtraResourceApplyActivity.class, applyIntent("5001"));
        GridView grid = form.findViewById(R.id.gv_img);

        form.findViewById(R.id.ll_upload_case).performClick();
        assertTrue(form.findViewById(R.id.layer_bottom_img).isShown());
        form.findViewById(R.id.layer_img_btn_take_picture).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.hsv_img).getVisibility());

        form.findViewById(R.id.ll_upload_case).performClick();
        form.findViewById(R.id.layer_img_btn_select).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = png(new File(form.getExternalFilesDir(null), "picked.png"));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> grid.getAdapter().getCount() == 2);

        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> urls = preview.getStringArrayListExtra("img_urls");
        assertEquals(2, urls.size());
        assertTrue(urls.get(1).startsWith("http://api.service.example/files/"));
        ImageShowActivity show = start(ImageShowActivity.class, preview);
        assertEquals("2", text(show, R.id.tv_current));
        show.findViewById(R.id.tv_del).performClick();
        assertEquals("1", text(show, R.id.tv_total));
        assertEquals(1, ((ViewPager) show.findViewById(R.id.viewpager)).getChildCount());
        show.findViewById(R.id.btn_left).performClick();
        assertTrue(show.isFinishing());
        shadowOf(form).receiveResult(preview, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        assertEquals(1, grid.getAdapter().getCount());

        ((EditText) form.findViewById(R.id.et_disease)).setText("皮疹");
        ((Spinner) form.findViewById(R.id.sp_register_purpose)).setSelection(2);
        idle();
        pickDate(form, R.id.tv_easy_diagnosis_start, 1);
        pickDate(form, R.id.tv_easy_diagnosis_end, 1);
        form.findViewById(R.id.btn_ok).performClick();
        Intent toConfirm = started(ExtraResourceConfirmActivity.class);
        assertEquals(urls.get(0), new JSONObject(toConfirm.getStringExtra("json_param")).getString("conditionImgUrls"));
    }

    // ---- The camera's picture reaches a form recreated while the camera was open

    @Test
    public void cameraPictureReachesARecreatedForm() throws Exception {
        login();
        ShadowEnvironment.setExternalStorageState("mounted");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ActivityController<ExtraResourceApplyActivity> c = Robolectric.buildActivity(ExtraResourceApplyActivity.class,
                applyIntent("5001")).setup();
        c.get().findViewById(R.id.ll_upload_case).performClick();
        c.get().findViewById(R.id.layer_img_btn_take_picture).performClick();
        IntentForResult camera = shadowOf(c.get()).getNextStartedActivityForResult();
        png(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        ExtraResourceApplyActivity form = c.recreate().get();
        shadowOf(form).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
        GridView grid = form.findViewById(R.id.gv_img);
        waitFor(() -> grid.getAdapter().getCount() == 1);
    }

    // ---- My extra registrations, filters, paging, flower and evaluation

    @Test
    public void myListFiltersPagesGivesFlowerAndEvaluates() {
        login();
        String visited = record("5", "");
        for (int i = 0; i < 12; i++) {
            record("1", "");
        }
        record("9", "");
        ExtraReserveListActivity list = start(ExtraReserveListActivity.class, new Intent());
        XPullListview rows = list.findViewById(R.id.extra_reserve_list);
        // The newest page holds ten, one of them with a status the list doesn't know.
        waitFor(() -> rows(rows) == 9);
        assertEquals("未处理", ((TextView) row(rows, 0).findViewById(R.id.reservestate)).getText().toString());
        // A pull-up that fails asks for the same page at the next one; a refresh that fails shows
        // the error view in place of the emptied list.
        online(false);
        pull(rows, false);
        online(true);
        pull(rows, false);
        waitFor(() -> rows(rows) == 13);
        online(false);
        pull(rows, true);
        online(true);
        assertEquals(0, rows(rows));
        assertTrue(list.findViewById(R.id.ll_failed).isShown());

        filter(list, R.id.extra_reserve_state, 5);
        waitFor(() -> rows(rows) == 1);
        assertEquals("已就诊", text(list, R.id.extra_reserve_state));
        row(rows, 0).findViewById(R.id.iv_flower).performClick();
        waitFor(() -> row(rows, 0).findViewById(R.id.tv_flower).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_flower).getVisibility());
        assertEquals("1", Store.str(stored(visited), "isGivenFlower"));

        TextView evaluate = row(rows, 0).findViewById(R.id.bt_evaluate);
        assertEquals("评价", evaluate.getText().toString());
        evaluate.performClick();
        Intent eva = started(EvaluationActivity.class);
        assertEquals(visited, eva.getStringExtra("record_id "));
        assertEquals("1", eva.getStringExtra("record_type"));
        stored(visited).addProperty("isComment", "1");
        pull(rows, true);
        waitFor(() -> rows(rows) == 1 && "查看评价".contentEquals(
                ((TextView) row(rows, 0).findViewById(R.id.bt_evaluate)).getText()));
        row(rows, 0).findViewById(R.id.bt_evaluate).performClick();
        started(EvaluationDetailActivity.class);

        rows.getRefreshableView().performItemClick(null, 0, 0);
        assertEquals(visited, started(ExtraResourceDetailActivity.class).getStringExtra("extraResourceId"));

        filter(list, R.id.extra_reserve_time, 4);
        waitFor(() -> list.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, rows(rows));
    }

    // ---- The detail of a pending one, its pictures, cancel

    @Test
    public void detailShowsPicturesAndCancelsPending() {
        login();
        StringBuilder urls = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            urls.append(i > 1 ? "," : "").append("http://api.service.example/files/cond").append(i).append(".png");
        }
        String id = record("1", urls.toString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExtraResourceDetailActivity.class);
        ExtraResourceDetailActivity d = start(ExtraResourceDetailActivity.class, i.putExtra("extraResourceId", id));
        waitFor(() -> d.findViewById(R.id.extra_resource_detail_loading).getVisibility() == View.GONE);
        assertEquals("未处理", text(d, R.id.extra_resource_status));
        assertEquals("李明", text(d, R.id.extra_resource_doct_name));
        assertEquals("复诊", text(d, R.id.extra_resource_purpose));
        assertEquals(View.VISIBLE, d.findViewById(R.id.extra_resource_info_img5).getVisibility());

        d.findViewById(R.id.extra_resource_info_img2).performClick();
        ShowBigImageActivity pager = start(ShowBigImageActivity.class, started(ShowBigImageActivity.class));
        assertEquals("2", text(pager, R.id.show_big_image_num));
        assertEquals("6", text(pager, R.id.show_big_image_sum));
        ((ViewPager) pager.findViewById(R.id.show_big_image_viewpager)).setCurrentItem(5);
        idle();
        assertEquals("6", text(pager, R.id.show_big_image_num));

        d.findViewById(R.id.extra_resource_cancle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已取消".equals(text(d, R.id.extra_resource_status)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.extra_resource_canale_time_ll).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.extra_resource_notes_ll).getVisibility());
        assertEquals("4", Store.str(stored(id), "status"));
        assertEquals("31", messages(id));
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        // Another user's or an unknown record is a failed answer.
        ExtraResourceDetailActivity none = start(ExtraResourceDetailActivity.class,
                new Intent(i).putExtra("extraResourceId", "999999"));
        waitFor(() -> none.findViewById(R.id.tv_failed).isShown());
        assertEquals("加号记录不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- The detail once the doctor accepts and the visit is done

    @Test
    public void detailOfVisitGivesOneFlowerAndOpensEvaluation() {
        login();
        String id = record("1", "");
        ExtraApi.doctorHandles(server.store, id, "2", Store.day(2) + " 09:00");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExtraResourceDetailActivity.class)
                .putExtra("extraResourceId", id);
        ExtraResourceDetailActivity accepted = start(ExtraResourceDetailActivity.class, i);
        waitFor(() -> "待就诊".equals(text(accepted, R.id.extra_resource_status)));
        assertEquals(Store.day(2) + " 09:00", text(accepted, R.id.extra_resource_seen_date));

        assertEquals("29", messages(id));
        ExtraApi.doctorHandles(server.store, id, "5", null);
        ExtraResourceDetailActivity d = start(ExtraResourceDetailActivity.class, i);
        waitFor(() -> "已就诊".equals(text(d, R.id.extra_resource_status)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.extra_resource_evaluate_ll).getVisibility());
        d.findViewById(R.id.extra_resource_flower).performClick();
        waitFor(() -> d.findViewById(R.id.extra_resource_flowered).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.extra_resource_flower).getVisibility());
        assertEquals("1", Store.str(stored(id), "isGivenFlower"));
        d.findViewById(R.id.extra_resource_flower).performClick();
        waitFor(() -> "每次就诊只能送一朵花".equals(ShadowToast.getTextOfLatestToast()));

        d.findViewById(R.id.extra_resource_evaluate).performClick();
        IntentForResult eva = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(EvaluationActivity.class.getName(), eva.intent.getComponent().getClassName());
        assertEquals(id, eva.intent.getStringExtra("record_id "));
        stored(id).addProperty("isComment", "1");
        shadowOf(d).receiveResult(eva.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "查看评价".equals(text(d, R.id.extra_resource_evaluate)));
        d.findViewById(R.id.extra_resource_evaluate).performClick();
        assertEquals(EvaluationDetailActivity.class.getName(),
                shadowOf(d).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
