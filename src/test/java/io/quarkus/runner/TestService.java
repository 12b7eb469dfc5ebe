/*
 * Boots the application on a background thread through GeneratedMain, blocks until it reports
 * started, then sends each test request to localhost:8089. All test classes in the JVM share this
 * one start.
 */
package io.quarkus.runner;

import io.quarkus.runtime.Application;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** Starts the service once per JVM as its main does; the tests share that start. */
public class TestService {

    public static synchronized void start() throws InterruptedException {
        // The wait below runs inside the same lock, so a later caller normally finds the
        // application already present and only waits.
        if (Application.currentApplication() == null) {
            Thread main = new Thread(() -> GeneratedMain.main());
            // The thread is a daemon, so the JVM can exit after the tests without stopping the
            // service.
            main.setDaemon(true);
            main.start();
        }
        // Polls every 50 ms up to 600 times, about 30 seconds, and returns without error on
        // timeout. A slow start then shows up only in the requests that follow.
        for (int i = 0; i < 600 && (Application.currentApplication() == null || !Application.currentApplication().isStarted()); i++) {
            Thread.sleep(50);
        }
    }

    public static HttpResponse<String> send(HttpRequest.Builder request, String path) throws Exception {
        start();
        // The URI is set here, so callers supply only the method and headers. Each call builds a
        // new HttpClient.
        return HttpClient.newHttpClient().send(request.uri(URI.create("http://localhost:8089" + path)).build(), HttpResponse.BodyHandlers.ofString());
    }
}
