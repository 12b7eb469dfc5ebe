/*
 * Creates a router from the Vert.x supplier and stores it under "proxykey53", then builds a Mutiny
 * router from it and stores that under "proxykey54". finalizeRouter reads both keys, using the
 * first as the framework router mounted at "/q/" and again as the HTTP router.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] proxyArray) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue<HttpConfiguration> configurationValue = new RuntimeValue<>(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);

        Object vertx = context.getValue("proxykey43");

        RuntimeValue router = vertxHttpRecorder.initializeRouter((Supplier) vertx);

        // The router must be stored here first, because the next step reads it back from the
        // context rather than using the local variable.
        context.putValue("proxykey53", router);

        // This reads back the value just stored, so the Mutiny router is created from the same
        // router published at "proxykey53".
        Object storedRouter = context.getValue("proxykey53");

        RuntimeValue mutinyRouter = vertxHttpRecorder.createMutinyRouter((RuntimeValue) storedRouter);

        context.putValue("proxykey54", mutinyRouter);

    }

    public Object[] $quarkus$createArray() {
        return new  Object[] {

        };
    }
}
