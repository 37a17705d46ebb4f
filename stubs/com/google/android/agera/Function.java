// Stand-in for Google's Agera library (not served by the registries here): only the members the app calls.
package com.google.android.agera;

public interface Function<F, T> {
    T apply(F input);
}
