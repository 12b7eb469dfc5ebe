/*
 * Serializes with a "type" property naming the subclass, so every result is tagged LIME or
 * COUNTERFACTUAL like its request.
 */
package org.kie.kogito.explainability.api;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** The result of a request, with its execution id: SUCCEEDED, or FAILED with the reason in statusDetails. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = LIMEExplainabilityResult.class, name = "LIME"),
        @JsonSubTypes.Type(value = CounterfactualExplainabilityResult.class, name = "COUNTERFACTUAL") })
public class BaseExplainabilityResult {

    // The explainer leaves this null; the handler copies it from the request into every result.
    public String executionId;

    // Results count as successful unless the handler sets FAILED after validation finds
    // violations.
    public String status = "SUCCEEDED";

    public String statusDetails;
}
