/*
 * Shows the certificate download screen of MainMenuActivity. It reads the player's category once
 * when the view is created and hides the download button for the entry category. On download it
 * checks that a name and DNI were typed before handing both to the activity's PDF generator, while
 * the back button returns to the options menu fragment.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;

public class CertificateFragment extends Fragment {

    private EditText editTextName;
    private EditText editTextDNI;
    private Button downloadButton;
    private Button backButton;
    /**
     * Read from the activity in onCreateView and not refreshed afterwards, so a category change
     * only shows once the view is created again.
     */
    private String category;
    private TextView textViewCategory;
    /**
     * Filled by the download listener just before generatePDF, which reads this and dni instead of
     * taking parameters.
     */
    private String fullName;
    private String dni;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Activamos el layout del fragment
        View RootView = inflater.inflate(R.layout.fragment_certificate, container, false);

        //Obtenemos la categoría
        category = ((MainMenuActivity) getActivity()).getCategoryName();

        //Buscamos los elementos
        editTextName = RootView.findViewById(R.id.editText_completeName);
        editTextDNI = RootView.findViewById(R.id.editText_DNI);
        downloadButton = RootView.findViewById(R.id.button_certificate);
        textViewCategory = RootView.findViewById(R.id.textView_categoryDownload);
        backButton = RootView.findViewById(R.id.button_backCertificate);

        //Le añadimos la imagen
        backButton.setBackgroundResource(R.drawable.back);

        //Comprobamos la categoría para mostrar un mensaje u otro
        if(category.equals("Programador Junior")){
            textViewCategory.setText("Aún no puedes descargarte ningún certificado. Debes de subir de categoría");
            downloadButton.setVisibility(View.GONE);
        }else{
            downloadButton.setBackgroundResource(R.drawable.download);
            textViewCategory.setText("Puede descargarte el certificado de la categoria " + category);
        }

        //Asociamos los botones a sus listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainMenuActivity) getActivity()).getOptionsMenuFragment();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Obtenemos los datos introducidos
                fullName = editTextName.getText().toString();
                dni = editTextDNI.getText().toString();

                //Comprobamos si están en blanco
                if(fullName.equals("") | dni.equals("")){
                    ((MainMenuActivity) getActivity()).toastNeedCertificateName();
                }else{
                    generatePDF();
                }

            }
        });


        return RootView;
    }

    private void generatePDF() {

        //Mandamos los datos al generador de PDF
        ((MainMenuActivity) getActivity()).generatePDF(fullName,dni);

    }


}
