/*
 * Copies the bytes buffered in an Okio sink into a piped output stream. It should run on a thread
 * other than the one reading the connected pipe, because piped streams block.
 */
package com.selvara.rest2.support;

import java.io.IOException;
import java.io.PipedOutputStream;

import okio.BufferedSink;

class PayloadWriter implements Runnable {
    final OkHttpRequestAdapter adapter;
    final BufferedSink sink;
    final PipedOutputStream output;

    PayloadWriter(OkHttpRequestAdapter adapter, BufferedSink sink, PipedOutputStream output) {
        this.adapter = adapter;
        this.sink = sink;
        this.output = output;
    }

    @Override
    public void run() {
        try {
            sink.buffer().writeTo(this.output);
        } catch (IOException e) {
            // run cannot throw checked exceptions, so an I/O failure is rethrown unchecked and
            // ends this thread.
            throw new RuntimeException(e);
        }
    }
}
