/*
 * Builds a CORSRecorder over the runtime HTTP config and stores whatever corsHandler returns. In
 * doStart it runs after VertxHttpProcessor$bodyHandler1176441513 and before the router is
 * initialised and finalised.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Stores the CORS handler under "proxykey25", the filter that VertxHttpProcessor$finalizeRouter installs. It is null unless
 * quarkus.http.cors is true.
 */
public class VertxHttpProcessor$cors implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        context.putValue("proxykey25", new CORSRecorder(Config.HttpConfiguration).corsHandler());
    }
}
