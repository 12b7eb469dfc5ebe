/*
 * Runs the RESTEasy injector factory setup through its recorder and stores what setup returns on
 * the startup context under proxykey93.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {

    public ResteasyCommonProcessor$setupResteasyInjection131820800() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        ResteasyInjectorFactoryRecorder recorder = new ResteasyInjectorFactoryRecorder();
        // The result goes onto the shared context because this task keeps no fields, and in this
        // code steps reach each other's values only by key.
        context.putValue("proxykey93", recorder.setup());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
