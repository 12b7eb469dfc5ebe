/*
 * Builds the validator factory at startup from a fixed set of explainability API classes and two
 * constraint annotation names. The classes are loaded by name through the thread's context class
 * loader and collected into a set. That set, the constraint names, the locale and validator
 * build-time configs and the shutdown context all go to the recorder. The recorder's result is
 * stored on the startup context under proxykey67.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashSet;

public class HibernateValidatorProcessor$build539888978 implements StartupTask {

    public HibernateValidatorProcessor$build539888978() {
    }

    @Override
    public void deploy(StartupContext context) {
        // Records on the shared context which step is running, then runs the work with an empty
        // argument array.
        context.setCurrentBuildStepName("HibernateValidatorProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        try {
            HibernateValidatorRecorder recorder = new HibernateValidatorRecorder();
            HashSet classes = new HashSet();
            // Passing true runs each class's static initializers as it loads. A missing class
            // throws ClassNotFoundException, which is checked, so the body sits in a try block.
            Class domainCategorical = Class.forName("org.kie.kogito.explainability.api.CounterfactualDomainCategorical", true, Thread.currentThread().getContextClassLoader());
            classes.add(domainCategorical);
            Class limeResult = Class.forName("org.kie.kogito.explainability.api.LIMEExplainabilityResult", true, Thread.currentThread().getContextClassLoader());
            classes.add(limeResult);
            Class baseRequest = Class.forName("org.kie.kogito.explainability.api.BaseExplainabilityRequest", true, Thread.currentThread().getContextClassLoader());
            classes.add(baseRequest);
            Class baseResult = Class.forName("org.kie.kogito.explainability.api.BaseExplainabilityResult", true, Thread.currentThread().getContextClassLoader());
            classes.add(baseResult);
            Class counterfactualRequest = Class.forName("org.kie.kogito.explainability.api.CounterfactualExplainabilityRequest", true, Thread.currentThread().getContextClassLoader());
            classes.add(counterfactualRequest);
            Class domainRange = Class.forName("org.kie.kogito.explainability.api.CounterfactualDomainRange", true, Thread.currentThread().getContextClassLoader());
            classes.add(domainRange);
            Class counterfactualResult = Class.forName("org.kie.kogito.explainability.api.CounterfactualExplainabilityResult", true, Thread.currentThread().getContextClassLoader());
            classes.add(counterfactualResult);
            Class limeRequest = Class.forName("org.kie.kogito.explainability.api.LIMEExplainabilityRequest", true, Thread.currentThread().getContextClassLoader());
            classes.add(limeRequest);
            Class modelIdentifier = Class.forName("org.kie.kogito.explainability.api.ModelIdentifier", true, Thread.currentThread().getContextClassLoader());
            classes.add(modelIdentifier);
            // Constraint annotations are given as fully qualified name strings, not as Class
            // objects, and the HashSet drops any duplicate name.
            HashSet constraints = new HashSet();
            constraints.add("javax.validation.constraints.NotBlank");
            constraints.add("javax.validation.constraints.NotNull");
            // Build-time configs come from static fields, not from the startup context.
            final LocalesBuildTimeConfig localesConfig = Config.LocalesBuildTimeConfig;
            final HibernateValidatorBuildTimeConfig validatorConfig = Config.HibernateValidatorBuildTimeConfig;
            // The shutdown context is looked up by its interface's name. The cast at the call
            // throws ClassCastException if something else is stored there.
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            context.putValue("proxykey67", recorder.initializeValidatorFactory(classes, constraints, false, false, (ShutdownContext)shutdownContext, localesConfig, validatorConfig));
        } catch (java.lang.Throwable t) {
            // rethrow always throws, so this throw never completes. It only lets the compiler see
            // that the catch block ends the method, and the original throwable propagates
            // unwrapped.
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
