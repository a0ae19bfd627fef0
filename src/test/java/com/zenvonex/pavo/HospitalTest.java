package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.database.QueryRecordDB;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.AreaActivity;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.ui.dept.DeptDetailActivity;
import com.zenvonex.pavo.ui.dept.DeptDocterFragment;
import com.zenvonex.pavo.ui.dept.DeptRecommendFragment;
import com.zenvonex.pavo.ui.dept.DeptSummaryFragment;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo.ui.guide.GuideChooseTypeActivity;
import com.zenvonex.pavo.ui.hosp.HospitalDeptFragment;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.ui.hosp.HospitalDocterFragment;
import com.zenvonex.pavo.ui.hosp.HospitalListActivity;
import com.zenvonex.pavo.ui.hosp.HospitalMicroSiteActivity;
import com.zenvonex.pavo.ui.hosp.HospitalPositionActivity;
import com.zenvonex.pavo.ui.hosp.HospitalStopCureFragment;
import com.zenvonex.pavo.ui.hosp.HospitalSummaryFragment;
import com.zenvonex.pavo.ui.search.SeachGradedHospital;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.ui.search.SearchCaseActivity;
import com.zenvonex.pavo.ui.search.SearchHospitalActivity;
import com.zenvonex.pavo.ui.search.SearchResultActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Hospital, department and search jobs, through the app's own screens. */
public class HospitalTest extends AppTest {
    private static final String XIEHE = "北京协和示范医院";

    // The list for the chosen city, paged; the area picker reloads it; search from it.
    @Test
    public void hospitalListPagesReloadsForTheChosenAreaAndOpensSearch() {
        for (int i = 0; i < 10; i++) {
            JsonObject h = server.store.find("hospitals", "hospId", "103").deepCopy();
            h.addProperty("hospId", "90" + i);
            h.addProperty("hospName", "上海示范分院" + i);
            server.store.list("hospitals").add(h);
        }
        HospitalListActivity a = start(HospitalListActivity.class, new Intent());
        XPullListview pull = a.findViewById(R.id.XPullListview);
        await(() -> pull.getRefreshableView().getCount() == 10);
        assertEquals("全国", text(a, R.id.tv_area));
        assertTrue(rowText(pull.getRefreshableView(), 0).contains(XIEHE));
        loadMore(pull);
        await(() -> pull.getRefreshableView().getCount() == 13);

        a.findViewById(R.id.ll_area).performClick();
        Intent pick = opened(AreaActivity.class);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("aModel", area("440000", "广东", "440300", "深圳市")));
        await(() -> a.findViewById(R.id.ll_empty).isShown());
        assertEquals("深圳市", text(a, R.id.tv_area));
        assertEquals("440300", GlobalVar.getInstance().getSelectedArea().getCityID());

        a.findViewById(R.id.ll_area).performClick();
        pick = nextStarted();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("aModel", area("110000", "北京", "110100", "北京市")));
        await(() -> pull.getRefreshableView().getCount() == 2 && !a.findViewById(R.id.ll_loading).isShown());
        tap(pull.getRefreshableView(), 1);
        Intent detail = opened(HospitalDetailActivity.class);
        assertEquals("102", detail.getStringExtra("hospitalId"));

        a.findViewById(R.id.ib_right).performClick();
        opened(SearchActivity.class);
    }

    // The departments in two levels; a sub-department opens its screen.
    @Test
    public void departmentsInTwoLevelsOpenTheDepartment() {
        HospitalDetailActivity a = detail("101", XIEHE, null);
        assertEquals("医院详情", text(a, R.id.tv_title));
        assertEquals(XIEHE, text(a, R.id.tv_hosp_name));
        View v = page(a, HospitalDeptFragment.class);
        ListView left = v.findViewById(R.id.lv_left);
        ListView right = v.findViewById(R.id.lv_right);
        await(() -> left.getCount() == 2 && right.getCount() == 2);
        assertEquals("内科", rowText(left, 0));
        assertEquals("心血管内科", rowText(right, 0));
        tap(left, 1);
        assertEquals(1, right.getCount());
        tap(right, 0);
        Intent i = opened(DeptDetailActivity.class);
        assertEquals("2005", i.getStringExtra("deptId"));
        assertEquals("骨科", i.getStringExtra("deptName"));
        assertEquals("101", i.getStringExtra("hospitalId"));
        assertEquals(XIEHE, i.getStringExtra("hospitalName"));
        assertEquals("2005", GlobalVar.getInstance().getDistrict());
    }

    // In guide mode, only the departments of the standard department; none at all is the empty state.
    @Test
    public void guideModeListsOnlyTheStandardDepartment() {
        HospitalDetailActivity a = detail("101", XIEHE, "12");
        View v = page(a, HospitalDeptFragment.class);
        ListView right = v.findViewById(R.id.lv_right);
        await(() -> right.getCount() == 1);
        assertEquals("消化内科", rowText(right, 0));
        assertEquals(1, ((ListView) v.findViewById(R.id.lv_left)).getCount());

        View none = page(detail("102", "北京儿童示范医院", "12"), HospitalDeptFragment.class);
        await(() -> none.findViewById(R.id.ll_empty).isShown());
    }

    // Recommended doctors, paged, a failed refresh keeping the paging; a row or its button opens the doctor.
    @Test
    public void recommendedDoctorsPageAndOpenTheDoctor() {
        for (int i = 0; i < 20; i++) {
            addDoctor("71" + i, "101", "2003", true);
        }
        HospitalDetailActivity a = detail("101", XIEHE, null);
        a.findViewById(R.id.tv_docter).performClick();
        XPullListview pull = page(a, HospitalDocterFragment.class).findViewById(R.id.XPullListview);
        await(() -> pull.getRefreshableView().getCount() == 20);
        assertTrue(rowText(pull.getRefreshableView(), 0).contains("李明"));
        loadMore(pull);
        await(() -> pull.getRefreshableView().getCount() == 22);
        refreshFailsThenLoadMoreReachesTheEnd(pull, 22);

        tap(pull.getRefreshableView(), 0);
        Intent i = opened(DoctorDetailActivity.class);
        assertEquals("3001", ((DoctorList.Results) i.getSerializableExtra("doctor")).getDoctorId());
        ListView list = pull.getRefreshableView();
        list.setSelection(0);
        idle();
        list.getChildAt(0).findViewById(R.id.btn_reserve).performClick();
        assertEquals(1, nextStarted().getIntExtra("show_fragment_index", 0));
    }

    // Stop-clinic notices; the summary folded and unfolded; dial the hospital.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stopNoticesSummaryAndDial() {
        HospitalDetailActivity a = detail("101", XIEHE, null);
        a.findViewById(R.id.tv_stop_cure).performClick();
        ListView stops = list(page(a, HospitalStopCureFragment.class));
        await(() -> stops.getCount() == 2);
        assertEquals("心血管内科王芳" + Store.day(2), rowText(stops, 0));

        a.findViewById(R.id.tv_base_info).performClick();
        View v = page(a, HospitalSummaryFragment.class);
        await(() -> "010-61230000".equals(text(v, R.id.tv_phone)));
        assertEquals("三级甲等", text(v, R.id.tv_level));
        assertEquals("北京市东城区示范路1号", text(v, R.id.tv_address));
        assertEquals("5个科室　4位医生", text(v, R.id.tv_total));
        TextView summary = v.findViewById(R.id.tv_summary);
        idle();
        assertEquals(3, summary.getMaxLines());
        summary.performClick();
        assertTrue(summary.getMaxLines() > 3);
        summary.performClick();
        assertEquals(3, summary.getMaxLines());

        v.findViewById(R.id.ll_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://010-61230000", dial.getDataString());
    }

    // The address by SMS needs a login, then goes out once per minute.
    @Test
    public void sendAddressNeedsLoginAndGoesOutOncePerMinute() {
        HospitalDetailActivity a = detail("101", XIEHE, null);
        a.findViewById(R.id.tv_base_info).performClick();
        View v = page(a, HospitalSummaryFragment.class);
        await(() -> !text(v, R.id.tv_address).isEmpty());
        v.findViewById(R.id.btn_send_address).performClick();
        opened(LoginActivity.class);

        login();
        v.findViewById(R.id.btn_send_address).performClick();
        await(() -> "医院地址已发送到您的手机".equals(toast()));
        JsonObject sms = server.store.list("smsOutbox").get(0).getAsJsonObject();
        assertEquals("13800000001", Store.str(sms, "phone"));
        assertTrue(Store.str(sms, "content").contains("北京市东城区示范路1号"));
        v.findViewById(R.id.btn_send_address).performClick();
        assertEquals("发送太频繁，请1分钟后再试", toast());
        idle();
        assertEquals(1, server.store.list("smsOutbox").size());
    }

    // The hospital on the map; missing coordinates or extras give their toasts.
    @Test
    public void addressShowsTheHospitalOnTheMap() {
        HospitalDetailActivity a = detail("101", XIEHE, null);
        a.findViewById(R.id.tv_base_info).performClick();
        View v = page(a, HospitalSummaryFragment.class);
        await(() -> !text(v, R.id.tv_address).isEmpty());
        v.findViewById(R.id.rl_address).performClick();
        HospitalPositionActivity map = start(HospitalPositionActivity.class, nextStarted());
        assertEquals(XIEHE, text(map, R.id.tv_title));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        MarkerOptions marker = (MarkerOptions) baidu.getOverlays().get(0);
        assertEquals(39.912, marker.getPosition().latitude, 1e-9);
        assertEquals(116.417, marker.getPosition().longitude, 1e-9);
        assertEquals(16f, baidu.getMapStatus().zoom, 0f);

        start(HospitalPositionActivity.class, new Intent());
        assertEquals("获取地图信息失败", toast());

        server.store.find("hospitals", "hospId", "102").addProperty("longitude", "");
        HospitalDetailActivity b = detail("102", "北京儿童示范医院", null);
        b.findViewById(R.id.tv_base_info).performClick();
        View w = page(b, HospitalSummaryFragment.class);
        await(() -> !text(w, R.id.tv_address).isEmpty());
        w.findViewById(R.id.rl_address).performClick();
        assertEquals("暂无该医院的位置信息", toast());
        assertNull(nextStarted());

        server.store.find("hospitals", "hospId", "103").remove("longitude");
        HospitalDetailActivity c = detail("103", "上海第一示范医院", null);
        c.findViewById(R.id.tv_base_info).performClick();
        View x = page(c, HospitalSummaryFragment.class);
        await(() -> !text(x, R.id.tv_address).isEmpty());
        ShadowToast.reset();
        x.findViewById(R.id.rl_address).performClick();
        assertEquals("暂无该医院的位置信息", toast());
        HospitalMicroSiteActivity m = start(HospitalMicroSiteActivity.class,
                new Intent().putExtra("hospitalId", "103").putExtra("hospitalName", "上海第一示范医院"));
        await(() -> "二级甲等".equals(text(m, R.id.tv_level)));
        ShadowToast.reset();
        m.findViewById(R.id.ms_traffic_routes).performClick();
        assertEquals("暂无该医院的位置信息", toast());
        assertNull(nextStarted());
    }

    // The micro site, its open and closed tiles, register and triage.
    @Test
    public void microSiteTilesOpenRegisterAndTriage() {
        HospitalDetailActivity a = detail("102", "北京儿童示范医院", null);
        a.findViewById(R.id.tv_base_info).performClick();
        a.findViewById(R.id.ib_right).performClick();
        Intent open = nextStarted();
        HospitalMicroSiteActivity m = start(HospitalMicroSiteActivity.class, open);
        await(() -> "三级甲等".equals(text(m, R.id.tv_level)));
        assertEquals("儿童专科医院。", text(m, R.id.tv_summary));
        assertFalse(m.findViewById(R.id.ms_reserve_register).findViewById(R.id.tv_open_soon).isShown());
        View guide = m.findViewById(R.id.ms_auto_guide);
        assertTrue(guide.findViewById(R.id.tv_open_soon).isShown());
        assertFalse(guide.isClickable());

        m.findViewById(R.id.ms_traffic_routes).performClick();
        opened(HospitalPositionActivity.class);
        m.findViewById(R.id.ms_reserve_register).performClick();
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vPager)).getCurrentItem());
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vPager)).getCurrentItem());

        HospitalMicroSiteActivity n = start(HospitalMicroSiteActivity.class, open.putExtra("hospitalId", "101"));
        await(() -> "三级甲等".equals(text(n, R.id.tv_level)));
        n.findViewById(R.id.ms_auto_guide).performClick();
        opened(GuideChooseTypeActivity.class);

        HospitalMicroSiteActivity gone = start(HospitalMicroSiteActivity.class, open.putExtra("hospitalId", "999"));
        await(() -> gone.findViewById(R.id.ll_failed).isShown());
    }

    // Follow and unfollow; an unfollow tells my favourites to reload.
    @Test
    public void followAndUnfollowTheHospital() {
        Intent open = new Intent().putExtra("hospitalId", "101").putExtra("hospitalName", XIEHE);
        HospitalMicroSiteActivity m = start(HospitalMicroSiteActivity.class, open);
        m.findViewById(R.id.ib_right).performClick();
        opened(LoginActivity.class);

        login();
        HospitalMicroSiteActivity f = start(HospitalMicroSiteActivity.class, open);
        ImageButton star = f.findViewById(R.id.ib_right);
        await(star::isEnabled);
        assertEquals(false, star.getTag());
        star.performClick();
        await(() -> star.isEnabled() && "关注成功".equals(toast()));
        assertEquals(true, star.getTag());
        JsonObject fav = server.store.list("favoriteHospitals").get(0).getAsJsonObject();
        assertEquals("1", Store.str(fav, "userId"));
        assertEquals("101", Store.str(fav, "hospId"));

        ActivityController<HospitalMicroSiteActivity> ctl = Robolectric.buildActivity(HospitalMicroSiteActivity.class, open).setup();
        HospitalMicroSiteActivity g = ctl.get();
        ImageButton star2 = g.findViewById(R.id.ib_right);
        await(() -> Boolean.TRUE.equals(star2.getTag()));
        star2.performClick();
        await(() -> star2.isEnabled() && "已取消关注".equals(toast()));
        assertEquals(false, star2.getTag());
        assertEquals(0, server.store.list("favoriteHospitals").size());
        ctl.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zenvonex.pavo.BROADCAST_ACTION_REFRESH_HOSPITAL".equals(i.getAction())));
    }

    // A department's doctors (paged, a failed refresh keeps the paging), recommended doctors,
    // description, and its hospital.
    @Test
    public void departmentDoctorsRecommendedDescriptionAndHospital() {
        for (int i = 0; i < 19; i++) {
            addDoctor("72" + i, "101", "2002", false);
        }
        DeptDetailActivity a = start(DeptDetailActivity.class, new Intent().putExtra("deptId", "2002")
                .putExtra("deptName", "心血管内科").putExtra("hospitalId", "101").putExtra("hospitalName", XIEHE));
        assertEquals("心血管内科", text(a, R.id.tv_title));
        XPullListview pull = page(a, DeptDocterFragment.class).findViewById(R.id.XPullListview);
        await(() -> pull.getRefreshableView().getCount() == 20);
        assertTrue(rowText(pull.getRefreshableView(), 0).contains("李明"));
        loadMore(pull);
        await(() -> pull.getRefreshableView().getCount() == 21);
        assertTrue(rowText(pull.getRefreshableView(), 20).contains("医生7218"));
        refreshFailsThenLoadMoreReachesTheEnd(pull, 21);
        tap(pull.getRefreshableView(), 1);
        assertEquals("3002", ((DoctorList.Results) nextStarted().getSerializableExtra("doctor")).getDoctorId());

        a.findViewById(R.id.tv_recommend).performClick();
        ListView rec = list(page(a, DeptRecommendFragment.class));
        await(() -> rec.getCount() == 1);
        assertTrue(rowText(rec, 0).contains("李明"));

        a.findViewById(R.id.tv_info).performClick();
        View info = page(a, DeptSummaryFragment.class);
        await(() -> "诊治高血压、冠心病等。".equals(text(info, R.id.tv_summary)));

        a.findViewById(R.id.ib_right).performClick();
        Intent i = opened(HospitalDetailActivity.class);
        assertEquals("101", i.getStringExtra("hospitalId"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    // Search, history kept newest first, re-search from history, clear; an empty keyword is refused.
    @Test
    public void searchKeepsItsHistory() {
        SearchActivity a = start(SearchActivity.class, new Intent());
        assertTrue(a.findViewById(R.id.tv_history_empty).isShown());
        enter(a, "");
        assertEquals("请输入搜索内容", toast());
        enter(a, "李明");
        Intent first = opened(SearchResultActivity.class);
        assertEquals("李明", first.getStringExtra("search_content"));
        SystemClock.sleep(5);
        enter(a, "协和");
        nextStarted();
        ListView history = a.findViewById(R.id.lv_search_history);
        assertEquals(3, history.getCount());
        assertEquals("协和", rowText(history, 0));
        assertFalse(a.findViewById(R.id.tv_history_empty).isShown());

        SystemClock.sleep(5);
        tap(history, 1);
        assertEquals("李明", nextStarted().getStringExtra("search_content"));
        assertEquals("李明", rowText(history, 0));

        tap(history, 2);
        assertTrue(a.findViewById(R.id.tv_history_empty).isShown());
        assertTrue(QueryRecordDB.getInstance().getAllContents().isEmpty());
    }

    // Results by doctor (paged) or hospital; a row opens the doctor or the hospital.
    @Test
    public void searchResultsByDoctorOrHospitalOpenThem() {
        for (int i = 0; i < 16; i++) {
            addDoctor("73" + i, "101", "2003", false);
        }
        SearchResultActivity a = start(SearchResultActivity.class, new Intent().putExtra("search_content", "北京"));
        XPullListview pull = a.findViewById(R.id.lv_list);
        ListView list = pull.getRefreshableView();
        await(() -> list.getCount() == 20);
        assertEquals("李明主任医师北京协和示范医院-心血管内科高血压、冠心病预约", rowText(list, 0).replace(" ", ""));
        loadMore(pull);
        await(() -> list.getCount() == 21);
        tap(list, 4);
        assertEquals("3005", ((DoctorList.Results) nextStarted().getSerializableExtra("doctor")).getDoctorId());

        a.findViewById(R.id.tv_what).performClick();
        settle();
        assertTrue(a.findViewById(R.id.tv_search_hospital).isShown());
        a.findViewById(R.id.tv_search_hospital).performClick();
        await(() -> list.getCount() == 2 && !a.findViewById(R.id.ll_loading).isShown());
        assertEquals("医院", text(a, R.id.tv_what));
        assertTrue(server.servedOverTls.containsAll(List.of("GET /api/v1/search/query/doctor",
                "GET /api/v1/search/query/hospital")));
        settle();
        tap(list, 1);
        Intent h = opened(HospitalDetailActivity.class);
        assertEquals("102", h.getStringExtra("hospitalId"));

        ((EditText) a.findViewById(R.id.et_search)).setText("没有这家");
        a.findViewById(R.id.btn_search).performClick();
        await(() -> a.findViewById(R.id.ll_empty).isShown());
        ((EditText) a.findViewById(R.id.et_search)).setText(" ");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("搜索内容不能为空", toast());
    }

    // Filter doctors by an area with matches and a hospital of that area; "all" before and after.
    @Test
    public void filterDoctorsByAreaAndHospital() {
        SearchResultActivity r = start(SearchResultActivity.class, new Intent().putExtra("search_content", "心"));
        ListView results = list(r.findViewById(R.id.lv_list));
        await(() -> results.getCount() == 3);
        r.findViewById(R.id.tv_case).performClick();
        Intent caseIntent = nextStarted();
        SearchCaseActivity c = start(SearchCaseActivity.class, caseIntent);
        assertEquals("医院", text(c, R.id.tv_name_second));

        c.findViewById(R.id.ll_second).performClick();
        Intent hospIntent = nextStarted();
        assertNull(hospIntent.getStringExtra("ProvincesID"));
        SearchHospitalActivity all = start(SearchHospitalActivity.class, hospIntent);
        ListView allList = list(all.findViewById(R.id.XPullListview));
        await(() -> allList.getCount() == 2);
        all.findViewById(R.id.ib_right).performClick(); // 全部, then an area and a single hospital
        shadowOf(c).receiveResult(hospIntent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        assertEquals("全部", text(c, R.id.tv_value_second));

        c.findViewById(R.id.ll_first).performClick();
        Intent areaIntent = nextStarted();
        assertEquals("doctor", areaIntent.getStringExtra("value"));
        AreaActivity area = start(AreaActivity.class, areaIntent);
        ListView provinces = area.findViewById(R.id.lv_left);
        ListView cities = area.findViewById(R.id.lv_right);
        await(() -> provinces.getCount() == 2);
        assertEquals(2, cities.getCount());
        tap(cities, 1);
        shadowOf(c).receiveResult(areaIntent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("北京-北京市", text(c, R.id.tv_value_first));

        c.findViewById(R.id.ll_second).performClick();
        hospIntent = nextStarted();
        assertEquals("110100", hospIntent.getStringExtra("ProvincesID"));
        SearchHospitalActivity h = start(SearchHospitalActivity.class, hospIntent);
        ListView hosps = list(h.findViewById(R.id.XPullListview));
        await(() -> hosps.getCount() == 1);
        tap(hosps, 0);
        shadowOf(c).receiveResult(hospIntent, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        assertEquals(XIEHE, text(c, R.id.tv_value_second));

        c.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchCaseActivity.RESULT_CASE_SEARCH, shadowOf(c).getResultCode());
        shadowOf(r).receiveResult(caseIntent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        await(() -> results.getCount() == 2 && !r.findViewById(R.id.ll_loading).isShown());
        assertTrue(rowText(results, 1).contains("王芳"));

        c.findViewById(R.id.ll_second).performClick(); // 全部 after a single hospital
        hospIntent = nextStarted();
        SearchHospitalActivity again = start(SearchHospitalActivity.class, hospIntent);
        again.findViewById(R.id.ib_right).performClick();
        shadowOf(c).receiveResult(hospIntent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("全部", text(c, R.id.tv_value_second));
        c.findViewById(R.id.btn_search).performClick();
        assertNull(shadowOf(c).getResultIntent().getStringExtra("hospId"));
    }

    // Filter hospitals by grade, with no area chosen.
    @Test
    public void filterHospitalsByGradeWithoutArea() {
        SearchResultActivity r = start(SearchResultActivity.class, new Intent().putExtra("search_content", "示范"));
        ListView results = list(r.findViewById(R.id.lv_list));
        await(() -> results.getCount() == 6);
        r.findViewById(R.id.tv_what).performClick();
        settle();
        r.findViewById(R.id.tv_search_hospital).performClick();
        await(() -> results.getCount() == 3 && !r.findViewById(R.id.ll_loading).isShown());

        r.findViewById(R.id.tv_case).performClick();
        Intent caseIntent = nextStarted();
        assertEquals(1, caseIntent.getIntExtra("intent_key_case_type", 0));
        SearchCaseActivity c = start(SearchCaseActivity.class, caseIntent);
        assertEquals("医院等级", text(c, R.id.tv_name_second));
        c.findViewById(R.id.ll_second).performClick();
        Intent gradeIntent = nextStarted();
        SeachGradedHospital g = start(SeachGradedHospital.class, gradeIntent);
        ListView grades = g.findViewById(R.id.lv_list);
        await(() -> grades.getCount() == 2);
        assertEquals("二级甲等", rowText(grades, 1));
        tap(grades, 1);
        shadowOf(c).receiveResult(gradeIntent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        assertEquals("二级甲等", text(c, R.id.tv_value_second));

        c.findViewById(R.id.btn_search).performClick();
        shadowOf(r).receiveResult(caseIntent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        await(() -> results.getCount() == 1 && !r.findViewById(R.id.ll_loading).isShown());
        assertTrue(rowText(results, 0).contains("上海第一示范医院"));
    }

    private HospitalDetailActivity detail(String id, String name, String standardDepartmentId) {
        Intent i = new Intent().putExtra("hospitalId", id).putExtra("hospitalName", name);
        if (standardDepartmentId != null) {
            i.putExtra("deptGuide", true).putExtra("standardDepartmentId", standardDepartmentId);
        }
        HospitalDetailActivity a = start(HospitalDetailActivity.class, i);
        idle();
        drain();
        return a;
    }

    private void addDoctor(String id, String hospId, String deptId, boolean recommended) {
        JsonObject d = server.store.find("doctors", "doctorId", "3002").deepCopy();
        d.addProperty("doctorId", id);
        d.addProperty("doctorName", "医生" + id);
        d.addProperty("hospId", hospId);
        d.addProperty("departmentId", deptId);
        d.addProperty("recommended", recommended);
        server.store.list("doctors").add(d);
    }

    private static Area area(String provinceId, String province, String cityId, String city) {
        Area a = new Area();
        a.setProvincesID(provinceId);
        a.setProvinces(province);
        a.setCityID(cityId);
        a.setCity(city);
        return a;
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types the keyword and presses Enter. */
    private static void enter(SearchActivity a, String keyword) {
        EditText e = a.findViewById(R.id.et_search);
        e.setText(keyword);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The view of the pager's fragment of that class. */
    private static View page(FragmentActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static ListView list(View root) {
        View v = root instanceof XPullListview ? root : root.findViewById(R.id.XPullListview);
        return ((XPullListview) v).getRefreshableView();
    }

    /** The screen the app opened next, which must be of that class. */
    private static Intent opened(Class<?> c) {
        Intent i = nextStarted();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The texts a list row shows. */
    private static String rowText(ListView l, int position) {
        StringBuilder b = new StringBuilder();
        collect(l.getAdapter().getView(position, null, l), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    private static void tap(ListView l, int position) {
        idle();
        l.performItemClick(l.getChildAt(position - l.getFirstVisiblePosition()), position, position);
    }

    /**
     * Scrolls to the end and pulls up, as a finger does. The list's smooth scroll to the new rows never
     * ends here, and unpaused frames would run it without end: from now on frames run only as the clock
     * moves (await, idle).
     */
    /** A failed refresh keeps the rows and their paging, so the next pull-up finds no more rows. */
    private static void refreshFailsThenLoadMoreReachesTheEnd(XPullListview pull, int rows) {
        online(false);
        pull(pull, true);
        online(true);
        loadMore(pull);
        await(() -> "已经到底了".equals(toast()));
        assertEquals(rows, pull.getRefreshableView().getCount());
    }

    private static void loadMore(XPullListview pull) {
        ListView l = pull.getRefreshableView();
        idle();
        l.setSelection(l.getCount() - 1);
        idle();
        ShadowChoreographer.setPaused(true);
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        for (int y = 560; y >= 0; y -= 40) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** waitFor with the clock moving in small steps, so that frames never run without end. */
    private static void await(BooleanSupplier condition) {
        waitFor(condition, Duration.ofMillis(10));
    }

    /** Lets the panel's half-second animations run to their end, frame by frame. */
    private static void settle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void drain() {
        while (nextStarted() != null) {
            // forget what earlier steps started
        }
    }
}
