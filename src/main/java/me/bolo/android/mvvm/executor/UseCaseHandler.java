package me.bolo.android.mvvm.executor;

/**
 * Runs the use cases of the view models; each does its work through the app's (asynchronous)
 * requests and answers its callback when they end.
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
        useCase.setUseCaseCallback(callback);
        useCase.run(values);
    }

    /** The result of a use case. */
    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError();
    }
}
