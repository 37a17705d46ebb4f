/*
 * Hands a use case its request values through a shared instance that is created on first use.
 * execute runs the use case synchronously on the calling thread, so any asynchronous work happens
 * inside the use case itself.
 */
package me.bolo.android.mvvm.executor;

/**
 * Runs the use cases of the view models; each does its work through the app's (asynchronous)
 * requests.
 */
public class UseCaseHandler {

    private static UseCaseHandler sInstance;

    public static UseCaseHandler getInstance() {
        if (sInstance == null) {
            sInstance = new UseCaseHandler();
        }
        return sInstance;
    }

    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> void execute(
            UseCase<Q, P> useCase, Q values, UseCaseCallback<P> callback) {
        useCase.run(values);
    }

    /** Who hears a use case's result (the callers pass none: the use cases tell the user themselves). */
    public interface UseCaseCallback<R> {
    }
}
