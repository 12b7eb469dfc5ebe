/*
 * Decodes a request through its "type" property into the LIME or counterfactual subclass. The base
 * is abstract, so a payload whose type is missing or unknown cannot be decoded. The constraints on
 * these common fields take effect only when the handler runs the validator.
 */
package org.kie.kogito.explainability.api;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/** A request for an explanation of one execution; its "type" names the kind. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = LIMEExplainabilityRequest.class, name = "LIME"),
        @JsonSubTypes.Type(value = CounterfactualExplainabilityRequest.class, name = "COUNTERFACTUAL") })
public abstract class BaseExplainabilityRequest {

    @NotBlank
    public String executionId;

    @NotBlank
    public String serviceUrl;

    // @Valid cascades into the identifier, so its blank fields are reported under paths such as
    // modelIdentifier.resourceId.
    @NotNull
    @Valid
    public ModelIdentifier modelIdentifier;
}
