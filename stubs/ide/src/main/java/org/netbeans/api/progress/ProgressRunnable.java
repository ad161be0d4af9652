// Stand-in of the IDE host's API: a task that reports its progress to a handle.
package org.netbeans.api.progress;

public interface ProgressRunnable<T> {

    T run(ProgressHandle handle);
}
