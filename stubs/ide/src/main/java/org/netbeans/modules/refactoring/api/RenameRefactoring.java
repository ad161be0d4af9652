// Stand-in of the IDE host's API: renames the object of its source lookup to a new name.
package org.netbeans.modules.refactoring.api;

import org.openide.util.Lookup;

public final class RenameRefactoring extends AbstractRefactoring {

    private String newName;

    public RenameRefactoring(Lookup source) {
        super(source);
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
