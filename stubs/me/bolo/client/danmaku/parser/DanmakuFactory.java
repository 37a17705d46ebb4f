// Stand-in for the barrage engine (outside code): the danmaku factory.
package me.bolo.client.danmaku.parser;

import me.bolo.client.danmaku.model.BaseDanmaku;
import me.bolo.client.danmaku.model.Duration;
import me.bolo.client.danmaku.model.IDisplayer;
import me.bolo.client.danmaku.model.LuckyMoneyDanmaku;
import me.bolo.client.danmaku.model.R2LDanmaku;
import me.bolo.client.danmaku.model.ScreenMessageDanmaku;

/**
 * Stands in for the barrage engine's danmaku factory (outside code not in the tree): makes a
 * danmaku by type code (1 right to left, 8 lucky money, 9 screen message; others none) and keeps
 * the displayer of the last view laid out.
 */
public class DanmakuFactory {

    public static final long DURATION = 4000;

    private static IDisplayer sLastDisp;

    public static BaseDanmaku createDanmaku(int type) {
        switch (type) {
            case 1:
                return new R2LDanmaku(new Duration(DURATION));
            case 8:
                return new LuckyMoneyDanmaku(new Duration(DURATION));
            case 9:
                return new ScreenMessageDanmaku(new Duration(DURATION));
            default:
                return null;
        }
    }

    public static void setsLastDisp(IDisplayer displayer) {
        sLastDisp = displayer;
    }

    public static IDisplayer getsLastDisp() {
        return sLastDisp;
    }
}
