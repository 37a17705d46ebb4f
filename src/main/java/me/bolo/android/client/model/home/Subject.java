/*
 * Plain data with five strings; both id fields are kept side by side.
 */
package me.bolo.android.client.model.home;

/**
 * A subject (themed collection). Older replies name it by id, newer ones by subjectId.
 */
public class Subject {
    public String id;
    public String subjectId;
    public String title;
    public String cover;
    public String description;
}
