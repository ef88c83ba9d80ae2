/*
 * Base for stage workers that hold only a weak link back to their stage.
 */
package com.selvara.rest2.resourceprocessor.pipeline.stage;

import java.lang.ref.WeakReference;

public abstract class BasicStageWorker implements StageWorker {

    private WeakReference<Stage> stage = null;

    /**
     * Returns null if setStage was never called or the stage has since been garbage collected.
     */
    public final Stage getStage() {
        return stage != null ? this.stage.get() : null;
    }

    @Override
    public final void setStage(Stage stage) {
        this.stage = new WeakReference<>(stage);
    }

    protected void preflightCheck() { }
}
