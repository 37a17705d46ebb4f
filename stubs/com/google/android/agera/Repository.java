// Stand-in for Google's Agera library (not served by the registries here): only the members the app calls.
package com.google.android.agera;

/** A value that tells its updatables when it changes. */
public interface Repository<T> extends Supplier<T> {
    void addUpdatable(Updatable updatable);

    void removeUpdatable(Updatable updatable);
}
