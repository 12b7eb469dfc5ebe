/*
 * Checks that the running service answers CORS preflight requests, and that the static Config
 * values follow the precedence of system property over application.properties over default.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.generated.Config;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class ServiceTest {

    @Test
    void corsPreflightIsAnswered() throws Exception {
        // A preflight is an OPTIONS request carrying Origin and Access-Control-Request-Method
        // headers. The service must echo that origin and allow POST.
        HttpResponse<String> response = TestService.send(HttpRequest.newBuilder().method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://example.com").header("Access-Control-Request-Method", "POST"), "/q/health");
        assertEquals("http://example.com", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(response.headers().firstValue("Access-Control-Allow-Methods").orElse("").contains("POST"));
    }

    @Test
    void configTakesSystemPropertiesOverApplicationPropertiesOverDefaults() {
        // The build passes -Dquarkus.http.port=8089; application.properties says 8080 and turns CORS on.
        assertEquals(8089, Config.HttpConfiguration.port);
        // The port checked above is the one TestService sends to, so every HTTP test depends on
        // the system property winning.
        assertTrue(Config.HttpConfiguration.corsEnabled);
        // host and sslPort are checked at the values that the test name attributes to the
        // defaults.
        assertEquals("0.0.0.0", Config.HttpConfiguration.host);
        assertEquals(8443, Config.HttpConfiguration.sslPort);
    }
}
