/*
 * FTDanmaku variant that differs only by reporting type 4.
 */
package me.bolo.client.danmaku.model;

public class FBDanmaku extends FTDanmaku {

	public FBDanmaku(Duration duration) {
		super(duration);
	}

    @Override
    public int getType() {
        return 4;
    }

}
