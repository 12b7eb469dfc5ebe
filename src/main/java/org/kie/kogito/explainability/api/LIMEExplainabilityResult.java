/*
 * Maps each output name to a map from each input name to that input's weight.
 */
package org.kie.kogito.explainability.api;

import java.util.Map;

/** For each output, the weight of each input. */
public class LIMEExplainabilityResult extends BaseExplainabilityResult {

    public Map<String, Map<String, Double>> saliencies;
}
