/*
 * Connects the app to two stores: a local SQLite database, with one player row (id 1), question
 * tables and a ranking table, and the Firestore "users" collection, whose documents are named by
 * the player's email. Each local method opens its own connection through getDbConection, runs one
 * statement or query, and closes it again; the db field only holds that connection during the
 * call. Player data is written to each store by separate calls. createUserFromFirebaseStore copies
 * a remote document into the local row, and createRankingFromFireStore rebuilds the local ranking
 * from every remote user, sorted by points. Questions are seeded once by insertAllQuestionsToDB
 * and read back per level by probing ids from 1 upward until the first id with no row.
 */
package com.example.educode.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.educode.model.FillQuestion;
import com.example.educode.model.Question;
import com.example.educode.model.RadioQuestion;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DBFacade {
    /**
     * Overwritten at the start of every local method and closed before it returns, so it never
     * carries a connection from one call to the next.
     */
    private SQLiteDatabase db;
    /**
     * Replaced with a new 50-slot array by each per-level read, so a 51st match for one level
     * would throw ArrayIndexOutOfBoundsException.
     */
    private Question [] preChargedLevelQuestions = new Question[50];
    private FirebaseFirestore dbFireStore = FirebaseFirestore.getInstance();
    private FirebaseAuth mAuth;
    private Context context;

    public DBFacade(Context context) {
        this.context = context;
    }

    /**
     * The update has no where clause, so it changes that column in every row of jugador, which
     * under the single-row layout is the id 1 player. The column name is used as given and must be
     * a real column.
     */
    public void updatePlayerValue(String column, int value){
        db = getDbConection();
        ContentValues modificacion = new ContentValues();
        modificacion.put(column, value);
        db.update("jugador",modificacion,null,null);
        db.close();
    }

    /**
     * String overload of the same whole-table update; createUserFromFirebaseStore sends every
     * copied field through this one, numeric ones included, as the toString of the Firestore
     * value.
     */
    public void updatePlayerValue(String column, String value){
        db = getDbConection();
        ContentValues modificacion = new ContentValues();
        modificacion.put(column, value);
        db.update("jugador",modificacion,null,null);
        db.close();
    }

    /**
     * Targets the document named by the locally stored email, so a local player row must exist
     * first. No listener is attached, so a failed remote update goes unnoticed here.
     */
    public void updatePlayerValueToFirebase(String column, String value){
        dbFireStore.collection("users").document(getEmail())
                .update(column, value);
    }

    /**
     * Integer overload of the same fire-and-forget Firestore field update.
     */
    public void updatePlayerValueToFirebase(String column, int value){
        dbFireStore.collection("users").document(getEmail())
                .update(column, value);
    }

    /**
     * The column is a zero-based index into the row's column order; getEmail reads index 11.
     * Returns an empty string when no player row exists.
     */
    public String getPlayerStringValue(int column) {
        db = getDbConection();
        Cursor consultaString = db.rawQuery("select * from jugador where id = 1", null);
        if (consultaString.moveToFirst()) {
            String value = consultaString.getString(column);
            consultaString.close();
            db.close();
            return value;
        }else{
            consultaString.close();
            db.close();
            return "";
        }
    }

    /**
     * Same lookup as getPlayerStringValue, but it reads the column as an int and returns 0 when
     * there is no player row.
     */
    public int getPlayerIntValue(int column) {
        db = getDbConection();
        Cursor consultaInt = db.rawQuery("select * from jugador where id = 1", null);
        if (consultaInt.moveToFirst()) {
            int value = consultaInt.getInt(column);
            consultaInt.close();
            db.close();
            return value;
        }else{
            consultaInt.close();
            db.close();
            return 0;
        }
    }

    /**
     * The id is always 1, which is the row every reader in this class selects. New players start
     * at 0 points in "Programador Junior" with avatar "boy1", and daily is set to 1 with today's
     * date stored as separate day, month and year strings.
     */
    public void createPlayer(String nombre, String email) {
        db = getDbConection();
        Date currentTime = Calendar.getInstance().getTime();
        // The three formats turn the same instant into a two-digit day, a two-digit month and a
        // four-digit year, using the default locale and time zone.
        SimpleDateFormat formatoDia = new SimpleDateFormat("dd");
        SimpleDateFormat formatoMes = new SimpleDateFormat("MM");
        SimpleDateFormat formatoAnio = new SimpleDateFormat("yyyy");

        ContentValues nuevo = new ContentValues();
        nuevo.put("id", 1);
        nuevo.put("nombre", nombre);
        nuevo.put("puntos", 0);
        nuevo.put("categoria", "Programador Junior");
        nuevo.put("formacion", 0);
        nuevo.put("avatar", "boy1");
        nuevo.put("music", 0);
        nuevo.put("daily", 1);
        nuevo.put("dailyday", formatoDia.format(currentTime.getTime()));
        nuevo.put("dailymonth", formatoMes.format(currentTime.getTime()));
        nuevo.put("dailyyear", formatoAnio.format(currentTime.getTime()));
        nuevo.put("email", email);
        // If an id 1 row already exists, insert fails and returns -1 rather than throwing, and the
        // following update then overwrites every row with these values. The pair therefore works
        // both for a first player and for replacing an existing one.
        db.insert("jugador",null,nuevo);
        db.update("jugador",nuevo,null,null);
        db.close();
    }

    /**
     * Builds the same starting values as createPlayer, but without id or email, because the email
     * becomes the document name. set replaces any existing document, and both listeners are empty,
     * so success and failure look the same to the caller.
     */
    public void createFireStorePlayer(String nombre, String email) {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatoDia = new SimpleDateFormat("dd");
        SimpleDateFormat formatoMes = new SimpleDateFormat("MM");
        SimpleDateFormat formatoAnio = new SimpleDateFormat("yyyy");

        Map<String, Object> user = new HashMap<>();
        user.put("nombre", nombre);
        user.put("puntos", 0);
        user.put("categoria", "Programador Junior");
        user.put("formacion", 0);
        user.put("avatar", "boy1");
        user.put("music", 0);
        user.put("daily", 1);
        user.put("dailyday", formatoDia.format(currentTime.getTime()));
        user.put("dailymonth", formatoMes.format(currentTime.getTime()));
        user.put("dailyyear", formatoAnio.format(currentTime.getTime()));

        dbFireStore.collection("users").document(email)
                .set(user)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        //Termina correctamente
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Asynchronous: the local row is written only later, inside the completion callback, and only
     * when the fetch succeeds and the document exists. Otherwise nothing changes locally.
     */
    public void createUserFromFirebaseStore(String email){
        DocumentReference docRef = dbFireStore.collection("users").document(email);
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // createPlayer must run first so the id 1 row exists and holds the email.
                        // The updates then replace its defaults with the remote values. A missing
                        // remote field makes get return null, and toString then throws
                        // NullPointerException.
                        createPlayer(document.get("nombre").toString(), email);
                        updatePlayerValue("categoria", document.get("categoria").toString());
                        updatePlayerValue("puntos", document.get("puntos").toString());
                        updatePlayerValue("formacion", document.get("formacion").toString());
                        updatePlayerValue("avatar", document.get("avatar").toString());
                        updatePlayerValue("music", document.get("music").toString());
                        updatePlayerValue("daily", document.get("daily").toString());
                        updatePlayerValue("dailyday", document.get("dailyday").toString());
                        updatePlayerValue("dailymonth", document.get("dailymonth").toString());
                        updatePlayerValue("dailyyear", document.get("dailyyear").toString());

                    }
                }
            }
        });
    }

    /**
     * Only slots 0 to 5 are filled: slot 0 from column 2, and slots 1 to 5 from columns 6 to 10.
     * Slots 6 to 9 stay 0, and all ten stay 0 when there is no player row.
     */
    public int[] getIntStats() {
        int [] intStats = new int[10];
        db = getDbConection();
        Cursor consulta = db.rawQuery("select * from jugador where id = 1", null);
        if (consulta.moveToFirst()) {
            intStats[0] = consulta.getInt(2);
            intStats[1] = consulta.getInt(6);
            intStats[2] = consulta.getInt(7);
            intStats[3] = consulta.getInt(8);
            intStats[4] = consulta.getInt(9);
            intStats[5] = consulta.getInt(10);

        }
        db.close();
        consulta.close();
        return intStats;
    }

    /**
     * Slots 0 to 4 come from columns 1 to 5, and slot 5 from column 11, the same column getEmail
     * reads. Slots 6 to 9 stay null, and all ten stay null without a player row.
     */
    public String[] getStringStats() {
        String [] stringStats = new String[10];
        db = getDbConection();
        Cursor consulta = db.rawQuery("select * from jugador where id = 1", null);
        if (consulta.moveToFirst()) {
            stringStats[0] = consulta.getString(1);
            stringStats[1] = consulta.getString(2);
            stringStats[2] = consulta.getString(3);
            stringStats[3] = consulta.getString(4);
            stringStats[4] = consulta.getString(5);
            stringStats[5] = consulta.getString(11);
        }
        db.close();
        consulta.close();
        return stringStats;
    }

    /**
     * A new helper is built on every call for the database named "db" at version 1; the helper's
     * callbacks create the schema when the file is new.
     */
    public SQLiteDatabase getDbConection(){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(context, "db", null, 1);
        return admin.getWritableDatabase();
    }

    /**
     * The per-level readers stop at the first missing id, so the ids here must stay gapless. Radio
     * ids cover 1 to 38 and fill ids cover 1 to 28, even though they are listed out of order. A
     * gap would hide every question after it.
     */
    public void insertAllQuestionsToDB(){
        //JUNIOR RADIOQUESTIONS
        insertRadioQuestion(3,"radio3", "Int", "Double", "Float", "Todas", "Todas",  "Programador Junior", "¿De qué tipo puede ser la variable X?");
        insertRadioQuestion(4,"radio4", "Condicional", "Bucle", "Lineal", "Estática", "Bucle",  "Programador Junior", "¿Qué tipo de estructura tenemos?");
        insertRadioQuestion(5,"radio5", "SI", "No", "SiHola", "NoHola", "NoHola",  "Programador Junior", "¿Si el nombre es Hugo, ¿qué salida obtendremos?");
        insertRadioQuestion(6,"radio6", "Integer", "Array", "String", "Bucle", "Array",  "Programador Junior", "¿Qué estructura de datos es la variable 'preguntas'?");
        insertRadioQuestion(7,"radio7", "Boolean", "String", "Int", "Nada", "Boolean",  "Programador Junior", "¿Qué tipo de dato devuelve la función 'isAvailable'?");

        insertRadioQuestion(11,"radio11", "4", "7", "8", "6", "7",  "Programador Junior", "¿Qué valor tiene la variable X al final?");
        insertRadioQuestion(12,"radio12", "44", "45", "46", "48", "44",  "Programador Junior", "¿Qué valor tiene la variable X al final?");
        insertRadioQuestion(13,"radio13", "8", "9", "13", "10", "13",  "Programador Junior", "¿Qué valor tiene la variable Y al final?");
        insertRadioQuestion(14,"radio14", "Condicional", "Bucle", "Lineal", "Estática", "Condicional",  "Programador Junior", "¿Qué tipo de estructura tenemos?");
        insertRadioQuestion(15,"radio15", "6", "5", "2", "1", "1",  "Programador Junior", "¿En qué linea se declara la variable 'palabras'?");
        // Ids 15 and 16 share the image "radio15", as 17/18 and 22/23 share theirs, so two
        // questions are asked about one picture.
        insertRadioQuestion(16,"radio15", "1", "4", "2", "5", "2",  "Programador Junior", "¿En qué linea se inicializa la variable 'palabras'?");

        insertRadioQuestion(17,"radio17", "2", "3", "235", "23", "235",  "Programador Junior", "¿Qué lineas pueden dar error en el código?");
        insertRadioQuestion(18,"radio17", "2", "3", "No da error", "5", "2",  "Programador Junior", "¿Qué linea dará error primero?");

        insertRadioQuestion(19,"radio19", "134", "13", "1234", "12", "134",  "Programador Junior", "Suponiendo qué X vale 6 ¿cuál será la salida?");
        insertRadioQuestion(20,"radio20", "26", "356", "346", "34", "356",  "Programador Junior", "Suponiendo qué X vale 9 ¿cuál será la salida?");

        insertRadioQuestion(21,"radio21", "Es Jane", "Da error", "Es Peter", "Es Mike", "Da error",  "Programador Junior", "¿Cuál será la salida?");

        insertRadioQuestion(22,"radio22", "Boolean", "Int", "String", "Char", "Int",  "Programador Junior", "Si sabemos que check devuelve 1, ¿qué tipo de variable será?");
        insertRadioQuestion(23,"radio22", "Boolean", "Int", "String", "Char", "String",  "Programador Junior", "Si sabemos que check devuelve 'OK', ¿qué tipo de variable será?");

        insertRadioQuestion(24,"radio24", "O", "KO", "K", "OK", "KO",  "Programador Junior", "¿Qué devuelve el programa?");
        insertRadioQuestion(25,"radio25", "KK", "KO", "K", "OK", "K",  "Programador Junior", "¿Qué devuelve el programa?");

        insertRadioQuestion(26,"radio26", "Matriz", "Vector", "Extensible", "Condicional", "Matriz",  "Programador Junior", "¿Qué estructura de datos tenemos?");

        insertRadioQuestion(27,"radio27", "3", "5", "8", "7", "8",  "Programador Junior", "¿Qué número obtendremos al acceder a la posición de la matriz?");
        insertRadioQuestion(28,"radio28", "0", "2", "3", "1", "3",  "Programador Junior", "¿Qué resultado obtendremos?");

        insertRadioQuestion(29,"radio29", "[1][2]", "[2][3]", "[2][1]", "[3][2]", "[2][1]",  "Programador Junior", "¿Si queremos acceder al 8...?");

        //SENIOR DOBLE QUESTIONS
        insertRadioQuestion(1,"radio1", "68", "62", "65", "71", "65",  "Programador Senior", "¿Cuál es el resultado de Y?");
        insertRadioQuestion(2,"radio2", "2", "3", "1", "0", "1",  "Programador Senior", "¿Cuántas veces se ejecuta el bucle?");
        insertRadioQuestion(8,"radio8", "Nada", "False", "1", "True", "True",  "Programador Senior", "¿Qué devuelve la llamada a la función 'isAvailable(x)'?");
        insertRadioQuestion(9,"radio9", "5", "1", "Infinito", "2", "Infinito",  "Programador Senior", "¿Cuántas veces se ejecutará el bucle?");
        insertRadioQuestion(10,"radio10", "1", "2", "3", "123", "1",  "Programador Senior", "¿Qué imprimirá por pantalla la aplicación?");

        insertRadioQuestion(36,"radio36", "Enfatica", "Biyectiva", "Sobrecarga", "Dualizada", "Sobrecarga",  "Programador Senior", "¿Qué le ocurre a esta función?");
        insertRadioQuestion(37,"radio37", "static", "constant", "final", "todas", "final",  "Programador Senior", "Si el valor de la variable es definitivo...");
        insertRadioQuestion(38,"radio38", "de clase", "final", "de instancia", "b y c", "b y c",  "Programador Senior", "¿Qué tipo de variable es?");

        // Listed under the senior heading, but its level is "Programador Junior", so it is
        // returned only for junior players.
        insertRadioQuestion(30,"radio30", "sumar(2,3)", "sumar{2,3}", "sumar[2,3]", "sumar,2,3", "sumar(2,3)",  "Programador Junior", "¿Cuál sería la manera correcta de llamar a la función sumar?");

        //ANALISTA SOFTWARE
        insertRadioQuestion(31,"radio31", "Jack", "James", "John", "Da error", "Da error",  "Analista de Software", "¿Qué devuelve el programa?");

        insertRadioQuestion(32,"radio32", "Charles", "Chon", "XCO", "x", "XCO",  "Analista de Software", "¿Qué devuelve el programa?");
        insertRadioQuestion(33,"radio33", "01", "014162536", "0141625", "Da Error", "Da Error",  "Analista de Software", "¿Qué devuelve la función function(6)?");

        //INGENIERO SOFTWARE
        insertRadioQuestion(34,"radio34", "b y d", "14", "15", "13", "b y d",  "Ingeniero de Software", "Si la función devuelve 68");

        insertRadioQuestion(35,"radio35", "13", "16", "8", "todas", "todas",  "Ingeniero de Software", "Si la función devuelve 0");

        //JUNIOR FILLQUESTIONS
        insertFillQuestion(1,"fill1", "if", "Programador Junior", "¿Qué tipo de estructura tenemos?");
        insertFillQuestion(2,"fill2", "while", "Programador Junior", "Si X acaba valiendo 4, ¿Qué estructura tenemos?");
        insertFillQuestion(3,"fill3", "1", "Programador Junior", "Si Y acaba valiendo 21, ¿cuánto valdrá inicialmente?");
        insertFillQuestion(4,"fill4", "2", "Programador Junior", "Si Y acaba valiendo 6, ¿cuánto valdrá inicialmente?");
        insertFillQuestion(5,"fill5", "int", "Programador Junior", "Por el contexto, ¿qué tipo de dato será?");
        insertFillQuestion(6,"fill6", "String", "Programador Junior", "Por el contexto, ¿qué tipo de dato será?");
        insertFillQuestion(7,"fill7", "O", "Programador Junior", "Si la salida es 'KK'...");
        insertFillQuestion(8,"fill8", "1", "Programador Junior", "Si la salida es OK, qué posición ocupa en el array la 'O'");

        insertFillQuestion(9,"fill9", "201", "Programador Junior", "Si la salida es 'Es Jane', escribe las posiciones del array en orden");
        // Shares the image "fill9" with id 9; the two answers are different orderings for
        // different expected outputs.
        insertFillQuestion(10,"fill9", "021", "Programador Junior", "Si la salida es 'Es Peter', escribe las posiciones del array en orden");

        insertFillQuestion(11,"fill11", "true", "Programador Junior", "Si la función devuelve un booleano...");
        insertFillQuestion(12,"fill12", "}", "Programador Junior", "¿Qué falta en este código?");
        insertFillQuestion(13,"fill13", ";", "Programador Junior", "¿Qué falta en este código?");
        insertFillQuestion(14,"fill14", "i", "Programador Junior", "Según el contexto, ¿qué falta en este código?");
        insertFillQuestion(15,"fill15", "return", "Programador Junior", "¿Qué falta en este código?");
        insertFillQuestion(16,"fill16", "break", "Programador Junior", "Si queremos salir del bucle, ¿qué debemos escribir?");

        //SENIOR FILLQUESTIONS
        insertFillQuestion(23,"fill23", "call(091)", "Programador Senior", "Si quisieras llamar al 091...");
        insertFillQuestion(24,"fill24", "length", "Programador Senior", "Si quisieras saber la longitud de number...");
        insertFillQuestion(25,"fill25", "0246810", "Programador Senior", "¿Qué contendrá numbers?");
        insertFillQuestion(26,"fill26", "11", "Programador Senior", "Si numbers vale 0240280, ¿cuánto vale X?");
        insertFillQuestion(27,"fill27", "this", "Programador Senior", "Para hacer referencia al atributo de la clase...");
        insertFillQuestion(28,"fill28", "void", "Programador Senior", "Si la función no devuelve nada...");

        //ANALISTA SOFTWARE
        insertFillQuestion(17,"fill17", "83", "Analista de Software", "¿Qué devuelve la llamada a la función CalcNum(5,3)?");
        insertFillQuestion(18,"fill18", "0", "Analista de Software", "¿Qué devuelve la llamada a la función CalcNum(4,3)?");
        insertFillQuestion(19,"fill19", "014916", "Analista de Software", "¿Qué devuelve la llamada a la función function(5)?");

        //INGENIERO SOFTWARE
        insertFillQuestion(20,"fill20", "014916253649", "Ingeniero de Software", "¿Qué devuelve la llamada a la función function(7)?");
        insertFillQuestion(21,"fill21", "implements", "Ingeniero de Software", "Si desde una clase queremos implementar esta interfaz...");
        insertFillQuestion(22,"fill22", "extends", "Ingeniero de Software", "Rellena el hueco");

    }

    /**
     * Opens and closes a connection for every row, so seeding does about sixty open/close cycles.
     * The insert's result is not checked.
     */
    public void insertRadioQuestion(int id, String imagen, String a, String b, String c, String d, String correct, String level, String question) {
        db = getDbConection();
        ContentValues preparar = new ContentValues();
        preparar.put("id", id);
        preparar.put("imagen", imagen);
        preparar.put("a", a);
        preparar.put("b", b);
        preparar.put("c", c);
        preparar.put("d", d);
        preparar.put("correct", correct);
        preparar.put("level", level);
        preparar.put("question", question);
        db.insert("radioQuestion", null, preparar);
        db.close();
    }

    /**
     * Fill questions have no options: correct holds the exact expected text, such as "while" or
     * "}".
     */
    public void insertFillQuestion(int id, String imagen, String correct, String level, String question) {
        db = getDbConection();
        ContentValues preparar = new ContentValues();
        preparar.put("id", id);
        preparar.put("imagen", imagen);
        preparar.put("correct", correct);
        preparar.put("level", level);
        preparar.put("question", question);
        db.insert("fillQuestion", null, preparar);
        db.close();
    }

    /**
     * Probes one id per loop, each with a fresh connection and query. Column 7 is compared with
     * the category, and columns 0 to 8 feed the RadioQuestion constructor in table order. With the
     * seeded data, "Ingeniero de Software" walks ids 1 to 38, puts 34 and 35 in slots 0 and 1, and
     * returns when id 39 finds no row.
     */
    public Question [] getAllRadioQuestionsPerLevel(String category){
        preChargedLevelQuestions = new Question[50];
        int j = 1;
        int i = 0;
        while (true){
            db = getDbConection();
            Cursor consulta = db.rawQuery("select * from radioQuestion where id =?", new String[]{String.valueOf(j)});

            if (consulta.moveToFirst()) {
                // equals is called on the stored level, so a row with a null level would throw
                // NullPointerException here.
                if (consulta.getString(7).equals(category)){
                    preChargedLevelQuestions[i] = new RadioQuestion(consulta.getInt(0), consulta.getString(1), consulta.getString(2), consulta.getString(3), consulta.getString(4), consulta.getString(5), consulta.getString(6), consulta.getString(7), consulta.getString(8));
                    i++;
                }
            }else {
                // Each call fills a new array, so slots past this call's matches stay null.
                consulta.close();
                db.close();
                return preChargedLevelQuestions;
            }
            consulta.close();
            db.close();
            j++;
        }
    }

    /**
     * Same probing loop as the radio version, but the level is in column 3 of fillQuestion. With
     * the seeded data, "Analista de Software" keeps ids 17, 18 and 19 in slots 0 to 2 and returns
     * at id 29.
     */
    public Question [] getAllFillQuestionsPerLevel(String category){
        preChargedLevelQuestions = new Question[50];
        int j = 1;
        int i = 0;
        while (true){

            db = getDbConection();
            Cursor consulta = db.rawQuery("select * from fillQuestion where id =?", new String[]{String.valueOf(j)});
            if (consulta.moveToFirst()) {
                if (consulta.getString(3).equals(category)){
                    preChargedLevelQuestions[i] = new FillQuestion(consulta.getInt(0), consulta.getString(1), consulta.getString(2), consulta.getString(3), consulta.getString(4));
                    i++;
                }
            }else {
                consulta.close();
                db.close();
                return preChargedLevelQuestions;
            }
            consulta.close();
            db.close();
            j++;
        }
    }

    /**
     * Column 11 of the player row; it is empty when no player exists, and every Firestore update
     * uses it as the document name.
     */
    public String getEmail(){
        return getPlayerStringValue(11);
    }

    /**
     * The local ranking table is emptied synchronously, before the asynchronous fetch. It stays
     * empty until the callback inserts rows, and it stays empty for good if the fetch fails,
     * because the maps are then left empty.
     */
    public void createRankingFromFireStore(){
        db = getDbConection();
        db.execSQL("delete from ranking");
        db.close();

        dbFireStore.collection("users").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // Both maps are keyed by the document's position in the query result, so a name
                // and its points stay paired through the sort by that shared key.
                HashMap<Integer, String> playersName = new HashMap<>();
                HashMap<Integer, Integer> playersPoints = new HashMap<>();
                int i = 0;
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        // A document without nombre or puntos throws NullPointerException, and
                        // puntos that is not integer text makes Integer.valueOf throw
                        // NumberFormatException.
                        String nombre = document.get("nombre").toString();
                        String puntos = document.get("puntos").toString();
                        playersName.put(i,nombre);
                        playersPoints.put(i,Integer.valueOf(puntos));

                        // Logged at error level for every document; the exception argument is null
                        // after a successful task.
                        Log.e("FOR", "Getting Document Successfully: ", task.getException());
                        i++;
                    }
                }

                // The result iterates from highest to lowest points, so x numbers the ranking
                // positions from 1. For example, users scoring 30, 50 and 10 become rows 1 (50), 2
                // (30) and 3 (10).
                playersPoints = sortByValue(playersPoints);
                int x = 1;
                for (Map.Entry<Integer,Integer> entry : playersPoints.entrySet()) {
                    Log.e("DATO", "clave="+String.valueOf(entry.getKey())+", valor="+ String.valueOf(entry.getValue()));

                    insertPlayerToRanking(x,playersName.get(entry.getKey()),entry.getValue());
                    x++;
                }
            }
        });
    }

    //Inserta 1 jugador (Tabla Ranking)
    public void insertPlayerToRanking(int id, String nombre, int puntos) {
        db = getDbConection();
        ContentValues preparar = new ContentValues();
        preparar.put("id",id);
        preparar.put("nombre", nombre);
        preparar.put("puntos", puntos);
        db.insert("ranking", null, preparar);
        db.close();
    }

    //GET RANKING DE LA POSICION DADA
    public String [] getPlayerRankingByPosition(int position) {
        db = getDbConection();
        Cursor consulta = db.rawQuery("select * from ranking where id =?", new String[] {String.valueOf(position)});
        String [] player = new String[3];
        if (consulta.moveToFirst()) {
            player[0] = consulta.getString(0);
            player[1] = consulta.getString(1);
            player[2] = consulta.getString(2);
        }
        db.close();
        consulta.close();
        return player;
    }

    /**
     * Copies the entries into a list, sorts them by value from highest to lowest, and rebuilds a
     * map in that order. For example, {0=30, 1=50, 2=10} becomes {1=50, 0=30, 2=10}.
     * Collections.sort is stable, so equal values keep their original entry order.
     */
    public static HashMap<Integer, Integer> sortByValue(HashMap<Integer, Integer> hm)
    {
        List<Map.Entry<Integer,Integer>> list = new LinkedList<>(hm.entrySet());
        // Parameters are swapped on purpose: sorts by value in descending order
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>()
        {
            @Override
            public int compare(Map.Entry<Integer, Integer> o2, Map.Entry<Integer, Integer> o1)
            {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });
        // A LinkedHashMap keeps insertion order, which carries the sorted order to callers even
        // though the declared return type is HashMap.
        HashMap<Integer, Integer> temp = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            temp.put(entry.getKey(), entry.getValue());
        }
        return temp;
    }
}
