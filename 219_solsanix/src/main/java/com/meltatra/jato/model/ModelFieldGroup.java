/*
 * Keeps a model's field descriptors keyed by their names, in the order they were added.
 */
package com.meltatra.jato.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A model's schema: its field descriptors by name. */
public class ModelFieldGroup {

    private final Map<String, FieldDescriptor> fields = new LinkedHashMap<String, FieldDescriptor>();

    /**
     * A descriptor whose name is already present replaces the old one but keeps the old one's
     * place in the order.
     */
    public void addFieldDescriptor(FieldDescriptor descriptor) {
        fields.put(descriptor.getName(), descriptor);
    }

    public FieldDescriptor getFieldDescriptor(String name) {
        return fields.get(name);
    }

    public Collection<FieldDescriptor> getFieldDescriptors() {
        return fields.values();
    }
}
