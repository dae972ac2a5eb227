/*
 * Holds a player row in memory. The constructor takes the jugador table's columns in order, wraps
 * the category name in a Category and the three daily-date parts in a DateProject. daily works as
 * a flag: checkDailyQuestionAvailable sets it to 1 when the stored date has passed, and
 * isDailyAvailable reads it. No method here writes changes back to storage.
 */
package com.example.educode.model;

public class Player {
    private int id;
    private String name;
    private int points;
    private Category category;
    private String formation;
    private String avatar;
    private int music;
    private int daily;
    private String email;
    private DateProject date;

    /**
     * day, month and year are the stored daily-question date, with a 1-based month, and go into
     * DateProject unchanged.
     */
    public Player(int id, String name, int points, String category, String formation, String avatar, int music, int daily, int day, int month, int year, String email) {
        this.id = id;
        this.name = name;
        this.points = points;
        this.category = new Category(category);
        this.formation = formation;
        this.avatar = avatar;
        this.music = music;
        this.daily = daily;
        this.date = new DateProject(day,month,year);
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public String getCategoryName(){
        return category.getName();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Decimal text of the points, for display.
     */
    public String getPointsToString() {
        return Integer.toString(points);
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public Category getCategory() {
        return category;
    }

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMusic() {
        return music;
    }

    public void setMusic(int music) {
        this.music = music;
    }
    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Only the value 1 counts as available; 0 or any other value means not available.
     */
    public boolean isDailyAvailable(){
        if(daily == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * This method only ever sets daily to 1, never back to 0, so a flag that is already 1 stays 1
     * when the date check fails. The return value reflects only the date check.
     */
    public boolean checkDailyQuestionAvailable() {
        if(date.checkDailyDate()){
            setDaily(1);
            return true;
        }else{
            return false;
        }
    }



}
