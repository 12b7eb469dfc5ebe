/*
 * Reads the executor under proxykey38 once and uses that same object twice: configureRuntime gets
 * it together with the ShutdownContext, and initializeManagedExecutor builds the stored value from
 * it. It runs in doStart after ThreadPoolSetup$createExecutor2117483448 and after buildStatic has
 * run in the static block.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

/**
 * Puts context propagation on the executor from "proxykey38" and stores the managed executor supplier under
 * "proxykey46", which SyntheticBeansProcessor$initRuntime reads.
 */
public class SmallRyeContextPropagationProcessor$build implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        ExecutorService executor = (ExecutorService) context.getValue("proxykey38");
        recorder.configureRuntime(executor, (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        context.putValue("proxykey46", recorder.initializeManagedExecutor(executor));
    }
}
