/*
 * Builds the request body handler from the HTTP build-time and runtime configuration and publishes
 * it in the startup context under "proxykey51". The finalizeRouter step reads that key back as its
 * body handler argument, so this step has to run before finalizeRouter.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // The step name is set on the context before deploy_0 runs, so it stays current for all
        // the work of this step.
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] proxyArray) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        // The runtime configuration is wrapped in a RuntimeValue because that is the form the
        // recorder constructor takes.
        RuntimeValue<HttpConfiguration> configurationValue = new RuntimeValue<>(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
        Object bodyHandler = vertxHttpRecorder.createBodyHandler();

        context.putValue("proxykey51", bodyHandler);

    }

    public Object[] $quarkus$createArray() {
        return new  Object[] {

        };
    }
}
