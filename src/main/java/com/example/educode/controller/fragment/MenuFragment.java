/*
 * Builds the main menu of MainMenuActivity: it shows the player's name, the avatar if one is set
 * and the daily question icon when the activity reports it as available. Each button only forwards
 * the click to the activity, which starts a game, opens the options, exits or starts the daily
 * question.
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

public class MenuFragment extends Fragment {

    //ATTRIBUTES
    private ImageView dailyImageView;
    private ImageView avatarImageView;
    private Button playButton;
    private Button optionButton;
    private Button exitButton;
    private TextView name;

    //METHODS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_menu, container, false);

        //Obtenemos los elementos
        playButton = RootView.findViewById(R.id.button_play);
        optionButton = RootView.findViewById(R.id.button_options);
        exitButton = RootView.findViewById(R.id.button_exit);
        avatarImageView = RootView.findViewById(R.id.imageView_avatar);
        dailyImageView = RootView.findViewById(R.id.imageView_daily);
        name = RootView.findViewById(R.id.textView_printName);

        //Ponemos el nombre del jugador
        name.setText(((MainMenuActivity)getActivity()).getPlayername());

        // Whether the daily icon appears is decided once per view creation; when unavailable it is
        // hidden with GONE, which also keeps its click listener below from being reached.
        if(((MainMenuActivity)getActivity()).isDailyAvailable()){

            dailyImageView.setImageResource(getResources().getIdentifier("daily", "drawable", "com.example.educode"));

        }else{
            dailyImageView.setVisibility(View.GONE);
        }


        //Si el jugador ha seleccionado un avatar, lo mostramos
        if(!((MainMenuActivity)getActivity()).getAvatarString().equals("")){

            // The avatar name is turned into a drawable resource id in the app package, the same
            // lookup FormationFragment uses for the avatar.
            avatarImageView.setImageResource(getResources().getIdentifier(((MainMenuActivity)getActivity()).getAvatarString(), "drawable", "com.example.educode"));


        }





        //Asociamos los botones a sus listeners
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((MainMenuActivity)getActivity()).play();

            }
        });

        // Opens the options screen by asking the activity for a fragment transaction; the fragment
        // itself does no navigation.
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainMenuActivity)getActivity()).getMenuOptionsFragmentTransaction();

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainMenuActivity)getActivity()).exitApplication();


            }
        });

        dailyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainMenuActivity)getActivity()).startDailyQuestion();

            }
        });

        return RootView;
    }






}
