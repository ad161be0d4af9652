package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The RESOURCES section: holds KEY value parameters directly instead of named nodes.
 */
public final class UbbResourcesSection extends UbbSection implements UbbParameterList {

    private final UbbParameterListDelegate params = new UbbParameterListDelegate();

    UbbResourcesSection(final CharSequence comments, final int startOffset) {
        super(Kind.RESOURCES, comments, startOffset);
    }

    UbbResourcesSection(final UbbFile model, final UbbResourcesSection orig) {
        super(model, orig);
        
        for(UbbParameter p : orig.params) {
            params.add(new UbbParameter(this, p));
        }
    }

    /**
     * @return unmodifiable List of parameters of this section.
     */
    @Override
    public List<UbbParameter> getParameters() {
        return params.getList();
    }

    @Override
    public Iterator<UbbParameter> iterator() {
        return getParameters().iterator();
    }

    @Override
    protected UbbNode addNode(CharSequence name, CharSequence comments,
                              int startOffset) {
        // Nodes are not expected here; if the assertion does not stop the call, the superclass
        // adds the node anyway.
        SfLogger.assertTrue(false, "Adding non-parameter node to secion?!");
        return super.addNode(name, comments, startOffset);
    }

    /**
     * @param key Key of parameter to return
     *
     * @return parameter with given key or null; please check result to not null
     *               before use it.
     */
    @Override
    public UbbParameter getParameter(final UbbKey key) {
        return params.get(key);
    }

    /**
     * Adds parameter to the resources section if it doesn't contain parameter with such key.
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

        if (getParameter(key) != null)
            throw new UbbException("Parameter "+key+" already exists in node " + getName());

        // The new parameter's offset is the current model size, so it starts after the existing
        // text; the source is then regenerated.
        final UbbParameter p = addParameter(key, value, comments, UbbFilelImpl.getSize(getModel()));
        updateSource();
        return p;
    }

    UbbParameter addParameter(UbbKey key, Object value, CharSequence comments,
                              int startOffset) {
        SfLogger.assertTrue(startOffset > getStartOffset(),
                            "Child's offset should be more than parent's one");
        // Section parameters use "KEY value" form without '=', each starting on its own line.
        UbbParameter param = new UbbParameter(this, key, value, comments,
                                              false, startOffset);
        params.add(param);
        return param;
    }

    @Override
    void updateSource(PrintStream out, AtomicInteger offset) {
        final StringBuilder sb = new StringBuilder();

        sb.append(comments);
        sb.append(getName());
        out.append(sb);
        // Records where the section now starts and advances the shared offset before writing
        // parameters, so each parameter's offset comes after the section's.
        setStartOffset(offset.get());
        offset.set(offset.get() + sb.length());

        for(UbbParameter param : getParameters()) {
            param.updateSource(out, offset);
        }
    }

    @Override
    public String toString() {
        // Debug text: the name, then each parameter indented four spaces on its own line.
        final StringBuilder sb = new StringBuilder(getName()).append('\n');

        for(UbbParameter p : params) {
            sb.append("    ").append(p.toString()).append('\n');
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
    
    public boolean removeParameter(final UbbKey key) throws IOException {
        checkBeforeWriting();
        
        // Removes every parameter with this key, not only the first.
        final boolean removed = params.remove(key);

        updateSource();

        return removed;
    }
}
