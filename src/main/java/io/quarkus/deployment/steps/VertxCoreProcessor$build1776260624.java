/*
 * Configures the Vert.x instance from the Vert.x config, using the executor that the thread pool
 * step stored under proxykey38. It then stores the instance and the main and boss event loop
 * suppliers under proxykey43, proxykey47 and proxykey48. The initRuntime synthetic-beans step
 * reads all three, so this step sits between those two.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build1776260624 implements StartupTask {

    public VertxCoreProcessor$build1776260624() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        final VertxConfiguration configuration = Config.VertxConfiguration;
        // No customizers are registered, so configureVertx gets an empty list.
        ArrayList customizers = new ArrayList();
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object executor = context.getValue("proxykey38");
        Object vertx = recorder.configureVertx(configuration, mode, (ShutdownContext)shutdownContext, customizers, (ExecutorService)executor);
        context.putValue("proxykey43", vertx);
        // Each supplier goes under its own key. The initRuntime step maps proxykey47 to one event
        // loop group bean and proxykey48 to the other.
        Object mainSupplier = recorder.mainSupplier();
        context.putValue("proxykey47", mainSupplier);
        Object bossSupplier = recorder.bossSupplier();
        context.putValue("proxykey48", bossSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
