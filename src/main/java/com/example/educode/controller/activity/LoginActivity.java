/*
 * Signs an existing user in with email and password through FirebaseAuth. On success it asks
 * DBFacade to rebuild the local player from Firestore and load the questions, then opens
 * MainMenuActivity after a fixed two-second wait behind a progress dialog. A failed sign-in
 * reveals the reset-password button, which sends a Firebase reset email for the typed address
 * after the same wait. A third button leaves for CreateAccountActivity. The login and reset paths
 * share the one ProgressDialog, and each path dismisses it at its end.
 */
package com.example.educode.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.educode.R;
import com.example.educode.data.DBFacade;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity {


    private Button loginButton, createButton, resetPassword;
    private EditText text_email, text_password;
    private ImageView startImage;

    private DBFacade dbFacade = new DBFacade(this);

    private FirebaseAuth mAuth;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_firebase);

        mAuth = FirebaseAuth.getInstance();
        mDialog = new ProgressDialog(this);

        // In this layout the email field has id editText_name and the login button has id
        // button_createAccount; the create-account button is button_create.
        text_email = findViewById(R.id.editText_name);
        text_password = findViewById(R.id.editText_password);
        startImage = findViewById(R.id.imageView_start);
        loginButton = findViewById(R.id.button_createAccount);
        createButton = findViewById(R.id.button_create);
        resetPassword = findViewById(R.id.button_resetpassword);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCreateAccountActivity();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
            }
        });

        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialog.setMessage("Espere un momento...");
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();

                // A Handler created here posts to the main thread's looper, so resetPassword runs
                // on the UI thread after 2000 ms, with the dialog already showing.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPassword();

                    }
                }, 2000);
            }
        });
    }


    public void startCreateAccountActivity(){
        Intent intent = new Intent(this, CreateAccountActivity.class);
        finish();
        startActivity(intent);
        finish();
    }

    public void loginUser(){

        String email = text_email.getText().toString();
        String password = text_password.getText().toString();

        // Email is checked before password, so when both are empty only the email prompt, focus
        // and keyboard appear.
        if(!email.isEmpty() && !password.isEmpty()){
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, task -> {
                        if(task.isSuccessful()){
                            // Both calls are issued before the wait starts. The main menu opens
                            // after exactly 2000 ms, not when these calls report completion.
                            getStatsFromFirebaseStore(email);
                            insertAllQuestionToDB();

                            mDialog.setMessage("Espere un momento...");
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.show();

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    startMainMenu();
                                }
                            }, 2000);
                        }else{
                            // Any failed sign-in, whatever its cause, makes the reset button
                            // visible here and shows the same generic toast.
                            resetPassword.setVisibility(View.VISIBLE);
                            Toast.makeText(this, "Fallo de autenticación", Toast.LENGTH_SHORT).show();
                        }
                    });

        }else if(email.isEmpty()){
            Toast.makeText(this, "Debes escribir una dirección de correo", Toast.LENGTH_SHORT).show();
            text_email.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(text_email, InputMethodManager.SHOW_IMPLICIT);
        }else{
            Toast.makeText(this, "Debes escribir una contraseña", Toast.LENGTH_SHORT).show();
            text_password.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(text_password, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    public void resetPassword(){
        if(text_email.getText().toString().isEmpty()){
            Toast.makeText(this, "Se necesita un correo", Toast.LENGTH_SHORT).show();
        }else{

            // Sets the language of the reset email that Firebase sends.
            mAuth.setLanguageCode("es");
            mAuth.sendPasswordResetEmail(text_email.getText().toString())
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if(task.isSuccessful()){
                                Toast.makeText(LoginActivity.this, "Se ha enviado un correo para restablecer la contraseña", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(LoginActivity.this, "Correo no válido", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        // This runs right after the request is issued, not in the completion listener, so the
        // dialog closes before the result toast appears. It also closes on the empty-email branch.
        mDialog.dismiss();
    }


    public void insertAllQuestionToDB(){
        dbFacade.insertAllQuestionsToDB();
    }

    public void startMainMenu(){
        Intent intent = new Intent(this, MainMenuActivity.class);
        // The calls to finish() before and after startActivity each only mark this activity as
        // finishing, so pressing back from the main menu skips the login screen.
        finish();
        startActivity(intent);
        finish();
    }

    public void getStatsFromFirebaseStore(String email){

        dbFacade.createUserFromFirebaseStore(email);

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
