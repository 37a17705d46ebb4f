/*
 * One tracking entry; Logistics reads context and time from the first.
 */
package me.bolo.android.business.logistics.model;

public class Kuaidi100Item {
  public String context;
  public String time;
  public String ftime;
}
