// Stand-in of the IDE host's API: the execution support of the older API, the same arguments as ExecutionSupport.
package org.openide.loaders;

public class ExecSupport extends ExecutionSupport {

    public ExecSupport(MultiDataObject.Entry entry) {
        super(entry);
    }
}
