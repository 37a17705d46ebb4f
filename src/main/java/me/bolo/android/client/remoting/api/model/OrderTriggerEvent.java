/*
 * Holds a trigger date and a due date, both kept as strings.
 */
package me.bolo.android.client.remoting.api.model;

public class OrderTriggerEvent {
    public String triggerDate;
    public String dueDate;
}
