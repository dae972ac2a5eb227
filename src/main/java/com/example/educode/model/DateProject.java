/*
 * Holds a day, month and year, either read from the device clock or passed in from storage, and
 * tells whether today is past that date so a daily question can be offered. Each method reads the
 * clock anew through Calendar and SimpleDateFormat.
 */
package com.example.educode.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateProject {
    private int day;
    private int month;
    private int year;
    /**
     * Prints the month as a full name in the default locale, not as a number.
     */
    private String pattern="dd/MMMM/yyyy";

    /**
     * Splits the current time into numbers by formatting each part on its own and parsing it; the
     * month is 1-based because it comes from "MM".
     */
    public DateProject(){
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        this.day = Integer.parseInt(dayFormat.format(currentTime.getTime()));
        this.month = Integer.parseInt(monthFormat.format(currentTime.getTime()));
        this.year = Integer.parseInt(yearFormat.format(currentTime.getTime()));
    }

    public DateProject(int day, int month, int year){
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }



    /**
     * Compares day, then month, then year, each on its own: a later day alone is enough. With
     * stored day 20 and month 3, and today day 5 and month 4, the day test fails (5 is not above
     * 20), but month 4 is above 3, so it returns true. The same date returns false.
     */
    public boolean checkDailyDate(){
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        int day = Integer.parseInt(dayFormat.format(currentTime.getTime()));
        int month = Integer.parseInt(monthFormat.format(currentTime.getTime()));
        int year = Integer.parseInt(yearFormat.format(currentTime.getTime()));

        if(day > getDay()){
            return true;
        }else{
            if(month > getMonth()){
                return true;
            }else{
                if(year > getYear()){
                    return true;
                }else{
                    return false;
                }
            }
        }
    }

    /**
     * Formats the current time, not the stored day, month and year.
     */
    public String getPatternDate(){
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat simpleformat = new SimpleDateFormat(pattern);
        return simpleformat.format(currentTime.getTime());
    }


}
