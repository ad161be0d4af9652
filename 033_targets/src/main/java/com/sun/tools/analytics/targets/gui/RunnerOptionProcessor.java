/*
 * Declares two command-line options for the NetBeans sendopts framework, -e/--executable and
 * -n/--sessionName, and each requires an argument.
 */
package com.sun.tools.analytics.targets.gui;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.sendopts.CommandException;
import org.netbeans.spi.sendopts.Env;
import org.netbeans.spi.sendopts.Option;
import org.netbeans.spi.sendopts.OptionProcessor;

public class RunnerOptionProcessor extends OptionProcessor {

    private final Option executableOption = Option.requiredArgument('e', "executable"); // NOI18N
    private final Option sessionNameOption = Option.requiredArgument('n', "sessionName"); // NOI18N

    @Override
    protected Set<Option> getOptions() {
        // getOptions builds a new set on each call, so a caller can change it without touching the
        // fields.
        Set<Option> set = new HashSet<Option>();
        set.add(executableOption);
        set.add(sessionNameOption);
        return set;
    }

    @Override
    protected void process(Env env, Map<Option, String[]> values) throws CommandException {
    }
}
