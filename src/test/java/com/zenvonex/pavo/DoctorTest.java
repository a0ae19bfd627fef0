package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.response.DoctorResourceTimeList;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.response.PatientSelf;
import com.zenvonex.pavo.stub.DoctorApi;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.center.MyReserveActivity;
import com.zenvonex.pavo.ui.center.MyReserveDetailActivity;
import com.zenvonex.pavo.ui.center.PatientAddActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.ui.doct.ArticleDetailActivity;
import com.zenvonex.pavo.ui.doct.DocterDetailArticleFragment;
import com.zenvonex.pavo.ui.doct.DocterDetailExtraRegisterFragment;
import com.zenvonex.pavo.ui.doct.DocterDetailRegisterFragment;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo.ui.doct.ReserveBindActivity;
import com.zenvonex.pavo.ui.doct.ReserveConfirmActivity;
import com.zenvonex.pavo.ui.doct.ReserveSuccessActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationDetailActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceApplyActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Doctor detail, booking, my reservations and evaluation. */
public class DoctorTest extends AppTest {

    // ---- helpers ----

    /** The doctor row as the lists hand it to the detail screen. */
    private DoctorList.Results doctor(String id) {
        JsonObject d = server.store.find("doctors", "doctorId", id).deepCopy();
        d.addProperty("hospName", Store.str(server.store.find("hospitals", "hospId", Store.str(d, "hospId")), "hospName"));
        d.addProperty("departmentName", Store.str(server.store.find("departments", "departmentId",
                Store.str(d, "departmentId")), "departmentName"));
        return new Gson().fromJson(d, DoctorList.Results.class);
    }

    private DoctorDetailActivity openDoctor(String id, int index) {
        return start(DoctorDetailActivity.class, new Intent().putExtra(DoctorDetailActivity.EXTRA_DOCTOR, doctor(id))
                .putExtra(DoctorDetailActivity.SHOW_FRAGMENT_INDEX, index));
    }

    /** The slots of a doctor in the stand-in, in list order. */
    private List<JsonObject> slots(String doctorId) {
        return server.store.where("resources", "doctorId", doctorId);
    }

    private String slot(String doctorId, int i) {
        return Store.str(slots(doctorId).get(i), "resourceId");
    }

    /** The view of the fragment of that class (a doctor page's tab). */
    private static View page(FragmentActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    /** The rows of a list as its adapter draws them. */
    private static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    private static View root(Object o) {
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
    }

    private static String text(Object o, int id) {
        return ((TextView) root(o).findViewById(id)).getText().toString();
    }

    private static void click(Object o, int id) {
        root(o).findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the app to start the activity and gives its intent. */
    private static Intent waitStarted(Class<?> cls) {
        Intent[] got = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    private static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The list of my reservations' tab (0 all .. 3 visited). */
    private static XPullListview reserveTab(MyReserveActivity a, int i) {
        return (XPullListview) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + i)
                .getView().findViewById(R.id.my_reserve_listview);
    }

    private static ListView list(FragmentActivity a, Class<?> cls) {
        return ((XPullListview) page(a, cls).findViewById(R.id.XPullListview)).getRefreshableView();
    }

    /** Taps the doctor page's tab with the title. */
    private static void tab(DoctorDetailActivity a, String title) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.sliding_tabs).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** From the register tab: 预约 on a slot, a time picked in the panel, 确定: the confirm screen's intent. */
    private Intent confirmIntent(String doctorId, int slot, int time) {
        DoctorDetailActivity a = openDoctor(doctorId, DoctorDetailActivity.FRAGMENT_INDEX_REGISTER);
        ListView list = list(a, DocterDetailRegisterFragment.class);
        waitFor(() -> list.getAdapter().getCount() > slot);
        rows(list).get(slot).findViewById(R.id.btn_reserve).performClick();
        if (time >= 0) {
            waitFor(() -> a.findViewById(R.id.ll_reserve_confirm).getVisibility() == View.VISIBLE);
            ((NumberPicker) a.findViewById(R.id.numberPicker)).setValue(time);
            click(a, R.id.btn_makesure);
        }
        return waitStarted(ReserveConfirmActivity.class);
    }

    private JsonObject lastOrder() {
        List<JsonObject> all = server.store.where("orders", null, null);
        return all.get(all.size() - 1);
    }

    private String book(String resourceId) throws Exception {
        return DoctorApi.book(server, resourceId, "5001");
    }

    private static String buttons(ListView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, R.id.btn_reserve));
        }
        return String.join(" ", out);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void doctorDetailShowsRatingAndFollowToggles() throws Exception {
        login();
        String id = book(slot("3001", 0));
        DoctorApi.visit(server, id);
        synchronized (server.store) {
            server.store.list("comments").add(JsonParser.parseString(
                    "{userId:'1',recordType:'2',score:4,recordId:'" + id + "'}"));
        }
        DoctorDetailActivity a = openDoctor("3001", 0);
        View star = a.findViewById(R.id.ib_right);
        waitFor(star::isEnabled);
        assertEquals("李明    主任医师", text(a, R.id.tv_name_and_title));
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.ratingbar)).getRating(), 0.01);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ratingbar).getVisibility());
        assertEquals(false, star.getTag());

        star.performClick();
        waitFor(star::isEnabled);
        assertEquals(true, star.getTag());
        assertEquals(1, server.store.where("favoriteDoctors", "userId", "1").size());
        star.performClick();
        waitFor(star::isEnabled);
        assertEquals(false, star.getTag());
        assertEquals("已取消关注", toast());
        assertTrue(server.store.where("favoriteDoctors", "userId", "1").isEmpty());
        // Unfollowed: my favourites are told to reload.
        click(a, R.id.ib_left);
        assertEquals(11, shadowOf(a).getResultCode());

        DoctorDetailActivity other = openDoctor("3002", 0);
        waitFor(() -> other.findViewById(R.id.ib_right).isEnabled());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_no_evaluation).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ratingbar).getVisibility());
    }

    @Test
    public void summaryTabShowsTheDoctorsInfo() {
        DoctorDetailActivity a = openDoctor("3001", 0);
        waitFor(() -> text(a, R.id.tv_hospital).length() > 0);
        assertEquals("北京协和示范医院/心血管内科/高血压、冠心病/从事心血管内科临床工作三十年。", text(a, R.id.tv_hospital)
                + "/" + text(a, R.id.tv_dept) + "/" + text(a, R.id.tv_goodat) + "/" + text(a, R.id.tv_summary));
        String tabs = Screens.texts(a.findViewById(R.id.sliding_tabs));
        assertTrue(tabs, tabs.matches("(?s).*简介.*预约挂号.*加号.*免费咨询.*医生文章.*"));
    }

    @Test
    public void registerTabShowsSlotsByStatus() throws Exception {
        login();
        // Someone else takes the afternoon slot's last places.
        String pm = slot("3001", 1);
        book(pm);
        DoctorDetailActivity a = openDoctor("3001", DoctorDetailActivity.FRAGMENT_INDEX_REGISTER);
        XPullListview pull = (XPullListview) page(a, DocterDetailRegisterFragment.class)
                .findViewById(R.id.XPullListview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("预约 预约 约满 停诊", buttons(list));
        assertTrue(text(rows(list).get(0), R.id.tv_price).contains("专家门诊"));

        // Taken meanwhile: the stale row's 预约 is refused; a refresh shows 约满.
        book(pm);
        click(rows(list).get(1), R.id.btn_reserve);
        waitFor(() -> "号源已约满".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_reserve_confirm).getVisibility());
        pull(pull, true);
        waitFor(() -> buttons(list).equals("预约 约满 约满 停诊"));
    }

    @Test
    public void bookingPanelPicksATimeAndHidesAgain() {
        login();
        DoctorDetailActivity a = openDoctor("3001", DoctorDetailActivity.FRAGMENT_INDEX_REGISTER);
        ListView list = list(a, DocterDetailRegisterFragment.class);
        waitFor(() -> list.getAdapter().getCount() == 4);
        View panel = a.findViewById(R.id.ll_reserve_confirm);
        View mask = a.findViewById(R.id.view_back_black);
        click(rows(list).get(0), R.id.btn_reserve);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        NumberPicker picker = (NumberPicker) a.findViewById(R.id.numberPicker);
        assertEquals(2, picker.getMaxValue());
        assertEquals("09:00-10:00", picker.getDisplayedValues()[1]);
        assertEquals(View.VISIBLE, mask.getVisibility());
        click(a, R.id.btn_cancel);
        idleFor(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, mask.getVisibility());

        click(rows(list).get(0), R.id.btn_reserve);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        picker.setValue(1);
        click(a, R.id.btn_makesure);
        Intent i = waitStarted(ReserveConfirmActivity.class);
        assertEquals(ReserveConfirmActivity.RESOURCE_TYPE_DOCTOR_RESOURCE_TIME,
                i.getIntExtra(ReserveConfirmActivity.KEY_RESOURCE_TYPE, 0));
        assertEquals("09:00:00", ((DoctorResourceTimeList.Results) i.getSerializableExtra(
                ReserveConfirmActivity.KEY_DOCTOR_RESOURCE_TIME_LIST)).getTimespanStart());
        assertEquals("张三", ((PatientSelf) i.getSerializableExtra(ReserveConfirmActivity.KEY_PATIENT)).getResults().getName());

        // A slot booked without times goes straight to the patient; a user without patients adds one first.
        synchronized (server.store) {
            server.store.list("patients").remove(server.store.find("patients", "patientId", "5001"));
        }
        click(rows(list).get(1), R.id.btn_reserve);
        Intent add = waitStarted(PatientAddActivity.class);
        assertEquals("13800000001", add.getStringExtra("key_phone"));
    }

    @Test
    public void confirmBookingTakesTheSlotAndShowsSuccess() {
        login();
        synchronized (server.store) {
            server.store.list("patients").add(JsonParser.parseString(
                    "{patientId:'5002',userId:'1',name:'张小明',idNumber:'110105201001010011',isSelf:'0'}"));
        }
        ReserveConfirmActivity c = start(ReserveConfirmActivity.class, confirmIntent("3001", 0, 2));
        assertEquals("北京协和示范医院", text(c, R.id.tv_hospital_content));
        assertTrue(text(c, R.id.tv_outpatient_time_content).endsWith("10:00-11:00"));
        assertEquals("张三", text(c, R.id.tv_register_patient_person_content));

        click(c, R.id.tv_patient_choose);
        Intent pick = waitStarted(PatientListActivity.class);
        assertEquals(1, pick.getIntExtra(PatientListActivity.KEY_FROM, 0));
        Patient.Results other = new Patient.Results();
        other.setPatientId("5002");
        other.setName("张小明");
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(ReserveConfirmActivity.KEY_PATIENT, other));
        assertEquals("张小明", text(c, R.id.tv_register_patient_person_content));

        click(c, R.id.rb_medicare_number);
        click(c, R.id.rb_at_own_expense);
        click(c, R.id.rb_medicare_number);
        assertEquals(View.VISIBLE, c.findViewById(R.id.et_medicare_number).getVisibility());
        assertTrue(c.findViewById(R.id.et_medicare_number).isFocusableInTouchMode());
        click(c, R.id.btn_confirm);
        assertEquals("请输入医保卡号", toast());
        type(c, R.id.et_medicare_number, "YB12345");
        click(c, R.id.mail_choose);
        type(c, R.id.et_mail_content, "bad-mail");
        click(c, R.id.btn_confirm);
        assertEquals("请输入正确的邮箱", toast());
        assertTrue(server.store.where("orders", null, null).isEmpty());
        type(c, R.id.et_mail_content, "xm@example.com");
        click(c, R.id.rb_return_visit);
        click(c, R.id.btn_confirm);
        Intent ok = waitStarted(ReserveSuccessActivity.class);
        assertTrue(c.isFinishing());

        JsonObject o = lastOrder();
        assertEquals("5002 张小明 0 1 YB12345 1 xm@example.com", String.join(" ", Store.str(o, "patientId"),
                Store.str(o, "patientName"), Store.str(o, "isFirstVisit"), Store.str(o, "medicareCardType"),
                Store.str(o, "medicareNumber"), Store.str(o, "sendEmail"), Store.str(o, "email")));
        JsonElement span = slots("3001").get(0).getAsJsonArray("spans").get(2);
        assertTrue(span.getAsJsonObject().get("taken").getAsBoolean());
        JsonObject m = server.store.find("messages", "orderId", Store.str(o, "regRecordId"));
        assertEquals("1", Store.str(m, "status"));

        ReserveSuccessActivity done = start(ReserveSuccessActivity.class, ok);
        assertEquals("李明", text(done, R.id.tv_doctor));
        assertEquals("张小明", text(done, R.id.tv_patient_name));
        assertTrue(text(done, R.id.tv_time).endsWith("10:00-11:00"));
        idleFor(5500);
        waitStarted(MainActivity.class);
        assertTrue(done.isFinishing());
    }

    // ---- A hospital's own fields ----

    @Test
    public void unboundPatientBindsThenTheBookingGoesThrough() throws Exception {
        login();
        ReserveConfirmActivity c = start(ReserveConfirmActivity.class, confirmIntent("3005", 1, -1));
        // This hospital asks for its card number too.
        EditText card = (EditText) ((android.view.ViewGroup) c.findViewById(R.id.ll_third_card_login)).getChildAt(0);
        click(c, R.id.btn_confirm);
        assertEquals("请输入就诊卡号", toast());
        card.setText("JZ0001");
        click(c, R.id.btn_confirm);
        Intent bindIntent = waitStarted(ReserveBindActivity.class);
        assertEquals("bindPatientCard102.html", bindIntent.getStringExtra(ReserveBindActivity.EXTRA_WEB_URL));
        assertTrue(server.store.where("orders", null, null).isEmpty());

        ReserveBindActivity bind = start(ReserveBindActivity.class, bindIntent);
        WebView web = (WebView) bind.findViewById(R.id.wv);
        String url = shadowOf(web).getLastLoadedUrl();
        String pavoid = Store.str(server.store.find("users", "userId", "1"), "pavoid");
        assertEquals("https://api.clinic.example/static/html/bindPatientCard102.html?pavoid=" + pavoid, url);
        // A link to another host opens in the browser, where no page can reach the app's bridge.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/a.html");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/a.html", shadowOf(bind).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(web, "https://api.clinic.example/static/html/b.html");
        assertEquals("https://api.clinic.example/static/html/b.html", shadowOf(web).getLastLoadedUrl());
        // The page's form binds the card; its script then calls pavo.a().
        synchronized (server.store) {
            server.store.list("patientBindings").add(JsonParser.parseString("{patientId:'5001',hospId:'102'}"));
        }
        Object bridge = shadowOf(web).getJavascriptInterface("pavo");
        Method a = bridge.getClass().getMethod("a");
        a.setAccessible(true);
        a.invoke(bridge);
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        shadowOf(c).receiveResult(bindIntent, Activity.RESULT_OK, null);
        waitStarted(ReserveSuccessActivity.class);
        assertEquals("刘洋 JZ0001", Store.str(lastOrder(), "doctorName") + " " + Store.str(lastOrder(), "就诊卡号"));
    }

    @Test
    public void extraRegisterTabOpensTheApplication() {
        login();
        DoctorDetailActivity a = openDoctor("3001", 0);
        tab(a, "加号");
        Button ok = (Button) page(a, DocterDetailExtraRegisterFragment.class).findViewById(R.id.btn_ok);
        waitFor(() -> ok.getVisibility() == View.VISIBLE && ok.isEnabled());
        ok.performClick();
        Intent i = waitStarted(ExtraResourceApplyActivity.class);
        assertEquals("3001 2002 5001 每周二上午、周四下午", String.join(" ", i.getStringExtra("doctor_id"),
                i.getStringExtra("dept_id"), i.getStringExtra("key_patient_id"), i.getStringExtra("doctor_easy_date")));

        DoctorDetailActivity b = openDoctor("3003", 0);
        tab(b, "加号");
        Button no = (Button) page(b, DocterDetailExtraRegisterFragment.class).findViewById(R.id.btn_ok);
        waitFor(() -> no.getVisibility() == View.VISIBLE);
        assertFalse(no.isEnabled());
    }

    @Test
    public void articlesTabRefreshesAndOpensAnArticle() {
        login();
        DoctorDetailActivity a = openDoctor("3001", 0);
        tab(a, "医生文章");
        XPullListview pull = (XPullListview) page(a, DocterDetailArticleFragment.class)
                .findViewById(R.id.XPullListview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("高血压患者的日常用药", text(rows(list).get(0), R.id.tv_title));
        synchronized (server.store) {
            server.store.list("articles").add(JsonParser.parseString("{articleId:'4012',doctorId:'3001'}"));
        }
        pull(pull, true);
        waitFor(() -> list.getAdapter().getCount() == 7);
        list.performItemClick(rows(list).get(5), 5, 5);
        Intent i = waitStarted(ArticleDetailActivity.class);
        assertEquals("4006", i.getStringExtra(ArticleDetailActivity.articleIdKey));

        ArticleDetailActivity d = start(ArticleDetailActivity.class, i);
        waitFor(() -> d.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("体检报告中的血脂指标", text(d, R.id.tv_article_title));
        assertEquals("体检报告中的血脂指标：请遵医嘱，定期复查。", text(d, R.id.tv_content));
    }

    @Test
    public void myReservationsByTabWithLoadMoreAndFlower() throws Exception {
        login();
        for (int r : new int[] {0, 0, 0, 1, 1}) {
            book(slot("3001", r));
        }
        String seen = book(slot("3002", 0));
        DoctorApi.visit(server, seen);
        MyReserveActivity a = start(MyReserveActivity.class, new Intent());
        XPullListview all = reserveTab(a, 0);
        waitFor(() -> all.getRefreshableView().getAdapter().getCount() == 5);
        View first = rows(all.getRefreshableView()).get(0);
        assertEquals("已就诊", text(first, R.id.tv_status));
        assertEquals("心血管内科", text(first, R.id.tv_dept));
        pull(all, false);
        waitFor(() -> all.getRefreshableView().getAdapter().getCount() == 6);
        assertEquals("待就诊", text(rows(all.getRefreshableView()).get(5), R.id.tv_status));
        // A failed refresh keeps the rows and their paging, so the next pull-up finds no more.
        online(false);
        pull(all, true);
        online(true);
        pull(all, false);
        waitFor(() -> "已经到底了".equals(toast()));
        assertEquals(6, all.getRefreshableView().getAdapter().getCount());

        click(a, R.id.tv_reserve_have_been_to);
        idle();
        ListView visited = reserveTab(a, 3).getRefreshableView();
        waitFor(() -> visited.getAdapter().getCount() == 1);
        assertEquals(5, reserveTab(a, 1).getRefreshableView().getAdapter().getCount());
        View row = rows(visited).get(0);
        click(row, R.id.listitem_reserve_flower);
        waitFor(() -> row.findViewById(R.id.listitem_reserve_flowered).getVisibility() == View.VISIBLE);
        assertEquals("1", Store.str(server.store.find("orders", "regRecordId", seen), "isGivenFlower"));
        click(row, R.id.listitem_reserve_evaluate);
        Intent e = waitStarted(EvaluationActivity.class);
        assertEquals(seen, e.getStringExtra(EvaluationActivity.EXTRA_RECORD_ID));
        assertEquals("2", e.getStringExtra(EvaluationActivity.EXTRA_RECORD_TYPE));
    }

    @Test
    public void reservationDetailCancelsAndTheListReloads() throws Exception {
        login();
        String id = book(slot("3001", 0));
        MyReserveActivity a = start(MyReserveActivity.class, new Intent());
        ListView all = reserveTab(a, 0).getRefreshableView();
        waitFor(() -> all.getAdapter().getCount() == 1);
        all.performItemClick(rows(all).get(0), 0, 0);
        Intent open = waitStarted(MyReserveDetailActivity.class);
        assertEquals(id, open.getStringExtra(MyReserveDetailActivity.EXTRA_REG_RECORD_ID));

        MyReserveDetailActivity d = start(MyReserveDetailActivity.class, open);
        waitFor(() -> text(d, R.id.tv_hospital_content).length() > 0);
        assertEquals("李明", text(d, R.id.tv_doctor_content));
        assertEquals("待就诊", text(d, R.id.tv_reserve_status));
        assertEquals("110105198001010016", text(d, R.id.tv_patient_idcard_content));
        click(d, R.id.btn_cancel);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        JsonObject o = server.store.find("orders", "regRecordId", id);
        assertEquals("3", Store.str(o, "status"));
        assertFalse(slots("3001").get(0).getAsJsonArray("spans").get(0).getAsJsonObject().get("taken").getAsBoolean());
        assertEquals("2", Store.str(server.store.where("messages", "orderId", id).get(1), "status"));

        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> all.getAdapter().getCount() == 1 && "已取消".equals(text(rows(all).get(0), R.id.tv_status)));
    }

    @Test
    public void visitedReservationGetsFlowerAndEvaluation() throws Exception {
        login();
        String id = book(slot("3001", 0));
        DoctorApi.visit(server, id);
        MyReserveDetailActivity d = start(MyReserveDetailActivity.class,
                new Intent().putExtra(MyReserveDetailActivity.EXTRA_REG_RECORD_ID, id));
        View flowered = d.findViewById(R.id.reserve_detail_flowered);
        waitFor(() -> d.findViewById(R.id.reserve_detail_evaluate_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.btn_cancel).getVisibility());
        click(d, R.id.reserve_detail_flower);
        waitFor(() -> flowered.getVisibility() == View.VISIBLE);
        flowered.performClick();
        assertEquals("每次就诊只能送一朵花", toast());

        click(d, R.id.reserve_detail_evaluate);
        Intent e = waitStarted(EvaluationActivity.class);
        EvaluationActivity ev = start(EvaluationActivity.class, e);
        type(ev, R.id.et_evaluation_content, "医生很耐心");
        click(ev, R.id.bt_evaluation_submit);
        waitFor(() -> "请为医生打分".equals(toast()));
        assertFalse(ev.isFinishing());
        ((RatingBar) ev.findViewById(R.id.ratingbar)).setRating(4);
        click(ev, R.id.bt_evaluation_submit);
        waitFor(ev::isFinishing);
        assertEquals("1", Store.str(server.store.find("orders", "regRecordId", id), "isComment"));

        shadowOf(d).receiveResult(e, Activity.RESULT_CANCELED, null);
        waitFor(() -> "查看评价".equals(text(d, R.id.reserve_detail_evaluate)));
        click(d, R.id.reserve_detail_evaluate);
        EvaluationDetailActivity shown = start(EvaluationDetailActivity.class, waitStarted(EvaluationDetailActivity.class));
        waitFor(() -> text(shown, R.id.tv_evaluation_detail_content).length() > 0);
        assertEquals("医生很耐心", text(shown, R.id.tv_evaluation_detail_content));
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.ratingbar_evaluation_detail)).getRating(), 0.01);
    }
}
