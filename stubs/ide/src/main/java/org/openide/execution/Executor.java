// Stand-in of the IDE host's API: a service that runs programs; the executors are the default lookup's.
package org.openide.execution;

import java.io.IOException;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

public abstract class Executor extends org.openide.ServiceType {

    public abstract ExecutorTask execute(ExecInfo info) throws IOException;

    /** Runs the data object's file as its class. */
    public ExecutorTask execute(DataObject obj) throws IOException {
        return execute(new ExecInfo(obj.getPrimaryFile().getPackageName('.')));
    }

    /** The registered executor of that class, or null. */
    public static Executor find(Class<?> clazz) {
        for (Executor e : Lookup.getDefault().lookupAll(Executor.class)) {
            if (clazz.isInstance(e)) {
                return e;
            }
        }
        return null;
    }
}
