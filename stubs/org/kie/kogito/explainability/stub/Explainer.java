package org.kie.kogito.explainability.stub;

import java.util.HashMap;
import java.util.Map;

import org.kie.kogito.explainability.api.CounterfactualExplainabilityRequest;
import org.kie.kogito.explainability.api.CounterfactualExplainabilityResult;
import org.kie.kogito.explainability.api.LIMEExplainabilityRequest;
import org.kie.kogito.explainability.api.LIMEExplainabilityResult;

/**
 * STAND-IN for the explanation library, which cannot be had here. It does not run the real algorithms nor call
 * the model: it computes each answer from the request's own values. LIME weighs input i for output o as
 * (x_i / sum |x|) * (y_o / sum |y|); a counterfactual moves each input into its search domain (a range clamps
 * it, a category list that lacks it gives the first category) and reports the goals as the outputs.
 */
public class Explainer {

    public static LIMEExplainabilityResult explain(LIMEExplainabilityRequest request) {
        double inputTotal = request.inputs.values().stream().mapToDouble(Math::abs).sum();
        double outputTotal = request.outputs.values().stream().mapToDouble(Math::abs).sum();
        LIMEExplainabilityResult result = new LIMEExplainabilityResult();
        result.saliencies = new HashMap<>();
        request.outputs.forEach((output, y) -> {
            Map<String, Double> weights = new HashMap<>();
            request.inputs.forEach((input, x) -> weights.put(input, inputTotal == 0 || outputTotal == 0 ? 0 : x / inputTotal * y / outputTotal));
            result.saliencies.put(output, weights);
        });
        return result;
    }

    public static CounterfactualExplainabilityResult explain(CounterfactualExplainabilityRequest request) {
        CounterfactualExplainabilityResult result = new CounterfactualExplainabilityResult();
        result.counterfactualId = request.counterfactualId;
        result.inputs = new HashMap<>(request.originalInputs);
        request.rangeDomains.forEach((name, range) -> result.inputs.computeIfPresent(name,
                (key, value) -> Math.min(range.upperBound, Math.max(range.lowerBound, ((Number) value).doubleValue()))));
        request.categoricalDomains.forEach((name, domain) -> result.inputs.computeIfPresent(name,
                (key, value) -> domain.categories.contains(value) ? value : domain.categories.get(0)));
        result.outputs = new HashMap<>(request.goals);
        return result;
    }
}
