/*
 * Walks the user through yes/no questions for the symptom at index "postion" in
 * SymptomFragment.symptoms, then opens GuideResultActivity. loadFirstQuestion requests the
 * questions for that disease, and answerAt requests the child questions of a given parent id. Each
 * request shows a progress dialog and passes this activity to its callback. parseProblems keeps up
 * to the first three results. showProblemAt then either places the first question, slides in the
 * next one, or opens the result page. Two GuideQuestionFragment instances take turns in the
 * container and are swapped on each transition.
 */
package com.zenvonex.pavo.ui.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.GuideDiseaseProblem;
import com.zenvonex.pavo.ui.BaseFragmentActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择症状后回答问题
 */
public class GuideQuestionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    
    private GuideQuestionFragment currentFragment;
    private GuideQuestionFragment otherFragment;

    /**
     * Last parsed response, replaced by every successful parseProblems call.
     */
    GuideDiseaseProblem problems;
    /**
     * Index into SymptomFragment.symptoms; it stays 0 when the intent has no extras.
     */
    int position;
    List<Boolean> answers = new ArrayList<Boolean>();
    /**
     * handleMessage clears this flag when a message with what 0 arrives.
     */
    boolean answering = false;
    
    GuideDiseaseProblem.Results currentResult;
    GuideDiseaseProblem.Results nextResult;
    /**
     * Slots for the first three results of the latest response. A response with fewer entries
     * leaves the remaining slots holding values from an earlier response.
     */
    GuideDiseaseProblem.Results thirdResult;
    
    AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_question);
        
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Read under the key exactly as spelled, so the launching screen must use the same
            // string.
            position = bundle.getInt("postion");
        }

        initViews();
        bindListeners();
        loadFirstQuestion();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (ImageButton) findViewById(R.id.ib_right);

        titleView.setText(R.string.guiding_patients_title);
        rightButton.setImageResource(R.drawable.ic_guide_question);
        rightButton.setVisibility(View.VISIBLE);

        
        // Both fragments share fragmentListener, so answers are handled the same way whichever
        // instance is on screen.
        currentFragment = new GuideQuestionFragment();
        currentFragment.setListener(fragmentListener);

        otherFragment = new GuideQuestionFragment();
        otherFragment.setListener(fragmentListener);
    }
    
    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                startActivity(new Intent(this, SearchActivity.class));
                return;
            case R.id.ib_left:
                finish();
                return;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 0) {
            answering = false;
        }
    }

    /**
     * 加载所选症状的第一个问题
     */
    void loadFirstQuestion() {
        // Without the static list from the symptom step there is nothing to ask, so the screen
        // closes before any request is made.
        if (SymptomFragment.symptoms == null) {
            finish();
            return;
        }
        loadingDialog = DialogUtils.showProgress(this, null, null, true, null);
        // The disease id at the given position selects the question set.
        HttpManager.doStringRequest(true, 0, "http://api.service-host.example/api/v1/guide/guide/getByDiseaseId?diseaseId="
                + SymptomFragment.symptoms.get(position).getId(), null, null, new QuestionYesCallback(this));
    }

    void dismissLoadingDialog() {
        // A null dialog means no request has run yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Used for the first question only; it adds rather than replaces because the container is
     * still empty. The text is set after commit, and setQuestion stores it so that onCreateView
     * shows it once the view exists.
     */
    private void showFirstFragment(String text){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_root, currentFragment);
        ft.commit();
        
        currentFragment.setQuestion(text);
    }
    
    private void showNextFragment(String text){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
        
        if (otherFragment == null) {
            otherFragment = new GuideQuestionFragment();
            otherFragment.setListener(fragmentListener);
        }
        // Text is set before the transaction, so the incoming fragment shows it when its view is
        // created.
        otherFragment.setQuestion(text);

        ft.replace(R.id.fl_root, otherFragment);
        ft.commit();
        
        // The swap keeps currentFragment naming the one now on screen, and the outgoing one is
        // reused next time. Example: with A shown and B coming in, after the swap current is B and
        // other is A, so the following question goes into A.
        GuideQuestionFragment temp = currentFragment;
        currentFragment = otherFragment;
        otherFragment = temp;
    }
    
    GuideQuestionFragment.AnswerListener fragmentListener = new QuestionChoiceListener(this);
    
    /**
     * 加载子问题
     * @param parentId 父问题id
     */
    void answerAt(long parentId){
        // parentId selects the child questions of the answered question.
        loadingDialog = DialogUtils.showProgress(this, null, null, true, null);
        HttpManager.doStringRequest(true, 0, "http://api.service-host.example/api/v1/guide/guide/listByPId?parentId="+parentId, null, null,
                new QuestionNoCallback(this));
    }
    final void parseProblems(String response){
        problems = JsonUtils.fromJson(response, GuideDiseaseProblem.class);
        // A null parse result or a null results list leaves currentResult and the other slots
        // unchanged.
        if(problems==null||(problems!=null&&problems.getResults()==null)){
            return;
        }
        for(int i=0;i<problems.getResults().size();i++){
            if(i==0){
                currentResult = problems.getResults().get(0);
            }
            if(i==1){
                nextResult = problems.getResults().get(1);
            }
            if(i==2){
                thirdResult = problems.getResults().get(2);
            }
        }
    }
    
    /**
     * Position 0 places the first question. For any other value, a currentResult with rootId 0
     * shows its text as the next question, and any other rootId ends the flow on the result page.
     * Example: position 1 with rootId 0 calls showNextFragment.
     */
    void showProblemAt(int position){
        if(position==0){
            showFirstFragment(currentResult.getCont());
        }else{
            if(currentResult.getRootId()==0l){
                showNextFragment(currentResult.getCont());
            }else{
                openResultPage();
            }
        }
    }
    
    final void openResultPage(){
        Intent intent = new Intent (this, GuideResultActivity.class);
        Bundle bundle = new Bundle();
        // currentResult is passed under "results" as a Serializable. finish removes this screen so
        // that back from the result does not return to the questions.
        bundle.putSerializable("results", currentResult);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
