// Stand-in of the IDE host's API: one change of a refactoring, in a file.
package org.netbeans.modules.refactoring.spi;

import org.openide.filesystems.FileObject;

public interface RefactoringElementImplementation {

    int NORMAL = 0;
    int WARNING = 1;
    int GUARDED = 2;

    String getText();

    String getDisplayText();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void performChange();

    void undoChange();

    FileObject getParentFile();

    int getStatus();

    void setStatus(int status);
}
