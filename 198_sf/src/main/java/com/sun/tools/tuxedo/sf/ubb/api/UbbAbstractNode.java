/*
 * Base type for nodes of an edit model, in which each node keeps a name, a parent link, comment
 * text and a start offset into the model's text. Read access goes through checkBeforeReading,
 * which defers to the owning UbbFile when there is one. A change runs in a fixed order:
 * checkBeforeWriting requires a UbbFilelImpl model that holds the write lock, then the field is
 * changed, then updateSource hands control to that model. Subclasses supply getModel and the
 * stream writer updateSource(PrintStream, AtomicInteger), and correctComments normalises comment
 * text before output.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.openide.filesystems.FileObject;
import org.openide.util.NotImplementedException;

/**
 * Abstract parent class for document's nodes.
 */
public abstract class UbbAbstractNode {

    /**
     * Not final, because setName can replace it after construction.
     */
    private CharSequence name;
    protected final UbbAbstractNode parent;
    protected final CharSequence comments;
    /**
     * Start offset of this node in edit model's text
     */
    private int startOffset;
    /**
     * Starts false in the constructor and is set by markModified. It is package-private, so other
     * classes in this package can read it directly.
     */
    boolean modified;

    protected UbbAbstractNode(final UbbAbstractNode parent, final CharSequence name, CharSequence comments, final int startOffset) {
        this.parent = parent;
        this.name = name;
        // A null argument is stored as an empty string, so getComments never returns null.
        this.comments = comments == null ? "" : comments;
        this.startOffset = startOffset;
        this.modified = false;
    }

    /**
     * Builds a node under a new parent from the name, comments and offset of orig. The
     * CharSequence references are assigned, not copied.
     */
    protected UbbAbstractNode(final UbbAbstractNode parent, final UbbAbstractNode orig) {
        this(parent, orig.name, orig.comments, orig.startOffset);
    }

    public CharSequence getName() {
        return name;
    }

    /**
     * The lock check comes first, so a failed check throws before the name changes. updateSource
     * runs only after the new name is in place.
     */
    protected void setName(final CharSequence name) throws IOException {
        checkBeforeWriting();
        this.name = name;
        updateSource();
    }

    /**
     * Walks up the parent chain recursively and prefixes every name with a slash. For example, a
     * node "B" whose parent is the root "A" gives "/A/B", and a root alone gives "/A".
     */
    public String getPath(){
        StringBuilder sb = new StringBuilder();
        if(parent != null){
            sb.append(parent.getPath());
        }
        sb.append("/");
        sb.append(this.name);
        return sb.toString();
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    protected void setStartOffset(final int offset) {
        this.startOffset = offset;
    }

    public FileObject getFileObject() {
        return getModel().getFileObject();
    }

    public CharSequence getComments() {
        return comments;
    }

    public UbbAbstractNode getParent() {
        return parent;
    }

    /**
     * The flag is set before updateSource is called. On a model that is not a UbbFilelImpl, that
     * call then throws NotImplementedException.
     */
    protected void markModified() throws IOException {
        modified = true;
        updateSource();
    }

    protected final void checkBeforeReading() {
        UbbFile model = getModel();
        if (model != null) { // a node need not belong to a model
            model.checkBeforeReading();
        }
    }

    /**
     * Any model that is not a UbbFilelImpl, including a null model (instanceof is false for null),
     * is treated as a read-only snapshot and rejected. A UbbFilelImpl without the write lock
     * raises IllegalStateException instead.
     */
    protected final void checkBeforeWriting() {
        UbbFile model = getModel();
        if (model instanceof UbbFilelImpl) {
            if (!((UbbFilelImpl)model).checkWriteLock()) {
                throw new IllegalStateException("Altering model without locking");
            }
        } else {
            throw new UnsupportedOperationException("updating model can't be done on snapshots");
        }
    }

    /**
     * Delegates to the UbbFilelImpl's own updateSource. A null or snapshot model ends in
     * NotImplementedException.
     */
    protected final void updateSource() throws IOException {
        UbbFile model = getModel();
        if (model instanceof UbbFilelImpl) {
            ((UbbFilelImpl)model).updateSource();
        } else {
            throw new NotImplementedException("updateSource can't be done on snapshots");
        }
    }

    /**
     * Implemented by each subclass to write its own text to s. The AtomicInteger is a mutable
     * offset holder that callers pass in and implementations can read and update.
     */
    abstract void updateSource(PrintStream s, AtomicInteger lastUpdateOffset);

    /**
     * Returns "\n" for null or empty input. Otherwise only the first and last characters are
     * examined. For example, "# c" with whiteLineOnTop gives "\n# c\n", and "# c\n" without it
     * gives "# c\n" unchanged.
     */
    protected static CharSequence correctComments(CharSequence comments, boolean whiteLineOnTop) {
        if(comments == null || comments.length() == 0){
            return "\n";
        }
        StringBuilder correctedComments = new StringBuilder();
        if(whiteLineOnTop){
            char c = comments.charAt(0);
            // add a line break at the beginning of comments
            if(c != '\n' && c != '\r'){
                // The builder is still empty at this point, so inserting at index 0 simply puts
                // the line break first.
                correctedComments.insert(0, '\n');
            }
        }
        correctedComments.append(comments);

        char c = comments.charAt(comments.length()-1);
        // add a line break after comments
        if(c != '\n' && c != '\r'){
            correctedComments.append('\n');
        }
        return correctedComments;
    }

    public abstract UbbFile getModel();

    @Override
    public String toString() {
        // Produces text such as "UbbSection MACHINES( offset=12)".
        return getClass().getSimpleName() + ' ' + name + "( offset=" + startOffset + ')'; // NOI18N
    }
    
    
    
}
