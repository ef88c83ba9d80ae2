/*
 * A stack layer that turns an OkHttp response body into its whole text.
 */
package com.selvara.rest3.okhttp3;

import com.selvara.rest3.Stack;

import java.io.IOException;

import okhttp3.ResponseBody;

/** The first layer of a stack fed by HTTP: the text of the response body (read and closed). */
public final class ResponseFactory implements Stack.Layer<ResponseBody, String> {
    @Override
    public String process(ResponseBody body) throws IOException {
        try {
            return body.string();
        } finally {
            // The body is closed even when reading fails, which releases its connection.
            body.close();
        }
    }
}
