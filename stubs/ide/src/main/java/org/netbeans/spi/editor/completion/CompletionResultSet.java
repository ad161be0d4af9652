// Stand-in of the IDE host's API: the proposals a completion query gives, until it finishes.
package org.netbeans.spi.editor.completion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CompletionResultSet {

    private final List<CompletionItem> items = new ArrayList<>();
    private boolean finished;

    CompletionResultSet() {
    }

    public synchronized boolean addItem(CompletionItem item) {
        return !finished && items.add(item);
    }

    public synchronized boolean addAllItems(Collection<? extends CompletionItem> all) {
        return !finished && items.addAll(all);
    }

    public synchronized void finish() {
        finished = true;
        notifyAll();
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /** The proposals, once the query finished. */
    public synchronized List<CompletionItem> getItems() throws InterruptedException {
        while (!finished) {
            wait();
        }
        return new ArrayList<>(items);
    }

    /** A new, empty result set for a completion task to fill. */
    public static CompletionResultSet create() {
        return new CompletionResultSet();
    }
}
