/*
 * Passes a one-element list holding VertxCoreRecorder's detector to
 * BlockingOperationRecorder.control. It runs in ApplicationImpl's static block, so the check is
 * set before any doStart step runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.List;

/**
 * Lets blocking operations tell whether they run on a Vert.x IO thread.
 */
public class BlockingOperationControlBuildStep$blockingOP implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        new BlockingOperationRecorder().control(List.of(new VertxCoreRecorder().detector()));
    }
}
