/*
 * Runs the logged-in player's main screen, swapping fragments in one container to show the menu, a
 * five-question round, the daily question, avatar, name, ranking and certificate screens. onCreate
 * loads the player from DBFacade, fills a pool with the radio and fill questions of the player's
 * category, then draws five distinct questions from that pool for the round. The public methods
 * read and advance this shared state: getQuestion returns the current question, addPoints scores a
 * correct answer, and nextQuestion moves on until the end-game screen. Background music switches
 * between a menu service and a question service, and the certificate is drawn into a PDF in the
 * Download folder.
 */
package com.example.educode.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.educode.R;
import com.example.educode.controller.fragment.AvatarFragment;
import com.example.educode.controller.fragment.CertificateFragment;
import com.example.educode.controller.fragment.EndGameFragment;
import com.example.educode.controller.fragment.FillQuestionFragment;
import com.example.educode.controller.fragment.MenuFragment;
import com.example.educode.controller.fragment.NameFragment;
import com.example.educode.controller.fragment.OptionsMenuFragment;
import com.example.educode.controller.fragment.RadioQuestionFragment;
import com.example.educode.controller.fragment.RankingFragment;
import com.example.educode.data.DBFacade;
import com.example.educode.model.DateProject;
import com.example.educode.model.Player;
import com.example.educode.model.Question;
import com.example.educode.model.RadioQuestion;
import com.example.educode.service.BackgroundSoundService;
import com.example.educode.service.BackgroundSoundServiceQuestions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class MainMenuActivity extends AppCompatActivity {

    /** CLASS VARIABLES */

    private final Question[] preChargedLevelQuestions = new Question[50];  //all questions from the player's level
    /**
     * The five questions of the current round; checkEndGame compares this array's length, 5, with
     * numQuestionAsked.
     */
    private final Question[] questions = new Question[5];
    /**
     * Number of slots of questions filled so far by chargeQuestions.
     */
    private int numQuestionsCharged = 0;
    /**
     * Number of filled slots in preChargedLevelQuestions, and the upper bound for every random
     * pick from that pool.
     */
    private int numQuestionsPreCharged = 0;
    /**
     * Index of the question now on screen; nextQuestion raises it by one.
     */
    private int numQuestionAsked = 0;
    /**
     * Must match the length of questions, because chargeQuestions fills exactly this many slots.
     */
    private final int maxQuestionCharged = 5;
    /**
     * Raised by addPoints through addQuestionCorret, and read by checkWin, checkAllCorrect and
     * checkAllWrong.
     */
    private int numQuestionCorrect = 0;
    private TextView textViewCategoría;
    private TextView textViewPuntos;
    private TextView textViewFormation;
    private Player player;
    private DBFacade dbFacade;
    /**
     * Set to 1 by startDailyQuestion and read through getdailyFlag; it stays 0 during a normal
     * round.
     */
    private int dailyFlag = 0;
    private int dailyWin  = 0;
    /**
     * The question picked by startDailyQuestion, returned by getDailyQuestion.
     */
    private Question dailyQuestion;
    /**
     * Holds only the most recent player created by playSound; earlier players keep running until
     * their own completion.
     */
    private MediaPlayer music;
    /**
     * This and certificateDni are kept only when generatePDF has to wait for the storage
     * permission; a non-null name tells onRequestPermissionsResult that a certificate is pending.
     */
    private String certificateName;
    private String certificateDni;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * answer.
     */
    private static final int STORAGE_REQUEST = 200;

    //fragments
    private Fragment menuFragment;
    private Fragment avatarFragment;
    private Fragment certificateFragment;
    private Fragment nameFragment;
    private Fragment rankingFragment;
    private Fragment optionsMenuFragment;
    private Fragment radioQuestionFragment;
    private Fragment fillQuestionFragment;
    private Fragment endGameFragment;
    /**
     * The transaction most recently begun; every screen change commits its transaction at once, so
     * nothing is carried over between calls.
     */
    private FragmentTransaction transaction;

    /** CONSTRUCTOR */
    public MainMenuActivity() {
        // Created at construction, so it exists before onCreate and every other method uses it.
        dbFacade = new DBFacade(MainMenuActivity.this);
    }

    /** BASE METHODS */

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // finish() only asks for the activity to close; the remaining steps of onCreate still run
        // in this call.
        Log.e("TASKROOT","fuera");
        if(!isTaskRoot()){
            Log.e("TASKROOT","entra");
            finish();
        }
        // session() reports whether a non-empty email is stored; without one the player is sent to
        // LoginActivity.
        if(!session()) {
            Log.e("NOBBDD","Dentro");
            Intent intent = new Intent(MainMenuActivity.this,LoginActivity.class);
            finish();
            startActivity(intent);
            finish();

        }else {

            // The order matters: the text views must be found before getStats writes to them, and
            // getStats must build player before the Firebase sync, the daily check and the
            // question loading read from it.
            setToolbar();

            textViewFormation = findViewById(R.id.textView_puntos);
            textViewCategoría = findViewById(R.id.textView_categoria);
            textViewPuntos = findViewById(R.id.textView_puntos);

            getStats();
            updateStatsToFirebase();
            checkDailyQuestionAvailable();

            //The data base have all questions, in this part we choose 5 of that questions
            chargeQuestionsLevel();
            // Must follow chargeQuestionsLevel, because it draws its five questions from the pool
            // that call fills.
            chargeQuestions();

            menuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerMenu, menuFragment).commit();
            // Replaces the MenuFragment added just above with a new MenuFragment instance.
            getMenuFragment();
        }
    }


    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem resetProfileItem = menu.findItem(R.id.reset_profile);
        // The reset_profile item ends the session; returning false leaves the click unconsumed, so
        // normal menu handling still follows.
        resetProfileItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                closeSession();
                return false;
            }
        });

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onPause () {
        super.onPause();
        // The pause sound plays, and a background service is stopped, only when the player has
        // music enabled.
        if (isMusicAvailable()) {
            playSound(R.raw.pause);
            // The question fragment fields are set when a round starts and never set back to null,
            // so after the first question this branch picks the question music service.
            if (radioQuestionFragment == null && fillQuestionFragment == null) {
                stopService(new Intent(this, BackgroundSoundService.class));
            }else {  stopService(new Intent(this, BackgroundSoundServiceQuestions.class));}
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        if (isMusicAvailable()) {
            // Mirrors onPause: the same fragment-field test decides which music service resumes.
            if (radioQuestionFragment == null && fillQuestionFragment == null) {
                startService(new Intent(this, BackgroundSoundService.class));
            }else {   startService(new Intent(this, BackgroundSoundServiceQuestions.class));}
        }
    }

    /** TOOLBAR SETUP */

    public void setToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.educode);
        // Inflates toolbar_menu into the toolbar, which onCreateOptionsMenu also inflates into the
        // action bar menu.
        toolbar.inflateMenu(R.menu.toolbar_menu);
    }

    /** PLAYERS */

    public void closeSession(){

        Toast.makeText(MainMenuActivity.this, "Sesion cerrada", Toast.LENGTH_SHORT).show();
        // Deleting the local database named "db" removes the stored player, and CLEAR_TOP with
        // finish() leaves LoginActivity as the screen that follows.
        this.deleteDatabase("db");

        Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);

    }

    /**
     * Order of steps: add the points, play the coin sound, show the points toast, write the new
     * total, count the answer as correct, then test the category with the new total. When
     * checkCategory reports a change, the level-up sound, toast and category label follow.
     */
    public void addPoints (int points){
        this.player.setPoints(player.getPoints()+points);
        SoundCoin();
        toastPoints(points);
        updatePoints();
        addQuestionCorret();

        if (player.getCategory().checkCategory(player.getPoints(),
                this)){
            SoundCategory();
            toastCategory();
            textViewCategoría.setText(player.getCategoryName());
        }
    }


    // Each sound plays out on its own player, which is released when it ends
    private void playSound(int sound){
        music = MediaPlayer.create(this, sound);
        music.setOnCompletionListener(MediaPlayer::release);
        music.start();
    }

    public void SoundCoin(){
        playSound(R.raw.up);
    }

    public void SoundCategory(){
        playSound(R.raw.category);
    }

    public void SoundWrong(){
        playSound(R.raw.wrong);
    }

    public void getStats() {
        // Player is always built with id 1; stringAux[1] is not passed to the constructor, and the
        // other entries are passed by position as shown.
        int[] intAux = dbFacade.getIntStats();
        String[] stringAux = dbFacade.getStringStats();
        this.player = new Player(1, stringAux[0], intAux[0], stringAux[2], stringAux[3], stringAux[4], intAux[1],
                intAux[2], intAux[3], intAux[4], intAux[5],stringAux[5]);

        textViewFormation.setText(player.getFormation());
        textViewCategoría.setText(player.getCategoryName());
        textViewPuntos.setText("Puntos: " + player.getPointsToString());
    }

    public void updatePoints(){
        // Writes the total under the "puntos" key and refreshes the label with the same "Puntos: "
        // prefix that getStats uses.
        dbFacade.updatePlayerValue("puntos",player.getPoints());
        textViewPuntos.setText("Puntos: " + player.getPointsToString());
    }

    public int getPlayerPoints() {
        return this.player.getPoints();
    }

    public void toastCategory () {
        Toast toast = new Toast(this);
        ImageView imageCustomToast = new ImageView(this);
        imageCustomToast.setImageResource(R.drawable.level_up);

        float y = textViewCategoría.getY();

        // The toast is raised above the category label by a tenth of the label's y position, with
        // integer casts. For example, y = 205.7 gives 205 - 20 = 185.
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, (int)y - (int)y/10);
        toast.setView(imageCustomToast);
        toast.show();
    }

    public void toastPoints (int points){
        Toast toastPts = new Toast(this);
        ImageView imageCustomToast = new ImageView(this);

        // Only 50, 100 and 200 points have an image; any other amount shows a toast with an empty
        // ImageView.
        if (points == 50){
            imageCustomToast.setImageResource(R.drawable.cincuenta);}
        else if (points == 100){
            imageCustomToast.setImageResource(R.drawable.cien);}
        else if (points == 200){
            imageCustomToast.setImageResource(R.drawable.doscientos);}

        float y = textViewPuntos.getY();

        // Here the offset is a quarter of the label's y position. For example, y = 200 places the
        // toast at 200 - 50 = 150.
        toastPts.setGravity(Gravity.TOP | Gravity.LEFT, 0, (int)y - (int)y/4);
        toastPts.setView(imageCustomToast);
        toastPts.show();
    }

    /** QUESTIONS */

    public void play() {
        // The start sound plays whether or not music is enabled; only the switch between the menu
        // and question services depends on the music flag.
        playSound(R.raw.startgame2);
        if (isMusicAvailable()) {
            stopService(new Intent(MainMenuActivity.this, BackgroundSoundService.class));
            startService(new Intent(MainMenuActivity.this, BackgroundSoundServiceQuestions.class));
        }

            // The exact class is compared, so only a plain RadioQuestion opens the radio fragment,
            // and every other Question type opens the fill fragment.
            if(questions[numQuestionAsked].getClass().equals(RadioQuestion.class)){
                radioQuestionFragment = new RadioQuestionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainerMenu, radioQuestionFragment).commit();
            }else{
                fillQuestionFragment = new FillQuestionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainerMenu, fillQuestionFragment).commit();
            }

    }

    public void exitApplication(){
        stopService(new Intent(MainMenuActivity.this, BackgroundSoundService.class));
        finish();
        // After finish(), System.exit(0) ends the whole process, so no further lifecycle callbacks
        // should be expected.
        System.exit(0);
    }

    //take all questions from a specific level charged in the preCharged array
    public void chargeQuestionsLevel() {
        // Radio questions are appended first and fill questions after them, in one pool of at most
        // 50. Order does not matter, because picks are random.
        chargedLevelRadioQuestions();
        chargedLevelFillQuestions();
    }

    //charge the 5 question that the player should answer
    public void chargeQuestions() {
        boolean condicion;
        final int min = 0;
        // Picks fall in 0..numQuestionsPreCharged-1. An empty pool makes nextInt(0) throw, and a
        // pool with fewer than five questions never finds enough distinct indices, so the loop
        // never ends.
        final int max = numQuestionsPreCharged-1;
        int random = 0;
        int[] arre = new int[maxQuestionCharged];

        while(numQuestionsCharged < maxQuestionCharged){
            condicion = false;
            // Redraws until the index differs from every one already chosen. For example, in a
            // pool of 12, draws 3, 7, 3, 0, 11, 5 keep 3, 7, 0, 11, 5, because the second 3 is
            // rejected.
            while (!condicion){
                condicion = true;
                random = new Random().nextInt(max - min + 1) + min;
                for (int i = 0; i < numQuestionsCharged; i++){
                    if (arre[i] == random)
                        condicion = false;
                }

            }
            arre[numQuestionsCharged] = random;
            questions[numQuestionsCharged] = preChargedLevelQuestions[random];
            numQuestionsCharged++;
        }
    }

    public  Question getQuestion(){
        // Valid only while the round is running; once numQuestionAsked reaches 5, this index is
        // outside the array.
        return questions[numQuestionAsked];
    }

    public void nextQuestion() {
        numQuestionAsked++;

        // The end check must come before indexing questions, because after the fifth answer
        // numQuestionAsked equals 5.
        if(checkEndGame()){
            // The question music service is stopped here whatever the music flag says; only the
            // win or game-over sound depends on it.
            stopService(new Intent(MainMenuActivity.this, BackgroundSoundServiceQuestions.class));

            if (isMusicAvailable()) {
                if (checkWin()) {
                    playSound(R.raw.win);
                } else {
                    playSound(R.raw.game_over);
                }
            }

            endGameFragment= new EndGameFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainerMenu, endGameFragment).commit();

        }
       else if(questions[numQuestionAsked].getClass().equals(RadioQuestion.class)){
            radioQuestionFragment = new RadioQuestionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainerMenu, radioQuestionFragment).commit();
        }else{
            fillQuestionFragment = new FillQuestionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainerMenu, fillQuestionFragment).commit();
        }

    }

    /** TRANSACTIONS */

    public void getMenuFragment(){
        // Each screen method below creates a new fragment and replaces the container's content
        // without adding to the back stack, so no previous fragment instance is reused.
        menuFragment= new MenuFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, menuFragment).commit();
    }

    public void getAvatarFragment(){
        avatarFragment= new AvatarFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, avatarFragment).commit();
    }

    public void getCertificateFragment(){
        certificateFragment= new CertificateFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, certificateFragment).commit();
    }

    public void getNameFragment(){
        nameFragment= new NameFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, nameFragment).commit();
    }

    public void getRankingFragment(){
        rankingFragment= new RankingFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, rankingFragment).commit();
    }

    public void getOptionsMenuFragment(){
        // Shows OptionsMenuFragment but stores it in menuFragment;
        // getMenuOptionsFragmentTransaction shows the same fragment type through
        // optionsMenuFragment.
        menuFragment= new OptionsMenuFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, menuFragment).commit();
    }

    public void getMenuOptionsFragmentTransaction(){
        optionsMenuFragment = new OptionsMenuFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, optionsMenuFragment).commit();
    }


    /** CHECKS Q */

    public void addQuestionCorret() {
        this.numQuestionCorrect ++;
    }

    public void restartActivity() {
        // Relaunching with the same intent creates a new instance whose onCreate reloads the
        // player and draws a fresh set of five questions, with all counters back at zero.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    public String getPlayername() {
        return player.getName();
    }

    public int getMaxQuestionCharged() {
        return maxQuestionCharged;
    }

    public int getNumQuestionCorrect() {
        return numQuestionCorrect;
    }

    public boolean checkWin() {
        // 5 / 2 is integer division, giving 2, so a win needs at least 3 correct answers out of 5.
        float aprobado = getMaxQuestionCharged()/2;
        return (numQuestionCorrect > aprobado);
    }

    /**
     * True once numQuestionAsked reaches 5, the length of questions.
     */
    public boolean checkEndGame() {return questions.length == numQuestionAsked;}

    public boolean checkAllCorrect() {
        return numQuestionCorrect == getMaxQuestionCharged();
    }

    public boolean checkAllWrong() {
        return numQuestionCorrect == 0;
    }


    public void setAvatarImage(String image) {
        // Only the stored value changes; the in-memory player keeps its old avatar until getStats
        // runs again, for example after restartActivity. The other setters below behave the same
        // way.
        dbFacade.updatePlayerValue("avatar",image);
    }

    public String getAvatarString() {
        return player.getAvatar();
    }

    public boolean isMusicAvailable(){
        boolean available = false;
        // A stored value of 1 means music is on; any other value counts as off.
        if(player.getMusic() == 1){
            available = true;
        }
        return available;
    }

    public void setMusicAvailable(int value){
        dbFacade.updatePlayerValue("music",value);
    }

    public void setName(String name) {
        dbFacade.updatePlayerValue("nombre",name);
    }

    public void chargedLevelRadioQuestions() {
        Question[] aux = dbFacade.getAllRadioQuestionsPerLevel(player.getCategoryName());

        // The loop stops at the first null, so the returned array must hold a null after its last
        // question. Together with the fill questions, the count must stay within the 50 slots of
        // the pool.
        for (int i = 0; aux[i] != null; i++) {
            preChargedLevelQuestions[numQuestionsPreCharged] = aux[i];
            numQuestionsPreCharged = numQuestionsPreCharged + 1;
        }

    }

    public void chargedLevelFillQuestions() {
        Question[] aux = dbFacade.getAllFillQuestionsPerLevel(player.getCategoryName());

        // Appends after the radio questions, continuing from numQuestionsPreCharged.
        for (int i = 0; aux[i] != null; i++) {
            preChargedLevelQuestions[numQuestionsPreCharged] = aux[i];
            numQuestionsPreCharged = numQuestionsPreCharged + 1;
        }
    }

    public String getCategoryName(){
        return player.getCategoryName();
    }

    /** CERTIFICATE */

    public void generatePDF(String fullname, String dni) {
        // From Android 10 on, drawing continues while the permission request is still open; on
        // earlier versions the name and DNI are kept and the PDF is made from
        // onRequestPermissionsResult.
        if(!checkPermission()){ requestPermission();
            // Before Android 10 the write needs the permission, so the certificate waits for the answer
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                certificateName = fullname;
                certificateDni = dni;
                return;
            }
        }

        // Fecha a día de emisión del certificado
        DateProject currentDate = new DateProject();

        // Alto y ancho del pdf
        int pageHeight = 792;
        // PdfDocument page sizes are in PostScript points, so this is a landscape page of 1120 by
        // 792 points, and the background image is scaled to fill it exactly.
        int pagewidth = 1120;

        // A partir de la imagen seleccionada de drawable, creamos un bitmap e indicamos un escalado
        Bitmap scaledbmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.downloadcertificate), pagewidth, pageHeight, false);

        // objeto ppdDocument
        PdfDocument pdfDocument = new PdfDocument();

        // objetos para pintar en el pdf
        Paint paint = new Paint(); // para scaledbmp
        Paint title = new Paint(); // textos

        // Creamos un objeto pageInfo con el builder, indicandole dimensiones y con el numero de pagina
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();
        // Hacemos la pagina y recibamos el objeto canvas
        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
        // Canvas para meter en él las cosas del pdf
        Canvas canvas = myPage.getCanvas();


        // Añadimos al canvas la imagen, especificando coordenadas de inicio y paint
        canvas.drawBitmap(scaledbmp,0f, 0f, paint);

        // Añadimos texto y modificamos sus estilos
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        title.setTextSize(32);
        title.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // Drawn left-aligned from x = 324 on the baseline y = 300. After setTextAlign(CENTER), the
        // category and date below are centred on x = 463.
        canvas.drawText(fullname + " - " + dni, 324f, 300f, title);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        title.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        title.setTextSize(32);
        title.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(player.getCategoryName(), 463f, 465f, title);
        canvas.drawText(currentDate.getPatternDate(), 463f, 620f, title);

        // Se acaba la página
        pdfDocument.finishPage(myPage);

        // Creamos un objeto File donde almacenar el pdf
        File file = new File(Environment.getExternalStorageDirectory()+"/Download/", "certificado_" + player.getCategoryName() + ".pdf");

        // Almacenar el pdf en el archivo seleccionado
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
            // Mensaje de que se ha descargado
            Toast.makeText(this, "Se ha descargado el certificado en la carpeta 'Download'", Toast.LENGTH_SHORT).show();
        }catch (IOException e){
            e.printStackTrace();
            Toast.makeText(this, "No se ha podido descargar el certificado", Toast.LENGTH_SHORT).show();
        }

        // Finalmente se cierra el pdf
        pdfDocument.close();
    }

    private boolean checkPermission(){
        // Comprobar que los permisos para escribir y leer están ok
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // The certificate is treated as allowed only when both write and read permissions are
        // granted.
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        // Pedir al usuario los permisos de escritura y lectura
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The certificate that waited for the permission is made once it is granted
        if (requestCode == STORAGE_REQUEST && certificateName != null && checkPermission()) {
            generatePDF(certificateName, certificateDni);
        }
    }


    public void toastNeedCertificateName(){
        Toast.makeText(MainMenuActivity.this, "Debes escribir un nombre y un DNI", Toast.LENGTH_SHORT).show();
    }

    /** DAILY QUESTIONS */

    public void setDailyDb(int value) {
        dbFacade.updatePlayerValue("daily",value);
    }

    /**
     * Delegates the availability decision to the player object.
     */
    public boolean isDailyAvailable() {
        boolean flag = false;
        if(player.isDailyAvailable()){
            flag = true;
        }
        return flag;
    }

    public Question getDailyQuestion(){
        return dailyQuestion;
    }

    public void startDailyQuestion(){
        // The daily question is marked as used, and today's date is recorded, before one is
        // chosen.
        setDailyDb(0);
        setDailyDate();
        final int min = 0;
        final int max = numQuestionsPreCharged-1;
        int random = 0;

        // The pick comes from the whole category pool, not from the five round questions, so it
        // can repeat one of them. An empty pool makes nextInt(0) throw.
        random = new Random().nextInt(max - min + 1) + min;
        dailyFlag = 1;

        playSound(R.raw.startgame2);
        if (isMusicAvailable()) {
            stopService(new Intent(MainMenuActivity.this, BackgroundSoundService.class));
            startService(new Intent(MainMenuActivity.this, BackgroundSoundServiceQuestions.class));
        }

        dailyQuestion = preChargedLevelQuestions[random];
        // The same exact-class test as in play decides between the radio and fill fragments.
        if(preChargedLevelQuestions[random].getClass().equals(RadioQuestion.class)){
            radioQuestionFragment = new RadioQuestionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainerMenu, radioQuestionFragment).commit();
        }else{
            fillQuestionFragment = new FillQuestionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainerMenu, fillQuestionFragment).commit();
        }

    }

    public int getdailyFlag(){
        return dailyFlag;
    }

    public void endDailyQuestion(){
        // Unlike nextQuestion, the question music service is stopped here only when music is
        // enabled.
        if (isMusicAvailable()) {
            stopService(new Intent(MainMenuActivity.this, BackgroundSoundServiceQuestions.class));
        }

        endGameFragment= new EndGameFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainerMenu, endGameFragment).commit();
    }

    public void checkDailyQuestionAvailable() {
        // When the player reports the daily question as available again, the stored flag is set to
        // 1.
        if (this.player.checkDailyQuestionAvailable()) {
            setDailyDb(1);
        }
    }

    public void setDailyDate() {
        DateProject currentDate = new DateProject();
        // Day, month and year are stored as three separate values; updateStatsToFirebase reads
        // them back by position.
        dbFacade.updatePlayerValue("dailyday", currentDate.getDay());
        dbFacade.updatePlayerValue("dailymonth", currentDate.getMonth());
        dbFacade.updatePlayerValue("dailyyear", currentDate.getYear());
    }

    public void setDailyWin(int value){
        dailyWin = value;
    }

    public  int getDailyWin() {
        return dailyWin;
    }


    /** DATA BASE */

    public boolean session() {
        boolean sesionOn = false;
        String email = dbFacade.getEmail();
        // An empty email means no one is logged in.
        if(!email.equals("")){
            sesionOn = true;
        }
        return sesionOn;
    }

    public void getRanking(){
        dbFacade.createRankingFromFireStore();
    }

    /**
     * Runs once from onCreate after getStats, copying each player field to Firebase under the same
     * key used locally. The three date parts are read from dbFacade by index 8, 9 and 10.
     */
    public void updateStatsToFirebase() {
        this.dbFacade.updatePlayerValueToFirebase("avatar",player.getAvatar());
        this.dbFacade.updatePlayerValueToFirebase("categoria",player.getCategoryName());
        this.dbFacade.updatePlayerValueToFirebase("daily",player.getDaily());
        this.dbFacade.updatePlayerValueToFirebase("formacion",player.getFormation());
        this.dbFacade.updatePlayerValueToFirebase("music",player.getMusic());
        this.dbFacade.updatePlayerValueToFirebase("nombre",player.getName());
        this.dbFacade.updatePlayerValueToFirebase("puntos",player.getPoints());
        this.dbFacade.updatePlayerValueToFirebase("dailyday",dbFacade.getPlayerStringValue(8));
        this.dbFacade.updatePlayerValueToFirebase("dailymonth",dbFacade.getPlayerStringValue(9));
        this.dbFacade.updatePlayerValueToFirebase("dailyyear",dbFacade.getPlayerStringValue(10));
    }

    public String[] getPlayerRankingByPostion(int position){
        return dbFacade.getPlayerRankingByPosition(position);
    }

}
