package com.example.educode.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.example.educode.R;

/**
 * Plays the main menu's background track in a loop from the moment it is started until it is
 * stopped.
 */
public class BackgroundSoundService extends Service {

    private MediaPlayer player;

    /**
     * The track this service loops. BackgroundSoundServiceQuestions plays its own.
     */
    protected int getTrack() {
        return R.raw.menu_music;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, getTrack());
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        player.stop();
        player.release();
        super.onDestroy();
    }
}
