/*
 * Plain data holder for one past show: text fields for its identity, media paths, poster and
 * timestamps, plus an integer score and show type.
 */
package me.bolo.android.client.live.model;

public class PreviouslyWonderfulVideoModel {

    public String address;
    public String barrageUrl;
    public String byNickUsername;
    public String createdDate;
    public String description;
    public String id;
    public String like;
    public String location;
    public String logo;
    public String name;
    public String play;
    public String poster;
    public int score;
    public int showType;
    public String status;
    public String updateDate;
    public String videoPath;


}
