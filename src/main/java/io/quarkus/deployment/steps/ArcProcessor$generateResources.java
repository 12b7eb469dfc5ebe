/*
 * Gets the container from ArcRecorder, passing the ShutdownContext held in the startup context,
 * then initialises it with a one-element listener list and stores what initBeanContainer returns.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainerListener;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.List;

/**
 * Starts the bean container and hands it to the validator listener from "proxykey67"; stores it under "proxykey86",
 * which VertxHttpProcessor$finalizeRouter reads.
 */
public class ArcProcessor$generateResources implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        try {
            ArcRecorder recorder = new ArcRecorder();
            ArcContainer container = recorder.getContainer((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
            // The cast and getValue need an earlier step in ApplicationImpl's static block to have
            // stored a BeanContainerListener under proxykey67.
            context.putValue("proxykey86", recorder.initBeanContainer(container, List.of((BeanContainerListener) context.getValue("proxykey67"))));
        } catch (Exception e) {
            // Any failure becomes an IllegalStateException, which aborts ApplicationImpl's static
            // initialisation.
            throw new IllegalStateException(e);
        }
    }
}
