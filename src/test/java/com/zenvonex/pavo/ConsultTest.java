package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.entity.ConsultListData;
import com.zenvonex.pavo.stub.BackendServer;
import com.zenvonex.pavo.stub.ConsultApi;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.ui.center.PatientAddActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultContentDetailActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultCreateInfoActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultCreateInfoDiseaseHospActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultCreateInfoDiseaseResultActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultCreateInfoDiseaseUploadActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultCreateSelectDeptActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultDetailsActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultListActivity;
import com.zenvonex.pavo.ui.freeconsult.ShowBigImageActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.utils.image.ClipPictureActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Free consultation: the consult tab, my consultations, the three-step form, the thread and its replies. */
public class ConsultTest extends AppTest {

    // The consult tab asks a logged-out user to log in, then opens the department choice.
    @Test
    public void consultTabOpensDepartmentsThroughLogin() {
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main, R.id.consult_layout);
        View tab = main.getSupportFragmentManager().findFragmentByTag("consultFragment").getView();
        while (nextStarted() != null) {
            // drop what the start opened
        }
        UserManager.getInstance().logout(main);
        tap(tab, R.id.ll_consult_free);
        Intent loginIntent = started(main);
        assertOpens(LoginActivity.class, loginIntent);
        LoginActivity login = start(LoginActivity.class, loginIntent);
        ((TextView) login.findViewById(R.id.login_user)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.login_pass)).setText("123456");
        tap(login, R.id.login_btn_confirm);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertOpens(ConsultCreateSelectDeptActivity.class, nextStarted());

        tap(tab, R.id.ll_consult_free);
        assertOpens(ConsultCreateSelectDeptActivity.class, nextStarted());
    }

    // My consultations, newest first, a page at a time; pull down reloads, pull up appends the next page;
    // a failed pull-up is asked for again, a failed refresh shows the error view.
    @Test
    public void myConsultationsLoadPagesAndRefresh() {
        login();
        consultation("别人的咨询", "2");
        server.store.list("consultations").remove(0);
        for (int i = 1; i <= 12; i++) {
            consultation("咨询" + i, "1");
        }
        ConsultListActivity list = start(ConsultListActivity.class, new Intent());
        XPullListview pull = list.findViewById(R.id.regis_list);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rows.getCount() == 10);
        assertEquals(View.GONE, list.findViewById(R.id.ll_loading).getVisibility());
        View first = row(rows, 0);
        assertEquals("咨询12", text(first, R.id.advice_title));
        assertEquals("回复(0)", text(first, R.id.reply_number));

        // A pull-up that fails asks for the same page at the next pull-up.
        online(false);
        pull(pull, false);
        online(true);
        pull(pull, false);
        waitFor(() -> rows.getCount() == 12);
        assertEquals("咨询1", text(row(rows, 11), R.id.advice_title));
        pull(pull, false);
        waitFor(() -> server.served.stream().filter(r -> r.endsWith("getList")).count() == 3);
        idle();
        assertEquals(12, rows.getCount());

        consultation("咨询13", "1");
        pull(pull, true);
        waitFor(() -> rows.getCount() == 10
                && "咨询13".equals(text(row(rows, 0), R.id.advice_title)));
        // A refresh that fails leaves the error view in place of the emptied list.
        online(false);
        pull(pull, true);
        assertEquals(0, rows.getCount());
        assertTrue(list.findViewById(R.id.ll_failed).isShown());
    }

    // A row is marked solved on the server and restyled; a tap on a row opens its thread.
    @Test
    public void rowIsMarkedSolvedAndOpensItsThread() {
        login();
        ConsultListActivity list = start(ConsultListActivity.class, new Intent());
        ListView rows = rows(list, R.id.regis_list);
        waitFor(() -> rows.getCount() == 1);
        JsonObject stored = server.store.find("consultations", "consultationId", "7001");
        tap(row(rows, 0), R.id.issolved);
        waitFor(() -> "1".equals(Store.str(stored, "isSolved")));
        waitFor(() -> !row(rows, 0).findViewById(R.id.issolved).isClickable());

        rows.performItemClick(row(rows, 0), 0, 0);
        Intent open = nextStarted();
        assertOpens(ConsultDetailsActivity.class, open);
        assertEquals("7001", open.getStringExtra("consultation_id"));
    }

    // An empty first page shows the empty view, not the spinner; a consultation gone
    // from the server is refused with its message and stays unsolved.
    @Test
    public void emptyListAndARefusedSolve() {
        login();
        JsonObject gone = server.store.list("consultations").remove(0).getAsJsonObject();
        ConsultListActivity list = start(ConsultListActivity.class, new Intent());
        waitFor(() -> list.findViewById(R.id.ll_no_consult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.ll_loading).getVisibility());
        tap(list, R.id.ib_right);
        assertOpens(ConsultCreateSelectDeptActivity.class, nextStarted());

        server.store.list("consultations").add(gone);
        XPullListview pull = list.findViewById(R.id.regis_list);
        pull(pull, true);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rows.getCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_consult).getVisibility());
        server.store.list("consultations").remove(gone);
        tap(row(rows, 0), R.id.issolved);
        waitFor(() -> "该咨询不存在".equals(toast()));
        assertEquals("0", ((ConsultListData) rows.getAdapter().getItem(0)).getIsSolved());
    }

    // The parent departments on the left, the first one's children on the right at once; a child opens the form.
    @Test
    public void departmentChoiceOpensTheFormWithTheSubDepartment() {
        login();
        ConsultCreateSelectDeptActivity dept = start(ConsultCreateSelectDeptActivity.class, new Intent());
        ListView left = dept.findViewById(R.id.lv_left);
        ListView right = dept.findViewById(R.id.lv_right);
        waitFor(() -> left.getCount() == 3);
        assertEquals("内科", text(row(left, 0), R.id.tv_text));
        assertEquals(2, right.getCount());
        assertEquals("心血管内科", text(row(right, 0), R.id.tv_text));

        click(left, 1);
        assertEquals(1, right.getCount());
        assertEquals("骨科", text(row(right, 0), R.id.tv_text));
        click(right, 0);
        Intent form = nextStarted();
        assertOpens(ConsultCreateInfoActivity.class, form);
        assertEquals("21", form.getStringExtra("deptId"));
        assertEquals("骨科", form.getStringExtra("deptName"));
        assertTrue(dept.isFinishing());
    }

    // The examined path, each sub-screen filled and checked, then submitted.
    @Test
    public void examinedFormIsFilledStepByStepAndSubmitted() throws Exception {
        login();
        ConsultCreateInfoActivity form = start(ConsultCreateInfoActivity.class, new Intent()
                .putExtra("deptId", "11").putExtra("deptName", "心血管内科"));
        ViewGroup steps = form.findViewById(R.id.frameLayout);
        View patientStep = steps.getChildAt(0);
        CheckBox patient = patientStep.findViewById(R.id.btn_patient1);
        waitFor(() -> patient.getVisibility() == View.VISIBLE);
        assertEquals("张三", patient.getText().toString());
        tap(patientStep, R.id.btn_ok);
        assertEquals("请选择患病时长", toast());
        tap(patientStep, R.id.tv_disease_how_long);
        assertTrue(form.findViewById(R.id.layer_bottom_time).isShown());
        tap(form, R.id.layer_time_rb1);
        assertFalse(form.findViewById(R.id.layer_bottom_time).isShown());
        assertEquals("一个月内", text(patientStep, R.id.tv_disease_how_long));
        tap(patientStep, R.id.rb_examined);
        tap(patientStep, R.id.btn_ok);
        assertEquals("请选择就诊人", toast());
        patient.performClick();
        tap(patientStep, R.id.btn_ok);
        idle();
        View checked = steps.getChildAt(1);
        assertTrue(checked.isShown());
        assertTrue(((CheckBox) form.findViewById(R.id.cb_step2)).isChecked());
        tap(checked, R.id.btn_ok);
        assertEquals("请填写疾病和就诊医院", toast());

        tap(checked, R.id.tv_disease_and_hospital);
        Intent hospIntent = started(form);
        Activity hosp = start(ConsultCreateInfoDiseaseHospActivity.class, hospIntent);
        type(hosp, R.id.et_disease_title, "高血压");
        type(hosp, R.id.et_hosp, "北京协和示范医院");
        tap(hosp, R.id.btn_ok);
        assertEquals("请输入就诊科室", toast());
        type(hosp, R.id.et_dept, "心血管内科");
        tap(hosp, R.id.btn_ok);
        answer(form, hospIntent, hosp);

        tap(checked, R.id.tv_upload_check_data);
        Intent uploadIntent = started(form);
        Activity upload = start(ConsultCreateInfoDiseaseUploadActivity.class, uploadIntent);
        tap(upload, R.id.btn_ok);
        assertEquals("请输入检查资料说明", toast());
        type(upload, R.id.et_examination_info, "血压160/100");
        GridView photos = upload.findViewById(R.id.gv_checkup_img);
        click(photos, 0);
        assertTrue(upload.findViewById(R.id.layer_bottom_img).isShown());
        tap(upload, R.id.layer_img_btn_select);
        Intent pick = started(upload);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("check.jpg")));
        waitFor(() -> photos.getCount() == 2);
        tap(upload, R.id.btn_ok);
        Intent uploaded = shadowOf(upload).getResultIntent();
        String url = uploaded.getStringArrayListExtra("checkUpInfoImgUrls").get(0);
        assertTrue(url.contains("/files/"));
        shadowOf(form).receiveResult(uploadIntent, Activity.RESULT_OK, uploaded);

        tap(checked, R.id.tv_patient_condition);
        Intent resultIntent = started(form);
        Activity result = start(ConsultCreateInfoDiseaseResultActivity.class, resultIntent);
        type(result, R.id.et_disease_desc, "头晕");
        tap(result, R.id.btn_ok);
        assertEquals("病情描述不能少于20个字", toast());
        type(result, R.id.et_disease_desc, "近一个月常常头晕，早上起床的时候最明显，休息后缓解");
        type(result, R.id.et_medication_situation, "未用药");
        type(result, R.id.et_other_treatment, "无");
        tap(result, R.id.btn_ok);
        answer(form, resultIntent, result);

        tap(checked, R.id.btn_ok);
        idle();
        View help = steps.getChildAt(3);
        assertTrue(help.isShown());
        assertTrue(((CheckBox) form.findViewById(R.id.cb_step3)).isChecked());
        type(help, R.id.et_consult_title, "血压高");
        tap(help, R.id.btn_ok);
        assertEquals("标题不能少于5个字", toast());
        type(help, R.id.et_consult_title, "头晕需要吃药吗");
        type(help, R.id.et_consult_content, "血压偏高，要长期服药吗？");
        tap(help, R.id.btn_ok);
        waitFor(form::isFinishing);
        assertEquals("咨询已提交", toast());

        JsonObject stored = last("consultations");
        assertStored(stored, "userId", "1", "departmentId", "11", "patientId", "5001", "patientName", "张三",
                "diseaseDays", "2", "isCheckUp", "1", "disease", "高血压", "diagHospName", "北京协和示范医院",
                "diagDepartmentName", "心血管内科", "checkUpInfoDesc", "血压160/100", "checkUpInfoImgUrls", url,
                "drugTreatmentInfoDesc", "未用药", "otherTreatmentInfoDesc", "无", "consultationTitle", "头晕需要吃药吗");
        Intent thread = nextStarted();
        assertOpens(ConsultDetailsActivity.class, thread);
        assertEquals(Store.str(stored, "consultationId"), thread.getStringExtra("consultation_id"));
    }

    // A first patient added from the form, the not-examined step with a camera photo; a refused
    // submit keeps the form.
    @Test
    public void notExaminedFormWithANewPatientAndACameraPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        login();
        server.store.list("patients").remove(server.store.find("patients", "patientId", "5001"));
        ConsultCreateInfoActivity form = start(ConsultCreateInfoActivity.class, new Intent().putExtra("deptId", "12"));
        ViewGroup steps = form.findViewById(R.id.frameLayout);
        ViewGroup patientStep = (ViewGroup) steps.getChildAt(0);
        View loading = patientStep.getChildAt(patientStep.getChildCount() - 1);
        waitFor(() -> loading.getVisibility() == View.GONE);
        tap(patientStep, R.id.btn_add_new_patient);
        Intent addIntent = started(form);
        assertEquals("13800000001", addIntent.getStringExtra("key_phone"));
        PatientAddActivity add = start(PatientAddActivity.class, addIntent);
        type(add, R.id.patient_add_name, "张三");
        tap(add, R.id.patient_add_sex_group_male);
        type(add, R.id.patient_add_idCard, "110105198001010016");
        tap(add, R.id.patient_add_btn_submit);
        waitFor(add::isFinishing);
        answer(form, addIntent, add);
        CheckBox patient = patientStep.findViewById(R.id.btn_patient1);
        assertEquals(View.VISIBLE, patient.getVisibility());
        assertEquals("张三", patient.getText().toString());

        tap(patientStep, R.id.tv_disease_how_long);
        tap(form, R.id.layer_time_rb0);
        tap(patientStep, R.id.rb_not_examined);
        patient.performClick();
        tap(patientStep, R.id.btn_ok);
        idle();
        View notChecked = steps.getChildAt(2);
        assertTrue(notChecked.isShown());
        type(notChecked, R.id.et_disease, "咳嗽");
        type(notChecked, R.id.et_disease_desc, "咳嗽一周");
        tap(notChecked, R.id.btn_ok);
        assertEquals("病情描述不能少于20个字", toast());
        type(notChecked, R.id.et_disease_desc, "咳嗽一周了，夜里咳得厉害，没有发烧，有少量白痰");
        type(notChecked, R.id.et_drug_treatment, "止咳糖浆");

        GridView photos = notChecked.findViewById(R.id.gv_disease_img);
        click(photos, 0);
        assertTrue(form.findViewById(R.id.layer_bottom_img).isShown());
        tap(form, R.id.layer_img_btn_take_picture);
        Intent capture = started(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writeJpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> photos.getCount() == 2);
        tap(notChecked, R.id.btn_ok);
        idle();

        View help = steps.getChildAt(3);
        type(help, R.id.et_consult_title, "咳嗽一周怎么办");
        type(help, R.id.et_consult_content, "需要去医院吗？");
        JsonObject newPatient = last("patients");
        server.store.list("patients").remove(newPatient);
        tap(help, R.id.btn_ok);
        waitFor(() -> "请选择就诊人".equals(toast()));
        assertFalse(form.isFinishing());

        server.store.list("patients").add(newPatient);
        tap(help, R.id.btn_ok);
        waitFor(form::isFinishing);
        JsonObject stored = last("consultations");
        assertStored(stored, "patientId", Store.str(newPatient, "patientId"), "departmentId", "12", "diseaseDays", "1",
                "isCheckUp", "0", "disease", "咳嗽", "drugTreatmentInfoDesc", "止咳糖浆");
        assertTrue(Store.str(stored, "diseaseInfoImgUrls").contains("/files/"));
        assertNull(Store.str(stored, "diagHospName"));
    }

    // After the form was recreated behind another screen, the new patient and the camera photo
    // still come back into it.
    @Test
    public void formScreensRecreatedBehindTheAddPatientAndCameraTakeTheirResults() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        login();
        server.store.list("patients").remove(server.store.find("patients", "patientId", "5001"));
        ActivityController<ConsultCreateInfoActivity> form = Robolectric.buildActivity(ConsultCreateInfoActivity.class,
                new Intent().putExtra("deptId", "12")).setup();
        ViewGroup patientStep = (ViewGroup) ((ViewGroup) form.get().findViewById(R.id.frameLayout)).getChildAt(0);
        View loading = patientStep.getChildAt(patientStep.getChildCount() - 1);
        waitFor(() -> loading.getVisibility() == View.GONE);
        tap(patientStep, R.id.btn_add_new_patient);
        Intent addIntent = started(form.get());
        PatientAddActivity add = start(PatientAddActivity.class, addIntent);
        type(add, R.id.patient_add_name, "张三");
        tap(add, R.id.patient_add_sex_group_male);
        type(add, R.id.patient_add_idCard, "110105198001010016");
        tap(add, R.id.patient_add_btn_submit);
        waitFor(add::isFinishing);
        synchronized (server.store) {
            form.recreate();
            answer(form.get(), addIntent, add);
            assertEquals("张三", text(form.get(), R.id.btn_patient1));
        }

        ActivityController<ConsultCreateInfoDiseaseResultActivity> result = Robolectric.buildActivity(
                ConsultCreateInfoDiseaseResultActivity.class, new Intent()).setup();
        click(result.get().findViewById(R.id.gv_drug_treatment_img), 0);
        tap(result.get(), R.id.layer_img_btn_take_picture);
        Intent capture = started(result.get());
        writeJpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        result.recreate();
        shadowOf(result.get()).receiveResult(capture, Activity.RESULT_OK, null);
        GridView drugs = result.get().findViewById(R.id.gv_drug_treatment_img);
        waitFor(() -> drugs.getCount() == 2);
        assertEquals(1, ((GridView) result.get().findViewById(R.id.gv_disease_img)).getCount());
    }

    // The question, the first-level replies page by page, each with at most five of its replies until opened;
    // a refresh whose replies fail keeps the paging; a reply begun on a doctor's reply still goes to it after
    // lists are opened and pages loaded.
    @Test
    public void threadShowsRepliesPageByPage() {
        login();
        for (int i = 1; i <= 6; i++) {
            ConsultApi.doctorReply(server, "7001", "3001", "补充" + i, null, "7101");
        }
        for (int i = 2; i <= 11; i++) {
            ConsultApi.doctorReply(server, "7001", "3002", "第" + i + "条回复", null, null);
        }
        ConsultDetailsActivity details = openThread();
        ListView rows = rows(details, R.id.lv_consult_details);
        waitFor(() -> rows.getCount() == 1 + 10 + 5);
        assertEquals("头晕需要吃降压药吗", text(row(rows, 0), R.id.tv_consult_content_title));
        assertEquals("张三", text(row(rows, 0), R.id.tv_consult_content_name));
        assertEquals("李明", text(row(rows, 1), R.id.tv_first_consult_name));
        assertEquals("建议先监测一周血压，再决定是否用药。", text(row(rows, 1), R.id.tv_first_consult_content));
        assertTrue(text(row(rows, 2), R.id.tv_second_consult_content).endsWith("补充1"));
        assertEquals("张三:", text(row(rows, 2), R.id.tv_second_consult_title_reply));
        assertEquals("展开", text(row(rows, 6), R.id.tv_second_consult_exhibition));
        tap(row(rows, 1), R.id.tv_first_consult_reply);
        tap(row(rows, 6), R.id.rl_second_consult_exhibition);
        idle();
        assertEquals(17, rows.getCount());
        assertEquals("收起", text(row(rows, 7), R.id.tv_second_consult_exhibition));

        XPullListview pull = details.findViewById(R.id.lv_consult_details);
        pull(pull, false);
        waitFor(() -> rows.getCount() == 18);
        assertEquals("第11条回复", text(row(rows, 17), R.id.tv_first_consult_content));
        pull(pull, false);
        waitFor(() -> "已经到底了".equals(toast()));
        ConsultApi.doctorReply(server, "7001", "3001", "新的回复", null, null);
        pull(pull, true);
        waitFor(() -> rows.getCount() == 1 + 10 + 5);
        assertTrue(server.served.contains("GET /api/v1/consultation/freeConsultation/findSolution/7001"));
        // A refresh whose replies fail to load keeps the paging, so the next pull-up brings page 2.
        String question = "GET /api/v1/consultation/freeConsultation/findFreeConsultation/7001";
        long asked = Collections.frequency(server.served, question);
        synchronized (server.store) {
            pull(pull, true);
            waitFor(() -> Collections.frequency(server.served, question) > asked);
            online(false);
        }
        waitFor(() -> "网络不可用，请检查网络设置".equals(toast()));
        online(true);
        pull(pull, false);
        waitFor(() -> rows.getCount() == 1 + 10 + 5 + 2);

        type(details, R.id.et_consult_text_content, "要空腹吗");
        tap(details, R.id.iv_consult_send_text_pic);
        waitFor(() -> "要空腹吗".equals(Store.str(last("solutions"), "solutionContent")));
        assertStored(last("solutions"), "solutionType", "2", "replyToSolutionId", "7101");
    }

    // A reply with a picture from the album, clipped and uploaded; an empty reply is refused by the server.
    @Test
    public void replyWithAPictureIsSentAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        ConsultDetailsActivity details = openThread();
        ListView rows = rows(details, R.id.lv_consult_details);
        waitFor(() -> rows.getCount() == 2);
        tap(details, R.id.iv_consult_send_text_pic);
        waitFor(() -> "回复内容不能为空".equals(toast()));

        tap(details, R.id.iv_consult_upload_pictures);
        assertTrue(details.findViewById(R.id.layer_bottom_img).isShown());
        tap(details, R.id.ll_layer_select);
        Intent pick = started(details);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("report.jpg")));
        Intent clip = started(details);
        assertOpens(ClipPictureActivity.class, clip);
        ClipPictureActivity clipper = start(ClipPictureActivity.class, clip);
        tap(clipper, R.id.clip_picture_ok);
        shadowOf(details).receiveResult(clip, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));
        assertTrue(details.findViewById(R.id.ll_consult_picture_preview_one).isShown());

        type(details, R.id.et_consult_text_content, "这是我的化验单");
        tap(details, R.id.iv_consult_send_text_pic);
        waitFor(() -> rows.getCount() == 3);
        JsonObject sent = last("solutions");
        assertStored(sent, "solutionType", "1", "solutionUserId", "1", "solutionContent", "这是我的化验单");
        assertTrue(Store.str(sent, "solutionImgUrls").contains("/files/"));
        assertEquals("2", Store.str(server.store.find("consultations", "consultationId", "7001"), "replyNumber"));
        View mine = row(rows, 2);
        assertEquals("我", text(mine, R.id.tv_first_consult_name));
        assertEquals("这是我的化验单", text(mine, R.id.tv_first_consult_content));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_consult_details_pic_one).getVisibility());
        assertEquals("", text(details, R.id.et_consult_text_content));
        assertFalse(details.findViewById(R.id.ll_consult_picture_preview_one).isShown());
    }

    // With the thread recreated while the camera and then the clip screen are open, the photo is still
    // clipped and uploaded.
    @Test
    public void cameraPictureIsClippedAndUploadedAfterTheThreadIsRecreated() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        login();
        ActivityController<ConsultDetailsActivity> details = Robolectric.buildActivity(ConsultDetailsActivity.class,
                new Intent().putExtra("consultation_id", "7001")).setup();
        waitFor(() -> rows(details.get(), R.id.lv_consult_details).getCount() == 2);
        tap(details.get(), R.id.iv_consult_upload_pictures);
        tap(details.get(), R.id.ll_layer_take_picture);
        Intent capture = started(details.get());
        String photo = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        writeJpeg(new File(photo));
        details.recreate();
        shadowOf(details.get()).receiveResult(capture, Activity.RESULT_OK, null);
        Intent clip = started(details.get());
        assertEquals(photo, clip.getStringExtra("image_path"));
        tap(start(ClipPictureActivity.class, clip), R.id.clip_picture_ok);
        details.recreate();
        shadowOf(details.get()).receiveResult(clip, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));
        assertTrue(details.get().findViewById(R.id.ll_consult_picture_preview_one).isShown());
    }

    // A reply to the doctor's reply goes into that thread; the doctor's answer there can be answered too,
    // and a tap on the question goes back to replying to it.
    @Test
    public void replyToAReplyGoesIntoItsThread() {
        login();
        ConsultDetailsActivity details = openThread();
        ListView rows = rows(details, R.id.lv_consult_details);
        waitFor(() -> rows.getCount() == 2);
        TextView composer = details.findViewById(R.id.et_consult_text_content);
        tap(row(rows, 1), R.id.tv_first_consult_reply);
        idle();
        assertEquals("回复李明", composer.getHint().toString());
        composer.setText("需要空腹测吗");
        tap(details, R.id.iv_consult_send_text_pic);
        waitFor(() -> rows.getCount() == 3);
        assertStored(last("solutions"), "solutionType", "2", "replyToSolutionId", "7101", "replyToSolutionUserId", "d3001",
                "replyToSolutionUserName", "李明");
        assertEquals("我", text(row(rows, 2), R.id.tv_second_consult_title_consult));
        assertEquals("李明:", text(row(rows, 2), R.id.tv_second_consult_title_reply));
        assertEquals("回复咨询", composer.getHint().toString());

        ConsultApi.doctorReply(server, "7001", "3001", "是的，早上空腹测。", null, "7101");
        pull(details.findViewById(R.id.lv_consult_details), true);
        waitFor(() -> rows.getCount() == 4);
        assertEquals("李明", text(row(rows, 3), R.id.tv_second_consult_title_consult));
        assertEquals("张三:", text(row(rows, 3), R.id.tv_second_consult_title_reply));
        tap(row(rows, 3), R.id.tv_second_consult_title_consult);
        idle();
        assertEquals("回复李明", composer.getHint().toString());
        tap(row(rows, 0), R.id.ll_clickable_reply);
        idle();
        assertEquals("回复咨询", composer.getHint().toString());
    }

    // A reply's picture opens full screen on that picture; a reply with more pictures than the row has
    // shows the first five, and full screen still has them all.
    @Test
    public void replyPictureOpensFullScreenOnThatPicture() {
        login();
        String a = BackendServer.fileUrl(server.store.putFile(new byte[0], ".png"));
        String b = BackendServer.fileUrl(server.store.putFile(new byte[0], ".png"));
        ConsultApi.doctorReply(server, "7001", "3002", "请看这两张图", a + "," + b, null);
        ConsultApi.doctorReply(server, "7001", "3002", "六张图", String.join(",", a, b, a, b, a, b), null);
        ConsultDetailsActivity details = openThread();
        ListView rows = rows(details, R.id.lv_consult_details);
        waitFor(() -> rows.getCount() == 4);
        View reply = row(rows, 2);
        assertEquals(View.GONE, reply.findViewById(R.id.iv_consult_details_pic_three).getVisibility());
        tap(reply, R.id.iv_consult_details_pic_two);
        Intent big = nextStarted();
        assertOpens(ShowBigImageActivity.class, big);
        ShowBigImageActivity viewer = start(ShowBigImageActivity.class, big);
        assertEquals("2", text(viewer, R.id.show_big_image_num));
        assertEquals("2", text(viewer, R.id.show_big_image_sum));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.show_big_image_viewpager)).getCurrentItem());
        tap(viewer, R.id.show_big_image_back);
        assertTrue(viewer.isFinishing());

        View six = row(rows, 3);
        assertEquals(View.VISIBLE, six.findViewById(R.id.iv_consult_details_pic_five).getVisibility());
        tap(six, R.id.iv_consult_details_pic_five);
        ShowBigImageActivity all = start(ShowBigImageActivity.class, nextStarted());
        assertEquals("5", text(all, R.id.show_big_image_num));
        assertEquals("6", text(all, R.id.show_big_image_sum));
    }

    // The consultation's patient and disease details; a consultation the server doesn't have is refused.
    @Test
    public void patientAndDiseaseDetailsOfTheConsultation() {
        login();
        ConsultDetailsActivity details = openThread();
        tap(details, R.id.ib_right);
        Intent info = nextStarted();
        assertEquals("7001", info.getStringExtra("consultationId"));
        ConsultContentDetailActivity content = start(ConsultContentDetailActivity.class, info);
        waitFor(() -> content.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals("一个月内", text(content, R.id.diseaseDays));
        assertEquals("已去医院检查", text(content, R.id.isCheckUp));
        assertEquals("高血压", text(content, R.id.disease));
        assertEquals("北京协和示范医院", text(content, R.id.diagHospName));
        assertEquals("心血管内科", text(content, R.id.diagDepartmentName));
        assertEquals("血压160/100", text(content, R.id.checkUpInfoDesc));
        assertEquals("未用药", text(content, R.id.drugTreatmentInfoDesc));
        assertTrue(content.findViewById(R.id.ll_check).isShown());
        tap(content, R.id.ib_right);
        assertOpens(MyCaseActivity.class, nextStarted());

        ConsultContentDetailActivity missing = start(ConsultContentDetailActivity.class,
                new Intent().putExtra("consultationId", "9999"));
        waitFor(() -> "该咨询不存在".equals(toast()));
        assertEquals(View.VISIBLE, missing.findViewById(R.id.ll_loading).getVisibility());
    }


    private ConsultDetailsActivity openThread() {
        return start(ConsultDetailsActivity.class, new Intent().putExtra("consultation_id", "7001"));
    }

    private JsonObject last(String list) {
        JsonArray all = server.store.list(list);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static void tap(Object screen, int id) {
        view(screen, id).performClick();
    }

    private static View view(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(AdapterView<?> rows, int position) {
        return rows.getAdapter().getView(position, null, rows);
    }

    private static void type(Object screen, int id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    private static void answer(Activity screen, Intent asked, Activity answering) {
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(answering).getResultIntent());
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertStored(JsonObject o, String... fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            assertEquals(fieldsAndValues[i], fieldsAndValues[i + 1], Store.str(o, fieldsAndValues[i]));
        }
    }

    private static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeJpeg(file);
        return Uri.fromFile(file);
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", file);
    }

    /** Adds a consultation of the user to the server, as the form would have. */
    private JsonObject consultation(String title, String userId) {
        JsonObject o = server.store.list("consultations").get(0).getAsJsonObject().deepCopy();
        o.addProperty("consultationId", server.store.newId());
        o.addProperty("userId", userId);
        o.addProperty("consultationTitle", title);
        o.addProperty("replyNumber", "0");
        server.store.list("consultations").add(o);
        return o;
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static ListView rows(Activity screen, int pullList) {
        return ((XPullListview) screen.findViewById(pullList)).getRefreshableView();
    }

    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }
}
