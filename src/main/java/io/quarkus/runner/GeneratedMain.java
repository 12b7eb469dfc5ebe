/*
 * Sets the java.util.logging manager property before anything can load java.util.logging, then
 * records the main start time and hands the arguments to Quarkus.run.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.runtime.Quarkus;

/** The main: starts ApplicationImpl through Quarkus.run, which owns the signals and the shutdown. */
public class GeneratedMain {

    public static void main(String... args) {
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Timing.mainStarted();
        Quarkus.run(args);
    }
}
