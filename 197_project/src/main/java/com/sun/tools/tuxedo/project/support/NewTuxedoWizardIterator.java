/*
 * Frames the monitor's new-project wizards as a single-panel iterator with no next or previous
 * step. initialize stores the descriptor, sets up its file system and lets the subclass fill in
 * properties through initializeImpl. Only then does it build the panel, so createPanel can read
 * what initializeImpl set. At Finish, instantiate runs instantiateImpl and keeps the folder it
 * returns for getCreateProjectFolder.
 */
package com.sun.tools.tuxedo.project.support;

import com.sun.tools.tuxedo.project.ui.wizard.NewTuxedoWizardIteratorImpl;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardUtils;
import java.io.IOException;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.Set;
import javax.swing.event.ChangeListener;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;

/**
 * Base of the new-project wizards of the monitor's projects: one panel (createPanel), set up by
 * initializeImpl; at Finish instantiateImpl creates the project and gives its folder.
 */
public abstract class NewTuxedoWizardIterator implements WizardDescriptor.ProgressInstantiatingIterator<WizardDescriptor> {

    /**
     * Set by initialize and read by the subclass hooks, so instantiateImpl relies on initialize
     * having run first.
     */
    protected WizardDescriptor wiz;
    private WizardDescriptor.Panel<WizardDescriptor> panel;
    private FileObject createdFolder;

    protected abstract FileObject instantiateImpl() throws IOException;

    protected abstract void initializeImpl(WizardDescriptor wiz);

    protected abstract WizardDescriptor.Panel<WizardDescriptor> createPanel();

    /** Shows the wizard; the created project, opened, if openProject (else null). */
    public static Project runProjectWizard(NewTuxedoWizardIterator iterator, String title, boolean openProject) {
        return NewTuxedoWizardIteratorImpl.runProjectWizardImpl(iterator, title, openProject);
    }

    /** The folder the wizard created, null before Finish. */
    public FileObject getCreateProjectFolder() {
        return createdFolder;
    }

    public void initialize(WizardDescriptor wiz) {
        this.wiz = wiz;
        // Runs before initializeImpl, which may set the file system up again for a given project,
        // as the add-project wizard does.
        TuxedoWizardUtils.initializeFileSystem(wiz);
        initializeImpl(wiz);
        panel = createPanel();
    }

    public void uninitialize(WizardDescriptor wiz) {
        // Only the panel is dropped; wiz and the created folder stay, so the folder can still be
        // read after the wizard closes.
        panel = null;
    }

    public Set<FileObject> instantiate() throws IOException {
        createdFolder = instantiateImpl();
        // A null folder from instantiateImpl gives an empty set rather than a set holding null.
        return createdFolder == null ? Collections.<FileObject>emptySet() : Collections.singleton(createdFolder);
    }

    public Set<FileObject> instantiate(ProgressHandle handle) throws IOException {
        // finish runs in a finally block, so the progress handle is closed even when creation
        // throws.
        handle.start();
        try {
            return instantiate();
        } finally {
            handle.finish();
        }
    }

    public WizardDescriptor.Panel<WizardDescriptor> current() {
        return panel;
    }

    public String name() {
        return ""; // NOI18N
    }

    public boolean hasNext() {
        return false;
    }

    public boolean hasPrevious() {
        return false;
    }

    public void nextPanel() {
        throw new NoSuchElementException();
    }

    public void previousPanel() {
        throw new NoSuchElementException();
    }

    /**
     * No listeners are kept, because the single panel never changes.
     */
    public void addChangeListener(ChangeListener l) {
    }

    public void removeChangeListener(ChangeListener l) {
    }
}
