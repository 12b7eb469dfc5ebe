/*
 * Holds the numeric inputs and outputs by name. Both maps are required but may be empty, and JSON
 * integers decode to Double.
 */
package org.kie.kogito.explainability.api;

import java.util.Map;

import javax.validation.constraints.NotNull;

/** Asks which inputs weigh most on the outputs of an execution. */
public class LIMEExplainabilityRequest extends BaseExplainabilityRequest {

    @NotNull
    public Map<String, Double> inputs;

    @NotNull
    public Map<String, Double> outputs;
}
