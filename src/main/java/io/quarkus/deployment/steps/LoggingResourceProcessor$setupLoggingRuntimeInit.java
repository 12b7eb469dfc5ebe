/*
 * Calls initializeLogging with the runtime and build-time log config and the console config, and
 * passes no extra handlers: both RuntimeValues hold empty Optionals and all three lists are empty.
 * Reading the first Config field here triggers Config's static initialiser, so config loading
 * happens inside this step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.List;
import java.util.Optional;

/**
 * Sets up the log handlers from the log config; it runs first, so that any failed start is logged.
 */
public class LoggingResourceProcessor$setupLoggingRuntimeInit implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        new LoggingSetupRecorder(new RuntimeValue<>(Config.ConsoleRuntimeConfig)).initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, false,
                new RuntimeValue<>(Optional.empty()), List.of(), List.of(), List.of(), new RuntimeValue<>(Optional.empty()), LaunchMode.NORMAL);
    }
}
