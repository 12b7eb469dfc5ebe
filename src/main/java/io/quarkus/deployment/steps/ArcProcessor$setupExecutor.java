/*
 * Runs in ApplicationImpl.doStart right after ThreadPoolSetup$createExecutor2117483448. The stored
 * value is cast to ExecutorService, so a value of another type fails with ClassCastException.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

/**
 * Gives the bean container the executor from "proxykey38".
 */
public class ArcProcessor$setupExecutor implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        new ArcRecorder().initExecutor((ExecutorService) context.getValue("proxykey38"));
    }
}
