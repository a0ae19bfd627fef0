/*
 * Shows one yes/no question and forwards each button press to an AnswerListener set by the host.
 * The question text can be set before or after the view exists: setQuestion stores it and
 * onCreateView applies the stored text, so either order ends with the text shown. Both buttons log
 * the same analytics event before calling the listener.
 */
package com.zenvonex.pavo.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class GuideQuestionFragment extends BaseFragment implements View.OnClickListener {

    private String question;
    private TextView questionView;
    private Button yesButton;
    private Button noButton;

    private AnswerListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the layout's root view are
        // not applied.
        View fragmentView = inflater.inflate(R.layout.fragment_question, null);

        questionView = (TextView) fragmentView.findViewById(R.id.tv_question);
        yesButton = (Button) fragmentView.findViewById(R.id.btn_yes);
        noButton = (Button) fragmentView.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        if (question != null) {
            questionView.setText(question);
        }

        return fragmentView;
    }
    
    public void setQuestion(String text){
        question = text;
        // Before onCreateView runs, questionView is null, so only the field is set; null text
        // leaves the shown text unchanged.
        if(question!=null&&questionView!=null){
            questionView.setText(question);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                MobclickAgent.onEvent(this.getActivity(), "DYT_Diseaseleadsexaminesyoung_answerquestions");
                // A press with no listener set only logs the event.
                if (listener != null) {
                    listener.onYes(v);
                }
                return;
            case R.id.btn_no:
                MobclickAgent.onEvent(this.getActivity(), "DYT_Diseaseleadsexaminesyoung_answerquestions");
                if (listener != null) {
                    listener.onNo(v);
                }
                return;
        }
    }

    public void setListener(AnswerListener l) {
        listener = l;
    }

    /**
     * 回答回调接口
     */
    public interface AnswerListener {
        /**
         * Receives the button view that was pressed.
         */
        void onYes(View v);

        void onNo(View v);
    }
}
