/*
 * Runs a BasicPipeline's stages in order on one input. Each stage's output becomes the next
 * stage's input, and the last output is returned. The stage position and the current value are
 * held in this object, so one context runs one execution at a time.
 */
package com.selvara.rest2.resourceprocessor.pipeline;

import com.selvara.rest2.resourceprocessor.pipeline.stage.Stage;

import java.util.Map;

public class PipelineContext {

    /**
     * Index of the stage to run next. It is reset to 0 on every execute call.
     */
    private Integer stageIndex;
    private Object currentInput = null;

    private BasicPipeline pipeline;

    public PipelineContext(BasicPipeline pipeline) {
        this.stageIndex = 0;
        this.pipeline = pipeline;
    }

    /**
     * If any stage returns null, the chain stops there and null is returned. For example, with
     * three stages where stage 1 returns null, stage 2 never runs.
     */
    public Object execute(Object input, Map<String,Object> configuration) throws PipelineException {
        this.currentInput = input;
        this.stageIndex = 0;
        this.executeCurrentStage(configuration);
        return this.currentInput;
    }

    /**
     * Recurses once per stage, so the call depth grows with the stage count.
     */
    private void executeCurrentStage(Map<String,Object> configuration) throws PipelineException {
        if (this.currentInput == null) {
            return;
        }

        long start = System.nanoTime();

        Stage stage = this.pipeline.getStage(this.stageIndex);
        if (stage == null) return;
        // Stages that cannot run concurrently are serialized on their class
        if (!stage.canPerformConcurrently()) {
            // Locking on the class makes every instance of that stage class, in every context,
            // share one lock.
            synchronized (stage.getClass()) {
                this.currentInput = stage.process(this.currentInput, configuration);
            }
        } else {
            this.currentInput = stage.process(this.currentInput, configuration);
        }

        long stop = System.nanoTime();

        this.stageIndex ++;
        if (this.stageIndex < this.pipeline.getStageCount()) {
            this.executeCurrentStage(configuration);
        }
    }

    public final Object getCurrentInput() {
        return this.currentInput;
    }
}
