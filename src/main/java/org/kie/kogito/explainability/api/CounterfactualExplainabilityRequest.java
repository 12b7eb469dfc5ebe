/*
 * Describes a counterfactual search, keyed by input name. The handler validates each domain in the
 * maps through the @Valid type arguments.
 */
package org.kie.kogito.explainability.api;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/** Asks for inputs, within the search domains, that give the goals as outputs. */
public class CounterfactualExplainabilityRequest extends BaseExplainabilityRequest {

    @NotBlank
    public String counterfactualId;

    @NotNull
    public Map<String, Object> originalInputs;

    @NotNull
    public Map<String, Object> goals;

    /**
     * Both domain maps default to empty, so a request that omits them searches no domains.
     */
    public Map<String, @Valid CounterfactualDomainRange> rangeDomains = new HashMap<>();

    public Map<String, @Valid CounterfactualDomainCategorical> categoricalDomains = new HashMap<>();
}
