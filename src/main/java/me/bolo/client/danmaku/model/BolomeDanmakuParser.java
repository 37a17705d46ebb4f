/*
 * Parser that reads no input: parse lazily creates one empty Danmakus and returns that same
 * instance on every call.
 */
package me.bolo.client.danmaku.model;

import me.bolo.client.danmaku.model.android.Danmakus;
import me.bolo.client.danmaku.parser.BaseDanmakuParser;

public class BolomeDanmakuParser extends BaseDanmakuParser {
    private Danmakus danmakus;

    @Override
    protected IDanmakus parse() {
        if (danmakus == null) {
            danmakus = new Danmakus();
        }
        return danmakus;
    }

}
