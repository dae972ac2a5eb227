/*
 * Shows one four-option question obtained from MainMenuActivity and scores the option the player
 * picks. The activity's daily flag, read once when the view is built, chooses between the daily
 * question and the regular one, and later picks the points and the follow-up call. Each radio
 * click unchecks all four options and checks the clicked one. When the answer button is pressed,
 * IsCheckedAnswer stores the chosen option's text, and CheckAnswerIsTrue then compares that text
 * with the correct answer. A daily question gives 200 points or plays the wrong sound, reports the
 * result and ends the daily flow. A regular question gives 50 points or plays the wrong sound and
 * moves to the next question.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;
import com.example.educode.model.RadioQuestion;

public class RadioQuestionFragment extends Fragment {
    private TextView textView_questionID;
    private ImageView questionImage;
    private RadioButton radioButtonA,radioButtonB,radioButtonC,radioButtonD;
    private Button answerButton;
    /**
     * Filled by a cast, so the question the activity returns must be a RadioQuestion.
     */
    private RadioQuestion question;
    /**
     * Text of the selected option, written by IsCheckedAnswer; CheckAnswerIsTrue reads it, so it
     * has to run after that method.
     */
    private String Answer;
    /**
     * Set to 1 for a correct daily answer and 0 for a wrong one, then passed to setDailyWin.
     */
    private int winDaily;
    /**
     * Copied from the activity once per view; 1 selects daily mode and any other value selects
     * regular mode.
     */
    private int dailyFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View RootView = inflater.inflate(R.layout.fragment_radio_question, container, false);

        dailyFlag = ((MainMenuActivity)getActivity()).getdailyFlag();
        if (dailyFlag == 1) {
            question = (RadioQuestion) ((MainMenuActivity) getActivity()).getDailyQuestion();
        } else {
            question = (RadioQuestion) ((MainMenuActivity)getActivity()).getQuestion();
        }
        textView_questionID = RootView.findViewById(R.id.textView_questionID);
        questionImage = RootView.findViewById(R.id.imageView_question);
        radioButtonA = RootView.findViewById(R.id.radioButtonA);
        radioButtonB = RootView.findViewById(R.id.radioButtonB);
        radioButtonC = RootView.findViewById(R.id.radioButtonC);
        radioButtonD = RootView.findViewById(R.id.radioButtonD);
        answerButton = RootView.findViewById(R.id.button_answer);

        answerButton.setBackgroundResource(R.drawable.next);

        textView_questionID.setText(question.getQuestionText());
        // Looks up a drawable id at runtime from the name stored in the question; getIdentifier
        // returns 0 when no drawable has that name.
        questionImage.setImageResource(this.getResources().getIdentifier(question.getImagen(), "drawable", "com.example.educode"));
        radioButtonA.setText(question.getA());
        radioButtonB.setText(question.getB());
        radioButtonC.setText(question.getC());
        radioButtonD.setText(question.getD());

        //Create listeners:
        View.OnClickListener radio_listenerA = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioChecked();
                radioButtonA.setChecked(true);
            }
        };
        View.OnClickListener radio_listenerB = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioChecked();
                radioButtonB.setChecked(true);
            }
        };
        View.OnClickListener radio_listenerC = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioChecked();
                radioButtonC.setChecked(true);
            }
        };
        View.OnClickListener radio_listenerD = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioChecked();
                radioButtonD.setChecked(true);
            }
        };

        View.OnClickListener checkTheAnswer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no option is checked, nothing is scored and a toast asks the player to
                // choose an answer.
                if(IsCheckedAnswer()) {
                    if (dailyFlag == 1) {
                        // Daily scoring: 200 points if correct, otherwise the wrong sound; in both
                        // cases the result is stored before endDailyQuestion is called.
                        if(CheckAnswerIsTrue()){
                            ((MainMenuActivity) getActivity()).addPoints(200);
                            winDaily = 1;
                        } else {
                            ((MainMenuActivity) getActivity()).SoundWrong();
                            winDaily = 0;
                        }
                        ((MainMenuActivity) getActivity()).setDailyWin(winDaily);
                        ((MainMenuActivity) getActivity()).endDailyQuestion();
                    } else {
                        // Regular scoring: 50 points if correct, otherwise the wrong sound, then
                        // nextQuestion.
                        if(CheckAnswerIsTrue()){
                            ((MainMenuActivity)getActivity()).addPoints(50);
                        } else {
                            ((MainMenuActivity)getActivity()).SoundWrong();
                        }
                        ((MainMenuActivity)getActivity()).nextQuestion();
                    }
                }
                else{
                    Toast.makeText(getActivity(),"Debes elegir una respuesta",Toast.LENGTH_SHORT).show();
                }

            }
        };

        radioButtonA.setOnClickListener(radio_listenerA);
        radioButtonB.setOnClickListener(radio_listenerB);
        radioButtonC.setOnClickListener(radio_listenerC);
        radioButtonD.setOnClickListener(radio_listenerD);
        answerButton.setOnClickListener(checkTheAnswer);

        return RootView;
    }

    /**
     * Unchecks every option; the option listeners call it before checking the clicked option.
     */
    public void clearRadioChecked(){
            radioButtonA.setChecked(false);
            radioButtonB.setChecked(false);
            radioButtonC.setChecked(false);
            radioButtonD.setChecked(false);
    }

    /**
     * Tests A to D in order, stops at the first checked option and stores that option's text in
     * Answer as a side effect.
     */
    public boolean IsCheckedAnswer(){
        if (radioButtonA.isChecked()) {
            Answer = question.getA();
            return true;
        } else if (radioButtonB.isChecked()) {
            Answer = question.getB();
            return true;
        } else if (radioButtonC.isChecked()) {
            Answer = question.getC();
            return true;
        } else if (radioButtonD.isChecked()) {
            Answer = question.getD();
            return true;
        } else
            return false;
    }

    /**
     * The check is an exact string match between the stored option text and the correct text, so
     * case and spacing must match; it is only called after IsCheckedAnswer has returned true.
     */
    public boolean CheckAnswerIsTrue(){
        if(Answer.equals(question.getCorrect())){
            return true;
        } else{
            return false;
        }
    }
}
