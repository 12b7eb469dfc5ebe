/*
 * Bounds one input's numeric search range; the bounds are boxed, so a missing bound is null and
 * rejected.
 */
package org.kie.kogito.explainability.api;

import javax.validation.constraints.NotNull;

/** The numeric range a counterfactual may search for one input. */
public class CounterfactualDomainRange {

    @NotNull
    public Double lowerBound;

    @NotNull
    public Double upperBound;
}
