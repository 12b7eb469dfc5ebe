/*
 * Builds an HttpSecurityRecorder over the runtime HTTP config, wrapped in a RuntimeValue, and the
 * build-time HTTP config, then stores what setupBasicAuth returns. Both configs are Config's
 * static fields, filled once when Config is first loaded.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Stores the basic authentication supplier under "proxykey22", which SyntheticBeansProcessor$initRuntime reads.
 */
public class HttpSecurityProcessor$initBasicAuth implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        HttpSecurityRecorder recorder = new HttpSecurityRecorder(new RuntimeValue<>(Config.HttpConfiguration), Config.HttpBuildTimeConfig);
        context.putValue("proxykey22", recorder.setupBasicAuth(Config.HttpBuildTimeConfig));
    }
}
