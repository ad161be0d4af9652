/*
 * Keeps a read-only copy of a UBB model. The constructor builds a new section, owned by this
 * snapshot, from each section of the live UbbFilelImpl, and copies that model's error list. Reads
 * are answered from these copies, while the file object, size and change listeners are taken from
 * the live model. Every modifying method throws UnsupportedOperationException. The snapshot is its
 * own Lock: lock and unlock do nothing and tryLock always succeeds, so code that follows the
 * locking protocol runs unchanged against it.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import static com.sun.tools.tuxedo.sf.ubb.api.UbbSection.Kind.RESOURCES;

import com.sun.tools.tuxedo.sf.ubb.api.UbbSection.Kind;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParserError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.swing.event.ChangeListener;

import org.openide.filesystems.FileObject;

/**
 * A snapshot implementation by cloning sections to a new structure.
 *
 */
final class UbbFileSnapshot extends UbbFile implements Lock {

    /**
     * Live model the copy was taken from; it is also used for the file object, the size and the
     * listener registration.
     */
    private final UbbFilelImpl modelImpl;
    private final List<UbbSection> sections;
    private final List<UbbParserError> errors;

    /**
     * Creates a snapshot of the original model by cloning sections of the
     * model.
     *
     * @param modelImpl copy source.
     * @param origSections original sections to be cloned.
     */
    public UbbFileSnapshot(UbbFilelImpl modelImpl, List<UbbSection> origSections) {
        this.modelImpl = modelImpl;
        // Sized to the source count, and filled in source order, so getSection finds sections in
        // the same order as the live model.
        this.sections = new ArrayList<UbbSection>(origSections.size());
        for (UbbSection orig : origSections) {
            // RESOURCES sections are copied through UbbResourcesSection's own constructor, so the
            // cast requires every RESOURCES section in the source to be of that class.
            if (orig.getKind() == RESOURCES) {
                UbbResourcesSection newSection = new UbbResourcesSection(this,
                        (UbbResourcesSection) orig);
                sections.add(newSection);
            }else{
                UbbSection newSection = new UbbSection(this, orig);
                sections.add(newSection);
            }
        }
        // The errors are copied at construction time; a later reparse of the live model does not
        // change this list.
        this.errors = new ArrayList<UbbParserError>(modelImpl.getErrors());
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        // Listeners added here are registered on the live model, so they hear about changes to the
        // file, not to this frozen copy.
        modelImpl.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        modelImpl.removeChangeListener(listener);
    }

    @Override
    public FileObject getFileObject() {
        return modelImpl.getFileObject();
    }

    @Override
    public List<UbbParserError> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    @Override
    public UbbSection getSection(Kind kind) {
        // Linear scan that returns the first section of the kind, or null if there is none.
        for (UbbSection section : sections) {
            if (section.getKind() == kind) {
                return section;
            }
        }
        return null;
    }

    @Override
    public List<UbbSection> getSections() {
        return Collections.unmodifiableList(sections);
    }

    @Override
    public UbbFile getSnapshot() {
        return this; // no sense to clone a snapshot.
    }

    @Override
    public UbbSection addSection(Kind kind, CharSequence comments)
            throws UbbException, IOException {
        // This method and the other add and remove methods below throw unconditionally, because
        // the copy must stay unchanged.
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public UbbNode addServer(String server, String serverGroup, int serverID)
            throws UbbException, IOException {
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public UbbNode addService(String service, String comment) throws UbbException, IOException {
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public void removeSection(Kind kind) throws IOException, UbbException {
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public void removeSection(UbbSection section) throws IOException, UbbException {
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public void removeServer(String server) throws UbbException, IOException {
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public void removeService(String service) throws UbbException, IOException {
        throw new UnsupportedOperationException("Snapshot modification is not supported.");
    }

    @Override
    public Lock getLock() {
        // The snapshot acts as its own lock because its content never changes, so no real locking
        // is needed.
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (UbbSection section : sections) {
            // Joins each copied section's text, each followed by a newline, instead of the
            // class-and-path form that UbbFile.toString gives.
            sb.append(section.toString()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public void lock() {
        // snapshot is always locked
    }

    @Override
    public void lockInterruptibly() throws InterruptedException {
        // this lock can't be interrupted
    }

    @Override
    public void unlock() {
        // nothing should be done, since the snapshot is not modified.
    }

    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException("Conditions are not supported.");
    }

    @Override
    public boolean tryLock() {
        // Always succeeds without waiting, which matches lock() doing nothing.
        return true;
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        return true;
    }

    int getSize() {
        // The size is read from the live model at call time, not captured when the snapshot was
        // made.
        return modelImpl.getSize();
    }
}
