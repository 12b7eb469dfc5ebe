/*
 * Registers runtime-initialized synthetic beans. It gathers values that earlier steps stored on
 * the startup context and puts them in a map keyed by bean identifier strings. Two router values
 * are first wrapped as suppliers and stored under new keys, then read back into the map. The
 * Vert.x instance and both event loop groups come from the Vert.x core build step, so that step
 * must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    public SyntheticBeansProcessor$initRuntime975230615() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        ArcRecorder recorder = new ArcRecorder();
        Object routerValue = context.getValue("proxykey53");
        // The stored value must be a RuntimeValue or the cast throws ClassCastException. A null
        // passes the cast.
        context.putValue("proxykey80", recorder.createSupplier((RuntimeValue)routerValue));
        Object mutinyRouterValue = context.getValue("proxykey54");
        context.putValue("proxykey81", recorder.createSupplier((RuntimeValue)mutinyRouterValue));
        // A HashMap keeps one value per key, so each bean key below must be distinct, or a later
        // put replaces an earlier one.
        HashMap beans = new HashMap();
        Object bossGroup = context.getValue("proxykey48");
        beans.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", bossGroup);
        Object vertx = context.getValue("proxykey43");
        beans.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertx);
        // Reads back proxykey81, written a few lines above, so that put must stay before this get.
        Object mutinyRouter = context.getValue("proxykey81");
        beans.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", mutinyRouter);
        Object managedExecutor = context.getValue("proxykey46");
        beans.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", managedExecutor);
        Object router = context.getValue("proxykey80");
        beans.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", router);
        Object basicAuth = context.getValue("proxykey22");
        beans.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", basicAuth);
        Object commandLineArgs = context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        beans.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", commandLineArgs);
        Object mainGroup = context.getValue("proxykey47");
        beans.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", mainGroup);
        recorder.initRuntimeSupplierBeans(beans);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
