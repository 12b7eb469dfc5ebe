/*
 * Calls handleLifecycleEvents with the ShutdownContext, NORMAL launch mode and false. As the
 * next-to-last doStart step, it runs after the shutdown listeners are set and before
 * VertxHttpProcessor$openSocket1866188241, the last step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Fires StartupEvent, and ShutdownEvent at shutdown.
 */
public class LifecycleEventsBuildStep$startupEvent implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        new ArcRecorder().handleLifecycleEvents((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.NORMAL, false);
    }
}
