// Stand-in of the IDE host's API: a completion task that runs its query in the request processor, at the caret.
package org.netbeans.spi.editor.completion.support;

import javax.swing.text.JTextComponent;
import org.netbeans.spi.editor.completion.CompletionResultSet;
import org.netbeans.spi.editor.completion.CompletionTask;
import org.openide.util.RequestProcessor;

public final class AsyncCompletionTask implements CompletionTask {

    private static final RequestProcessor RP = new RequestProcessor("Code completion");

    private final AsyncCompletionQuery query;
    private final JTextComponent component;

    public AsyncCompletionTask(AsyncCompletionQuery query, JTextComponent component) {
        this.query = query;
        this.component = component;
    }

    public void query(final CompletionResultSet resultSet) {
        final int caret = component.getCaretPosition();
        RP.post(() -> query.run(resultSet, component.getDocument(), caret));
    }

    /**
     * Each refresh reruns the whole query here, whereas the IDE's task filters the results it
     * already shows when its query says it can filter them.
     */
    public void refresh(CompletionResultSet resultSet) {
        query(resultSet);
    }

    public void cancel() {
        query.cancel();
    }
}
