/*
 * Registers a new account. The name, email and password typed into three fields are checked for
 * emptiness and then sent to FirebaseAuth to create the user. On success, DBFacade stores the
 * player both locally and in Firestore, and FormationActivity then replaces this screen. The
 * create button starts all of this through createUser, while the back button returns to
 * LoginActivity instead. Failures are reported only through short toasts.
 */
package com.example.educode.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.educode.R;
import com.example.educode.data.DBFacade;
import com.google.firebase.auth.FirebaseAuth;

public class CreateAccountActivity extends AppCompatActivity {

    private EditText text_email, text_password, text_name;

    private Button createButton, backButton;

    /**
     * The facade is built during field initialisation with this activity as its argument, and
     * every method below shares that one instance.
     */
    private DBFacade dbFacade = new DBFacade(this);

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createaccount);

        mAuth = FirebaseAuth.getInstance();

        text_email = findViewById(R.id.editText_email1);
        text_password = findViewById(R.id.editText_password1);
        text_name = findViewById(R.id.editText_name);
        createButton = findViewById(R.id.button_createAccount);
        backButton = findViewById(R.id.button_backCertificate2);

        backButton.setBackgroundResource(R.drawable.back);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createUser();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backToLoginActivity();
            }
        });
    }

    /**
     * Runs on each press of the create button. The Firebase call is asynchronous, so the result
     * branch runs later through a listener scoped to this activity, and that listener is dropped
     * if the activity stops before the task completes.
     */
    public void createUser() {

        String name = text_name.getText().toString();
        String email = text_email.getText().toString();
        String password = text_password.getText().toString();

        if (!email.isEmpty() && !password.isEmpty() && !name.isEmpty()) {
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            // The local player is stored before FormationActivity starts, because
                            // that screen reads the player's name through DBFacade in its
                            // onCreate.
                            createLocalUser(name, email);
                            createFireStoreUser(name, email);
                            startFormation();
                        } else {
                            // Only the password length is checked to choose the message. Any
                            // failed creation with a password of six or more characters is shown
                            // as an invalid email. For example, a 4-character password gives the
                            // length toast whatever the email was.
                            if (password.length() < 6) {

                                Toast.makeText(this, "La contraseña debe de tener más de 5 caracteres", Toast.LENGTH_SHORT).show();
                            } else {

                                Toast.makeText(this, "Correo no válido", Toast.LENGTH_SHORT).show();
                            }
                        }


                    });
        } else {
            // Fields are checked in the order name, email, password, and only the first empty one
            // gets a toast, focus and the soft keyboard. With the name filled and both others
            // empty, only the email prompt appears.
            if (name.isEmpty()) {
                Toast.makeText(this, "Debes escribir un nombre", Toast.LENGTH_SHORT).show();
                text_name.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(text_name, InputMethodManager.SHOW_IMPLICIT);
            } else {
                if (email.isEmpty()) {
                    Toast.makeText(this, "Debes escribir una dirección de correo", Toast.LENGTH_SHORT).show();
                    text_email.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(text_email, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    if (password.isEmpty()) {
                        Toast.makeText(this, "Debes escribir una contraseña", Toast.LENGTH_SHORT).show();
                        text_password.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(text_password, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }

    }

    public void createLocalUser(String name, String email) {

        // The values validated in createUser and sent to FirebaseAuth, not the fields as they are now.
        dbFacade.createPlayer(name, email);
        dbFacade.insertAllQuestionsToDB();


    }

    public void createFireStoreUser(String name, String email) {
        dbFacade.createFireStorePlayer(name, email);
    }

    public void startFormation() {
        Intent intent = new Intent(this, FormationActivity.class);
        // The activity is marked finished before the next one starts, so pressing back in
        // FormationActivity does not return to this form.
        finish();
        startActivity(intent);
    }

    public void backToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        finish();
        startActivity(intent);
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
