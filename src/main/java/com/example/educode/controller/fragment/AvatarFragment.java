package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.FormationActivity;
import com.example.educode.controller.activity.MainMenuActivity;

/**
 * Lets the player pick one of four avatars. The host is either FormationActivity or, in any other
 * case, cast to MainMenuActivity.
 */
public class AvatarFragment extends Fragment {

    private Button avatarButton;
    private RadioButton radioButtonBoy1;
    private RadioButton radioButtonBoy2;
    private RadioButton radioButtonGirl1;
    private RadioButton radioButtonGirl2;
    /**
     * The empty string means "no avatar chosen". The field is only ever overwritten, never reset,
     * so a choice from an earlier click stays in place.
     */
    private String imageSrc="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_avatar, container, false);

        //Buscamos los elementos
        avatarButton = RootView.findViewById(R.id.button_avatarSelection);
        radioButtonBoy1 = RootView.findViewById(R.id.radioBoy1);
        radioButtonGirl1 = RootView.findViewById(R.id.radioGirl1);
        radioButtonBoy2 = RootView.findViewById(R.id.radioBoy2);
        radioButtonGirl2 = RootView.findViewById(R.id.radioGirl2);


        //Si esta activo el FormationActivity, ocultamos el boton de Formation porque controla el fragment
        if(getActivity().getClass().equals(FormationActivity.class)){ ((FormationActivity)getActivity()).setHideButton(); }

        // The host is checked again on each click, so the same button either confirms the
        // formation step or saves the avatar from the menu.
        avatarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Si nos llaman desde el formation, confirmamos la elección del avatar y restauramos el visibility del button,
                //luego llamamos al metodo de formation para seguir con la misma
                if(getActivity().getClass().equals(FormationActivity.class)){

                    // This must run before the empty check, because imageSrc only changes when one
                    // of the radio buttons is checked.
                    getImageSrc();

                    //Comprobamos si ha seleccionado un avatar
                    if(imageSrc.equals("")){
                        ((FormationActivity)getActivity()).getImageToast();
                    }else {

                        ((FormationActivity)getActivity()).setAvatarImage(imageSrc);
                        ((FormationActivity)getActivity()).setVisibleButton();
                        ((FormationActivity)getActivity()).skipFormationDecision();
                        ((FormationActivity)getActivity()).getFormationFragment();

                    }


                }else{ //Si nos llaman desde el Menu, elejimos una imagen nueva y restauramos el activity


                    // With nothing selected, the menu restarts without saving any avatar.
                    getImageSrc();

                    //Comprobamos si ha seleccionado un avatar
                    if(imageSrc.equals("")){
                        ((MainMenuActivity)getActivity()).restartActivity();
                    }else {
                        ((MainMenuActivity)getActivity()).setAvatarImage(imageSrc);
                        ((MainMenuActivity)getActivity()).restartActivity();
                    }




                }

            }
        });
        //Listeners para los radioButtons
        View.OnClickListener radio_listenerA = new View.OnClickListener() {
            // Each radio listener unchecks all four buttons and then checks its own. The code
            // itself keeps at most one of them selected.
            @Override
            public void onClick(View v) {

                clearRadioChecked();
                radioButtonBoy1.setChecked(true);
            }
        };
        View.OnClickListener radio_listenerB = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearRadioChecked();
                radioButtonGirl1.setChecked(true);
            }
        };
        View.OnClickListener radio_listenerC = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearRadioChecked();
                radioButtonBoy2.setChecked(true);
            }
        };
        View.OnClickListener radio_listenerD = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearRadioChecked();
                radioButtonGirl2.setChecked(true);
            }
        };


        //Asociamos los radioButton a los listeners
        radioButtonBoy1.setOnClickListener(radio_listenerA);
        radioButtonGirl1.setOnClickListener(radio_listenerB);
        radioButtonBoy2.setOnClickListener(radio_listenerC);
        radioButtonGirl2.setOnClickListener(radio_listenerD);






        return RootView;
    }
    /**
     * Unchecks every avatar option. Each radio listener calls this before checking its own button.
     */
    public void clearRadioChecked(){

        radioButtonBoy1.setChecked(false);
        radioButtonGirl1.setChecked(false);
        radioButtonBoy2.setChecked(false);
        radioButtonGirl2.setChecked(false);
    }
    /**
     * The tests run in order, so if several were checked the last match would win. The radio
     * listeners keep only one checked, so at most one assignment applies.
     */
    public void getImageSrc(){
        //Comprobamos cual ha seleccionado para copiar la ruta de la imagen
        if(radioButtonBoy1.isChecked()){ imageSrc = "boy1";}
        if(radioButtonGirl1.isChecked()){ imageSrc = "girl1";}
        if(radioButtonBoy2.isChecked()){ imageSrc = "boy2";}
        if(radioButtonGirl2.isChecked()){ imageSrc = "girl2";}
    }

}
