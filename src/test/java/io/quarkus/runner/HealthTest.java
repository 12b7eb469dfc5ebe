/*
 * Checks over HTTP, through the shared TestService, that every health endpoint answers UP and that
 * the health UI script targets this service's health path.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class HealthTest {

    @Test
    void healthEndpointsAnswerUp() throws Exception {
        // The empty suffix hits /q/health itself. Each path is also the assertion message, so a
        // failure names its endpoint.
        for (String path : new String[] { "", "/live", "/ready", "/group", "/well", "/started" }) {
            HttpResponse<String> response = TestService.send(HttpRequest.newBuilder(), "/q/health" + path);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.body().contains("\"status\": \"UP\""), path);
        }
        // The readiness response must include the reactive messaging probe by name.
        assertTrue(TestService.send(HttpRequest.newBuilder(), "/q/health/ready").body().contains("SmallRye Reactive Messaging - readiness check"));
    }

    @Test
    void healthUiAsksThisServicesHealthPath() throws Exception {
        HttpResponse<String> page = TestService.send(HttpRequest.newBuilder(), "/health-ui/");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("healthui.js"));
        // The script must point at /q/health, the same path the first test checks.
        assertTrue(TestService.send(HttpRequest.newBuilder(), "/health-ui/healthui.js").body().contains("url = \"/q/health\";"));
    }
}
