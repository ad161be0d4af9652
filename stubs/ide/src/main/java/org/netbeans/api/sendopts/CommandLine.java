// Stand-in of the IDE host's API: the start hands its command-line arguments to the registered option processors.
package org.netbeans.api.sendopts;

import java.util.Collection;
import org.netbeans.spi.sendopts.OptionProcessor;
import org.openide.util.Lookup;

public final class CommandLine {

    private CommandLine() {
    }

    /** Gives each processor of the default lookup the values of its options found in args. */
    public static void process(String... args) throws CommandException {
        Collection<? extends OptionProcessor> processors = Lookup.getDefault().lookupAll(OptionProcessor.class);
        OptionProcessor.processAll(processors, args);
    }
}
