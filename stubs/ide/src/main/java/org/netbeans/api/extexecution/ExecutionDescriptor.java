// Stand-in of the IDE host's API: how a process runs in the output window; the parts only hand on its factory of
// output-line converters.
package org.netbeans.api.extexecution;

public final class ExecutionDescriptor {

    private ExecutionDescriptor() {
    }

    public interface LineConvertorFactory {
    }
}
