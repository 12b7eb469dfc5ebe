/*
 * Names the model a request concerns. Its blank parts are reported under the modelIdentifier path.
 */
package org.kie.kogito.explainability.api;

import javax.validation.constraints.NotBlank;

/** The model that a request is about: the kind of resource and its id. */
public class ModelIdentifier {

    @NotBlank
    public String resourceType;

    @NotBlank
    public String resourceId;
}
