/*
 * Plain holder pairing a code with a name.
 */
package me.bolo.android.client.remoting.api.model;

public class Member {
    public String code;
    public String name;
}
