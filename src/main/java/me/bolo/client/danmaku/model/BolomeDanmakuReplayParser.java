/*
 * Parser that wraps a Danmakus collection given at construction and returns it unchanged from
 * parse, without reading any input.
 */
package me.bolo.client.danmaku.model;

import me.bolo.client.danmaku.model.android.Danmakus;
import me.bolo.client.danmaku.parser.BaseDanmakuParser;

public class BolomeDanmakuReplayParser extends BaseDanmakuParser{

    private Danmakus danmakus;

    public BolomeDanmakuReplayParser(Danmakus danmakus) {
        this.danmakus = danmakus;
    }

    @Override
	protected IDanmakus parse() {
		return danmakus;
	}

}
