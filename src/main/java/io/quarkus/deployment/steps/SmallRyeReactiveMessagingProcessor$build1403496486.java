/*
 * Describes two messaging methods of one bean and hands them to the reactive messaging recorder,
 * which creates its context from them. One configuration publishes a stream of payloads to the
 * trusty-explainability-result channel. The other consumes whole Message objects from
 * trusty-explainability-request and returns a CompletionStage. Classes are loaded by name through
 * the context class loader, and enum values are resolved from their constant names. The created
 * context is stored under proxykey78, where the initStatic synthetic-beans step reads it, so this
 * step has to run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build1403496486 implements StartupTask {

    public SmallRyeReactiveMessagingProcessor$build1403496486() {
    }

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] array) {
        try {
            SmallRyeReactiveMessagingRecorder recorder = new SmallRyeReactiveMessagingRecorder();
            // Initial capacity 2 matches the two configurations added below.
            ArrayList configurations = new ArrayList(2);
            QuarkusMediatorConfiguration publisherConfig = new QuarkusMediatorConfiguration();
            publisherConfig.setOutgoing("trusty-explainability-result");
            // The publisher method takes no parameters, so its parameter type array is empty.
            Class publisherParams[] = new Class[0];
            publisherConfig.setParameterTypes(publisherParams);
            // Enum.valueOf needs the exact constant name and throws IllegalArgumentException on
            // any other string.
            publisherConfig.setShape(Shape.valueOf("PUBLISHER"));
            publisherConfig.setProduction(MediatorConfiguration.Production.valueOf("STREAM_OF_PAYLOAD"));
            publisherConfig.setMethodName("getEventPublisher");
            publisherConfig.setConsumption(MediatorConfiguration.Consumption.valueOf("NONE"));
            publisherConfig.setUseBuilderTypes(false);
            publisherConfig.setBlocking(false);
            // This invoker class is loaded and initialized now, so a missing class fails startup
            // through the catch below.
            Class publisherInvoker = Class.forName("org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e", true, Thread.currentThread().getContextClassLoader());
            publisherConfig.setInvokerClass(publisherInvoker);
            publisherConfig.setBlockingExecutionOrdered(false);
            // Both configurations carry this same bean id, tying the publisher and the subscriber
            // to one bean.
            publisherConfig.setBeanId("c25940760e71e843976fdfa500e5945b9a1ce6f8");
            Class publisherReturnType = Class.forName("org.reactivestreams.Publisher", true, Thread.currentThread().getContextClassLoader());
            publisherConfig.setReturnType(publisherReturnType);
            publisherConfig.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            configurations.add(publisherConfig);
            QuarkusMediatorConfiguration subscriberConfig = new QuarkusMediatorConfiguration();
            // The subscriber's channel is added to the list that getIncoming returns. Unlike
            // setOutgoing for the publisher, no setter is called for incoming channels.
            List incoming = subscriberConfig.getIncoming();
            incoming.add("trusty-explainability-request");
            // One slot, holding the Message type that the handler receives.
            Class subscriberParams[] = new Class[1];
            Class messageClass = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            subscriberParams[0] = messageClass;
            subscriberConfig.setParameterTypes(subscriberParams);
            subscriberConfig.setShape(Shape.valueOf("SUBSCRIBER"));
            subscriberConfig.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            // With MESSAGE consumption, the payload inside each Message is declared as String.
            Class payloadType = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            subscriberConfig.setIngestedPayloadType(payloadType);
            subscriberConfig.setMethodName("handleMessage");
            subscriberConfig.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            subscriberConfig.setUseBuilderTypes(false);
            subscriberConfig.setBlocking(false);
            Class subscriberInvoker = Class.forName("org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader());
            subscriberConfig.setInvokerClass(subscriberInvoker);
            subscriberConfig.setBlockingExecutionOrdered(false);
            subscriberConfig.setBeanId("c25940760e71e843976fdfa500e5945b9a1ce6f8");
            Class subscriberReturnType = Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader());
            subscriberConfig.setReturnType(subscriberReturnType);
            // The subscriber uses MANUAL acknowledgment, while the publisher uses POST_PROCESSING.
            subscriberConfig.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            configurations.add(subscriberConfig);
            // No worker, emitter or channel configurations exist, so these three lists are passed
            // empty.
            ArrayList workerConfigurations = new ArrayList();
            ArrayList emitterConfigurations = new ArrayList();
            ArrayList channelConfigurations = new ArrayList();
            Object messagingContext = recorder.createContext(configurations, workerConfigurations, emitterConfigurations, channelConfigurations);
            context.putValue("proxykey78", messagingContext);
        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
