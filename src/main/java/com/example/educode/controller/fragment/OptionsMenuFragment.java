/*
 * Shows the options screen and hands each button press to the hosting MainMenuActivity, which
 * performs the screen switch or setting change. The music button reads the activity's music flag
 * twice. It reads it when the view is built, to choose the icon and label, and again on click, to
 * flip the flag and restart the activity. The ranking button asks the activity for the ranking and
 * shows a progress dialog. After a fixed delay, a posted runnable opens the ranking fragment and
 * then dismisses the dialog. onStop cancels that pending runnable and onStart posts it again while
 * the dialog is still showing, so the switch only fires while the fragment is started.
 */
package com.example.educode.controller.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;

public class OptionsMenuFragment extends Fragment {
    private Button musicAvailableButton;
    private Button changeAvatarButton;
    private Button certificateButton;
    private Button backButton;
    private Button changeNameButton;
    private Button rankingButton;
    private TextView musicTextView;
    /**
     * Null until the ranking button is first pressed, which is why onStart and onDestroyView check
     * for null before using it.
     */
    private ProgressDialog mDialog;
    // Created with the fragment on the UI thread, so the fragment switch and the dismiss run there.
    private final Handler handler = new Handler();
    /**
     * The most recent pending ranking switch, kept so onStop can remove it and onStart can post
     * the same runnable again; each ranking press replaces it.
     */
    private Runnable openRanking;
    /**
     * Delay in milliseconds, as Handler.postDelayed expects, so 3000 is a three-second wait.
     */
    private static final int RANKING_WAIT = 3000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View RootView = inflater.inflate(R.layout.fragment_options_menu, container, false);

        musicAvailableButton = RootView.findViewById(R.id.button_music);
        changeAvatarButton = RootView.findViewById(R.id.button_changeAvatar);
        certificateButton = RootView.findViewById(R.id.button_certificate);
        backButton = RootView.findViewById(R.id.button_back);
        changeNameButton = RootView.findViewById(R.id.button_changeName);
        rankingButton = RootView.findViewById(R.id.button_ranking);
        musicTextView = RootView.findViewById(R.id.textView_music);

        backButton.setBackgroundResource(R.drawable.back);
        changeAvatarButton.setBackgroundResource(R.drawable.portrait);
        certificateButton.setBackgroundResource(R.drawable.certificate);
        rankingButton.setBackgroundResource(R.drawable.cup);
        changeNameButton.setBackgroundResource(R.drawable.name);

        // The icon and label show the action a press will take: while music is on, the button
        // shows music_off.
        if(((MainMenuActivity)getActivity()).isMusicAvailable()){
            musicAvailableButton.setBackgroundResource(R.drawable.music_off);
            musicTextView.setText("Desactivar Música");
        } else {
            musicAvailableButton.setBackgroundResource(R.drawable.music_on);
            musicTextView.setText("Activar Música");
        }

        musicAvailableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time, and restartActivity rebuilds the activity
                // so that every screen picks up the new value (0 switches music off, 1 switches it
                // on).
                if(((MainMenuActivity)getActivity()).isMusicAvailable()){
                    ((MainMenuActivity)getActivity()).setMusicAvailable(0);
                    ((MainMenuActivity)getActivity()).restartActivity();
                } else {
                    ((MainMenuActivity)getActivity()).setMusicAvailable(1);
                    ((MainMenuActivity)getActivity()).restartActivity();
                }
            }
        });

        changeAvatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMenuActivity)getActivity()).getAvatarFragment();

            }
        });

        certificateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMenuActivity)getActivity()).getCertificateFragment();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMenuActivity)getActivity()).getMenuFragment();

            }
        });

        changeNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMenuActivity)getActivity()).getNameFragment();

            }
        });

        rankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMenuActivity)getActivity()).getRanking();

                // A new dialog is built on each press, and mDialog always refers to the newest
                // one; touches outside it do not close it.
                mDialog = new ProgressDialog(getActivity());
                mDialog.setMessage("Espere un momento...");
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();

                // Runs on the handler's thread once the delay ends; the fragment switch happens
                // before the dismiss.
                openRanking = new Runnable() {
                    @Override
                    public void run() {
                        ((MainMenuActivity)getActivity()).getRankingFragment();
                        mDialog.dismiss();
                    }
                };
                // The switch waits a fixed RANKING_WAIT after getRanking is called rather than
                // waiting for any completion signal from it.
                handler.postDelayed(openRanking, RANKING_WAIT);

                }
        });

        return RootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A wait cut short by onStop starts again while its dialog still shows.
        if (mDialog != null && mDialog.isShowing()) {
            // The full delay is posted again, so a wait interrupted after 2 s still takes another
            // 3 s once the fragment is visible again.
            handler.postDelayed(openRanking, RANKING_WAIT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the switch from running while the fragment is stopped; the dialog stays up so that
        // onStart can detect the interrupted wait.
        handler.removeCallbacks(openRanking);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog's window would otherwise outlive the fragment's view.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


}
