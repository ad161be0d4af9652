package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.CharSequenceUtils;
import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named entry inside a section, such as a DEFAULT: line, with its own ordered parameters written
 * after the name.
 */
public final class UbbNode extends UbbAbstractNode implements UbbParameterList {

    private final UbbParameterListDelegate params = new UbbParameterListDelegate();

    UbbNode(UbbSection parent, CharSequence name, CharSequence comments,
            int startOffset) {
        super(parent, name, UbbAbstractNode.correctComments(comments, true), startOffset);
    }

    /**
     * Copy constructor: each parameter is copied with this node as its parent, keeping the
     * original order.
     */
    UbbNode(final UbbSection parent, final UbbNode orig) {
        super(parent, orig);

        for(UbbParameter p : orig.params) {
            params.add(new UbbParameter(this, p));
        }
    }

    /**
     * @return UbbFile this node belongs to
     */
    @Override
    public UbbFile getModel() {
        return getParent().getModel();
    }

    /**
     * @return UbbSection this node belongs to
     */
    public UbbSection getSection() {
        return (UbbSection)getParent();
    }

    /**
     * @return unmodifiable List of parameters of this UbbNode.
     */
    @Override
    public List<UbbParameter> getParameters() {
        checkBeforeReading();

        return params.getList();
    }

    @Override
    public Iterator<UbbParameter> iterator() {
        return getParameters().iterator();
    }

    /**
     * @param key Key of parameter to return
     *
     * @return parameter with given key or null; please check result to not null
     *               before use it.
     */
    @Override
    public UbbParameter getParameter(final UbbKey key) {
        checkBeforeReading();

        return params.get(key);
    }

    /**
     * Adds parameter to node if node doesn't contain parameter with such key.
     *
     * @param key parameter key to add
     * @param value parameter value to add
     * @param comments comment for the parameter
     * @return added parameter
     * @throws UbbException if internal error in source processing occured
     * @throws IOException when too complex model or any other I/O error occured
     */
    @Override
    public UbbParameter addParameter(final UbbKey key, final Object value,
            final CharSequence comments) throws UbbException, IOException {
        checkBeforeWriting();

        // A repeated key raises UbbException before anything is added or rewritten.
        for(UbbParameter parameter : params.getList()) {
            if (parameter.getKey().equals(key)) {
                throw new UbbException("Parameter " + key + " already exists in node " + getName());
            }
        }

        // The new parameter's offset is the current model size, so it starts after the existing
        // text; the source is then regenerated.
        final UbbParameter parameter =  addParameter(key, value, comments, UbbFilelImpl.getSize(getModel()));
        updateSource();
        return parameter;
    }

    public boolean isDefault() {
        // The trailing colon is part of the compared name, so only a literal "DEFAULT:" counts.
        return CharSequenceUtils.equals(getName(), "DEFAULT:");
    }

    UbbParameter addParameter(final UbbKey key, final Object value, 
            final CharSequence comments, int startOffset) {
        // Offsets must grow from parent to child; an offset equal to the node's start fails the
        // check.
        SfLogger.assertTrue(startOffset > getStartOffset(),
                            "Child's offset should be more than parent's one");
        // Node parameters are written in "KEY = value" form.
        UbbParameter param = new UbbParameter(this, key, value, comments, true,
                                              startOffset);
        params.add(param);
        return param;
    }

    /**
     * Writes comments, then the name, records where the node now starts and advances the shared
     * offset before the parameters follow. Example: offset 100, comments "\n", name "GRP1" gives
     * start 100 and offset 105.
     */
    @Override
    void updateSource(PrintStream out, AtomicInteger offset) {
        final StringBuilder sb = new StringBuilder();

        sb.append(comments);
        sb.append(getName());
        out.append(sb);
        setStartOffset(offset.get());
        offset.set(offset.get() + sb.length());

        for(UbbParameter param : getParameters()) {
            param.updateSource(out, offset);
        }
    }

    @Override
    public String toString() {
        // Debug text: the name followed by each parameter, separated by spaces.
        final StringBuilder sb = new StringBuilder(getName()).append(' ');

        for(UbbParameter p : params) {
            sb.append(p.toString()).append(' ');
        }

        return sb.toString();
    }

    public boolean removeParameter(final UbbParameter parameter) throws IOException {
        checkBeforeWriting();
        
        // The source is regenerated even if nothing was removed.
        final boolean removed = params.remove(parameter);

        updateSource();

        return removed;
    }

    public void rename(final CharSequence newName) throws IOException {
        super.setName(newName);
    }

    public boolean removeParameter(final UbbKey key) throws IOException {
        checkBeforeWriting();

        // Removes every parameter with this key, not only the first.
        final boolean removed = params.remove(key);

        updateSource();

        return removed;
    }
}
