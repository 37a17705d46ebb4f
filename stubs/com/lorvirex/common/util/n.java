/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). Ends a share in progress; the stand-in keeps none. */
package com.lorvirex.common.util;

public class n {
    public static void e() {
    }
}
