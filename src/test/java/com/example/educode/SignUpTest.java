/*
 * Drives the start, sign-up and onboarding screens through inherited helpers and checks what each
 * step leaves behind: the next activity, toasts, local player stats, the question tables, the
 * account and the user document. Within one test the activity stays the same, so typed text
 * persists into the following clicks.
 */
package com.example.educode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import com.example.educode.controller.activity.CreateAccountActivity;
import com.example.educode.controller.activity.FormationActivity;
import com.example.educode.controller.activity.LoginActivity;
import com.example.educode.controller.activity.MainMenuActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, signing up and the onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppHost {

    @Test
    public void startWithNoLocalDataOpensTheLogin() throws Exception {
        // With no local player, the main menu finishes itself during launch and hands on to the
        // login screen.
        Activity menu = launch(MainMenuActivity.class);
        assertTrue(menu.isFinishing());
        assertEquals(LoginActivity.class, next(menu).getClass());
    }

    @Test
    public void signUpMakesTheAccountThePlayerAndTheQuestionBank() throws Exception {
        Activity formation = signUp("Ana", "ana@educode.es", "secreto1");

        assertEquals(FormationActivity.class, formation.getClass());
        // The task is already complete when returned, so isSuccessful can be read at once. It is
        // true only if the account exists with this password.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@educode.es", "secreto1").isSuccessful());
        // The stats indices as read here are 0 name, 2 rank, 4 avatar (boy1 until one is chosen)
        // and 5 email. Index 3 is the onboarding flag checked later.
        String[] player = db().getStringStats();
        assertEquals("Ana", player[0]);
        assertEquals("0", player[1]);
        assertEquals("Programador Junior", player[2]);
        assertEquals("boy1", player[4]);
        assertEquals("ana@educode.es", player[5]);
        // Sign-up seeds the local question bank: 38 rows in radioQuestion and 28 in fillQuestion,
        // counted in a single query.
        Cursor questions = db().getDbConection().rawQuery("select (select count(*) from radioQuestion), (select count(*) from fillQuestion)", null);
        questions.moveToFirst();
        assertEquals(38, questions.getInt(0));
        assertEquals(28, questions.getInt(1));
        // The user document sits in users, keyed by email, with the name under nombre.
        assertEquals("Ana", FirebaseFirestore.getInstance().collection("users").document("ana@educode.es").get().getResult().get("nombre"));
    }

    @Test
    public void signUpRejectsAMissingNameAndAShortPasswordAndGoesBack() throws Exception {
        // The email and password are valid here, so only the missing name can be rejected. The
        // failed sign-in shows that no account was made.
        Activity signUp = launch(CreateAccountActivity.class);
        type(signUp, R.id.editText_email1, "nadie@educode.es");
        type(signUp, R.id.editText_password1, "secreto1");
        click(signUp, R.id.button_createAccount);
        assertEquals("Debes escribir un nombre", toast());
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("nadie@educode.es", "secreto1").isSuccessful());

        // Each step fixes the last bad field and breaks another. "corta" has 5 characters, one
        // short of the minimum, and "nadie.educode.es" has no @.
        type(signUp, R.id.editText_name, "Nadie");
        type(signUp, R.id.editText_password1, "corta");
        click(signUp, R.id.button_createAccount);
        assertTrue(toast().contains("más de 5 caracteres"));
        type(signUp, R.id.editText_email1, "nadie.educode.es");
        type(signUp, R.id.editText_password1, "secreto1");
        click(signUp, R.id.button_createAccount);
        assertEquals("Correo no válido", toast());
        // After all three rejections the screen stays open and no local player was saved, so
        // getEmail is empty.
        assertFalse(signUp.isFinishing());
        assertEquals("", db().getEmail());

        click(signUp, R.id.button_backCertificate2);
        assertEquals(LoginActivity.class, next(signUp).getClass());
    }

    @Test
    public void onboardingStoresTheAvatarAndCanBeSkipped() throws Exception {
        Activity formation = signUp("Eva", "eva@educode.es", "secreto1");
        assertEquals("Escoge un avatar Eva", text(formation, R.id.textView_welcome));
        // Until an avatar is saved, the welcome asks for one and the tutorial's continue button is
        // hidden.
        assertEquals(View.GONE, formation.findViewById(R.id.button_continue).getVisibility());

        click(formation, R.id.button_avatarSelection);
        assertEquals("Debes elegir un avatar", toast());

        click(formation, R.id.radioGirl1);
        click(formation, R.id.button_avatarSelection);
        assertEquals("girl1", db().getStringStats()[4]);
        assertEquals("Hola Eva", text(formation, R.id.textView_welcome));
        assertTrue(text(formation, R.id.textView_startFormation).startsWith("Como es tu primer día"));

        // The positive answer skips the tutorial: flag 3 becomes 1 and the main menu opens at
        // once.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", db().getStringStats()[3]);
        Activity menu = next(formation);
        assertEquals("Eva", text(menu, R.id.textView_printName));
    }

    @Test
    public void onboardingWalksTheTutorialToItsEnd() throws Exception {
        Activity formation = signUp("Leo", "leo@educode.es", "secreto1");
        click(formation, R.id.radioBoy2);
        click(formation, R.id.button_avatarSelection);
        // The negative answer starts the tutorial and shows the continue button instead.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, formation.findViewById(R.id.button_continue).getVisibility());

        // Twelve clicks leave the tutorial running, with no activity started and the flag still 0.
        // The thirteenth click ends it, sets the flag to 1 and opens the menu.
        for (int sentence = 1; sentence < 13; sentence++) {
            click(formation, R.id.button_continue);
        }
        assertFalse(formation.isFinishing());
        assertEquals("0", db().getStringStats()[3]);
        assertNull(shadowOf(formation).getNextStartedActivity());

        click(formation, R.id.button_continue);
        assertEquals("1", db().getStringStats()[3]);
        Activity menu = next(formation);
        assertEquals("Leo", text(menu, R.id.textView_printName));
    }
}
