/*
 * Shows a fill-in-the-blank question from MainMenuActivity and grades the typed answer. The daily
 * flag decides both where the question comes from and what happens after grading. A correct daily
 * answer awards 200 points, the win flag is recorded on the activity and the daily round is ended.
 * A correct regular answer awards 50 points and the activity moves to the next question. A wrong
 * answer plays the error sound in both modes, and an empty field only shows a toast.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;
import com.example.educode.model.FillQuestion;

public class FillQuestionFragment extends Fragment {

    private FillQuestion question;
    private TextView textView_questionID;
    private ImageView questionImage;
    private Button answerButton;
    private EditText editText;
    private int dailyFlag;
    /**
     * 1 for a correct daily answer, 0 for a wrong one; only set in daily mode.
     */
    private int winDaily;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_fill_question, container, false);

        //Obtenemos el valor del dailyFlag
        dailyFlag = ((MainMenuActivity) getActivity()).getdailyFlag();

        //Obtenemos la pregunta
        if(dailyFlag == 1){
            // Both branches cast to FillQuestion, so the activity must supply that type whether
            // the question is daily or regular.
            question = (FillQuestion) ((MainMenuActivity) getActivity()).getDailyQuestion();
        }else{
            question = (FillQuestion) ((MainMenuActivity) getActivity()).getQuestion();
        }
        textView_questionID = RootView.findViewById(R.id.textView_FillQuestionID);
        questionImage = RootView.findViewById(R.id.imageView_FillQuestion);
        answerButton = RootView.findViewById(R.id.button_Fillanswer);
        editText = RootView.findViewById(R.id.editText_FillQuestion);


        textView_questionID.setText(question.getQuestionText());
        // The image is looked up by name among the app's drawables; getIdentifier returns 0 when
        // no drawable has that name.
        questionImage.setImageResource(getResources().getIdentifier(question.getImagen(), "drawable", "com.example.educode"));

        //Añadimos la imagen al boton
        answerButton.setBackgroundResource(R.drawable.next);

        //Listener que comprueba la respuesta
            View.OnClickListener checkTheAnswer = new View.OnClickListener() {
                @Override
                public void onClick(View v) {





                        if(IsCheckedAnswer()){


                                if(dailyFlag == 1){

                                    if(CheckAnswerIsTrue()){

                                        ((MainMenuActivity) getActivity()).addPoints(200);
                                        winDaily = 1;

                                    }else{

                                        ((MainMenuActivity) getActivity()).SoundWrong();
                                        winDaily = 0;

                                    }
                                    ((MainMenuActivity) getActivity()).setDailyWin(winDaily);
                                    ((MainMenuActivity) getActivity()).endDailyQuestion();

                                }else{
                                    //comparamos la respuesta
                                    if(CheckAnswerIsTrue()){

                                        ((MainMenuActivity) getActivity()).addPoints(50);

                                    }else{

                                        ((MainMenuActivity) getActivity()).SoundWrong();

                                    }
                                    //Cambiamos a la siguiente pregunta
                                    ((MainMenuActivity) getActivity()).nextQuestion();
                                }



                        }else{

                            Toast.makeText(getActivity(), "Debes escribir una respuesta", Toast.LENGTH_SHORT).show();
                        }



                }
            };

        //Asociamos el listener al botón
        answerButton.setOnClickListener(checkTheAnswer);

        return RootView;
    }

    /**
     * Only an exactly empty field counts as unanswered; a single space is accepted and then
     * graded.
     */
    public boolean IsCheckedAnswer(){

        String text = editText.getText().toString();
        if(text.equals("")) return false;
        else return true;

    }

    /**
     * Compares case-insensitively by lowercasing both sides, with no trimming: "Return" matches a
     * correct answer of "return", but "return " with a trailing space does not.
     */
    public boolean CheckAnswerIsTrue(){

        boolean flag = false;

        String text = editText.getText().toString().toLowerCase();
        String textCorrect = question.getCorrect().toLowerCase();

        if(text.equals(textCorrect)) flag = true;

        return flag;

    }



}
