/*
 * Alpha channel bounds: fully opaque 0xFF and fully transparent 0x00.
 */
package me.bolo.client.danmaku.model;

public class AlphaValue {

    public static int MAX = 0xFF;

    public static int TRANSPARENT = 0x00;

}
