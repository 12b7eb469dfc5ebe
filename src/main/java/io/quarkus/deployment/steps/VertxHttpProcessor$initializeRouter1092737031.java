/*
 * Creates the main router from the Vert.x supplier under "proxykey43" and publishes it under
 * "proxykey96". It then registers six health endpoints on that router, each backed by a new
 * SmallRye handler and run with the BLOCKING handler type. The routes are added in a fixed order:
 * /health, /health/live, /health/ready, /health/group, /health/well and /health/started.
 * finalizeRouter later reads "proxykey96" to mount the framework router and finish routing, so
 * this step must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] proxyArray) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue<HttpConfiguration> configurationValue = new RuntimeValue<>(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);

        Object vertx = context.getValue("proxykey43");

        // The Vert.x value is cast to Supplier; if a different type were stored under
        // "proxykey43", the cast would throw ClassCastException here.
        RuntimeValue mainRouter = vertxHttpRecorder.initializeRouter((Supplier) vertx);

        // The router is stored before any route is added, because every addRoute call below
        // fetches it back from the context by this key rather than using the local variable.
        context.putValue("proxykey96", mainRouter);
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();

        // Each registration pairs a path on a new BasicRoute with a new handler and the BLOCKING
        // handler type; "/health" is the first route added.
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey96"), healthRoute, healthHandler, HandlerType.valueOf("BLOCKING"));
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();

        // The liveness route follows the same pattern, with its own BasicRoute and handler object.
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey96"), livenessRoute, livenessHandler, HandlerType.valueOf("BLOCKING"));
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();

        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey96"), readinessRoute, readinessHandler, HandlerType.valueOf("BLOCKING"));
        BasicRoute groupRoute = new BasicRoute();
        groupRoute.setPath("/health/group");
        SmallRyeHealthGroupHandler groupHandler = new SmallRyeHealthGroupHandler();

        // The group path gets its own SmallRyeHealthGroupHandler and is added to the same router
        // fetched from "proxykey96".
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey96"), groupRoute, groupHandler, HandlerType.valueOf("BLOCKING"));
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();

        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey96"), wellnessRoute, wellnessHandler, HandlerType.valueOf("BLOCKING"));
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();

        // This is the last of the six registrations. Nothing is returned or stored: the routes
        // exist only on the router held under "proxykey96".
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey96"), startupRoute, startupHandler, HandlerType.valueOf("BLOCKING"));

    }

    public Object[] $quarkus$createArray() {
        return new  Object[] {

        };
    }
}
