/*
 * Holds a player's category name and promotes it one step along a fixed chain when the points
 * reach that step's threshold. A promotion writes the new name to storage through DBFacade and
 * then updates the name in memory. The thresholds are Junior to Senior at 2000, Senior to Analista
 * at 5000, Analista to Ingeniero at 10000, and Ingeniero to NASA at 100000.
 */
package com.example.educode.model;

import android.content.Context;

import com.example.educode.data.DBFacade;

public class Category {
    private String name;


    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Moves at most one step per call. With 6000 points, "Programador Junior" becomes "Programador
     * Senior" and the call returns true; a second call then gives "Analista de Software". Below
     * 1500 points, for names outside the chain, or when the threshold is not met, it returns
     * false.
     */
    public boolean checkCategory(int points, Context context){
        DBFacade dbFacade= new DBFacade(context);
        if(points < 1500){
            return false;
        }
        if(points >= 2000){
            if(name.equals("Programador Junior")){
                dbFacade.updatePlayerValue("categoria","Programador Senior");
                setName("Programador Senior");
                return true;
            }
        }
        if(points >= 5000){
            if(name.equals("Programador Senior")){
                dbFacade.updatePlayerValue("categoria","Analista de Software");
                setName("Analista de Software");
                return true;
            }
        }
        if(points >= 10000){
            if(name.equals("Analista de Software")){
                dbFacade.updatePlayerValue("categoria","Ingeniero de Software");
                setName("Ingeniero de Software");
                return true;
            }
        }
        if(points >= 100000){
            if(name.equals("Ingeniero de Software")){
                dbFacade.updatePlayerValue("categoria","Ingeniero de la NASA");
                setName("Ingeniero de la NASA");
                return true;
            }
        }


        return false;
    }

}
