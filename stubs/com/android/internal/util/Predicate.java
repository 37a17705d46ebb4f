package com.android.internal.util;

/**
 * Stands in for the Android framework's hidden Predicate interface, which Fresco's image
 * pipeline uses and which the newer Android the host runs (Robolectric, SDK 35) no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
