/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). A share's failure. */
package com.lorvirex.share;

public class e {
    private String mMessage;

    public void a(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
