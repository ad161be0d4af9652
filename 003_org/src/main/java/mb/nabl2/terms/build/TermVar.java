/*
 * Represents a variable identified by resource and name; attachments travel with it but take no
 * part in equality or hashing. Its own variable set is just itself, so it is never ground.
 */
package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.Objects;

import mb.nabl2.terms.ITermVar;

/**
 * A variable term, as {@link TermBuild.B#newVar} makes it.
 */
final class TermVar implements ITermVar, Serializable {

    private final String resource;
    private final String name;
    private final ImmutableClassToInstanceMap<Object> attachments;

    TermVar(String resource, String name, ImmutableClassToInstanceMap<Object> attachments) {
        // A null resource, name or attachments map throws NullPointerException at construction.
        this.resource = Objects.requireNonNull(resource, "resource");
        this.name = Objects.requireNonNull(name, "name");
        this.attachments = Objects.requireNonNull(attachments, "attachments");
    }

    @Override public String getResource() {
        return resource;
    }

    @Override public String getName() {
        return name;
    }

    @Override public ImmutableClassToInstanceMap<Object> getAttachments() {
        return attachments;
    }

    @Override public TermVar withAttachments(ImmutableClassToInstanceMap<Object> value) {
        return new TermVar(resource, name, value);
    }

    @Override public ImmutableMultiset<ITermVar> getVars() {
        return ImmutableMultiset.of(this);
    }

    @Override public boolean equals(Object other) {
        // Compares with any ITermVar, not only TermVar, by resource and name; attachments are
        // ignored.
        return other instanceof ITermVar that && resource.equals(that.getResource()) && name.equals(that.getName());
    }

    @Override public int hashCode() {
        return Objects.hash(resource, name);
    }

    @Override public String toString() {
        // Example: resource a.x and name v1 print as ?a.x-v1.
        return "?" + resource + "-" + name;
    }

}
