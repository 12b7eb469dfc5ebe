/*
 * Configures Vert.x through the recorder with empty message consumer and codec maps, then forces
 * it to start and stores the result under "proxykey71". Both calls take the supplier under
 * "proxykey43", which is read twice from the context. configureVertx also receives the NORMAL
 * launch mode and the shutdown context stored under its class name.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] proxyArray) {
        VertxRecorder vertxRecorder = new VertxRecorder();
        // Both maps stay empty, so no message consumer settings or codecs are passed to
        // configureVertx.
        HashMap messageConsumerConfigurations = new HashMap();
        HashMap codecByClass = new HashMap();

        Object vertx = context.getValue("proxykey43");

        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

        vertxRecorder.configureVertx((Supplier) vertx, messageConsumerConfigurations, launchMode, (ShutdownContext) shutdownContext, codecByClass);

        Object vertxSupplier = context.getValue("proxykey43");

        // forceStart is called only after configureVertx has received the settings above, and the
        // returned object is what goes into the context.
        Object startedVertx = vertxRecorder.forceStart((Supplier) vertxSupplier);

        context.putValue("proxykey71", startedVertx);

    }

    public Object[] $quarkus$createArray() {
        return new  Object[] {

        };
    }
}
