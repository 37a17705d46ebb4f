/*
 * Contract for loading danmaku data from a URI or a stream and exposing it as a data source.
 */
package me.bolo.client.danmaku.loader;

import java.io.InputStream;

import me.bolo.client.danmaku.parser.IDataSource;

public interface ILoader {

    void load(String uri) throws IllegalDataException;

    void load(InputStream stream) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
