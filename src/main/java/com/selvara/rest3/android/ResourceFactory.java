/*
 * A Stack layer that reads one of the app's raw resources by id into a string, as input for a
 * DecoderFactory.
 */
package com.selvara.rest3.android;

import android.content.Context;

import com.selvara.rest3.Stack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The first layer of a stack fed by the app's raw resources: the text of the resource. */
public final class ResourceFactory implements Stack.Layer<Integer, String> {
    private final Context context;

    public ResourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public String process(Integer rawResourceId) throws IOException {
        // try-with-resources closes the stream even when a read throws.
        try (InputStream in = context.getResources().openRawResource(rawResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only after all are read, so a multi-byte character
            // split across 8192-byte chunks stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
