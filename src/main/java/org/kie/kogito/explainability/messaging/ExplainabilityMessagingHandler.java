/*
 * Consumes raw JSON strings, decodes each into a request subtype and checks it with the Bean
 * Validation validator. It then either builds a FAILED result listing the violations or hands the
 * request to Explainer. The result is stamped with the execution id, serialized back to JSON and
 * pushed into a broadcast processor. The messaging layer reads that processor through
 * getEventPublisher. Every message is acked after its result is published, or nacked if any step
 * throws.
 */
package org.kie.kogito.explainability.messaging;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.smallrye.mutiny.operators.multi.processors.BroadcastProcessor;

import java.util.Set;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.jboss.logging.Logger;
import org.kie.kogito.explainability.api.BaseExplainabilityRequest;
import org.kie.kogito.explainability.api.BaseExplainabilityResult;
import org.kie.kogito.explainability.api.CounterfactualExplainabilityRequest;
import org.kie.kogito.explainability.api.CounterfactualExplainabilityResult;
import org.kie.kogito.explainability.api.LIMEExplainabilityRequest;
import org.kie.kogito.explainability.api.LIMEExplainabilityResult;
import org.kie.kogito.explainability.stub.Explainer;
import org.reactivestreams.Publisher;

/**
 * Takes explainability requests (JSON) from trusty-explainability-request, validates and explains them, and
 * publishes each result (JSON) on trusty-explainability-result.
 */
@ApplicationScoped
public class ExplainabilityMessagingHandler {

    private static final Logger LOGGER = Logger.getLogger(ExplainabilityMessagingHandler.class);
    /**
     * One mapper is shared by every call and is never reconfigured after construction.
     */
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * A hot processor, so only subscribers present when onNext runs receive a result; nothing is
     * buffered for later subscribers.
     */
    private final BroadcastProcessor<String> results = BroadcastProcessor.create();

    /**
     * Injected by CDI; requests are checked only here, not while Jackson decodes them.
     */
    @Inject
    Validator validator;

    public CompletionStage<Void> handleMessage(Message<String> message) {
        try {
            // Malformed JSON or a missing type makes this throw, so no result is published and the
            // message is nacked.
            BaseExplainabilityRequest request = mapper.readValue(message.getPayload(), BaseExplainabilityRequest.class);
            Set<ConstraintViolation<BaseExplainabilityRequest>> violations = validator.validate(request);
            BaseExplainabilityResult result;
            if (!violations.isEmpty()) {
                // The failed result matches the request's kind so that its JSON "type" agrees with
                // the request.
                result = request instanceof LIMEExplainabilityRequest ? new LIMEExplainabilityResult() : new CounterfactualExplainabilityResult();
                result.status = "FAILED";
                // Sorting makes the text stable. For example, a blank serviceUrl and a blank
                // resourceId give "modelIdentifier.resourceId must not be blank, serviceUrl must
                // not be blank".
                result.statusDetails = violations.stream().map(violation -> violation.getPropertyPath() + " " + violation.getMessage())
                        .sorted().collect(Collectors.joining(", "));
            } else if (request instanceof LIMEExplainabilityRequest) {
                result = Explainer.explain((LIMEExplainabilityRequest) request);
            } else {
                // Only two subtypes are registered for decoding, so any request that is not LIME
                // is a counterfactual.
                result = Explainer.explain((CounterfactualExplainabilityRequest) request);
            }
            // Set after the branches so that failed and succeeded results both carry the id.
            result.executionId = request.executionId;
            // The result is published before the ack; if serialization throws, the message is
            // nacked instead and nothing is emitted.
            results.onNext(mapper.writeValueAsString(result));
            return message.ack();
        } catch (Exception e) {
            LOGGER.errorf(e, "Cannot handle the explainability request %s", message.getPayload());
            // The exception is returned as a nack instead of being rethrown, so later messages are
            // still handled, as the tests show.
            return message.nack(e);
        }
    }

    /**
     * Returns the same processor on every call, so each subscriber sees results published after it
     * subscribes.
     */
    public Publisher<String> getEventPublisher() {
        return results;
    }
}
