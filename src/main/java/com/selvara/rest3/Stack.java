/*
 * A typed pipeline over untyped storage. The Builder's generic signatures check that each layer's
 * input matches the previous layer's output, while the layers are stored as Layer<Object, Object>.
 * process passes each result to the next layer and casts the last one.
 */
package com.selvara.rest3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pipeline of layers run in order on one input: for example an HTTP body, decoded into
 * resources, mapped to entities, merged into a Realm, giving the URIs of the merged objects.
 */
public final class Stack<I, O> {

    /** One step of a stack. */
    public interface Layer<I, O> {
        O process(I input) throws Exception;
    }

    private final List<Layer<Object, Object>> layers;

    private Stack(List<Layer<Object, Object>> layers) {
        this.layers = Collections.unmodifiableList(layers);
    }

    @SuppressWarnings("unchecked")
    public O process(I input) throws Exception {
        Object value = input;
        for (Layer<Object, Object> layer : layers) {
            // An exception from any layer stops the run and propagates; later layers do not run.
            value = layer.process(value);
        }
        return (O) value;
    }

    public static final class Builder<I, O> {
        private final List<Layer<Object, Object>> layers;

        private Builder(List<Layer<Object, Object>> layers) {
            this.layers = layers;
        }

        @SuppressWarnings("unchecked")
        public static <I, O> Builder<I, O> with(Layer<I, O> first) {
            List<Layer<Object, Object>> layers = new ArrayList<>();
            layers.add((Layer<Object, Object>) (Layer<?, ?>) first);
            return new Builder<>(layers);
        }

        @SuppressWarnings("unchecked")
        public <P> Builder<I, P> add(Layer<? super O, P> next) {
            layers.add((Layer<Object, Object>) (Layer<?, ?>) next);
            return new Builder<>(layers);
        }

        public Stack<I, O> build() {
            // The list is copied, so adding layers afterwards does not change a Stack already
            // built.
            return new Stack<>(new ArrayList<>(layers));
        }
    }
}
