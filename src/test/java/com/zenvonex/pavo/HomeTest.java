package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.ui.AreaActivity;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.ui.center.MyReserveActivity;
import com.zenvonex.pavo.ui.dept.DeptDetailActivity;
import com.zenvonex.pavo.ui.guide.GuideChooseTypeActivity;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.ui.hosp.HospitalListActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.ui.news.NewsDetailActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.pull.XPullListview;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab (news flipper, city, location, choices, shortcuts), the area picker and the news tab. */
public class HomeTest extends AppTest {
    private static final String[] LOCATION = {"cityCode", "city", "lat", "lon"};
    private ActivityController<MainActivity> mainController;

    @After
    public void clearLocation() {
        for (String p : LOCATION) {
            System.clearProperty("pavo.location." + p);
        }
    }

    private MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        idle();
        return mainController.get();
    }

    private static View tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Forgets the screens started so far. */
    private static void drainStarted() {
        while (nextStarted() != null) {
            // drop
        }
    }

    /** Clicks a view and returns the screen it opened. */
    private static Intent clickOpens(View root, int id, Class<?> screen) {
        drainStarted();
        root.findViewById(id).performClick();
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Hands a finished screen's result back to main, as returning to it does. */
    private void returnResult(Intent request, Activity finished) {
        mainController.pause();
        shadowOf(mainController.get()).receiveResult(request, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        mainController.resume();
        idle();
    }

    private static Area area(String provinceId, String cityId, String city) {
        Area a = new Area();
        a.setProvincesID(provinceId);
        a.setCityID(cityId);
        a.setCity(city);
        return a;
    }

    // ---- News flipper

    @Test
    public void homeFlipperShowsAtMostThreeNewsAndOpensOne() {
        server.store.find("news", "newsId", "4").addProperty("home", true);
        View home = tab(startMain(), "RegisterFragment");
        ViewFlipper flipper = home.findViewById(R.id.vf_news);
        waitFor(() -> flipper.getChildCount() > 0);
        idle();
        assertEquals(3, flipper.getChildCount());
        View first = flipper.getChildAt(0);
        assertEquals("冬季如何预防流感", text(first, R.id.tv_news_title));
        assertEquals("勤洗手、多通风、接种疫苗。", text(first, R.id.tv_news_abstracts));
        drainStarted();
        first.performClick();
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("news_id"));
    }

    @Test
    public void homeFlipperHiddenWithoutNews() {
        for (JsonObject n : server.store.where("news", null, null)) {
            n.addProperty("home", false);
        }
        ViewFlipper flipper = tab(startMain(), "RegisterFragment").findViewById(R.id.vf_news);
        waitFor(() -> flipper.getVisibility() == View.GONE);
        assertEquals(0, flipper.getChildCount());
    }

    // ---- Choose a city

    @Test
    public void areaPickReturnsCityThatHomeShowsAndKeeps() {
        AreaManager.getInstance().setProvinceAndCity("101", "北京协和示范医院");
        AreaManager.getInstance().setCityNames("2001", "内科");
        MainActivity main = startMain();
        View home = tab(main, "RegisterFragment");
        assertEquals("全国", text(home, R.id.ib_left));
        assertEquals("北京协和示范医院", text(home, R.id.tv_selected_hosp));

        Intent request = clickOpens(home, R.id.ib_left, AreaActivity.class);
        AreaActivity picker = start(AreaActivity.class, request);
        ListView provinces = picker.findViewById(R.id.lv_left);
        ListView cities = picker.findViewById(R.id.lv_right);
        waitFor(() -> provinces.getAdapter() != null);
        idle();
        assertEquals("选择地区", text(picker, R.id.tv_title));
        assertEquals("热门地区\n北京\n上海\n广东\n", Screens.texts(provinces));
        // the saved province "-1" is marked; its cities have no "all" row
        assertEquals("全国\n北京市\n上海市\n广州市\n", Screens.texts(cities));

        shadowOf(provinces).performItemClick(3);
        idle();
        assertEquals("不限\n广州市\n深圳市\n", Screens.texts(cities));
        shadowOf(cities).performItemClick(2);
        assertTrue(picker.isFinishing());
        Area chosen = (Area) shadowOf(picker).getResultIntent().getSerializableExtra("aModel");
        assertEquals("440000", chosen.getProvincesID());
        assertEquals("440300", chosen.getCityID());

        returnResult(request, picker);
        assertEquals("深圳市", text(home, R.id.ib_left));
        assertEquals("选择医院", text(home, R.id.tv_selected_hosp));
        assertEquals("选择科室", text(home, R.id.tv_selected_dept));
        Area kept = AreaManager.getInstance().getSelectedArea(main);
        assertEquals("广东", kept.getProvinces());
        assertEquals("深圳市", kept.getCity());
    }

    @Test
    public void areaPickerUnknownSavedProvinceAndEmptyListRetry() {
        GlobalVar.getInstance().setSelectedArea(area("999", "999100", "别处"));
        JsonArray areas = server.store.list("areas");
        JsonArray saved = areas.deepCopy();
        while (areas.size() > 0) {
            areas.remove(0);
        }
        AreaActivity picker = start(AreaActivity.class, new Intent());
        View empty = picker.findViewById(R.id.ll_empty);
        waitFor(empty::isShown);

        areas.addAll(saved);
        empty.performClick();
        ListView provinces = picker.findViewById(R.id.lv_left);
        ListView cities = picker.findViewById(R.id.lv_right);
        waitFor(() -> provinces.getAdapter() != null);
        idle();
        assertFalse(empty.isShown());
        assertEquals(0, cities.getAdapter().getCount());
        // no province matches the saved one: the first tap fills the cities
        shadowOf(provinces).performItemClick(1);
        idle();
        assertEquals("不限\n北京市\n", Screens.texts(cities));
    }

    @Test
    public void areaPickerKeywordModeListsTheAreasWithMatches() {
        Intent search = new Intent().putExtra("strContent", "示范").putExtra("value", "hospital");
        AreaActivity picker = start(AreaActivity.class, search);
        ListView provinces = picker.findViewById(R.id.lv_left);
        ListView cities = picker.findViewById(R.id.lv_right);
        waitFor(() -> provinces.getAdapter() != null);
        idle();
        assertEquals("北京\n上海\n", Screens.texts(provinces));
        assertEquals("不限\n北京市\n", Screens.texts(cities));
        shadowOf(cities).performItemClick(1);
        Area chosen = (Area) shadowOf(picker).getResultIntent().getSerializableExtra("aModel");
        assertEquals("110000", chosen.getProvincesID());
        assertEquals("110100", chosen.getCityID());
    }

    // ---- Location

    private static void setFix(String cityCode, String city, String lat, String lon) {
        String[] values = {cityCode, city, lat, lon};
        for (int i = 0; i < LOCATION.length; i++) {
            System.setProperty("pavo.location." + LOCATION[i], values[i]);
        }
    }

    @Test
    public void locationOffersTheLocatedCityAndYesKeepsIt() {
        setFix("340", "深圳市", "22.54", "114.05");
        MainActivity main = startMain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.baidumap_content), shadowOf(dialog).getMessage().toString());
        assertTrue(PreferenceUtils.getLong(main, "locationLastTime", -1) > 0);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("深圳市", text(tab(main, "RegisterFragment"), R.id.ib_left));
        Area kept = AreaManager.getInstance().getSelectedArea(main);
        assertEquals("440300", kept.getCityID());
        assertEquals("-1", kept.getProvincesID());
        assertEquals("22.54", kept.getLatitude());
        assertEquals("114.05", kept.getLontitude());
    }

    @Test
    public void locationSkippedWithin12HoursAndSilentForTheChosenCity() {
        setFix("340", "深圳市", "22.54", "114.05");
        Context app = RuntimeEnvironment.getApplication();
        long hour = 3600000L;
        PreferenceUtils.putLong(app, "locationLastTime", System.currentTimeMillis() - hour);
        startMain();
        waitFor(() -> server.served.toString().contains("news/home"));
        idle();
        assertFalse(server.served.stream().anyMatch(s -> s.contains("getByBaiduCityCode")));

        PreferenceUtils.putLong(app, "locationLastTime", System.currentTimeMillis() - 13 * hour);
        GlobalVar.getInstance().setSelectedArea(area("440000", "440300", "深圳市"));
        startMain();
        waitFor(() -> server.served.contains("GET /api/v1/base/area/getByBaiduCityCode/340"));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void locationAnswerAfterMainIsGoneShowsNothing() {
        setFix("340", "深圳市", "22.54", "114.05");
        for (JsonObject n : server.store.where("news", null, null)) {
            n.addProperty("home", false);
        }
        synchronized (server.store) {
            startMain();
            waitFor(() -> server.served.contains("GET /api/v1/base/area/getByBaiduCityCode/340"));
            mainController.pause().stop().destroy();
        }
        ViewFlipper flipper = tab(startMain(), "RegisterFragment").findViewById(R.id.vf_news);
        waitFor(() -> flipper.getVisibility() == View.GONE);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- Hospital, department, direct register

    @Test
    public void choicesOpenHospitalDepartmentAndRegisterWithTheChosenIds() {
        MainActivity main = startMain();
        View home = tab(main, "RegisterFragment");
        assertEquals("选择医院", text(home, R.id.tv_selected_hosp));
        assertNull(clickOpens(home, R.id.ll_select_hospital, HospitalListActivity.class).getExtras());
        clickOpens(home, R.id.ll_select_department, HospitalListActivity.class);
        clickOpens(home, R.id.btn_register_direct, HospitalListActivity.class);

        // the hospital picked in the hospital screens, then back home
        AreaManager.getInstance().setProvinceAndCity("101", "北京协和示范医院");
        mainController.pause().resume();
        TextView hosp = home.findViewById(R.id.tv_selected_hosp);
        assertEquals("北京协和示范医院", hosp.getText().toString());
        assertEquals(main.getResources().getColor(R.color.text_blue), hosp.getCurrentTextColor());
        Intent detail = clickOpens(home, R.id.ll_select_department, HospitalDetailActivity.class);
        assertEquals("101", detail.getStringExtra("hospitalId"));
        assertEquals("北京协和示范医院", detail.getStringExtra("hospitalName"));
        clickOpens(home, R.id.btn_register_direct, HospitalDetailActivity.class);

        AreaManager.getInstance().setCityNames("2001", "内科");
        mainController.pause().resume();
        assertEquals("内科", text(home, R.id.tv_selected_dept));
        Intent dept = clickOpens(home, R.id.btn_register_direct, DeptDetailActivity.class);
        assertEquals("2001", dept.getStringExtra("deptId"));
        assertEquals("内科", dept.getStringExtra("deptName"));
        assertEquals("101", dept.getStringExtra("hospitalId"));
        assertEquals("北京协和示范医院", dept.getStringExtra("hospitalName"));
    }

    // ---- Shortcuts

    @Test
    public void shortcutsOpenTheirScreensMyCaseAndReserveThroughLogin() {
        MainActivity main = startMain();
        View home = tab(main, "RegisterFragment");
        clickOpens(home, R.id.ib_right, SearchActivity.class);
        clickOpens(home, R.id.ll_register_guide, GuideChooseTypeActivity.class);
        home.findViewById(R.id.ll_consult).performClick();
        idle();
        assertTrue(tab(main, "consultFragment").isShown());
        assertFalse(home.isShown());

        assertFalse(clickOpens(home, R.id.ll_my_reserve, LoginActivity.class).getBooleanExtra("isInit", true));
        Intent request = clickOpens(home, R.id.ll_my_cases, LoginActivity.class);
        assertFalse(request.getBooleanExtra("isInit", true));
        LoginActivity login = start(LoginActivity.class, request);
        ((EditText) login.findViewById(R.id.login_user)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_pass)).setText("123456");
        login.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(login::isFinishing);
        drainStarted();
        returnResult(request, login);
        assertEquals(MyCaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        // logged in now: straight on
        clickOpens(home, R.id.ll_my_reserve, MyReserveActivity.class);
        clickOpens(home, R.id.ll_my_cases, MyCaseActivity.class);
    }

    // ---- News tab

    private static XPullListview newsList(MainActivity main, int index) {
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("NewsFragment");
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (f != null && f.getArguments().getInt("index") == index) {
                return f.getView().findViewById(R.id.lv_content);
            }
        }
        throw new AssertionError("no news page " + index);
    }

    @Test
    public void newsTabShowsTagsAndPagedListsWithRefreshMoreAndEnd() {
        for (int i = 0; i < 12; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("newsId", String.valueOf(100 + i));
            n.addProperty("tagId", "1");
            n.addProperty("title", "健康资讯" + i);
            n.addProperty("abstracts", "摘要" + i);
            n.addProperty("imageurl", "");
            server.store.list("news").add(n);
        }
        MainActivity main = startMain();
        main.findViewById(R.id.news_layout).performClick();
        View news = tab(main, "NewsFragment");
        LinearLayout tabs = news.findViewById(R.id.hsv_content);
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("健康资讯\n医院动态\n", Screens.texts(tabs));
        idle();
        XPullListview first = newsList(main, 0);
        waitFor(() -> rows(first) == 10);
        idle();
        assertTrue(Screens.texts(first.getRefreshableView()).startsWith("冬季如何预防流感\n勤洗手、多通风、接种疫苗。\n"));

        pull(first, false);
        waitFor(() -> rows(first) == 14);
        pull(first, false);
        waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, rows(first));
        pull(first, true);
        waitFor(() -> rows(first) == 10);

        drainStarted();
        shadowOf(first.getRefreshableView()).performItemClick(0);
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("news_id"));

        tabs.getChildAt(1).performClick();
        XPullListview second = newsList(main, 1);
        waitFor(() -> rows(second) == 2);
        idle();
        assertTrue(Screens.texts(second.getRefreshableView()).contains("门诊预约时间调整"));
    }

    @Test
    public void newsTabFailedLoadsShowErrorAndRetry() {
        JsonArray tags = server.store.list("newsTags");
        JsonArray saved = tags.deepCopy();
        while (tags.size() > 0) {
            tags.remove(0);
        }
        MainActivity main = startMain();
        main.findViewById(R.id.news_layout).performClick();
        View news = tab(main, "NewsFragment");
        View failed = news.findViewById(R.id.ll_failed);
        waitFor(failed::isShown);
        tags.addAll(saved);
        failed.performClick();
        LinearLayout tabs = news.findViewById(R.id.hsv_content);
        waitFor(() -> tabs.getChildCount() == 2);
        idle();

        // a tag's first page fails with no network: the error view, and its tap loads again
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tabs.getChildAt(1).performClick();
        idle();
        View page = (View) newsList(main, 1).getParent();
        View pageFailed = page.findViewById(R.id.ll_failed);
        assertTrue(pageFailed.isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        pageFailed.performClick();
        XPullListview second = newsList(main, 1);
        waitFor(() -> rows(second) == 2);
        idle();
        assertFalse(pageFailed.isShown());
    }

    // ---- News detail

    @Test
    public void newsDetailShowsTheArticlePageOrEmptyWithoutNetwork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("news_id", "3");
        NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
        assertEquals("详情", text(detail, R.id.tv_title));
        WebView web = detail.findViewById(R.id.webView1);
        assertEquals("http://api.news-service.example/static/html/artical.html?newsId=3",
                shadowOf(web).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        detail = start(NewsDetailActivity.class, intent);
        assertNull(shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertTrue(detail.findViewById(R.id.ll_empty).isShown());
    }
}
