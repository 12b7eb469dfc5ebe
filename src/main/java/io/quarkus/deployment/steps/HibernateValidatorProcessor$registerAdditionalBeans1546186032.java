/*
 * Asks the validator recorder for the config-support supplier, passing false. The result is stored
 * on the startup context under proxykey40, where the initStatic synthetic-beans step reads it
 * back, so that step must run after this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateValidatorProcessor$registerAdditionalBeans1546186032 implements StartupTask {

    public HibernateValidatorProcessor$registerAdditionalBeans1546186032() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateValidatorProcessor.registerAdditionalBeans");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        HibernateValidatorRecorder recorder = new HibernateValidatorRecorder();
        context.putValue("proxykey40", recorder.resteasyConfigSupportSupplier(false));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
