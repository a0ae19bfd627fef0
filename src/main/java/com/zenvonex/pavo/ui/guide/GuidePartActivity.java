/*
 * Runs the two-step body-part guidance inside one fragment container: the user first picks a body
 * part in PartFragment, then a symptom in SymptomFragment. Choosing a part leads to loadDiseases,
 * which looks the part up by index in GuideChooseTypeActivity.bodyList and requests its diseases
 * behind a progress dialog. showSymptomStep then hands the disease list to SymptomFragment through
 * its static symptoms field and slides that fragment in. isPartStep records which step is shown,
 * so the title back button and the hardware back key both return from the symptom step to the part
 * step instead of closing.
 */
package com.zenvonex.pavo.ui.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.GuideBody;
import com.zenvonex.pavo.response.GuideDisease;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 按部位导诊
 */
public class GuidePartActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private TextView promptView;

    private PartFragment partFragment;
    private SymptomFragment symptomFragment;
    
    /**
     * Latest progress dialog, shown by loadDiseases and closed through dismissLoadingDialog.
     */
    private AlertDialog loadingDialog;

    /**
     * True while PartFragment is shown; it starts true because initViews installs PartFragment
     * first.
     */
    private boolean isPartStep = true;

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_part);

        initViews();
        bindListeners();
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (ImageButton) findViewById(R.id.ib_right);
        promptView = (TextView) findViewById(R.id.tv_prompt);

        titleView.setText(R.string.guiding_patients_title_choose);
        rightButton.setImageResource(R.drawable.ic_guide_question);
        rightButton.setVisibility(View.VISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the existing PartFragment.
        // Reusing it, with its listener set again, avoids adding a second fragment to the
        // container.
        if (fm.findFragmentById(R.id.root) instanceof PartFragment) {
            partFragment = (PartFragment) fm.findFragmentById(R.id.root);
            partFragment.setOnPartSelectListener(partListener);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        partFragment = new PartFragment();
        partFragment.setOnPartSelectListener(partListener);
        ft.add(R.id.root, partFragment);
        ft.commit();
    }
    
    private void setPrompt(int res){
        promptView.setText(res);
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                MobclickAgent.onEvent(this.getApplicationContext(), "DYT_Diseaseofits_search");
                startActivity(new Intent(this,SearchActivity.class));
                return;
            case R.id.ib_left:
                if (!isPartStep) {
                    this.showPartStep();
                } else {
                    finish();
                }
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Only a back press on the symptom step is consumed; on the part step the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && !isPartStep) {
            showPartStep();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Field initializers run before onCreate, so both listeners exist by the time initViews passes
     * partListener to the fragment.
     */
    PartFragment.OnPartSelectListener partListener = new PartSelectListener(this);

    SymptomFragment.OnSymptomSelectListener symptomListener = new SymptomSelectListener(this);

    private void showPartStep() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Slides in from the left and out to the right, the reverse of showSymptomStep, so
        // returning reads as going back.
        ft.setCustomAnimations(R.anim.slide_left_in,
                R.anim.slide_right_out);
        if (partFragment == null) {
            partFragment = new PartFragment();
            partFragment.setOnPartSelectListener(partListener);
        }

        ft.replace(R.id.root, partFragment);
        ft.commit();
        setPrompt(R.string.guiding_patients_prompt_part);
        isPartStep = true;
    }

   /**
    * Diseases of the last chosen part; it stays null until set, and showSymptomStep does nothing
    * while it is null.
    */
   List<GuideDisease.Results> diseases = null;

    final void loadDiseases(int position){
        // A missing list or an out-of-range position returns silently, with no dialog and no
        // request; for a list of 5 parts, position 5 is rejected and 4 is accepted.
        if (GuideChooseTypeActivity.bodyList == null || GuideChooseTypeActivity.bodyList.size() <= position) {
            return;
        }

        GuideBody.Results body = GuideChooseTypeActivity.bodyList.get(position);
        loadingDialog = DialogUtils.showProgress(this, null, null, true, null);
        // The part is sent by its id, not its index, while the callback also receives the index.
        HttpManager.doStringRequest(true, 0, "http://api.service-host.example/api/v1/guide/disease/getByBodyId?bodyId="+String.valueOf(body.getId()), null, null,
                new DiseaseCallback(this,position));
    }

    /**
     * 关闭加载对话框
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    final void showSymptomStep(int position) {
        if (diseases == null) {
            return;
        }

        // Passed through a static field because SymptomFragment is created here without arguments;
        // GuideQuestionActivity later reads the same static list by index.
        SymptomFragment.symptoms = diseases;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_right_in,
                R.anim.slide_left_out);
        // One SymptomFragment is reused across visits and keeps its listener; only the static
        // symptoms list changes.
        if (symptomFragment == null) {
            symptomFragment = new SymptomFragment();
            symptomFragment.setOnSymptomSelectListener(symptomListener);
        }
        ft.replace(R.id.root, symptomFragment);
        ft.commit();
        setPrompt(R.string.guiding_patients_prompt_symptom);
        isPartStep = false;
    }
}
