/*
 * Adapts a Retrofit Call to a Promise. The constructor enqueues the call immediately through run,
 * and Retrofit's callback settles the promise through the fulfill handler. The call is kept in a
 * field so onCancel can cancel that same request.
 */
package com.selvara.promises.rest3;

import com.selvara.promises.Promise;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The promise of a Retrofit call: a successful response fulfills it with the converted body, an
 * HTTP error status rejects it with an {@link HTTPError}, and a failure (network, conversion)
 * with its exception. Cancelling the promise cancels the call.
 */
public class RetrofitPromise<T> extends Promise<T> {
    private final Call<T> call;

    public RetrofitPromise(Call<T> call) {
        this.call = call;
        run(new Sealant<T>() {
            @Override
            public void run(final FulfillHandler<T> fulfillHandler) {
                RetrofitPromise.this.call.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        // The body is whatever the registered converter produced, so for a
                        // Call<Unit> it is Unit.unit.
                        if (response.isSuccessful()) {
                            fulfillHandler.fulfill(response.body());
                        } else {
                            fulfillHandler.reject(new RetrofitHTTPError(response));
                        }
                    }

                    // Retrofit reports converter exceptions here as well as network failures,
                    // hence a Throwable rather than only IOException.
                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        fulfillHandler.reject(t);
                    }
                });
            }
        });
    }

    @Override
    protected void onCancel() {
        call.cancel();
    }
}
