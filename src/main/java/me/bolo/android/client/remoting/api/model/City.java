/*
 * Plain holder for a city id, its name and its province.
 */
package me.bolo.android.client.remoting.api.model;

public class City {
    public String cid;
    public String city;
    public String province;
}
