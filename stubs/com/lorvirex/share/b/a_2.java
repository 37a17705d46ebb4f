/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). The outcome of a share: done on a platform, cancelled, failed. */
package com.lorvirex.share.b;

public interface a_2 {
    void a(String platform);

    void a();

    void a(com.lorvirex.share.e error);
}
