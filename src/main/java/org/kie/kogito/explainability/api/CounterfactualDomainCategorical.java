/*
 * Lists the values a counterfactual may pick for one input; the list must be present, but an empty
 * list passes validation.
 */
package org.kie.kogito.explainability.api;

import java.util.List;

import javax.validation.constraints.NotNull;

/** The categories a counterfactual may search for one input. */
public class CounterfactualDomainCategorical {

    @NotNull
    public List<String> categories;
}
