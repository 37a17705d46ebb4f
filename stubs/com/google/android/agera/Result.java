// Stand-in for Google's Agera library (not served by the registries here): only the members the app calls.
package com.google.android.agera;

/** A value that is there (success) or not (absent). */
public final class Result<T> {
    private static final Result<Object> ABSENT = new Result<>(null);
    private final T value;

    private Result(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> absent() {
        return (Result<T>) ABSENT;
    }

    /**
     * Unlike Agera, whose success() rejects a null value, this stub accepts null as a success.
     */
    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    public boolean succeeded() {
        return this != ABSENT;
    }

    public Result<T> ifSucceededSendTo(Receiver<? super T> receiver) {
        if (succeeded()) {
            receiver.accept(value);
        }
        return this;
    }
}
