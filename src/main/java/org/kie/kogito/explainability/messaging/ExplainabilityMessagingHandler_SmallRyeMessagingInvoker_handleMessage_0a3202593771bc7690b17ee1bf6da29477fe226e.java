/*
 * Adapts handleMessage to the reactive messaging Invoker interface for the mediator that feeds it
 * incoming messages.
 */
package org.kie.kogito.explainability.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

/** Calls ExplainabilityMessagingHandler.handleMessage for the mediator that SmallRyeReactiveMessagingProcessor$build configures. */
public class ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e implements Invoker {

    private final ExplainabilityMessagingHandler handler;

    /**
     * The cast happens once here, so a bean of another type fails at construction rather than on
     * each message.
     */
    public ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e(Object handler) {
        this.handler = (ExplainabilityMessagingHandler) handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object... args) {
        // Only args[0] is read. The cast is unchecked, so the payload's type is checked only when
        // handleMessage reads it as a String.
        return handler.handleMessage((Message<String>) args[0]);
    }
}
