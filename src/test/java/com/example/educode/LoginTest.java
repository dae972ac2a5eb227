/*
 * Tests of the session screens driven through the real activities: logging in with an account made
 * by sign-up, the password reset answers, what the main menu shows and copies to Firestore, and
 * closing the session. Each test first makes a player with newPlayer, then changes that player's
 * stored values through DBFacade and launches a screen again to see them. closeSession is how a
 * test gets from the menu back to the login screen.
 */
package com.example.educode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.example.educode.controller.activity.LoginActivity;
import com.example.educode.controller.activity.MainMenuActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logging in, the password reset, the main menu and closing the session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHost {

    private static Activity closeSession(MainMenuActivity menu) throws Exception {
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        // Fires the toolbar item as a menu selection would; handling reset_profile closes the
        // session and starts the login screen, which next returns.
        toolbar.getMenu().performIdentifierAction(R.id.reset_profile, 0);
        idle();
        return next(menu);
    }

    @Test
    public void loginRebuildsThePlayerFromTheStore() throws Exception {
        newPlayer("Sol", "sol@educode.es");
        // Changed only locally; the menu launched below pushes them to Firestore, as the third
        // test checks, before the session closes and the local database is removed, so they can
        // reappear only if login rebuilds the player from the store.
        db().updatePlayerValue("puntos", 2350);
        db().updatePlayerValue("categoria", "Programador Senior");
        db().updatePlayerValue("avatar", "girl2");
        Activity login = closeSession((MainMenuActivity) launch(MainMenuActivity.class));

        // Each attempt fills in one more field, so each toast shows that the earlier check passed:
        // empty email first, then empty password, then a wrong password.
        click(login, R.id.button_createAccount);
        assertEquals("Debes escribir una dirección de correo", toast());
        type(login, R.id.editText_name, "sol@educode.es");
        click(login, R.id.button_createAccount);
        assertEquals("Debes escribir una contraseña", toast());
        type(login, R.id.editText_password, "otra-clave");
        click(login, R.id.button_createAccount);
        assertEquals("Fallo de autenticación", toast());
        // A failed login reveals the reset button.
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_resetpassword).getVisibility());

        type(login, R.id.editText_password, "secreto1");
        click(login, R.id.button_createAccount);
        assertEquals("Sol", db().getStringStats()[0]);
        assertEquals("girl2", db().getStringStats()[4]);
        // Login also loads the question bank for the rebuilt category, so the first senior radio
        // question is present.
        assertTrue(db().getAllRadioQuestionsPerLevel("Programador Senior")[0] != null);
        // The menu is started after a delay, so the clock must move before next finds its intent.
        wait(2000);
        Activity menu = next(login);
        assertEquals("Sol", text(menu, R.id.textView_printName));
        assertEquals("Programador Senior", text(menu, R.id.textView_categoria));
        assertEquals("Puntos: 2350", text(menu, R.id.textView_puntos));
    }

    @Test
    public void passwordResetAnswersForEachEmail() throws Exception {
        newPlayer("Mar", "mar@educode.es");
        Activity login = launch(LoginActivity.class);
        // Each row is the email typed and the toast expected for it: empty, the registered
        // account, and an address with no account.
        String[][] cases = {{"", "Se necesita un correo"},
                {"mar@educode.es", "Se ha enviado un correo para restablecer la contraseña"},
                {"nadie@educode.es", "Correo no válido"}};
        for (String[] emailAndAnswer : cases) {
            type(login, R.id.editText_name, emailAndAnswer[0]);
            click(login, R.id.button_resetpassword);
            // A dialog shows while the reset runs; after the 2000 ms wait the toast has appeared
            // and the dialog is gone.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            wait(2000);
            assertEquals(emailAndAnswer[1], toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void menuShowsThePlayerAndPushesTheStats() throws Exception {
        MainMenuActivity menu = newPlayer("Río", "rio@educode.es");
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getLogo());
        assertNotNull(toolbar.getMenu().findItem(R.id.reset_profile));
        assertEquals("Río", text(menu, R.id.textView_printName));
        assertEquals("Programador Junior", text(menu, R.id.textView_categoria));
        assertEquals("Puntos: 0", text(menu, R.id.textView_puntos));
        assertImage(menu, R.id.imageView_avatar, "boy1");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imageView_daily).getVisibility());

        // With daily at 0 the menu hides the daily question icon; the points and name changed here
        // must reach Firestore through the launch below.
        db().updatePlayerValue("daily", 0);
        db().updatePlayerValue("puntos", 150);
        db().updatePlayerValue("nombre", "Río Azul");
        Activity again = launch(MainMenuActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.imageView_daily).getVisibility());
        // Reads back the player's document, keyed by email, from the users collection.
        DocumentSnapshot stored = FirebaseFirestore.getInstance().collection("users").document("rio@educode.es").get().getResult();
        assertEquals("Río Azul", stored.get("nombre"));
        assertEquals(150, stored.get("puntos"));
    }

    @Test
    public void closingTheSessionDeletesTheLocalData() throws Exception {
        MainMenuActivity menu = newPlayer("Luz", "luz@educode.es");
        Activity login = closeSession(menu);
        assertEquals("Sesion cerrada", toast());
        assertEquals(LoginActivity.class, login.getClass());
        // The local database file named db is gone, and a new menu launch sends the player back to
        // the login screen.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("db").exists());
        assertEquals(LoginActivity.class, next(launch(MainMenuActivity.class)).getClass());
    }
}
