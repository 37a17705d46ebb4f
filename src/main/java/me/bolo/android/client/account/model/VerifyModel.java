/*
 * Holds one integer result code in the field ret.
 */
package me.bolo.android.client.account.model;

public class VerifyModel{
    
    /**
     * ret : 1
     */

    public int ret;
    
}
