/*
 * Carries the request's counterfactualId back, together with the input values found and the
 * outputs they give, keyed by name.
 */
package org.kie.kogito.explainability.api;

import java.util.Map;

/** The inputs found for a counterfactual request, and the outputs they give. */
public class CounterfactualExplainabilityResult extends BaseExplainabilityResult {

    public String counterfactualId;

    public Map<String, Object> inputs;

    public Map<String, Object> outputs;
}
