// Stand-in of the IDE host's API: a module's handler of command-line options, registered in the default lookup.
package org.netbeans.spi.sendopts;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.netbeans.api.sendopts.CommandException;

public abstract class OptionProcessor {

    protected abstract Set<Option> getOptions();

    protected abstract void process(Env env, Map<Option, String[]> optionValues) throws CommandException;

    /** Calls each processor whose options args gives (or that has an always option) with their values. */
    public static void processAll(Collection<? extends OptionProcessor> processors, String[] args) throws CommandException {
        Env env = new Env();
        for (OptionProcessor p : processors) {
            Map<Option, String[]> values = new LinkedHashMap<>();
            for (Option o : p.getOptions()) {
                if (o.kind == Option.ALWAYS) {
                    values.put(o, new String[0]);
                }
                int[] taken = new int[1];
                for (int i = 0; i < args.length; i++) {
                    String value = o.match(args, i, taken);
                    if (taken[0] < 0) {
                        continue;
                    }
                    if (o.kind == Option.REQUIRED && value == null) {
                        throw new CommandException(2, "option " + o + " needs an argument");
                    }
                    values.put(o, new String[] {value});
                    i += taken[0] - 1;
                }
            }
            if (!values.isEmpty()) {
                p.process(env, values);
            }
        }
    }
}
