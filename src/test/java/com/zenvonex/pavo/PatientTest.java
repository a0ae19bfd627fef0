package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.center.MyMessageActivity;
import com.zenvonex.pavo.ui.center.MyReserveDetailActivity;
import com.zenvonex.pavo.ui.center.PatientAddActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceDetailActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Patients (list, add, delete, pick) and the message center. */
public class PatientTest extends AppTest {

    private static ListView list(Activity a, int id) {
        return ((XPullListview) a.findViewById(id)).getRefreshableView();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private JsonObject patient(String id, String name, String isSelf) {
        JsonObject p = new JsonObject();
        p.addProperty("patientId", id);
        p.addProperty("userId", "1");
        p.addProperty("name", name);
        p.addProperty("sexText", "女");
        p.addProperty("idNumber", "110105198506122347");
        p.addProperty("phone", "13900000002");
        p.addProperty("isSelf", isSelf);
        server.store.list("patients").add(p);
        return p;
    }

    private PatientListActivity openList(Intent intent, int rows) {
        PatientListActivity a = start(PatientListActivity.class, intent);
        ListView list = list(a, R.id.lv_patient);
        waitFor(() -> list.getCount() == rows && a.findViewById(R.id.ib_right).getVisibility() == View.VISIBLE);
        return a;
    }

    private static void fill(Activity a, String name, String idCard, String phone) {
        ((EditText) a.findViewById(R.id.patient_add_name)).setText(name);
        a.findViewById(R.id.patient_add_sex_group_famale).performClick();
        ((EditText) a.findViewById(R.id.patient_add_idCard)).setText(idCard);
        ((EditText) a.findViewById(R.id.patient_add_phone)).setText(phone);
    }

    // The list marks the account's own patient and offers no delete for it; a pull reloads it, and
    // shows the error view when it fails.
    @Test
    public void listMarksSelfAndRefreshes() {
        login();
        patient("5002", "李四", "0");
        PatientListActivity a = openList(new Intent(), 2);
        ListView list = list(a, R.id.lv_patient);
        View self = row(list, 0);
        assertEquals("张三", text(self, R.id.tv_name));
        assertEquals("身份证：110105198001010016", text(self, R.id.tv_idcard));
        assertEquals(View.VISIBLE, self.findViewById(R.id.tv_self).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.ib_delete).getVisibility());
        View other = row(list, 1);
        assertEquals("性别：女", text(other, R.id.tv_sex));
        assertEquals(View.VISIBLE, other.findViewById(R.id.ib_delete).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.tv_self).getVisibility());

        patient("5003", "王五", "0");
        pull((XPullListview) a.findViewById(R.id.lv_patient), true);
        waitFor(() -> list.getCount() == 3);
        assertEquals("王五", text(row(list, 2), R.id.tv_name));
        // A pull that fails shows the error view in place of the emptied list.
        online(false);
        pull((XPullListview) a.findViewById(R.id.lv_patient), true);
        assertEquals(0, list.getCount());
        assertTrue(a.findViewById(R.id.ll_failed).isShown());
    }

    // A patient with another phone needs the SMS code; the new one goes back to the caller.
    @Test
    public void addPatientWithSmsCode() {
        login();
        PatientListActivity listScreen = openList(new Intent(), 1);
        listScreen.findViewById(R.id.ib_right).performClick();
        Intent addIntent = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(PatientAddActivity.class.getName(), addIntent.getComponent().getClassName());
        assertNull(addIntent.getStringExtra("key_phone"));

        PatientAddActivity add = start(PatientAddActivity.class, addIntent);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_captcha).getVisibility());
        fill(add, "李四", "110105198506122347", "13900000002");
        TextView code = add.findViewById(R.id.patient_add_get_verify_code);
        code.performClick();
        assertFalse(code.isEnabled());
        idle();
        assertTrue(code.getText().toString().startsWith("获取验证码 ("));
        codeSent("13900000002");

        // a wrong code is refused by the server, and the button can be used again
        ((EditText) add.findViewById(R.id.et_captcha)).setText("000000".equals(server.smsCode("13900000002"))
                ? "111111" : "000000");
        add.findViewById(R.id.patient_add_btn_submit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(add.findViewById(R.id.patient_add_btn_submit).isEnabled());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_captcha)).setText(server.smsCode("13900000002"));
        ((EditText) add.findViewById(R.id.patient_add_mail)).setText("lisi@example.com");
        add.findViewById(R.id.patient_add_btn_submit).performClick();
        waitFor(add::isFinishing);
        JsonObject stored = server.store.find("patients", "name", "李四");
        assertEquals("女", Store.str(stored, "sexText"));
        assertEquals("0", Store.str(stored, "isSelf"));
        assertEquals("lisi@example.com", Store.str(stored, "email"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("李四", result.getStringExtra("name"));
        assertEquals(Store.str(stored, "patientId"), result.getStringExtra("patientId"));

        shadowOf(listScreen).receiveResult(addIntent, Activity.RESULT_OK, result);
        ListView list = list(listScreen, R.id.lv_patient);
        waitFor(() -> list.getCount() == 2);
        assertEquals("李四", text(row(list, 1), R.id.tv_name));
    }

    // With "key_phone", an account without patients adds its own, on the verified phone, without a code.
    @Test
    public void firstPatientUsesAccountPhoneWithoutCode() {
        login();
        server.store.list("patients").remove(server.store.find("patients", "patientId", "5001"));
        PatientListActivity listScreen = openList(new Intent(), 0);
        View loading = listScreen.findViewById(R.id.tv_empty);
        assertEquals(listScreen.getString(R.string.please_add_patient), ((TextView) loading).getText().toString());
        listScreen.findViewById(R.id.ib_right).performClick();
        Intent addIntent = shadowOf(listScreen).getNextStartedActivity();
        assertEquals("13800000001", addIntent.getStringExtra("key_phone"));

        PatientAddActivity add = start(PatientAddActivity.class, addIntent);
        EditText phone = add.findViewById(R.id.patient_add_phone);
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());
        assertEquals(View.GONE, add.findViewById(R.id.ll_captcha).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.patient_add_get_verify_code).getVisibility());
        ((EditText) add.findViewById(R.id.patient_add_name)).setText("张三");
        add.findViewById(R.id.patient_add_sex_group_male).performClick();
        ((EditText) add.findViewById(R.id.patient_add_idCard)).setText("110105198001010016");
        add.findViewById(R.id.patient_add_btn_submit).performClick();
        waitFor(add::isFinishing);
        JsonObject stored = server.store.find("patients", "idNumber", "110105198001010016");
        assertEquals("1", Store.str(stored, "isSelf"));
        assertEquals("男", Store.str(stored, "sexText"));
    }

    // The fields PatientAddActivity checks before it sends anything.
    @Test
    public void addPatientChecksFields() {
        login();
        PatientAddActivity add = start(PatientAddActivity.class, new Intent());
        View submit = add.findViewById(R.id.patient_add_btn_submit);
        submit.performClick();
        assertEquals(add.getString(R.string.patient_name_hint), toast());
        fill(add, "李四", "110105198506122340", "13900000002");
        submit.performClick();
        assertEquals("身份证号码校验位不正确", toast());
        ((EditText) add.findViewById(R.id.patient_add_idCard)).setText("110105198506122347");
        ((EditText) add.findViewById(R.id.patient_add_phone)).setText("1390000");
        submit.performClick();
        assertEquals(add.getString(R.string.input_right_phone), toast());
        add.findViewById(R.id.patient_add_get_verify_code).performClick();
        assertEquals(add.getString(R.string.input_right_phone), toast());
        ((EditText) add.findViewById(R.id.patient_add_phone)).setText("13900000002");
        submit.performClick();
        assertEquals(add.getString(R.string.input_verfify_code), toast());
        ((EditText) add.findViewById(R.id.et_captcha)).setText("123456");
        ((EditText) add.findViewById(R.id.patient_add_mail)).setText("lisi@");
        submit.performClick();
        assertEquals(add.getString(R.string.reserve_input_email), toast());
        idle();
        assertFalse(server.served.stream().anyMatch(s -> s.contains("patient/add")));
        assertFalse(server.served.stream().anyMatch(s -> s.contains("getCaptcha")));
    }

    // A patient is deleted after the user confirms; a refusal leaves the row.
    @Test
    public void deletePatientAfterConfirming() {
        login();
        patient("5002", "李四", "0");
        patient("5003", "王五", "0");
        PatientListActivity a = openList(new Intent(), 3);
        ListView list = list(a, R.id.lv_patient);
        row(list, 1).findViewById(R.id.ib_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 2);
        assertNull(server.store.find("patients", "patientId", "5002"));
        assertEquals("王五", text(row(list, 1), R.id.tv_name));

        // deleted elsewhere meanwhile: the server refuses and the row stays
        server.store.list("patients").remove(server.store.find("patients", "patientId", "5003"));
        row(list, 1).findViewById(R.id.ib_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "就诊人不存在".equals(toast()));
        assertEquals(2, list.getCount());
    }

    // Opened to pick (key_from=1), a tap returns the patient; nothing can be deleted there.
    @Test
    public void pickPatientReturnsIt() {
        login();
        patient("5002", "李四", "0");
        PatientListActivity a = openList(new Intent().putExtra("key_from", 1), 2);
        ListView list = list(a, R.id.lv_patient);
        View other = row(list, 1);
        assertEquals(View.GONE, other.findViewById(R.id.ib_delete).getVisibility());
        other.findViewById(R.id.rl_item).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Patient.Results picked = (Patient.Results) shadowOf(a).getResultIntent().getSerializableExtra("key_patient");
        assertEquals("5002", picked.getPatientId());
        assertEquals("李四", picked.getName());
    }

    private JsonObject message(String status, String orderId, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("orderId", orderId);
        m.addProperty("status", status);
        m.addProperty("content", content);
        return server.store.addMessage("1", m);
    }

    // Newest first, paged by ten, a pull reloads; read ones grey, bookings titled 预约成功.
    @Test
    public void messageListPagesAndRefreshes() {
        login();
        for (int i = 1; i <= 11; i++) {
            message("3", String.valueOf(100 + i), "预约已取消 " + i);
        }
        message("1", "200", "预约成功 李明").addProperty("isRead", "1");
        MyMessageActivity a = start(MyMessageActivity.class, new Intent());
        ListView list = list(a, R.id.XPullListview);
        waitFor(() -> list.getCount() == 10);
        assertEquals(View.GONE, a.findViewById(R.id.ll_loading).getVisibility());
        View first = row(list, 0);
        assertEquals(a.getString(R.string.reserve_success), text(first, R.id.tv_title));
        assertEquals(a.getResources().getColor(R.color.text_gray),
                ((TextView) first.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Store.day(0), text(first, R.id.tv_time).split(" ")[0]);
        View unread = row(list, 1);
        assertEquals("预约已取消 11", text(unread, R.id.tv_title));
        assertEquals(a.getResources().getColor(R.color.text_black),
                ((TextView) unread.findViewById(R.id.tv_title)).getCurrentTextColor());

        XPullListview pull = a.findViewById(R.id.XPullListview);
        pull(pull, false);
        waitFor(() -> list.getCount() == 12);
        assertEquals("预约已取消 1", text(row(list, 11), R.id.tv_title));
        pull(pull, false);
        waitFor(() -> a.getString(R.string.msg_list_show_end).equals(toast()));
        assertEquals(12, list.getCount());

        message("2", "300", "预约已就诊");
        pull(pull, true);
        waitFor(() -> list.getCount() == 10 && "预约已就诊".equals(text(row(list, 0), R.id.tv_title)));
    }

    // With no messages, the empty state shows.
    @Test
    public void messageListEmpty() {
        login();
        MyMessageActivity a = start(MyMessageActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(a, R.id.XPullListview).getCount());
    }

    // Opening a message marks it read and opens the booking or the extra registration it tells of.
    @Test
    public void openMessageMarksReadAndOpensItsOrder() {
        login();
        JsonObject extra = message("28", "801", "加号申请已提交");
        JsonObject booking = message("1", "701", "预约成功");
        MyMessageActivity a = start(MyMessageActivity.class, new Intent());
        ListView list = list(a, R.id.XPullListview);
        waitFor(() -> list.getCount() == 2);

        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyReserveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("701", detail.getStringExtra("regRecordId"));
        waitFor(() -> "1".equals(Store.str(booking, "isRead")));
        assertEquals("0", Store.str(extra, "isRead"));
        assertEquals(a.getResources().getColor(R.color.text_gray),
                ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor());

        list.performItemClick(row(list, 1), 1, 1);
        Intent extraDetail = shadowOf(a).getNextStartedActivity();
        assertEquals(ExtraResourceDetailActivity.class.getName(), extraDetail.getComponent().getClassName());
        assertEquals("801", extraDetail.getStringExtra("extraResourceId"));
        waitFor(() -> "1".equals(Store.str(extra, "isRead")));

        // the detail changed the order: the list reloads
        message("3", "701", "预约已取消");
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, null);
        waitFor(() -> list.getCount() == 3);
    }

    // A pull-up after a failed pull-down ends and keeps the rows; back from a detail that changed its order, the
    // list loads again with its loading and empty views.
    @Test
    public void messageListPullsUpAfterAFailedRefreshAndReloadsAfterADetail() {
        login();
        JsonObject booking = message("1", "701", "预约成功");
        MyMessageActivity messages = start(MyMessageActivity.class, new Intent());
        XPullListview list = messages.findViewById(R.id.XPullListview);
        waitFor(() -> rows(list) == 1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(list, true);
        shadowOf(cm).setActiveNetworkInfo(network);
        pull(list, false);
        waitFor(() -> list.getScrollY() == 0);
        assertEquals(1, rows(list));

        list.getRefreshableView().performItemClick(null, 0, 0);
        Intent detail = shadowOf(messages).getNextStartedActivityForResult().intent;
        synchronized (server.store) {
            server.store.list("messages").remove(booking);
        }
        shadowOf(messages).receiveResult(detail, Activity.RESULT_OK, null);
        waitFor(() -> messages.findViewById(R.id.ll_empty).isShown());
    }

    // Leaving, by the title's back or the back key, marks every message read.
    @Test
    public void leavingMarksAllRead() {
        login();
        JsonObject one = message("1", "701", "预约成功");
        JsonObject two = message("3", "702", "预约已取消");
        MyMessageActivity a = start(MyMessageActivity.class, new Intent());
        a.findViewById(R.id.ib_left).performClick();
        assertTrue(a.isFinishing());
        waitFor(() -> "1".equals(Store.str(one, "isRead")) && "1".equals(Store.str(two, "isRead")));

        JsonObject three = message("2", "703", "预约已就诊");
        MyMessageActivity b = start(MyMessageActivity.class, new Intent());
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
        waitFor(() -> "1".equals(Store.str(three, "isRead")));
    }
}
