/*
 * Fills a fixed table with the top ten players and, if the current player ranks lower, adds one
 * extra row for them. Rows come from getPlayerRankingByPostion by 1-based position; the first
 * three array entries fill three cells. Entry 1 is the name and entry 2 the points, and a null
 * name marks the end of the ranking. Cells are found by building the id names TextViewTable1,
 * TextViewTable2 and so on from a running counter, so row n uses cells 3n-2 to 3n. isMe matches a
 * row to the current player, and any matching row is highlighted.
 */
package com.example.educode.controller.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.educode.R;
import com.example.educode.controller.activity.MainMenuActivity;

public class RankingFragment extends Fragment {
    private TableLayout table;
    private Button backButton;
    private TextView textViewDescription,textViewCell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View RootView = inflater.inflate(R.layout.fragment_ranking, container, false);

        backButton = RootView.findViewById(R.id.button_back2);
        table = RootView.findViewById(R.id.tableLayout);

        backButton.setBackgroundResource(R.drawable.back);

        String aux[];
        // Number of the next cell to fill, rising by one per cell; after ten full rows it is 31,
        // so the extra row uses TextViewTable31 to 33.
        int  x = 1;
        boolean isMeFlag;
        boolean isInTheRanking;
        int column,id;
        String columnsID;

        // Runs for at most ten positions and stops at the first empty one.
        for(int i=1; i<=10; i++){
            isMeFlag = false;
            isInTheRanking = false;
            aux = ((MainMenuActivity)getActivity()).getPlayerRankingByPostion(i);

            if(aux[1]!=null) {                              //verifico que haya un elemento en esa posicion
                if(isMe(aux)){
                    Log.e("isME", "true");
                    isMeFlag = true;
                    isInTheRanking = true;
                }

                // Three cells per row, filled from aux[0] to aux[2].
                for(column = 0; column <= 2; column++){
                    columnsID = "TextViewTable"+x;
                    Log.e("vueltas", String.valueOf(column) + " " + columnsID);

                    // Converts the built name into a view id in the app's package.
                    id = getResources().getIdentifier(columnsID,"id", getActivity().getPackageName());
                    textViewCell = RootView.findViewById(id);
                    textViewCell.setText(aux[column]);
                    if(isMeFlag)
                        textViewCell.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRankingUser));
                    x++;
                }
            } else
                break;
            // This point is only reached after a filled row, because an empty position breaks out
            // above; with fewer than ten players, no extra row is searched for.
            if(!isInTheRanking && i==10){
                boolean playerNotFound = false;
                // Scans positions 11, 12 and onward until it finds the player or an empty
                // position; i is then past 10, so the outer loop ends after this block.
                while(!isMe(aux)){
                    i++;
                    aux = ((MainMenuActivity)getActivity()).getPlayerRankingByPostion(i);
                    if(aux[1]==null) {
                        playerNotFound = true; //el jugador no pudo ser encontrado en el Array
                        break;
                    }
                }
                // The extra row is written only when the player was found, and it is always
                // highlighted.
                if(!playerNotFound) {
                    for (column = 0; column <= 2; column++) {
                        columnsID = "TextViewTable" + x;
                        Log.e("ULTIMA", String.valueOf(column) + " " + columnsID);
                        id = getResources().getIdentifier(columnsID, "id", getActivity().getPackageName());
                        textViewCell = RootView.findViewById(id);
                        textViewCell.setText(aux[column]);
                        textViewCell.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRankingUser));
                        x++;
                    }
                }
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMenuActivity)getActivity()).getOptionsMenuFragment();
            }
        });

        return RootView;
    }

    /**
     * Matches on name and on points compared as text: points 350 match "350" but not "0350".
     * Callers pass only rows whose name is not null.
     */
    public boolean isMe(String aux[]){
        Log.e("FunctionISME", aux[1]+ aux[2]);
        if(aux[1].equals(((MainMenuActivity)getActivity()).getPlayername())){
            if(aux[2].equals(String.valueOf(((MainMenuActivity)getActivity()).getPlayerPoints()))){
                return true;
            } else
                return false;
        }
        return false;
    }
}
