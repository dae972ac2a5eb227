/*
 * Runs the first-run formation in two stages inside one fragment container. An AvatarFragment
 * comes first; then getFormationFragment swaps in a FormationFragment and advances the welcome
 * text from the avatar prompt to the greeting. The continue button forwards each press to the
 * fragment currently in the container. Public methods expose avatar storage, a toast, the button's
 * visibility and ending the formation. Ending it, either directly or by confirming the skip
 * dialog, sets the player's formacion value to 1 and opens MainMenuActivity.
 */
package com.example.educode.controller.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.educode.R;
import com.example.educode.controller.fragment.AvatarFragment;
import com.example.educode.controller.fragment.FormationFragment;
import com.example.educode.data.AdminSQLiteOpenHelper;
import com.example.educode.data.DBFacade;

public class FormationActivity extends AppCompatActivity {

    private SQLiteDatabase db;

    private FragmentTransaction transaction;
    private Fragment fragmentAvatar, fragmentFormation;
    private Button continueButton;
    private TextView textview_welcome;

    private String name;
    /**
     * Index into strings: 0 while the avatar is chosen and 1 after getFormationFragment. Because
     * strings has two entries, that method can run once per instance before the index passes the
     * end of the array.
     */
    private int numString = 0;

    private DBFacade dbFacade = new DBFacade(this);


    private String[] strings = {"Escoge un avatar ", "Hola "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formation);

        fragmentAvatar = new AvatarFragment();
        getSupportFragmentManager().beginTransaction().
                add(R.id.fragmentContainer, fragmentAvatar).commit();

        textview_welcome = findViewById(R.id.textView_welcome);
        name = dbFacade.getPlayerStringValue(1);
        textview_welcome.setText(strings[numString] + name);

        continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestionToFragment();
            }
        });
    }

    //metodo que controla el siguente fragment
    public void nextQuestionToFragment() {
        // The cast requires the container to hold a FormationFragment, which is the case only
        // after getFormationFragment has run.
        FormationFragment fragmentData = (FormationFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragmentData.nextQuestion();
    }

    //metodo para acabar la formacion y cambiar el atributo a true
    public void finishFormation() {
        Intent intent = new Intent(this, MainMenuActivity.class);
        dbFacade.updatePlayerValue("formacion", 1);
        finish();
        startActivity(intent);
    }

    public SQLiteDatabase getDbConection() {
        // Each call builds a new helper for database "db" at version 1, and the callers close the
        // returned database themselves.
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "db", null, 1);
        return admin.getWritableDatabase();
    }

    public void setAvatarImage(String image) {

        db = getDbConection();
        ContentValues values = new ContentValues();
        values.put("avatar", image);
        // A null where clause updates every row of jugador, not only the row that getAvatarString
        // reads back.
        db.update("jugador", values, null, null);
        db.close();

    }

    public String getAvatarString() {
        db = getDbConection();
        String imageSrc = "";
        Cursor consulta = db.rawQuery("select * from jugador where id = 1", null);
        if (consulta.moveToFirst()) {
            // Column index 5 depends on the column order returned by select *. With no row for id
            // 1, the result stays an empty string.
            imageSrc = consulta.getString(5);
        }
        consulta.close();
        db.close();

        return imageSrc;
    }

    public void getFormationFragment() {
        numString++;
        textview_welcome.setText(strings[numString] + name);
        fragmentFormation = new FormationFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragmentFormation).commit();
    }

    public void getImageToast() {
        Toast.makeText(this, "Debes elegir un avatar", Toast.LENGTH_SHORT).show();
    }

    public void setHideButton() {
        continueButton.setVisibility(View.GONE);
    }

    public void setVisibleButton() {
        continueButton.setVisibility(View.VISIBLE);
    }

    public void skipFormationDecision(){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener, but only the positive one acts; "No" simply
                // closes the dialog.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        finishFormation();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Quieres omitir la formación?").setPositiveButton("Si", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
