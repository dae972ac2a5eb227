/*
 * Steps through a fixed list of training sentences inside FormationActivity, one per nextQuestion
 * call, starting from the first when the view is created. After each step, updateImage swaps the
 * illustration at set indices and shows the player's avatar near the end. When the last entry is
 * reached it calls finishFormation on the activity.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.FormationActivity;

public class FormationFragment extends Fragment {

    //ATTRIBUTES
    private int numQuestion = 0;
    /**
     * Fourteen entries, indices 0 to 13; the last one is blank and is shown as finishFormation is
     * called.
     */
    private String questions[] = {"Como es tu primer día de trabajo, tienes la categoría de Programador Junior",
                                    "No te preocupes, a medida que aumentes tus puntos te iremos ascendiendo",
                                    "Vamos a dar un poco de formación y acto seguido nos ponemos a trabajar. ¡Allá vamos!",
                                    "A continuación veremos los tipos de problemas que te vas a encontrar en la empresa y cómo solucionarlos",
                                    "Aquí tenemos una función que suma. Se llama a posteriori. Tu labor aquí es saber cuál es el resultado que devuelve",
                                    "Fácil, ¿no?","El resultado es 9", "Otro tipo de problemas que se pueden presentar, son los de rellenar la casilla vacía",
                                    "Por lo general, estos ejercicios son parte de código de antiguos programadores y algo no funcionaba bien",
                                    "En este caso está claro que la función necesita devolver un número. Escribiremos 'return'",
                                    "Y hasta aquí la formación", "Ya eres uno de los nuestros!", "Ahora te toca poner en práctica lo aprendido. ¡Suerte!", ""};
    private TextView text_view;
    private ImageView imageQuestion;


    //METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_formation, container, false);


        //Obtenemos los elementos
        imageQuestion = RootView.findViewById(R.id.imageView_Questions);
        text_view = RootView.findViewById(R.id.textView_startFormation);

        //Cargamos la primera frase
        text_view.setText(questions[numQuestion]);



        return RootView;
    }

    public void nextQuestion(){

        //Incrementamos la pregunta y ponemos la siguiente
        numQuestion++;
        // The text is set before updateImage, so on step 13 the blank entry is on screen when the
        // activity finishes the formation.
        text_view.setText(questions[numQuestion]);
        updateImage();

    }

    public void updateImage(){ //Método que se encarga de actualizar las imagenes de las diferentes preguntas

        // An image stays until a later index replaces it, so index 5 keeps the question image from
        // 4 and index 8 keeps the fill image from 7.
        if(numQuestion == 4){ imageQuestion.setImageResource(R.drawable.abcdquestion); }
        if(numQuestion == 6){ imageQuestion.setImageResource(R.drawable.abcdquestionsolved); }
        if(numQuestion == 7){ imageQuestion.setImageResource(R.drawable.fillquestion); }
        if(numQuestion == 9){imageQuestion.setImageResource(R.drawable.fillquestionsolved); }
        // At index 10 the avatar drawable is resolved by the name the activity returns from
        // getAvatarString.
        if(numQuestion == 10){imageQuestion.setImageResource(getResources().getIdentifier(((FormationActivity)getActivity()).getAvatarString(), "drawable", "com.example.educode")); }
        if(numQuestion == 13){((FormationActivity)getActivity()).finishFormation();};

    }

}
