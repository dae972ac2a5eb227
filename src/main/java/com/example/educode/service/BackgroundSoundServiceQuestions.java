package com.example.educode.service;

import com.example.educode.R;

/**
 * Plays the background track of the questions in a loop while a round or the daily question runs.
 */
public class BackgroundSoundServiceQuestions extends BackgroundSoundService {

    @Override
    protected int getTrack() {
        return R.raw.questions_music;
    }
}
