/*
 * A use case whose only action is an anonymous login on the API with both arguments null; its
 * request and response value types carry no fields.
 */
package me.bolo.android.client.activities.domain.usecase;

import android.support.annotation.NonNull;

import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.executor.UseCase;

public class AuthLoginCase extends UseCase<AuthLoginCase.RequestValues, AuthLoginCase.ResponseValue> {
    private BolomeApi mBolomeApi;

    public AuthLoginCase(@NonNull BolomeApi bolomeApi) {
        mBolomeApi = bolomeApi;
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        // values is not read, so every execution makes the same call.
        mBolomeApi.anonymousLogin(null, null);
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

    }

    public static class RequestValues implements UseCase.RequestValues {

    }
}
