package me.bolo.client.danmaku.model;

/**
 * Stands in for the barrage engine's danmaku fixed at the top (outside code not in the tree),
 * type code 5.
 */
public class FTDanmaku extends BaseDanmaku {

    public FTDanmaku(Duration duration) {
        super(duration);
    }

    @Override
    public int getType() {
        return 5;
    }
}
