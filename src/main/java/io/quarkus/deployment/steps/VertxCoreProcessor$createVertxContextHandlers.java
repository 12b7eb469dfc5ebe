/*
 * Runs in the static block, so the handler is already in the context when doStart begins. The
 * value is stored exactly as executionContextHandler returns it, with no cast or check.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the executor's context handler under "proxykey29", which ThreadPoolSetup$createExecutor reads.
 */
public class VertxCoreProcessor$createVertxContextHandlers implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        context.putValue("proxykey29", new VertxCoreRecorder().executionContextHandler());
    }
}
