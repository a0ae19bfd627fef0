package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.attention.MyAttentionActivity;
import com.zenvonex.pavo.ui.attention.MyAttentionDocterFragment;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My favourite doctors and hospitals, and the WeChat callback screen. */
public class FavouriteTest extends AppTest {

    private void follow(String list, String field, String... ids) {
        for (String id : ids) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", "1");
            f.addProperty(field, id);
            server.store.list(list).add(f);
        }
    }

    private void unfollow(String list, String field, String id) {
        server.store.list(list).remove(server.store.find(list, field, id));
    }

    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The view of the pager's fragment of that class. */
    private static View page(MyAttentionActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private boolean asked(String path) {
        return server.served.stream().anyMatch(s -> s.contains(path));
    }

    // Favourite doctors, newest first, five a page; load more, the end, a pull reloads; a row opens the doctor.
    @Test
    public void favouriteDoctorsPageAndOpen() {
        login();
        follow("favoriteDoctors", "doctorId", "3001", "3002", "3003", "3004", "3005", "3006");
        MyAttentionActivity a = start(MyAttentionActivity.class, new Intent());
        XPullListview pull = a.findViewById(R.id.XPullListview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 5);
        assertEquals("孙伟", name(list, 0));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("上海第一示范医院-心血管内科", ((TextView) row.findViewById(R.id.tv_hosp_dept)).getText().toString());
        assertEquals(a.getString(R.string.reserve), ((TextView) row.findViewById(R.id.btn_reserve)).getText().toString());

        pull(pull, false);
        waitFor(() -> list.getCount() == 6);
        assertEquals("李明", name(list, 5));
        pull(pull, false);
        waitFor(() -> a.getString(R.string.msg_list_show_end).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(6, list.getCount());

        unfollow("favoriteDoctors", "doctorId", "3006");
        pull(pull, true);
        waitFor(() -> "刘洋".equals(name(list, 0)));
        assertEquals(5, list.getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3004", ((DoctorList.Results) detail.getSerializableExtra("doctor")).getDoctorId());
    }

    // Unfollowed on the doctor's screen (it answers 11), the list reloads without the doctor.
    @Test
    public void doctorUnfollowedThereReloads() {
        login();
        follow("favoriteDoctors", "doctorId", "3001", "3002");
        MyAttentionActivity a = start(MyAttentionActivity.class, new Intent());
        ListView list = ((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView();
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("3002", ((DoctorList.Results) detail.getSerializableExtra("doctor")).getDoctorId());

        // the star on the doctor's screen unfollows; its back answers 11
        DoctorDetailActivity doctor = start(DoctorDetailActivity.class, detail);
        idle();
        doctor.findViewById(R.id.ib_right).performClick();
        waitFor(() -> "已取消关注".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, server.store.find("favoriteDoctors", "doctorId", "3002"));
        doctor.findViewById(R.id.ib_left).performClick();
        assertEquals(11, shadowOf(doctor).getResultCode());
        shadowOf(a).receiveResult(detail, 11, null);
        waitFor(() -> list.getCount() == 1 && "李明".equals(name(list, 0)));
    }

    // With no favourites, the empty state shows.
    @Test
    public void noFavouriteDoctorsShowsEmpty() {
        login();
        MyAttentionActivity a = start(MyAttentionActivity.class, new Intent());
        waitFor(() -> page(a, MyAttentionDocterFragment.class).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    // The hospitals load when their tab is first shown, reload on the refresh broadcast; a row opens one.
    @Test
    public void favouriteHospitalsLoadWhenShownAndOnBroadcast() {
        login();
        follow("favoriteHospitals", "hospId", "101", "103");
        MyAttentionActivity a = start(MyAttentionActivity.class, new Intent());
        waitFor(() -> asked("favorite/doctors"));
        idle();
        assertFalse(asked("favorite/hospitals"));

        TextView tab = a.findViewById(R.id.tv_attention_hospital);
        tab.performClick();
        ListView list = ((XPullListview) a.findViewById(R.id.lv_content)).getRefreshableView();
        waitFor(() -> list.getCount() == 2);
        assertEquals(a.getResources().getColor(R.color.frament_item_blue), tab.getCurrentTextColor());
        assertEquals("上海第一示范医院", name(list, 0));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("三级甲等", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());

        follow("favoriteHospitals", "hospId", "102");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MyAttentionActivity.REFRESH_HOSPITAL_ACTION));
        waitFor(() -> list.getCount() == 3 && "北京儿童示范医院".equals(name(list, 0)));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("hospitalId"));
        assertEquals("北京协和示范医院", detail.getStringExtra("hospitalName"));
    }

    // WeChat opens <package>.wxapi.WXEntryActivity with its answer; the screen takes it and closes.
    @Test
    public void weChatCallbackScreenTakesTheAnswerAndCloses() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ComponentName weChat = new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(weChat, 0);
        assertTrue(info.exported);
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        Intent answer = new Intent().setComponent(weChat)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target);
        Activity screen = Robolectric.buildActivity(cls, answer).setup().get();
        assertTrue(screen.isFinishing());
    }
}
