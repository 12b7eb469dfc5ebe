/*
 * Starts the HTTP server once at startup. It passes the recorder the Vert.x supplier, the shutdown
 * context, the IO thread supplier under "proxykey31" and an empty list of WebSocket subprotocols.
 * Any throwable from the body, checked or not, is rethrown unchanged through sneakyThrow, so
 * deploy does not have to declare it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] proxyArray) {
        try {
            HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
            HttpConfiguration httpConfiguration = Config.HttpConfiguration;
            RuntimeValue<HttpConfiguration> configurationValue = new RuntimeValue<>(httpConfiguration);
            VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
            // The list stays empty, so no WebSocket subprotocols are passed to startServer.
            ArrayList websocketSubProtocols = new ArrayList();

            Object vertx = context.getValue("proxykey43");

            // The shutdown context is stored under its class name rather than a proxykey, and it
            // is cast to ShutdownContext at the call.
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

            LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

            Object ioThreads = context.getValue("proxykey31");

            vertxHttpRecorder.startServer((Supplier) vertx, (ShutdownContext) shutdownContext, launchMode, false, true, (Supplier) ioThreads, websocketSubProtocols, false);
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw in front of it only lets the compiler
            // see that this path ends.
            throw sneakyThrow(t);
        }

    }

    public Object[] $quarkus$createArray() {
        return new  Object[] {

        };
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so no check happens and t leaves
        // exactly as caught, even if it is a checked exception.
        throw (T) t;
    }

}
