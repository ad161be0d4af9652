/*
 * Looks up a model's operation descriptors by name; they are kept in no particular order.
 */
package com.meltatra.jato.model;

import com.meltatra.jato.model.custom.CustomOperationDescriptor;

import java.util.HashMap;
import java.util.Map;

/** The operations a model offers, by name. */
public class ModelOperationGroup {

    private final Map<String, CustomOperationDescriptor> operations = new HashMap<String, CustomOperationDescriptor>();

    /**
     * Adding a descriptor with a name already present replaces the earlier one, and looking up an
     * unknown name gives null.
     */
    public void addOperationDescriptor(CustomOperationDescriptor descriptor) {
        operations.put(descriptor.getName(), descriptor);
    }

    public CustomOperationDescriptor getOperationDescriptor(String name) {
        return operations.get(name);
    }
}
