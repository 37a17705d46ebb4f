/*
 * Gives each use case a single entry point: run passes its typed request values straight to the
 * subclass's executeUseCase. The type parameters tie the request and response types to the
 * handler's callback type.
 */
package me.bolo.android.mvvm.executor;

/**
 * One piece of work a view model hands off: run takes its request values and executes it.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    public void run(Q requestValues) {
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * The data a use case takes.
     */
    public interface RequestValues {
    }

    /**
     * The data a use case gives back.
     */
    public interface ResponseValue {
    }
}
