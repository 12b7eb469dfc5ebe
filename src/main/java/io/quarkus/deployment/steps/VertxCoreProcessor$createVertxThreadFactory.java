/*
 * Asks VertxCoreRecorder for a thread factory in NORMAL launch mode and stores it during static
 * init, so the factory is in the context before any doStart step reads it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the Vert.x thread factory under "proxykey28", which ThreadPoolSetup$createExecutor reads.
 */
public class VertxCoreProcessor$createVertxThreadFactory implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        context.putValue("proxykey28", new VertxCoreRecorder().createThreadFactory(LaunchMode.NORMAL));
    }
}
