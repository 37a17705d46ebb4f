// Stand-in for the barrage engine (outside code): the parser base.
package me.bolo.client.danmaku.parser;

import me.bolo.client.danmaku.model.IDanmakus;
import me.bolo.client.danmaku.model.IDisplayer;

/**
 * Stands in for the barrage engine's parser base (outside code not in the tree): a subclass
 * parses its danmakus in parse(), which runs once, when the view first asks for them.
 */
public abstract class BaseDanmakuParser {

    private IDisplayer displayer;
    private IDanmakus danmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    public void setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }
}
