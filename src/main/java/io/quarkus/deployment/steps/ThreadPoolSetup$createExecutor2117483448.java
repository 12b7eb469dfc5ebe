/*
 * Creates the application's main executor from the thread pool config and stores it on the startup
 * context under proxykey38, where the Vert.x core build step reads it. The thread factory and
 * context handler come from keys set by earlier steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    public ThreadPoolSetup$createExecutor2117483448() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        final ThreadPoolConfig config = Config.ThreadPoolConfig;
        ExecutorRecorder recorder = new ExecutorRecorder(config);
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed to NORMAL by constant name, not read from the context.
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object threadFactory = context.getValue("proxykey28");
        Object contextHandler = context.getValue("proxykey29");
        // The casts throw ClassCastException if the stored values are not a ThreadFactory and a
        // ContextHandler.
        Object executor = recorder.setupRunTime((ShutdownContext)shutdownContext, mode, (ThreadFactory)threadFactory, (ContextHandler)contextHandler);
        context.putValue("proxykey38", executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
