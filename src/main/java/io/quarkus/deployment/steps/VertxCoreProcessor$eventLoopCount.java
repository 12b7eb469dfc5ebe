/*
 * Computes the IO thread count from the Vert.x config through calculateEventLoopThreads and stores
 * it as returned. It runs in doStart right after VertxCoreProcessor$build1776260624.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the number of IO threads under "proxykey31", which VertxHttpProcessor$openSocket reads.
 */
public class VertxCoreProcessor$eventLoopCount implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        context.putValue("proxykey31", new VertxCoreRecorder().calculateEventLoopThreads(Config.VertxConfiguration));
    }
}
