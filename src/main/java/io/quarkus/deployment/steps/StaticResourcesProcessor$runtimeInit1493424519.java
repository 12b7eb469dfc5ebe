/*
 * Collects the health UI's static resource paths into a set, starts the static resources recorder
 * with them, and stores the result on the startup context under proxykey91.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;

public class StaticResourcesProcessor$runtimeInit1493424519 implements StartupTask {

    public StaticResourcesProcessor$runtimeInit1493424519() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        StaticResourcesRecorder recorder = new StaticResourcesRecorder();
        // A HashSet drops duplicate paths and keeps no order, so adding a path twice has no
        // effect.
        HashSet resources = new HashSet();
        resources.add("/health-ui/index.html");
        resources.add("/health-ui/jquery.min.js");
        resources.add("/health-ui/settings.png");
        resources.add("/health-ui/logo.png");
        resources.add("/health-ui/favicon.ico");
        resources.add("/health-ui/style.css");
        resources.add("/health-ui/refresh.png");
        resources.add("/health-ui/healthui.js");
        resources.add("/health-ui/bootstrap.min.css");
        resources.add("/health-ui/bootstrap.min.js");
        // The directory path with its trailing slash is listed as well as index.html, so both
        // forms are in the set.
        resources.add("/health-ui/");
        context.putValue("proxykey91", recorder.start(resources));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
