/*
 * Tests of play: rounds of five questions scored for each right answer, promotion by points, the
 * once-a-day question, and checks on the question bank of each level. playRound and answer drive
 * the real screens, so each round goes through the menu, the five answers, the result text and the
 * accept button that starts a new menu. pool rebuilds a level's list of questions from DBFacade,
 * so a test can compare it with what a round shows or check the bank itself.
 */
package com.example.educode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.educode.controller.activity.MainMenuActivity;
import com.example.educode.data.DBFacade;
import com.example.educode.model.DateProject;
import com.example.educode.model.FillQuestion;
import com.example.educode.model.Question;
import com.example.educode.model.RadioQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Playing a round, the daily question, and the question bank they draw from. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest extends AppHost {

    /**
     * The four category names the bank tests visit; the first is the one a new player starts in.
     */
    private static final String[] LEVELS = {"Programador Junior", "Programador Senior", "Analista de Software", "Ingeniero de Software"};

    /** Plays a round from the menu with this many right answers first; returns the restarted menu. */
    private static MainMenuActivity playRound(MainMenuActivity menu, int right, String result) throws Exception {
        click(menu, R.id.button_play);
        for (int i = 0; i < 5; i++) {
            // The first right answers are right and the rest wrong, e.g. right 3 answers questions
            // 0 to 2 correctly.
            answer(menu, i < right);
        }
        assertEquals(result, text(menu, R.id.textView_correctAnswers));
        click(menu, R.id.button_accept);
        return (MainMenuActivity) next(menu);
    }

    @Test
    public void roundScoresFiftyARightAnswer() throws Exception {
        MainMenuActivity menu = playRound(newPlayer("Ada", "ada@educode.es"), 3, "Has acertado 3 de 5");
        // Three right answers give 150 points, 50 each, stored at index 0 of the int stats.
        assertEquals(150, db().getIntStats()[0]);
        assertEquals("Puntos: 150", text(menu, R.id.textView_puntos));
    }

    @Test
    public void roundResultFollowsTheRightAnswers() throws Exception {
        MainMenuActivity menu = newPlayer("Bea", "bea@educode.es");
        menu = playRound(menu, 5, "Has acertado todas");
        menu = playRound(menu, 2, "Solo has acertado 2 de 5");
        playRound(menu, 0, "No has acertado ninguna");
        // 5 + 2 + 0 right answers at 50 each add up to 350.
        assertEquals(350, db().getIntStats()[0]);
    }

    @Test
    public void reachingTwoThousandPointsPromotesToSenior() throws Exception {
        newPlayer("Ciro", "ciro@educode.es");
        // Starting 50 points short, one right answer reaches 2000, and the category changes on
        // screen and in the store while the round is still running.
        db().updatePlayerValue("puntos", 1950);
        MainMenuActivity menu = (MainMenuActivity) launch(MainMenuActivity.class);
        click(menu, R.id.button_play);
        answer(menu, true);
        assertEquals("Programador Senior", text(menu, R.id.textView_categoria));
        assertEquals("Programador Senior", db().getStringStats()[2]);
        for (int i = 1; i < 5; i++) {
            answer(menu, false);
        }
        click(menu, R.id.button_accept);
        menu = (MainMenuActivity) next(menu);

        // Images serve as the key for questions: each question of the next round must have an
        // image from the senior pool.
        Set<String> senior = new HashSet<>();
        for (Question question : pool(db(), "Programador Senior")) {
            senior.add(image(question));
        }
        click(menu, R.id.button_play);
        for (int i = 0; i < 5; i++) {
            Question question = menu.getQuestion();
            assertTrue(senior.contains(image(question)));
            answer(menu, false);
        }
    }

    @Test
    public void dailyQuestionScoresOnceADay() throws Exception {
        MainMenuActivity menu = newPlayer("Dani", "dani@educode.es");
        // A right daily answer gives 200 points; index 2, the daily flag, drops to 0, and indexes
        // 3 to 5 hold today's day, month and year.
        click(menu, R.id.imageView_daily);
        answer(menu, true);
        assertEquals("Has acertado la pregunta", text(menu, R.id.textView_correctAnswers));
        DateProject today = new DateProject();
        int[] stats = db().getIntStats();
        assertEquals(Arrays.asList(200, 0, today.getDay(), today.getMonth(), today.getYear()),
                Arrays.asList(stats[0], stats[2], stats[3], stats[4], stats[5]));
        click(menu, R.id.button_accept);
        menu = (MainMenuActivity) next(menu);
        assertEquals(View.GONE, menu.findViewById(R.id.imageView_daily).getVisibility());

        // Moving the stored year back makes today a new day, so the menu launch sets the flag back
        // to 1.
        db().updatePlayerValue("dailyyear", today.getYear() - 1);
        menu = (MainMenuActivity) launch(MainMenuActivity.class);
        assertEquals(1, db().getIntStats()[2]);
        click(menu, R.id.imageView_daily);
        answer(menu, false);
        assertEquals("No has acertado la pregunta", text(menu, R.id.textView_correctAnswers));
        // A wrong daily answer adds nothing, so the points stay at 200.
        assertEquals(200, db().getIntStats()[0]);
    }

    private static String image(Question question) {
        // Reads the image of either kind of question.
        return question instanceof RadioQuestion ? ((RadioQuestion) question).getImagen() : ((FillQuestion) question).getImagen();
    }

    /** The pool of a level, joined as MainMenuActivity joins it: radio questions, then fill ones. */
    private static List<Question> pool(DBFacade db, String level) {
        List<Question> pool = new ArrayList<>();
        for (Question[] part : new Question[][]{db.getAllRadioQuestionsPerLevel(level), db.getAllFillQuestionsPerLevel(level)}) {
            // Each array marks its end with a null slot, where the loop stops.
            for (int i = 0; part[i] != null; i++) {
                pool.add(part[i]);
            }
        }
        return pool;
    }

    @Test
    public void eachLevelPoolHoldsEveryQuestionOnce() {
        DBFacade db = db();
        // Loads the whole bank before the pools are read.
        db.insertAllQuestionsToDB();
        int total = 0;
        for (String level : LEVELS) {
            List<Question> pool = pool(db, level);
            // The level name is the failure message; a repeated question would make the set
            // smaller than the list.
            assertEquals(level, pool.size(), new HashSet<>(pool).size());
            total += pool.size();
        }
        // The four pools together must hold 66 questions.
        assertEquals(38 + 28, total);
    }

    @Test
    public void everyRadioAnswerIsOneOfItsOptions() {
        DBFacade db = db();
        db.insertAllQuestionsToDB();
        for (String level : LEVELS) {
            for (Question question : pool(db, level)) {
                if (question instanceof RadioQuestion) {
                    RadioQuestion radio = (RadioQuestion) question;
                    // The question text is the failure message, naming the question whose answer
                    // is none of its options.
                    assertTrue(radio.getQuestionText(), Arrays.asList(radio.getA(), radio.getB(), radio.getC(), radio.getD()).contains(radio.getCorrect()));
                }
            }
        }
    }
}
