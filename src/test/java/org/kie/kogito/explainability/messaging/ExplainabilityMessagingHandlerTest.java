/*
 * Drives the handler end to end through the in-memory connector. Each test sends a JSON request on
 * trusty-explainability-request and reads the one JSON result from trusty-explainability-result.
 * Results are checked by substring, so the tests depend on the serialized field order, such as
 * executionId coming directly before status.
 */
package org.kie.kogito.explainability.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.runner.TestService;
import io.smallrye.reactive.messaging.providers.connectors.InMemoryConnector;
import io.smallrye.reactive.messaging.providers.connectors.InMemorySink;

import javax.enterprise.inject.Any;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExplainabilityMessagingHandlerTest {

    /**
     * These common fields are valid for both request kinds; each test adds the type, the
     * executionId and the fields of its kind.
     */
    static final String BASE = "\"serviceUrl\":\"http://localhost:8080\",\"modelIdentifier\":{\"resourceType\":\"dmn\",\"resourceId\":\"loan\"}";
    InMemoryConnector connector;
    InMemorySink<String> results;

    @BeforeEach
    void start() throws InterruptedException {
        TestService.start();
        // Selecting with Any.Literal finds the connector bean whatever qualifiers it carries.
        connector = Arc.container().select(InMemoryConnector.class, Any.Literal.INSTANCE).get();
        results = connector.sink("trusty-explainability-result");
        // The sink outlives each test in the shared application, so it must be cleared; otherwise
        // an earlier result would be counted.
        results.clear();
    }

    /**
     * Waits up to 100 polls of 50 ms, about 5 seconds, for a result, then requires exactly one.
     */
    String explain(String request) throws InterruptedException {
        connector.source("trusty-explainability-request").send(request);
        for (int i = 0; i < 100 && results.received().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, results.received().size());
        return results.received().get(0).getPayload();
    }

    @Test
    void limeRequestGivesSaliencies() throws InterruptedException {
        String result = explain("{\"type\":\"LIME\",\"executionId\":\"e1\"," + BASE + ",\"inputs\":{\"age\":1,\"income\":3},\"outputs\":{\"score\":-2}}");
        assertTrue(result.contains("\"executionId\":\"e1\",\"status\":\"SUCCEEDED\""), result);
        // Explainer weighs each input as x/sum|x| × y/sum|y|. Totals 4 and 2 give age 1/4 × -2/2 =
        // -0.25 and income -0.75, but only the names are asserted.
        assertTrue(result.contains("\"saliencies\":{\"score\":{") && result.contains("\"income\":") && result.contains("\"age\":"), result);
    }

    @Test
    void counterfactualRequestGivesInputsAndOutputs() throws InterruptedException {
        String result = explain("{\"type\":\"COUNTERFACTUAL\",\"executionId\":\"e2\"," + BASE + ",\"counterfactualId\":\"c1\","
                + "\"originalInputs\":{\"age\":70,\"color\":\"red\"},\"goals\":{\"approved\":true},"
                + "\"rangeDomains\":{\"age\":{\"lowerBound\":18,\"upperBound\":65}},\"categoricalDomains\":{\"color\":{\"categories\":[\"blue\"]}}}");
        // age 70 lies outside 18..65 and red is not among the categories, so Explainer changes
        // both inputs, to 65.0 and blue. Only the presence of the fields is asserted.
        assertTrue(result.contains("\"executionId\":\"e2\",\"status\":\"SUCCEEDED\""), result);
        assertTrue(result.contains("\"counterfactualId\":\"c1\"") && result.contains("\"inputs\":{") && result.contains("\"outputs\":{"), result);
    }

    @Test
    void requestWithBlankRequiredFieldsFailsNamingThem() throws InterruptedException {
        String result = explain("{\"type\":\"LIME\",\"executionId\":\"e3\",\"serviceUrl\":\" \",\"modelIdentifier\":{\"resourceType\":\"dmn\",\"resourceId\":\"\"},"
                + "\"inputs\":{\"age\":1},\"outputs\":{\"score\":1}}");
        // A serviceUrl of one space counts as blank, as does the empty resourceId. Sorting by path
        // fixes this exact message.
        assertTrue(result.contains("\"executionId\":\"e3\",\"status\":\"FAILED\",\"statusDetails\":\"modelIdentifier.resourceId must not be blank, serviceUrl must not be blank\""), result);
    }

    @Test
    void undecodableRequestGivesNoResultAndLaterRequestsAreHandled() throws InterruptedException {
        // The undecodable payload is nacked and publishes nothing, so explain's check that exactly
        // one result arrives proves that it was skipped. The empty maps give totals of zero, so e4
        // succeeds with empty saliencies.
        connector.source("trusty-explainability-request").send("not json");
        assertTrue(explain("{\"type\":\"LIME\",\"executionId\":\"e4\"," + BASE + ",\"inputs\":{},\"outputs\":{}}").contains("\"executionId\":\"e4\""));
    }
}
