/*
 * Wraps an OkHttp Call in a Promise. The builder collects the call and a parser, and the
 * constructor enqueues the call at once through run, so the request starts as soon as the promise
 * is built. OkHttp's callback then settles the promise through the fulfill handler, and onCancel
 * cancels the same call object.
 */
package com.selvara.promises.rest3;

import com.selvara.promises.Promise;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The promise of an OkHttp call: a successful (2xx) response is handed to the parser, whose
 * result fulfills the promise; any other status rejects it with an {@link HTTPError}, and a
 * network failure with its IOException. Cancelling the promise cancels the call.
 */
public class OkHttpPromise<T> extends Promise<T> {

    /**
     * Turns a successful response into the promise's value; any exception it throws rejects the
     * promise instead of escaping the callback.
     */
    public interface Parser<T> {
        T parse(Response response) throws Exception;
    }

    public static class Builder<T> {
        private final Parser<T> parser;
        private Call call;

        public Builder(Parser<T> parser) {
            this.parser = parser;
        }

        public Builder<T> call(Call call) {
            this.call = call;
            return this;
        }

        /**
         * call() must be set before build, because the constructor enqueues the call immediately.
         */
        public OkHttpPromise<T> build() {
            return new OkHttpPromise<>(call, parser);
        }
    }

    private final Call call;

    private OkHttpPromise(Call call, final Parser<T> parser) {
        this.call = call;
        run(new Sealant<T>() {
            @Override
            public void run(final FulfillHandler<T> fulfillHandler) {
                OkHttpPromise.this.call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fulfillHandler.reject(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            fulfillHandler.reject(new OkHttpError(response));
                            return;
                        }
                        // The finally block closes the response whether parsing returns or throws,
                        // so a parser need not close it.
                        try {
                            fulfillHandler.fulfill(parser.parse(response));
                        } catch (Exception e) {
                            fulfillHandler.reject(e);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    /**
     * OkHttp reports a cancelled call through onFailure, which passes its IOException to reject.
     */
    @Override
    protected void onCancel() {
        call.cancel();
    }
}
