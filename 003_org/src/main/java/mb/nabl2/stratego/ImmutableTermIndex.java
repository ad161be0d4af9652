/*
 * Stores a term index as a resource name, a number and attachments, and makes a new instance for
 * each change of attachments.
 */
package mb.nabl2.stratego;

import com.google.common.collect.ImmutableClassToInstanceMap;

import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable implementation of {@link TermIndex}.
 */
public final class ImmutableTermIndex extends TermIndex implements Serializable {

    private final String resource;
    private final int id;
    private final ImmutableClassToInstanceMap<Object> attachments;

    private ImmutableTermIndex(String resource, int id, ImmutableClassToInstanceMap<Object> attachments) {
        // A null resource or null attachments throw NullPointerException here; the id may be any
        // int.
        this.resource = Objects.requireNonNull(resource, "resource");
        this.id = id;
        this.attachments = Objects.requireNonNull(attachments, "attachments");
    }

    @Override public String getResource() {
        return resource;
    }

    @Override public int getId() {
        return id;
    }

    @Override public ImmutableClassToInstanceMap<Object> getAttachments() {
        return attachments;
    }

    /**
     * Keeps resource and id. Equality is inherited from ApplTerm through getOp and getArgs and
     * ignores attachments, so the result equals this index.
     */
    @Override public ImmutableTermIndex withAttachments(ImmutableClassToInstanceMap<Object> value) {
        return new ImmutableTermIndex(resource, id, value);
    }

    public static ImmutableTermIndex of(String resource, int id) {
        return new ImmutableTermIndex(resource, id, ImmutableClassToInstanceMap.of());
    }

}
