/*
 * Keeps named contexts, each a separate state holding its own rows and cursor, and switches the
 * inherited current state between them. The constructor registers the state the model starts with
 * under the default name. That context is therefore current from the start, and
 * selectDefaultContext returns to it.
 */
package com.meltatra.jato.model.custom;

import com.meltatra.jato.model.ContextualModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.InvalidContextException;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.ModelOperationGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A model whose rows the application fills in code. It holds named contexts, each with rows
 * and a cursor of its own; the default context is selected at the start.
 */
public class SimpleCustomModel extends DefaultModel implements ContextualModel {

    public static final String DEFAULT_CONTEXT = "default";

    private final Map<String, State> contexts = new HashMap<String, State>();
    private ModelFieldGroup fieldGroup;
    private ModelOperationGroup operationGroup;
    private String defaultOperationName;
    private boolean useDefaultValues = true;

    public SimpleCustomModel() {
        contexts.put(DEFAULT_CONTEXT, state);
    }

    public void addContext(String name) {
        // A name that already exists is left alone, so adding it again never discards its rows.
        if (!contexts.containsKey(name)) {
            contexts.put(name, new State());
        }
    }

    public void selectContext(String name) throws InvalidContextException {
        State selected = contexts.get(name);
        // An unknown name throws and leaves the current state unchanged.
        if (selected == null) {
            throw new InvalidContextException("No context named " + name);
        }
        // Replacing the inherited state makes every later row and cursor access work on the
        // selected context.
        state = selected;
    }

    public void selectDefaultContext() throws InvalidContextException {
        selectContext(DEFAULT_CONTEXT);
    }

    public ModelFieldGroup getFieldGroup() {
        return fieldGroup;
    }

    public void setFieldGroup(ModelFieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    public ModelOperationGroup getOperationGroup() {
        return operationGroup;
    }

    public void setOperationGroup(ModelOperationGroup operationGroup) {
        this.operationGroup = operationGroup;
    }

    public String getDefaultOperationName() {
        return defaultOperationName;
    }

    public void setDefaultOperationName(String name) {
        defaultOperationName = name;
    }

    public void setUseDefaultValues(boolean useDefaultValues) {
        this.useDefaultValues = useDefaultValues;
    }
}
