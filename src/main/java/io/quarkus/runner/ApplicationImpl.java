/*
 * Runs the startup steps in two fixed lists, and every step reads or stores values in one shared
 * StartupContext. The static-block list runs when the class is first initialised. doStart sets the
 * command-line arguments and then runs the second list. A step must therefore come after every
 * step whose key it reads, whether in its own list or in the static one. doStop closes the
 * context.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * The application that Quarkus.run starts: the static-init steps run once per JVM, the runtime-init steps in
 * doStart, each after the steps whose keys it reads.
 */
public class ApplicationImpl extends Application {
    /**
     * Static and shared by both lists and doStop, so values stored during static init are still
     * present in doStart.
     */
    static final StartupContext CONTEXT = new StartupContext();

    static {
        Timing.staticInitStarted(false);
        // ArcProcessor$generateResources sits after the steps that store values it reads, and
        // before ResteasyCommonProcessor and HttpSecurityProcessor, the last two steps here.
        deploy(new LoggingResourceProcessor$setupLoggingRuntimeInit(), new SmallRyeContextPropagationProcessor$buildStatic(),
                new BlockingOperationControlBuildStep$blockingOP(), new VertxCoreProcessor$createVertxThreadFactory(),
                new VertxCoreProcessor$createVertxContextHandlers(), new HibernateValidatorProcessor$registerAdditionalBeans1546186032(),
                new SmallRyeReactiveMessagingProcessor$build1403496486(), new HibernateValidatorProcessor$build539888978(),
                new SyntheticBeansProcessor$initStatic1190120725(), new ArcProcessor$generateResources(),
                new ResteasyCommonProcessor$setupResteasyInjection131820800(), new HttpSecurityProcessor$initBasicAuth());
    }

    public ApplicationImpl() {
        super(false);
    }

    static void deploy(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            // Steps run one at a time on the calling thread, and a step that throws stops the
            // rest. In the static block that surfaces as an ExceptionInInitializerError.
            task.deploy(CONTEXT);
        }
    }

    @Override
    protected void doStart(String[] args) {
        // Arguments go into the context before any runtime step, so every step in the list can
        // read them.
        CONTEXT.setCommandLineArguments(args);
        // The thread pool step comes first because setupExecutor and
        // SmallRyeContextPropagationProcessor$build read its executor. The socket opens last,
        // after routing, the shutdown listeners and the startup event are in place.
        deploy(new ThreadPoolSetup$createExecutor2117483448(), new ArcProcessor$setupExecutor(), new SmallRyeContextPropagationProcessor$build(),
                new VertxCoreProcessor$build1776260624(), new VertxCoreProcessor$eventLoopCount(), new VertxProcessor$build609260703(),
                new VertxHttpProcessor$preinitializeRouter1141331088(), new SyntheticBeansProcessor$initRuntime975230615(),
                new VertxHttpProcessor$bodyHandler1176441513(), new VertxHttpProcessor$cors(), new VertxHttpProcessor$initializeRouter1092737031(),
                new StaticResourcesProcessor$runtimeInit1493424519(), new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown(), new LifecycleEventsBuildStep$startupEvent(), new VertxHttpProcessor$openSocket1866188241());
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.7.6.Final",
                "cdi, hibernate-validator, smallrye-context-propagation, smallrye-health, smallrye-reactive-messaging, vertx", "prod", false, false);
    }

    @Override
    protected void doStop() {
        // Closing the shared context is the only stop work done here.
        CONTEXT.close();
    }

    @Override
    public String getName() {
        return "explainability-service-messaging";
    }
}
