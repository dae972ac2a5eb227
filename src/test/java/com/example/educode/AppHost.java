/*
 * Shared steps for the Robolectric tests, which drive the app's real activities by typing into and
 * clicking their views and then running the main looper so that posted work has finished before
 * the next assertion. After the first launch no screen is opened by hand: next takes the intent
 * the previous screen started and launches it, so each step follows the app's own navigation. The
 * composite helpers build on one another: signUp begins at the main menu, which on a fresh install
 * hands over to the login screen, and newPlayer carries on through avatar selection to a menu that
 * answer can play.
 */
package com.example.educode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.educode.controller.activity.MainMenuActivity;
import com.example.educode.data.DBFacade;
import com.example.educode.model.FillQuestion;
import com.example.educode.model.Question;
import com.example.educode.model.RadioQuestion;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The host's part for the jobs' tests: Robolectric launches what the app starts, runs the main
 * looper and gives the media player its media info.
 */
abstract class AppHost {

    @Before
    public void giveTheHostMedia() {
        // Robolectric's media player needs media info for each data source before it can prepare;
        // giving every source a 1000 ms duration and no preparation delay lets the music services
        // create and start their players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        // Moves the looper's clock forward by millis and runs what falls due; the tests use it for
        // work the app posts with a delay, such as the 2000 and 3000 ms waits after login,
        // password reset and ranking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches, as Android would, the activity that the app started last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is followed once; a click that started nothing fails here with a message rather than
        // further on.
        assertNotNull("no activity was started", intent);
        return StartApp.launch(intent);
    }

    static Activity launch(Class<? extends Activity> type) throws Exception {
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static DBFacade db() {
        return new DBFacade(RuntimeEnvironment.getApplication());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A click runs its listener at once, but dialogs, toasts and other work it posts without
        // delay wait for the looper; idling here makes them visible to the next assertion.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void answerDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /** Signs up from the login screen through the sign-up screen; returns the onboarding. */
    static Activity signUp(String name, String email, String password) throws Exception {
        // The menu launched on an empty store starts the login screen, which next returns.
        Activity login = next(launch(MainMenuActivity.class));
        click(login, R.id.button_create);
        Activity signUp = next(login);
        type(signUp, R.id.editText_name, name);
        type(signUp, R.id.editText_email1, email);
        type(signUp, R.id.editText_password1, password);
        click(signUp, R.id.button_createAccount);
        return next(signUp);
    }

    /** A new player who picked an avatar and skipped the tutorial, in the main menu. */
    static MainMenuActivity newPlayer(String name, String email) throws Exception {
        Activity formation = signUp(name, email, "secreto1");
        click(formation, R.id.radioBoy1);
        click(formation, R.id.button_avatarSelection);
        // Confirms the dialog the avatar screen shows; after the positive button the screen starts
        // the main menu that next launches.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        return (MainMenuActivity) next(formation);
    }

    /** Answers the question on screen, rightly or not; first checks that no answer is refused. */
    static void answer(MainMenuActivity menu, boolean right) {
        // The daily question and the round question are held apart; a daily flag of 1 means the
        // daily one is on screen.
        Question question = menu.getdailyFlag() == 1 ? menu.getDailyQuestion() : menu.getQuestion();
        if (question instanceof RadioQuestion) {
            RadioQuestion radio = (RadioQuestion) question;
            assertEquals(radio.getQuestionText(), text(menu, R.id.textView_questionID));
            assertImage(menu, R.id.imageView_question, radio.getImagen());
            // Answering before choosing must be refused with a toast, so this is checked before
            // any option is picked.
            click(menu, R.id.button_answer);
            assertEquals("Debes elegir una respuesta", toast());
            int[] buttons = {R.id.radioButtonA, R.id.radioButtonB, R.id.radioButtonC, R.id.radioButtonD};
            for (int button : buttons) {
                // Clicks the first option whose match with the correct text equals right: with the
                // answer under C, right true clicks C and right false clicks A.
                if (text(menu, button).equals(radio.getCorrect()) == right) {
                    click(menu, button);
                    break;
                }
            }
            click(menu, R.id.button_answer);
        } else {
            FillQuestion fill = (FillQuestion) question;
            assertEquals(fill.getQuestionText(), text(menu, R.id.textView_FillQuestionID));
            assertImage(menu, R.id.imageView_FillQuestion, fill.getImagen());
            click(menu, R.id.button_Fillanswer);
            assertEquals("Debes escribir una respuesta", toast());
            // Upper-casing the correct text checks that the app compares answers regardless of
            // case.
            type(menu, R.id.editText_FillQuestion, right ? fill.getCorrect().toUpperCase() : "mal");
            click(menu, R.id.button_Fillanswer);
        }
    }

    static void assertImage(MainMenuActivity menu, int view, String name) {
        // Turns the image name into its drawable id, then compares it with the resource the view's
        // drawable was created from.
        int id = menu.getResources().getIdentifier(name, "drawable", menu.getPackageName());
        assertEquals(id, shadowOf(((ImageView) menu.findViewById(view)).getDrawable()).getCreatedFromResId());
    }
}
