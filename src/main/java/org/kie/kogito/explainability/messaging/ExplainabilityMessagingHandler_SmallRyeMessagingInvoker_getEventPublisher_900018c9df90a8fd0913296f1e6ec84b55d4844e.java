/*
 * Adapts the handler's getEventPublisher to the reactive messaging Invoker interface. The
 * constructor casts the given bean once, so a bean of another type fails at construction. invoke
 * ignores its arguments and returns the handler's single result processor.
 */
package org.kie.kogito.explainability.messaging;

import io.smallrye.reactive.messaging.Invoker;

/** Calls ExplainabilityMessagingHandler.getEventPublisher for the mediator that SmallRyeReactiveMessagingProcessor$build configures. */
public class ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e implements Invoker {

    private final ExplainabilityMessagingHandler handler;

    public ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e(Object handler) {
        this.handler = (ExplainabilityMessagingHandler) handler;
    }

    @Override
    public Object invoke(Object... args) {
        return handler.getEventPublisher();
    }
}
