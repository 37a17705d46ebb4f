package me.bolo.client.danmaku.parser;

/**
 * Stands in for the barrage engine's data source (outside code not in the tree): what a loader
 * has loaded, of type T.
 */
public interface IDataSource<T> {
}
