/*
 * Keeps the enabled flag and status a refactoring element needs, starting enabled with NORMAL
 * status, and shows getText() as the display text; subclasses supply the rest.
 */
package com.sun.tools.tuxedo.source.refactor;

import org.netbeans.modules.refactoring.spi.RefactoringElementImplementation;

/**
 * Base of the Tuxedo refactoring elements: enabled, of normal status, shown by its text.
 */
public abstract class BaseRefactoringElementImplementation implements RefactoringElementImplementation {

    /**
     * Plain fields with no listeners; the setters only store the value.
     */
    private boolean enabled = true;
    private int status = NORMAL;

    @Override
    public String getDisplayText() {
        return getText();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }
}
