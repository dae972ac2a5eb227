/*
 * Tests of the options panel reached from the main menu, and of leaving the app, each starting
 * from a player made with newPlayer. Service starts and stops are read back from Robolectric's
 * queues of intents, since it only records them; play then runs a recorded service itself to check
 * its player. The certificate tests use ShadowPdfDocument with native graphics so the drawn page
 * can be checked pixel by pixel, and ranking reads the 33 table cells into rows.
 * Build.VERSION.SDK_INT and the security manager are each changed for one test and put back in
 * finally blocks.
 */
package com.example.educode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.example.educode.controller.activity.MainMenuActivity;
import com.example.educode.data.DBFacade;
import com.example.educode.service.BackgroundSoundService;
import com.example.educode.service.BackgroundSoundServiceQuestions;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

/** The options: music, avatar, name, certificate and ranking; and leaving the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest extends AppHost {

    private static void assertBackground(Activity activity, int view, int drawable) {
        // getCreatedFromResId tells which drawable resource a background was loaded from, so the
        // music icon is compared by id.
        assertEquals(drawable, shadowOf(activity.findViewById(view).getBackground()).getCreatedFromResId());
    }

    private static String service(Intent intent) {
        // Services are told apart by the class named in the intent's component.
        return intent.getComponent().getClassName();
    }

    @Test
    public void musicSwitchesOnAndEachPartPlaysItsTrack() throws Exception {
        MainMenuActivity menu = newPlayer("Flor", "flor@educode.es");
        click(menu, R.id.button_options);
        // Music starts off: the label offers to switch it on and the button shows the on icon.
        assertEquals("Activar Música", text(menu, R.id.textView_music));
        assertBackground(menu, R.id.button_music, R.drawable.music_on);
        click(menu, R.id.button_music);
        // Index 1 of the int stats holds the music setting, now 1.
        assertEquals(1, db().getIntStats()[1]);

        // The music click starts a new menu; building that intent and calling setup runs create,
        // start and resume, after which the new menu has started the menu music service.
        ActivityController<MainMenuActivity> restarted = Robolectric.buildActivity(MainMenuActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        menu = restarted.get();
        Intent menuMusic = shadowOf(menu).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), service(menuMusic));
        click(menu, R.id.button_options);
        assertEquals("Desactivar Música", text(menu, R.id.textView_music));
        assertBackground(menu, R.id.button_music, R.drawable.music_off);
        click(menu, R.id.button_back);

        // Play stops the menu music, then starts the question music.
        click(menu, R.id.button_play);
        assertEquals(BackgroundSoundService.class.getName(), service(shadowOf(menu).getNextStoppedService()));
        Intent questionMusic = shadowOf(menu).getNextStartedService();
        assertEquals(BackgroundSoundServiceQuestions.class.getName(), service(questionMusic));
        // The controller is kept so lifecycle steps can be driven: pausing stops the question
        // music and resuming starts it again.
        restarted.pause();
        assertEquals(BackgroundSoundServiceQuestions.class.getName(), service(shadowOf(menu).getNextStoppedService()));
        restarted.resume();
        assertEquals(BackgroundSoundServiceQuestions.class.getName(), service(shadowOf(menu).getNextStartedService()));
        for (int i = 0; i < 5; i++) {
            answer(menu, false);
        }
        // Ending the five-question round stops the question music.
        assertEquals(BackgroundSoundServiceQuestions.class.getName(), service(shadowOf(menu).getNextStoppedService()));

        // The intents recorded above are replayed into real service instances to check which track
        // each loops.
        play(BackgroundSoundService.class, menuMusic, R.raw.menu_music);
        play(BackgroundSoundServiceQuestions.class, questionMusic, R.raw.questions_music);
    }

    /** Runs a recorded service as Android would: it loops its track until it is destroyed. */
    private static void play(Class<? extends Service> type, Intent intent, int track) {
        // startCommand with flags 0 and start id 1 calls onStartCommand, where the player starts;
        // create alone only builds it.
        ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // The player is a private field with no getter, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(track, shadowOf(player).getSourceResId());
        service.destroy();
        // A released player is in END, so this shows destroy released it and did not only stop it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void avatarChangesOnlyWhenOneIsPicked() throws Exception {
        MainMenuActivity menu = newPlayer("Gala", "gala@educode.es");
        click(menu, R.id.button_options);
        click(menu, R.id.button_changeAvatar);
        // Choosing a second avatar and confirming stores it at index 4 of the string stats and
        // starts a menu that shows it.
        click(menu, R.id.radioBoy2);
        click(menu, R.id.button_avatarSelection);
        assertEquals("boy2", db().getStringStats()[4]);
        menu = (MainMenuActivity) next(menu);
        assertImage(menu, R.id.imageView_avatar, "boy2");

        click(menu, R.id.button_options);
        click(menu, R.id.button_changeAvatar);
        // Confirming without clicking an avatar leaves boy2 stored and still leads back to a menu.
        click(menu, R.id.button_avatarSelection);
        assertEquals("boy2", db().getStringStats()[4]);
        assertEquals(MainMenuActivity.class, next(menu).getClass());
    }

    @Test
    public void nameChangesEverywhere() throws Exception {
        MainMenuActivity menu = newPlayer("Hugo", "hugo@educode.es");
        click(menu, R.id.button_options);
        click(menu, R.id.button_changeName);
        // An empty name is refused with a toast.
        click(menu, R.id.button_changeName1);
        assertEquals("Debes escribir un nombre", toast());

        type(menu, R.id.editText_changeName, "Hugo Sol");
        click(menu, R.id.button_changeName1);
        assertEquals("Hugo Sol", db().getStringStats()[0]);
        menu = (MainMenuActivity) next(menu);
        assertEquals("Hugo Sol", text(menu, R.id.textView_printName));
        // The new name also reaches the player's Firestore document.
        assertEquals("Hugo Sol", FirebaseFirestore.getInstance().collection("users").document("hugo@educode.es").get().getResult().get("nombre"));
    }

    @Test
    public void certificateIsForHigherRanksOnly() throws Exception {
        MainMenuActivity menu = newPlayer("Iris", "iris@educode.es");
        click(menu, R.id.button_options);
        click(menu, R.id.button_certificate);
        // For the starting category the panel shows the not-yet text and hides the view with id
        // button_certificate.
        assertTrue(text(menu, R.id.textView_categoryDownload).startsWith("Aún no puedes descargarte"));
        assertEquals(View.GONE, menu.findViewById(R.id.button_certificate).getVisibility());

        // The category is raised in the local store and picked up by a fresh menu launch.
        db().updatePlayerValue("categoria", "Analista de Software");
        menu = (MainMenuActivity) launch(MainMenuActivity.class);
        click(menu, R.id.button_options);
        click(menu, R.id.button_certificate);
        assertEquals("Puede descargarte el certificado de la categoria Analista de Software", text(menu, R.id.textView_categoryDownload));
        type(menu, R.id.editText_completeName, "Iris Mar");
        // A name alone is refused; a DNI is needed as well.
        click(menu, R.id.button_certificate);
        assertEquals("Debes escribir un nombre y un DNI", toast());

        // The certificate is written into Download under external storage; the folder is made and
        // both storage permissions granted first, so the write does not wait on a permission
        // request.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        assertTrue(download.mkdirs());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        type(menu, R.id.editText_DNI, "12345678Z");
        click(menu, R.id.button_certificate);
        assertTrue(toast().startsWith("Se ha descargado"));
        // The file is named after the category, and a PDF file begins with the bytes %PDF.
        byte[] pdf = Files.readAllBytes(new File(download, "certificado_Analista de Software.pdf").toPath());
        assertEquals("%PDF", new String(pdf, 0, 4));

        // The page the shadow kept as a bitmap is checked: a pixel near the corner for the
        // background colour, then three text lines.
        Bitmap page = ShadowPdfDocument.lastPage;
        assertEquals(Color.parseColor("#FFF8E1"), page.getPixel(5, 5));
        int ink = menu.getColor(R.color.colorPrimaryDark);
        // For each baseline at y 300, 465 and 620, scans x from 200 to 799 and the 25 rows above
        // it, e.g. rows 275 to 299 for 300, for one pixel in the primary dark colour; any such
        // pixel counts as written text.
        for (int line : new int[]{300, 465, 620}) {
            boolean written = false;
            for (int x = 200; x < 800 && !written; x++) {
                for (int y = line - 25; y < line && !written; y++) {
                    written = page.getPixel(x, y) == ink;
                }
            }
            assertTrue("no text on the line at " + line, written);
        }
    }

    @Test
    public void certificateWaitsForThePermissionBeforeAndroid10() throws Exception {
        newPlayer("Olga", "olga@educode.es");
        db().updatePlayerValue("categoria", "Analista de Software");
        MainMenuActivity menu = (MainMenuActivity) launch(MainMenuActivity.class);
        click(menu, R.id.button_options);
        click(menu, R.id.button_certificate);
        type(menu, R.id.editText_completeName, "Olga Rey");
        type(menu, R.id.editText_DNI, "87654321X");
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        assertTrue(download.mkdirs());
        File certificate = new File(download, "certificado_Analista de Software.pdf");
        int hostSdk = Build.VERSION.SDK_INT;
        // Pretends to run on Android 9, below Android 10, so the app must ask for storage
        // permission before writing; the real value is put back in finally so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            click(menu, R.id.button_certificate);
            // Before any grant the app has asked with request code 200 and written nothing.
            assertEquals(200, shadowOf(menu).getLastRequestedPermission().requestCode);
            assertFalse(certificate.exists());
            // The grant is recorded first, then the result is handed to the menu as the system
            // would deliver it, which lets the download go ahead.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            menu.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", hostSdk);
        }
        assertTrue(toast().startsWith("Se ha descargado"));
        assertTrue(certificate.exists());
    }

    @Test
    public void rankingListsTheTopTenAndThePlayer() throws Exception {
        DBFacade db = db();
        // Ten rivals are made in Firestore with 10000 + 100 * i points, i.e. 10100 to 11000, each
        // created before its points are written.
        for (int i = 1; i <= 10; i++) {
            db.createPlayer("Rival " + i, "rival" + i + "@educode.es");
            db.createFireStorePlayer("Rival " + i, "rival" + i + "@educode.es");
            db.updatePlayerValueToFirebase("puntos", 10000 + 100 * i);
        }
        // Removing the local database leaves the rivals only in Firestore, so the new player signs
        // up on an empty local store.
        RuntimeEnvironment.getApplication().deleteDatabase("db");
        newPlayer("Yo", "yo@educode.es");
        db.updatePlayerValue("puntos", 5000);
        String[][] rows = ranking();
        for (int i = 0; i < 10; i++) {
            // Rows come by points, highest first: row 0 holds Rival 10 with 11000 and row 9 holds
            // Rival 1 with 10100.
            assertEquals(String.valueOf(i + 1), rows[i][0]);
            assertEquals("Rival " + (10 - i), rows[i][1]);
            assertEquals(String.valueOf(11000 - 100 * i), rows[i][2]);
        }
        // A player outside the top ten gets an eleventh, highlighted row with their true rank, 11.
        assertEquals("11 Yo 5000 highlighted", String.join(" ", rows[10]));

        // At 10550 the player falls between Rival 6 with 10600 and Rival 5 with 10500, so row 5
        // shows rank 6 highlighted, Rival 5 moves down to row 6, and the eleventh row stays empty.
        db.updatePlayerValue("puntos", 10550);
        rows = ranking();
        assertEquals("6 Yo 10550 highlighted", String.join(" ", rows[5]));
        assertEquals("7 Rival 5 10500 plain", String.join(" ", rows[6]));
        assertEquals("", rows[10][0]);
    }

    /** Opens the ranking from a fresh menu; each row's three cells, and whether it is highlighted. */
    private static String[][] ranking() throws Exception {
        // A fresh menu each time, so its launch has pushed the latest points before the ranking is
        // read.
        MainMenuActivity menu = (MainMenuActivity) launch(MainMenuActivity.class);
        click(menu, R.id.button_options);
        click(menu, R.id.button_ranking);
        // The table is filled after a delay, which 3000 ms covers.
        wait(3000);
        int highlight = menu.getColor(R.color.colorRankingUser);
        String[][] rows = new String[11][4];
        // Cell n goes to row (n - 1) / 3 and column (n - 1) % 3, e.g. cell 31 to row 10, column 0;
        // the fourth slot is written for every cell, so it ends up holding the state of the row's
        // third cell.
        for (int cell = 1; cell <= 33; cell++) {
            View view = menu.findViewById(menu.getResources().getIdentifier("TextViewTable" + cell, "id", menu.getPackageName()));
            rows[(cell - 1) / 3][(cell - 1) % 3] = text(menu, view.getId());
            boolean lit = view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == highlight;
            rows[(cell - 1) / 3][3] = lit ? "highlighted" : "plain";
        }
        return rows;
    }

    @Test
    public void rankingWaitSurvivesLeavingTheScreen() throws Exception {
        newPlayer("Pau", "pau@educode.es");
        ActivityController<MainMenuActivity> shown = Robolectric.buildActivity(MainMenuActivity.class).setup();
        click(shown.get(), R.id.button_options);
        click(shown.get(), R.id.button_ranking);
        // Leaving the screen while the ranking waits and coming back must still fill the table and
        // close the waiting dialog.
        shown.pause().stop();
        wait(3000);
        shown.start().resume();
        wait(3000);
        assertEquals("1", text(shown.get(), R.id.TextViewTable1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ActivityController<MainMenuActivity> rotated = Robolectric.buildActivity(MainMenuActivity.class).setup();
        click(rotated.get(), R.id.button_options);
        click(rotated.get(), R.id.button_ranking);
        // If the screen is destroyed before the wait ends, the delayed step still must not leave
        // its dialog showing.
        rotated.pause().stop().destroy();
        wait(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitStopsTheMusicAndEndsTheApp() throws Exception {
        MainMenuActivity menu = newPlayer("Juan", "juan@educode.es");
        SecurityManager host = System.getSecurityManager();
        // checkExit throws, so the app's System.exit comes back as an exception carrying the
        // status; checkPermission is overridden to permit every other check, including putting the
        // host's manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(menu, R.id.button_exit);
            fail("the app did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        // Before exiting, the menu is finishing and has stopped the menu music.
        assertTrue(menu.isFinishing());
        assertEquals(BackgroundSoundService.class.getName(), service(shadowOf(menu).getNextStoppedService()));
    }
}
