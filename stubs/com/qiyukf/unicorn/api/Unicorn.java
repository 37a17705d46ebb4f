// Stand-in for the Qiyu customer-service SDK: opening the chat does nothing.
package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which cannot be had here.
 * The real SDK opens its own chat screen with the service staff; there is no such service here,
 * so opening it does nothing.
 */
public class Unicorn {

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
