// Stand-in of the IDE host's API: the work of an asynchronous completion task, run off the event thread.
package org.netbeans.spi.editor.completion.support;

import javax.swing.text.Document;
import org.netbeans.spi.editor.completion.CompletionResultSet;

public abstract class AsyncCompletionQuery {

    private volatile boolean cancelled;

    protected abstract void query(CompletionResultSet resultSet, Document doc, int caretOffset);

    public final boolean isTaskCancelled() {
        return cancelled;
    }

    final void run(CompletionResultSet resultSet, Document doc, int caretOffset) {
        query(resultSet, doc, caretOffset);
    }

    final void cancel() {
        cancelled = true;
    }
}
