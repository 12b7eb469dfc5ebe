/*
 * Registers, for the ArC container, one bean per listed class, one per @Produces method and one
 * observer per @Observes parameter. It then adds a bean for each synthetic supplier in
 * ArcRecorder.supplierMap and one for the MicroProfile Config. Bean.get builds an instance through
 * one of three routes: a supplier, the declaring bean's producer method, or a constructor. A class
 * bean then also has its fields injected and its @PostConstruct methods run. Every injection point
 * goes through resolve, which reads config or asks Arc.container(), so creating a bean that
 * injects anything needs that container in place.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.runtime.ArcRecorder;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodType;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.PostConstruct;
import javax.annotation.Priority;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Observes;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.ObserverMethod;
import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * The bean components a build generates for this service, written as one reflective bean class and one
 * observer class over a list of beans: constructor and field injection, @ConfigProperty, @PostConstruct,
 * producer methods, the observers of the listed classes, and the synthetic beans of ArcRecorder.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /**
     * Each call builds new Bean objects, so an instance cached by one call's beans is never shared
     * with another call's beans.
     */
    @Override
    public Components getComponents() {
        List<InjectableBean<?>> beans = new ArrayList<>();
        List<InjectableObserverMethod<?>> observers = new ArrayList<>();
        for (Class<?> type : List.of(io.smallrye.health.SmallRyeHealthReporter.class, io.smallrye.health.registry.LivenessHealthRegistry.class,
                io.smallrye.health.registry.ReadinessHealthRegistry.class, io.smallrye.health.registry.WellnessHealthRegistry.class,
                io.smallrye.health.registry.StartupHealthRegistry.class, io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory.class,
                io.quarkus.vertx.runtime.VertxProducer.class, io.quarkus.hibernate.validator.runtime.ValidatorProvider.class,
                io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle.class,
                io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.class,
                io.smallrye.reactive.messaging.providers.extension.MediatorManager.class, io.smallrye.reactive.messaging.providers.MediatorFactory.class,
                io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder.class, io.smallrye.reactive.messaging.providers.extension.HealthCenter.class,
                io.smallrye.reactive.messaging.providers.impl.InternalChannelRegistry.class, io.smallrye.reactive.messaging.providers.wiring.Wiring.class,
                io.smallrye.reactive.messaging.providers.impl.ConfiguredChannelFactory.class, io.smallrye.reactive.messaging.providers.impl.ConnectorFactories.class,
                io.smallrye.reactive.messaging.providers.connectors.InMemoryConnector.class,
                io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingLivenessCheck.class,
                io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingReadinessCheck.class,
                io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingStartupCheck.class,
                org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler.class)) {
            // ExplainabilityMessagingHandler gets a fixed hash string as its identifier, and every
            // other class gets its fully qualified name. Class beans have neither a declaring bean
            // nor a supplier, so Bean.get builds them through a constructor.
            Bean<?> bean = new Bean<>(type == org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler.class
                    ? "c25940760e71e843976fdfa500e5945b9a1ce6f8" : type.getName(), type, type, null, null);
            beans.add(bean);
            // getDeclaredMethods lists only methods declared on the class itself, so producers and
            // observers inherited from a superclass are not registered.
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Produces.class)) {
                    // The identifier is the class name, '#' and the method name, e.g. a method m
                    // on VertxProducer gives io.quarkus.vertx.runtime.VertxProducer#m. The bean's
                    // type is the erased return type. The class bean is passed as declaring, so
                    // the method is invoked on that bean's instance.
                    beans.add(new Bean<>(type.getName() + "#" + method.getName(), method.getReturnType(), method, bean, null));
                }
                // Each @Observes parameter becomes its own Observer. It keeps the parameter's
                // index, so the event lands in that slot and the other parameters are injected.
                for (int i = 0; i < method.getParameterCount(); i++) {
                    if (method.getParameters()[i].isAnnotationPresent(Observes.class)) {
                        observers.add(new Observer(bean, method, i));
                    }
                }
            }
        }
        // This suffix is shared by seven synthetic identifiers; the two EventLoopGroup entries and
        // the Object entry spell out their own suffixes.
        String hash = "_97d170e1550eee4afc0af065b78cda302a97674c";
        // Keys must match the identifiers in ArcRecorder.supplierMap exactly, because each
        // synthetic bean looks its supplier up by this string. Map.of rejects duplicate keys,
        // which is why the two EventLoopGroup beans carry distinct suffixes. It takes at most ten
        // pairs, and this call has ten, so one more entry needs Map.ofEntries. Its iteration order
        // is unspecified, so the order of these beans in the list may vary.
        Map<String, Class<?>> synthetic = Map.of("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext" + hash,
                io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class,
                "io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport" + hash, io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport.class,
                "io_vertx_core_Vertx" + hash, io.vertx.core.Vertx.class, "io_vertx_ext_web_Router" + hash, io.vertx.ext.web.Router.class,
                "io_vertx_mutiny_ext_web_Router" + hash, io.vertx.mutiny.ext.web.Router.class,
                "io_smallrye_context_SmallRyeManagedExecutor" + hash, io.smallrye.context.SmallRyeManagedExecutor.class,
                "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism" + hash, io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism.class,
                "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", io.netty.channel.EventLoopGroup.class,
                "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", io.netty.channel.EventLoopGroup.class,
                "java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", Object.class);
        // supplierMap is read each time the supplier is asked, not once here, so an entry added
        // after getComponents returns is still found; an identifier with no entry makes get(id)
        // return null and the call throw NullPointerException. Passing a supplier also makes every
        // such bean application scoped.
        synthetic.forEach((id, type) -> beans.add(new Bean<>(id, type, type, null, () -> ArcRecorder.supplierMap.get(id).get())));
        // Config is an interface, so Bean.get hands out a proxy that calls
        // ConfigProvider.getConfig() on every method call.
        beans.add(new Bean<>("config", org.eclipse.microprofile.config.Config.class, org.eclipse.microprofile.config.Config.class, null, ConfigProvider::getConfig));
        return new Components(beans, observers, List.of(), Map.of());
    }

    static Object resolve(Type type, AnnotatedElement element) {
        Class<?> raw = raw(type);
        ConfigProperty property = element.getAnnotation(ConfigProperty.class);
        if (property != null) {
            // Primitives are boxed first, e.g. int becomes Integer, because getOptionalValue
            // converts to a class and an Optional cannot hold a primitive.
            Class<?> boxed = MethodType.methodType(raw).wrap().returnType();
            org.eclipse.microprofile.config.Config config = ConfigProvider.getConfig();
            Optional<?> value = config.getOptionalValue(property.name(), boxed);
            // A configured value wins. With no value and no default, the result is null. Otherwise
            // the default string is converted with the boxed type's converter: an int property
            // with defaultValue "8" and no key yields Integer 8. getConverter returns an Optional,
            // and its get throws NoSuchElementException when no converter exists for that type.
            return value.isPresent() || property.defaultValue().equals(ConfigProperty.UNCONFIGURED_VALUE)
                    ? value.orElse(null) : config.getConverter(boxed).get().convert(property.defaultValue());
        }
        Annotation[] qualifiers = qualifiers(element).toArray(Annotation[]::new);
        ArcContainer container = Arc.container();
        if (raw == BeanManager.class) {
            return container.beanManager();
        }
        if (raw == Instance.class) {
            // For Instance<X> the selection uses X's raw class, so the injection point must name
            // the type argument: a raw Instance is not a ParameterizedType and the cast throws
            // ClassCastException.
            return container.select(raw(((ParameterizedType) type).getActualTypeArguments()[0]), qualifiers);
        }
        // Any other type is resolved by raw class plus qualifiers, and the handle's get returns
        // the object to inject.
        return container.instance(raw, qualifiers).get();
    }

    static Set<Annotation> qualifiers(AnnotatedElement element) {
        Set<Annotation> qualifiers = new HashSet<>();
        for (Annotation annotation : element.getAnnotations()) {
            if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            }
        }
        return qualifiers;
    }

    /**
     * Erases a parameterized type to its raw class, e.g. Instance<Vertx> to Instance. A wildcard
     * or type variable is neither, so the cast to Class throws.
     */
    static Class<?> raw(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    /**
     * Every parameter is resolved except the one at eventIndex, which receives the event. Passing
     * -1 matches no parameter, so constructors and producers get every argument injected.
     */
    static Object[] arguments(Executable executable, Object event, int eventIndex) {
        Parameter[] parameters = executable.getParameters();
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            arguments[i] = i == eventIndex ? event : resolve(parameters[i].getParameterizedType(), parameters[i]);
        }
        return arguments;
    }

    /**
     * setAccessible lets private lifecycle, producer and observer methods be invoked. A static
     * method ignores target, so null works there.
     */
    static Object call(Method method, Object target, Object event, int eventIndex) throws Exception {
        method.setAccessible(true);
        try {
            return method.invoke(target, arguments(method, event, eventIndex));
        } catch (InvocationTargetException e) {
            // An Exception thrown by the invoked method is rethrown as itself, so callers see the
            // real failure; an Error stays wrapped in the InvocationTargetException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** A bean of a class, of a producer method on a declaring bean, or of a synthetic supplier. */
    static class Bean<T> implements InjectableBean<T> {
        /**
         * Used for lookups in ArcRecorder.supplierMap and as the key that observers report through
         * getDeclaringBeanIdentifier.
         */
        final String id;
        /**
         * For a class bean the class itself, for a producer its erased return type, for a
         * synthetic bean the listed type; get turns an interface type into a proxy.
         */
        final Class<?> type;
        /**
         * Annotation source for qualifiers and scope: the class for class and synthetic beans, the
         * Method for producers.
         */
        final AnnotatedElement element;
        /**
         * Bean whose instance owns the producer method; it is null for class and synthetic beans.
         */
        final Bean<?> declaring;
        /**
         * Non-null only for synthetic beans; its presence alone forces application scope.
         */
        final Supplier<?> supplier;
        final Set<Type> types = new HashSet<>();
        final Set<Annotation> qualifiers;
        final Class<? extends Annotation> scope;
        T instance;

        Bean(String id, Class<?> type, AnnotatedElement element, Bean<?> declaring, Supplier<?> supplier) {
            this.id = id;
            this.type = type;
            this.element = element;
            this.declaring = declaring;
            this.supplier = supplier;
            // Collects the type, its superclasses and all interfaces breadth first. types.add
            // returning false skips a type already seen, and the null check drops the null
            // getSuperclass of Object and interfaces. For a class C implementing Runnable: C adds
            // Object and Runnable to pending, then Object adds null, so the set is {C, Object,
            // Runnable}.
            List<Class<?>> pending = new ArrayList<>(List.of(type, Object.class));
            while (!pending.isEmpty()) {
                Class<?> next = pending.remove(0);
                if (next != null && types.add(next)) {
                    pending.add(next.getSuperclass());
                    pending.addAll(List.of(next.getInterfaces()));
                }
            }
            qualifiers = qualifiers(element);
            // allMatch is true on an empty set, so a bean with no qualifiers, or only @Named, also
            // gets @Default, while any other qualifier keeps it off. @Any is added to every bean.
            if (qualifiers.stream().allMatch(qualifier -> qualifier instanceof javax.inject.Named)) {
                qualifiers.add(Default.Literal.INSTANCE);
            }
            qualifiers.add(Any.Literal.INSTANCE);
            // Synthetic beans are always application scoped. Otherwise @ApplicationScoped wins
            // over @Singleton, and an unannotated class or producer method is @Dependent.
            scope = supplier != null || element.isAnnotationPresent(ApplicationScoped.class) ? ApplicationScoped.class
                    : element.isAnnotationPresent(Singleton.class) ? Singleton.class : Dependent.class;
        }

        @Override
        public String getIdentifier() {
            return id;
        }

        @Override
        public Set<Type> getTypes() {
            return types;
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        /**
         * A producer bean reports the class declaring the method, not the type it produces.
         */
        @Override
        public Class<?> getBeanClass() {
            return declaring != null ? declaring.type : type;
        }

        /**
         * create and get share one path, so create returns the cached instance for non-dependent
         * beans instead of building another.
         */
        @Override
        public T create(CreationalContext<T> context) {
            return get(context);
        }

        /**
         * Synchronized on the bean, so one thread builds a non-dependent instance while others
         * wait. The monitor is reentrant, so a bean that reaches itself again during injection on
         * the same thread gets the early-cached object rather than blocking.
         */
        @Override
        @SuppressWarnings("unchecked")
        public synchronized T get(CreationalContext<T> context) {
            if (instance != null) {
                return instance;
            }
            try {
                T created;
                if (supplier != null) {
                    // An interface type is a proxy that asks the supplier on each call, as ArC's client proxies do, so
                    // that a bean made at static init can hold Vert.x before it exists.
                    created = (T) (type.isInterface() ? Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                            (proxy, method, arguments) -> {
                                try {
                                    return method.invoke(supplier.get(), arguments);
                                } catch (InvocationTargetException e) {
                                    // Rethrows the target's own exception instead of the
                                    // reflective wrapper, so a proxy caller sees the same failure
                                    // as a direct call.
                                    throw e.getCause();
                                }
                            })
                            : supplier.get());
                } else if (declaring != null) {
                    // The declaring bean's instance is obtained, and built if needed, before the
                    // producer runs. The produced object gets no field injection and no
                    // @PostConstruct.
                    created = (T) call((Method) element, declaring.get(null), null, -1);
                } else {
                    // Uses the first declared constructor marked @Inject, else the no-argument
                    // one, and injects all its parameters.
                    Constructor<?> constructor = Arrays.stream(type.getDeclaredConstructors())
                            .filter(candidate -> candidate.isAnnotationPresent(Inject.class)).findFirst().orElse(type.getDeclaredConstructor());
                    constructor.setAccessible(true);
                    created = (T) constructor.newInstance(arguments(constructor, null, -1));
                }
                // Cached before its fields are injected, so that two beans may inject each other.
                instance = scope == Dependent.class ? null : created;
                // Only class beans get field injection and @PostConstruct; producer results and
                // supplier objects are used exactly as returned.
                if (supplier == null && declaring == null) {
                    // The list runs from the topmost superclass below Object down to the bean
                    // class. Superclass fields are therefore injected, and superclass callbacks
                    // run, before the subclass's own.
                    List<Class<?>> hierarchy = new ArrayList<>();
                    for (Class<?> next = type; next != Object.class; next = next.getSuperclass()) {
                        hierarchy.add(0, next);
                    }
                    // All fields across the hierarchy are injected before any @PostConstruct runs,
                    // so a callback sees every injected field already set.
                    for (Class<?> next : hierarchy) {
                        for (Field field : next.getDeclaredFields()) {
                            if (field.isAnnotationPresent(Inject.class)) {
                                field.setAccessible(true);
                                field.set(created, resolve(field.getGenericType(), field));
                            }
                        }
                    }
                    for (Class<?> next : hierarchy) {
                        for (Method method : next.getDeclaredMethods()) {
                            if (method.isAnnotationPresent(PostConstruct.class)) {
                                call(method, created, null, -1);
                            }
                        }
                    }
                }
                return created;
            } catch (Exception e) {
                // Dropping the early-cached object lets a later get try again instead of returning
                // a half-built instance; the cause stays attached to the IllegalStateException.
                instance = null;
                throw new IllegalStateException("Cannot create the bean " + id, e);
            }
        }

        @Override
        public void destroy(T instance, CreationalContext<T> context) {
        }
    }

    /** An observer method of a listed bean class; its other parameters are injected. */
    static class Observer implements InjectableObserverMethod<Object> {
        final Bean<?> bean;
        final Method method;
        final int index;

        Observer(Bean<?> bean, Method method, int index) {
            this.bean = bean;
            this.method = method;
            this.index = index;
        }

        @Override
        public Class<?> getBeanClass() {
            return bean.type;
        }

        @Override
        public Type getObservedType() {
            // Uses the generic parameter type, so an observer of List<String> keeps its type
            // argument.
            return method.getGenericParameterTypes()[index];
        }

        @Override
        public Set<Annotation> getObservedQualifiers() {
            // Qualifiers come from the event parameter alone, not from the method, and are read
            // again on each call.
            return qualifiers(method.getParameters()[index]);
        }

        @Override
        public int getPriority() {
            // @Priority is read from the event parameter, not from the method.
            Priority priority = method.getParameters()[index].getAnnotation(Priority.class);
            return priority == null ? ObserverMethod.DEFAULT_PRIORITY : priority.value();
        }

        @Override
        public String getDeclaringBeanIdentifier() {
            return bean.id;
        }

        @Override
        public void notify(Object event) {
            try {
                // The declaring bean is fetched per event: a @Dependent class gets a fresh
                // instance for each event, while other scopes reuse the cached one.
                call(method, bean.get(null), event, index);
            } catch (Exception e) {
                // notify declares no checked exceptions, so checked ones are wrapped in
                // IllegalStateException; RuntimeExceptions pass through unchanged.
                throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
            }
        }
    }
}
