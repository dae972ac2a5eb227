/*
 * Lets the player choose the name shown in the ranking. A non-empty entry is passed to
 * MainMenuActivity through setName and the activity is restarted, while an empty entry only shows
 * a toast. The back button returns to the options menu fragment.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;

public class NameFragment extends Fragment {

    private EditText editTextName;
    private Button changeNameButton;
    private TextView textViewDescription;
    private Button backButton;
    /**
     * Holds the last text read on click; changeName receives it as a parameter rather than reading
     * this field.
     */
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_name, container, false);

        //Buscamos los diferentes elementos en el layout
        editTextName = RootView.findViewById(R.id.editText_changeName);
        changeNameButton = RootView.findViewById(R.id.button_changeName1);
        textViewDescription = RootView.findViewById(R.id.textView_description);
        backButton = RootView.findViewById(R.id.button_backName);

        //Añadimos la imagen a los botones
        backButton.setBackgroundResource(R.drawable.back);
        changeNameButton.setBackgroundResource(R.drawable.ok);

        textViewDescription.setText("Puedes hacer que otros usuarios puedan verte en el ranking con el nombre que desees");

        //Asociamos los botones con sus listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainMenuActivity) getActivity()).getOptionsMenuFragment();

            }
        });
        changeNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Obtenemos el nombre del EditText
                name = editTextName.getText().toString();

                //Comprobamos que no esté vacío
                if(!name.equals("")) {

                    // setName is called before restartActivity, so the activity already holds the
                    // new name when it restarts.
                    changeName(name);

                    //Reiniciamos la actividad
                    ((MainMenuActivity) getActivity()).restartActivity();



                }else {

                    Toast.makeText(getActivity(), "Debes escribir un nombre", Toast.LENGTH_SHORT).show();

                }

            }
        });



        return RootView;

    }

    /**
     * Thin wrapper over the activity's setName, so storing the name stays in the activity.
     */
    private void changeName(String name) { //Modifica el nombre del usuario

        ((MainMenuActivity) getActivity()).setName(name);

    }

}
