/*
 * Completes HTTP routing at startup. It creates a graceful shutdown filter and mounts the router
 * under "proxykey53" onto the one under "proxykey96" with the path "/q/". It then passes the
 * recorder's finalizeRouter every piece that earlier steps left in the context. It relies on
 * preinitializeRouter (proxykey53, proxykey54), initializeRouter (proxykey96) and bodyHandler
 * (proxykey51) having run first, because their values are read here and cast without any check.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] proxyArray) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue<HttpConfiguration> configurationValue = new RuntimeValue<>(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
        GracefulShutdownFilter gracefulShutdownFilter = vertxHttpRecorder.createGracefulShutdownHandler();

        // The filter is stored and then read back under "proxykey98" just before the
        // finalizeRouter call, so that call receives this same instance.
        context.putValue("proxykey98", gracefulShutdownFilter);

        Object frameworkRouter = context.getValue("proxykey53");

        Object mainRouter = context.getValue("proxykey96");

        vertxHttpRecorder.mountFrameworkRouter((RuntimeValue) frameworkRouter, (RuntimeValue) mainRouter, "/q/");
        // The list holds only the one filter built below, so an initial capacity of 1 fits
        // exactly.
        ArrayList filterList = new ArrayList(1);
        Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();

        Object filterHandler = context.getValue("proxykey25");

        simpleFilter.setHandler((Handler) filterHandler);
        // The handler read from "proxykey25" becomes a filter with priority 300, and it is the
        // only entry in filterList.
        simpleFilter.setPriority(300);
        filterList.add(simpleFilter);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig;
        Optional emptyOptional = Optional.empty();
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;

        Object beanContainer = context.getValue("proxykey86");

        Object consumer = context.getValue("proxykey91");

        Object vertx = context.getValue("proxykey43");

        // "proxykey53" is read a second time here; it is the same router already mounted at "/q/"
        // above, now passed as the HTTP router.
        Object httpRouter = context.getValue("proxykey53");

        Object mutinyRouter = context.getValue("proxykey54");

        // valueOf on this constant name yields LaunchMode.NORMAL; an unknown name would throw
        // IllegalArgumentException.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

        Object shutdownFilter = context.getValue("proxykey98");

        Object executor = context.getValue("proxykey38");

        // Each context value is cast to the type finalizeRouter expects, so a value of the wrong
        // type under any key fails here with ClassCastException. The path "/" and an empty
        // Optional are passed along with them.
        vertxHttpRecorder.finalizeRouter((BeanContainer) beanContainer, (Consumer) consumer, filterList, (Supplier) vertx, liveReloadConfig, emptyOptional, (RuntimeValue) httpRouter, (RuntimeValue) mutinyRouter, "/", launchMode, false, (Handler) context.getValue("proxykey51"), (GracefulShutdownFilter) shutdownFilter, shutdownConfig, (Executor) executor);

    }

    public Object[] $quarkus$createArray() {
        return new  Object[] {

        };
    }
}
