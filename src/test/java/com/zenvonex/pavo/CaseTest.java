package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.entity.PatientCase;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.mycase.AddCaseActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.view.CustomEditText;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My case: the case's base information and settings, its visit records (filtered), their photos, edits, deletes. */
public class CaseTest extends AppTest {

    @Before
    public void outOfListMode() {
        // static in the app, reset only when the screen is destroyed (Robolectric destroys none between tests)
        MyCaseActivity.isCaseListMode = false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into a CustomEditText's input, as the user does. */
    private static void type(Activity a, int id, String value) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(1)).setText(value);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private MyCaseActivity openMyCase() {
        MyCaseActivity a = start(MyCaseActivity.class, new Intent());
        waitFor(() -> !a.findViewById(R.id.progress_wheel).isShown());
        idle();
        return a;
    }

    /** The account's case as the stand-in keeps it (what addCaseBaseInfo stores). */
    private JsonObject seedCase() {
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][] {{"userId", "1"}, {"patientId", "5001"}, {"patientName", "张三"},
            {"identicard", "110105198001010016"}, {"sex", "1"}, {"cellphone", "13800000001"},
            {"email", "zhangsan@example.com"}, {"birthday", "1980-01-01"}, {"address", "北京市东城区"},
            {"allergy", "青霉素"}, {"doctorView", "1"}, {"socialNumber", ""}, {"userName", "zhangsan"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        server.store.list("cases").add(c);
        return c;
    }

    // CASE-1 (no case yet, the own patient known) and CASE-6: the tile opens the form prefilled from the patient
    @Test
    public void addTheCaseFromTheTile() {
        login();
        MyCaseActivity my = openMyCase();
        assertTrue(my.findViewById(R.id.my_case_addview).isShown());
        assertFalse(my.findViewById(R.id.my_case_content).isShown());
        assertFalse(my.findViewById(R.id.ib_right).isShown());
        my.findViewById(R.id.my_case_addview).performClick();
        Intent open = nextStarted();
        assertEquals(AddCaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("isCaseExsit", -1));

        AddCaseActivity add = start(AddCaseActivity.class, open);
        assertEquals("张三", ((CustomEditText) add.findViewById(R.id.add_case_name)).getText());
        assertEquals("110105198001010016", ((CustomEditText) add.findViewById(R.id.add_case_id_card)).getText());
        assertEquals("13800000001", ((CustomEditText) add.findViewById(R.id.add_case_phone)).getText());
        // the birthday comes from the date panel
        ((ViewGroup) add.findViewById(R.id.add_case_birthday)).getChildAt(1).performClick();
        assertTrue(add.findViewById(R.id.add_case_datelayout).isShown());
        ((android.widget.DatePicker) add.findViewById(R.id.add_case_datePicker)).updateDate(1980, 0, 1);
        add.findViewById(R.id.add_case_btn_confirm).performClick();
        assertEquals("1980-01-01", ((CustomEditText) add.findViewById(R.id.add_case_birthday)).getText());
        type(add, R.id.add_case_address, "北京市东城区");
        type(add, R.id.add_case_allergic, "青霉素");
        ((android.widget.CheckBox) add.findViewById(R.id.add_case_authorize)).setChecked(true);
        add.findViewById(R.id.add_case_addBtn).performClick();
        waitFor(add::isFinishing);

        JsonObject stored = server.store.find("cases", "userId", "1");
        assertEquals("5001", Store.str(stored, "patientId"));
        assertEquals("1980-01-01", Store.str(stored, "birthday"));
        assertEquals("1", Store.str(stored, "sex"));
        assertEquals("1", Store.str(stored, "doctorView"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("5001", ((PatientCase) result.getParcelableExtra("caseEntity")).patientId);

        shadowOf(my).receiveResult(open, Activity.RESULT_OK, result);
        assertTrue(my.findViewById(R.id.my_case_records).isShown());
        assertTrue(my.findViewById(R.id.my_case_statement).isShown());
        assertTrue(Screens.texts(my.findViewById(R.id.my_case_addview)).contains("您尚未添加就诊信息"));
        // the next visit finds the case
        MyCaseActivity again = openMyCase();
        assertTrue(again.findViewById(R.id.ib_right).isShown());
        assertTrue(again.findViewById(R.id.my_case_recordsadd).isShown());
    }

    // CASE-6 branches: with nothing known the form is empty; a missing name or a wrong ID number is refused
    @Test
    public void addCaseRefusesMissingNameAndWrongIdNumber() {
        server.store.list("patients").remove(server.store.find("patients", "patientId", "5001"));
        login();
        MyCaseActivity my = openMyCase();
        my.findViewById(R.id.my_case_addview).performClick();
        Intent open = nextStarted();
        assertEquals(0, open.getIntExtra("isCaseExsit", -1));
        AddCaseActivity add = start(AddCaseActivity.class, open);
        assertEquals("", ((CustomEditText) add.findViewById(R.id.add_case_name)).getText());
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

    // CASE-1: a failed check shows the error view; its tap checks again
    @Test
    public void failedCheckShowsErrorAndRetries() {
        login();
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MyCaseActivity my = start(MyCaseActivity.class, new Intent());
        View failed = my.findViewById(R.id.ll_failed);
        assertTrue(failed.isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        seedCase();
        failed.performClick();
        waitFor(() -> my.findViewById(R.id.ib_right).isShown());
    }
}
