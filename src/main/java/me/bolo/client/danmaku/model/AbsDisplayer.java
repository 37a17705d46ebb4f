package me.bolo.client.danmaku.model;

/**
 * Displayer that carries extra data of type T and reports no hardware acceleration by default.
 */
public abstract class AbsDisplayer<T> implements IDisplayer {

    public abstract void setExtraData(T extraData);

    public abstract T getExtraData();

    @Override
	public boolean isHardwareAccelerated() {
		// override to get hardware accelerated config
		return false;
	}
}
