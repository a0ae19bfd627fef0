package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import com.zenvonex.pavo.entity.DepartmentsModel;
import com.zenvonex.pavo.ui.guide.GuideChooseTypeActivity;
import com.zenvonex.pavo.ui.guide.GuideDeptActivity;
import com.zenvonex.pavo.ui.guide.GuideHospitalListActivity;
import com.zenvonex.pavo.ui.guide.GuidePartActivity;
import com.zenvonex.pavo.ui.guide.GuideQuestionActivity;
import com.zenvonex.pavo.ui.guide.GuideResultActivity;
import com.zenvonex.pavo.ui.guide.SymptomFragment;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import java.io.Serializable;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The triage guide: by department or by body part, the questions, the result and its hospitals. */
public class GuideTest extends AppTest {

    private static Intent expect(Class<?> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ListView list(Activity a, int id) {
        ListView l = a.findViewById(id);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return l;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chooseByDepartmentByPartOrSearch() {
        GuideChooseTypeActivity choose = start(GuideChooseTypeActivity.class, new Intent());
        choose.findViewById(R.id.ll_dept).performClick();
        expect(GuideDeptActivity.class);
        choose.findViewById(R.id.ib_right).performClick();
        expect(SearchActivity.class);
        choose.findViewById(R.id.ll_part).performClick();
        waitFor(() -> server.served.contains("GET /api/v1/guide/body/list"));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(GuidePartActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void departmentThenHospitalsThenHospitalDetail() {
        GuideDeptActivity dept = start(GuideDeptActivity.class, new Intent());
        ListView left = list(dept, R.id.lv_left);
        ListView right = list(dept, R.id.lv_right);
        assertEquals(3, left.getAdapter().getCount());
        assertEquals(2, right.getAdapter().getCount()); // 内科: 心血管内科, 消化内科
        shadowOf(left).performItemClick(2); // 儿科
        assertEquals(1, right.getAdapter().getCount());
        shadowOf(left).performItemClick(0);
        shadowOf(right).performItemClick(0);
        Intent toHospitals = expect(GuideHospitalListActivity.class);
        DepartmentsModel model = (DepartmentsModel) toHospitals.getSerializableExtra("dModel");
        assertEquals("11", model.getSecndDepartmentNum());

        GuideHospitalListActivity hospitals = start(GuideHospitalListActivity.class, toHospitals);
        assertEquals("心血管内科", text(hospitals, R.id.tv_dept));
        waitFor(() -> server.served.stream().anyMatch(s -> s.contains("standardDepartment/hospitalList/11")));
        ListView rows = ((com.zenvonex.pavo.view.pull.XPullListview) hospitals.findViewById(R.id.XPullListview))
                .getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        Intent detail = expect(HospitalDetailActivity.class);
        assertEquals("103", detail.getStringExtra("hospitalId"));
        assertTrue(detail.getBooleanExtra("deptGuide", false));
        assertEquals("11", detail.getStringExtra("standardDepartmentId"));
    }

    /** From the part list to a symptom, its questions answered yes, yes, to the result's hospitals. */
    @Test
    public void partSymptomQuestionsToResult() {
        GuideChooseTypeActivity choose = start(GuideChooseTypeActivity.class, new Intent());
        choose.findViewById(R.id.ll_part).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        GuidePartActivity part = start(GuidePartActivity.class, next[0]);
        assertEquals("请选择不适的部位", text(part, R.id.tv_prompt));
        shadowOf(list(part, R.id.lv_part_list)).performItemClick(0); // 头部
        waitFor(() -> text(part, R.id.tv_prompt).equals(part.getString(R.string.guiding_patients_prompt_symptom)));
        ListView symptoms = list(part, R.id.lv_part_list);
        assertEquals(2, symptoms.getAdapter().getCount());
        shadowOf(symptoms).performItemClick(0); // 头痛
        Intent toQuestions = expect(GuideQuestionActivity.class);

        GuideQuestionActivity questions = start(GuideQuestionActivity.class, toQuestions);
        waitFor(() -> questions.findViewById(R.id.tv_question) != null
                && text(questions, R.id.tv_question).equals("头痛时是否伴有发热？"));
        questions.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> text(questions, R.id.tv_question).equals("是否伴有咳嗽、咽痛？"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        questions.findViewById(R.id.btn_yes).performClick();
        waitFor(questions::isFinishing);
        Intent toResult = expect(GuideResultActivity.class);

        GuideResultActivity result = start(GuideResultActivity.class, toResult);
        assertEquals("可能为上呼吸道感染，建议到内科就诊。", text(result, R.id.tv_result_text));
        assertTrue(text(result, R.id.tv_result_dept).contains("内科"));
        ListView hospitals = list(result, R.id.lv_hospital);
        assertEquals(2, hospitals.getAdapter().getCount()); // the hospitals with 内科
        shadowOf(hospitals).performItemClick(0);
        assertEquals("101", expect(HospitalDetailActivity.class).getStringExtra("hospitalId"));
        result.findViewById(R.id.rl_dept).performClick();
        expect(GuideHospitalListActivity.class);

        // Restored after the process was gone, the questions have no symptom list and close.
        SymptomFragment.symptoms = null;
        assertTrue(start(GuideQuestionActivity.class, toQuestions).isFinishing());
    }

    /** A "no" that ends on a node without a department: nothing found, and the row goes back to Main. */
    @Test
    public void resultWithNothingFoundGoesHome() {
        GuideChooseTypeActivity choose = start(GuideChooseTypeActivity.class, new Intent());
        choose.findViewById(R.id.ll_part).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        GuidePartActivity part = start(GuidePartActivity.class, next[0]);
        shadowOf(list(part, R.id.lv_part_list)).performItemClick(0);
        waitFor(() -> text(part, R.id.tv_prompt).equals(part.getString(R.string.guiding_patients_prompt_symptom)));
        shadowOf(list(part, R.id.lv_part_list)).performItemClick(0);
        GuideQuestionActivity questions = start(GuideQuestionActivity.class, expect(GuideQuestionActivity.class));
        waitFor(() -> questions.findViewById(R.id.tv_question) != null
                && text(questions, R.id.tv_question).length() > 0);
        questions.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> text(questions, R.id.tv_question).equals("是否伴有咳嗽、咽痛？"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        questions.findViewById(R.id.btn_no).performClick();
        waitFor(questions::isFinishing);
        GuideResultActivity result = start(GuideResultActivity.class, expect(GuideResultActivity.class));
        assertEquals(result.getString(R.string.guiding_result_nothing), text(result, R.id.tv_result_text));
        result.findViewById(R.id.rl_dept).performClick();
        Intent home = expect(MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
