// Stand-in of the IDE host's API: a parser of snapshots, and its result.
package org.netbeans.modules.parsing.spi;

import javax.swing.event.ChangeListener;
import org.netbeans.modules.parsing.api.Snapshot;
import org.netbeans.modules.parsing.api.Task;

public abstract class Parser {

    public enum CancelReason {
        USER_TASK, PARSER_RESULT_TASK, SOURCE_MODIFICATION_EVENT
    }

    public abstract void parse(Snapshot snapshot, Task task, SourceModificationEvent event) throws ParseException;

    public abstract Result getResult(Task task) throws ParseException;

    public void cancel() {
    }

    public void cancel(CancelReason reason, SourceModificationEvent event) {
    }

    public abstract void addChangeListener(ChangeListener changeListener);

    public abstract void removeChangeListener(ChangeListener changeListener);

    public abstract static class Result {

        private final Snapshot snapshot;

        protected Result(Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        protected abstract void invalidate();
    }
}
