package com.sun.tools.tuxedo.cmdtools;

/**
 * Marks the jar of the monitor's command-line tools: CommandLineServiceProvider puts the jar that
 * holds this class on the class path of the tool commands that the Makefiles run.
 */
public final class SaltdeployGenerator {

    private SaltdeployGenerator() {
    }
}
