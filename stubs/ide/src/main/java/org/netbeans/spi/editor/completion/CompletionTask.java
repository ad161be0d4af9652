// Stand-in of the IDE host's API: a running completion: fills result sets, and can be cancelled.
package org.netbeans.spi.editor.completion;

public interface CompletionTask {

    void query(CompletionResultSet resultSet);

    void refresh(CompletionResultSet resultSet);

    void cancel();
}
