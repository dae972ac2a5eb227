/*
 * Builds the result screen after a round by asking MainMenuActivity for the outcome and choosing a
 * title, a summary line and an image. A daily flag of 1 selects the single daily question result.
 * Otherwise the regular round is judged by checkWin and then split by checkAllCorrect or
 * checkAllWrong into four outcomes. The accept button restarts the activity.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;

public class EndGameFragment extends Fragment {

    private TextView congratulationsTextView;
    private TextView correctAnswersTextView;
    private Button acceptButton;
    private ImageView winView;
    /**
     * Read from the activity once in onCreateView; 1 means the daily question was played, any
     * other value means a regular round.
     */
    private int dailyFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_end_game, container, false);

        //Obtenemos el valor del dailyFlag
        dailyFlag = ((MainMenuActivity) getActivity()).getdailyFlag();

        //Obtenemos los elementos
        winView = RootView.findViewById(R.id.imageView_win);
        acceptButton = RootView.findViewById(R.id.button_accept);
        congratulationsTextView = RootView.findViewById(R.id.textView_congratulations);
        correctAnswersTextView = RootView.findViewById(R.id.textView_correctAnswers);

        // Daily mode ignores question counts: a getDailyWin of 1 is a win, and any other value,
        // including the 0 that FillQuestionFragment sets for a wrong answer, shows the losing text
        // and image.
        if(dailyFlag == 1){

            //Comprobamos si la respuesta era correcta o no y mostramos un mensaje u otro según el caso
            if(((MainMenuActivity) getActivity()).getDailyWin() == 1){

                congratulationsTextView.setText("Felicidades " + ((MainMenuActivity) getActivity()).getPlayername());
                winView.setImageResource(R.drawable.win);
                correctAnswersTextView.setText("Has acertado la pregunta");

            }else{

                congratulationsTextView.setText("Que pena " + ((MainMenuActivity) getActivity()).getPlayername());
                winView.setImageResource(R.drawable.lose);
                correctAnswersTextView.setText("No has acertado la pregunta");
            }

        }else{

            //Comprobamos el número de preguntas acertadas y mostramos un mensaje u otro dependiendo del caso
            if(((MainMenuActivity) getActivity()).checkWin()){

                congratulationsTextView.setText("Felicidades " + ((MainMenuActivity) getActivity()).getPlayername());

                if(((MainMenuActivity) getActivity()).checkAllCorrect()){

                    winView.setImageResource(R.drawable.win);
                    correctAnswersTextView.setText("Has acertado todas");

                }else{

                    winView.setImageResource(R.drawable.win2);
                    // With getNumQuestionCorrect at 3 and getMaxQuestionCharged at 5, this reads
                    // "Has acertado 3 de 5".
                    correctAnswersTextView.setText("Has acertado " + ((MainMenuActivity) getActivity()).getNumQuestionCorrect() +
                            " de " + ((MainMenuActivity) getActivity()).getMaxQuestionCharged());
                }

            }else{

                if(((MainMenuActivity) getActivity()).checkAllWrong()){

                    congratulationsTextView.setText("Has perdido " + ((MainMenuActivity) getActivity()).getPlayername());
                    correctAnswersTextView.setText("No has acertado ninguna");
                    winView.setImageResource(R.drawable.lose2);

                }else{


                    congratulationsTextView.setText("Has perdido " + ((MainMenuActivity) getActivity()).getPlayername());
                    // Same count format as the winning case with "Solo" in front, e.g. "Solo has
                    // acertado 1 de 5".
                    correctAnswersTextView.setText("Solo has acertado " + ((MainMenuActivity) getActivity()).getNumQuestionCorrect() +
                            " de " + ((MainMenuActivity) getActivity()).getMaxQuestionCharged());
                    winView.setImageResource(R.drawable.lose);

                }


            }
        }

        //Asociamos el botón al listener

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Recargamos la actividad
                ((MainMenuActivity) getActivity()).restartActivity();


            }
        });



        return RootView;
    }
}
