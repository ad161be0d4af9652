package com.meltatra.jato.view;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.ValidationException;

/**
 * A field showing one value of a model: the model of its reference, else the default model of
 * the view holding it (its own value where no view holds it). It reads the binding's read field
 * (the field's own name where the binding names none); setting the value writes the binding's
 * write field.
 */
public class BasicDisplayField implements DisplayField {

    private final View parent;
    private final String name;
    private Object value;
    private ModelReference modelReference;
    private ModelFieldBinding modelFieldBinding;

    public BasicDisplayField(View parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public View getParent() {
        return parent;
    }

    public String getQualifiedName() {
        return parent instanceof BasicContainerView
                ? ((BasicContainerView) parent).getChildPrefix() + name : name;
    }

    public void setModelReference(ModelReference modelReference) {
        this.modelReference = modelReference;
    }

    public void setModelFieldBinding(ModelFieldBinding modelFieldBinding) {
        this.modelFieldBinding = modelFieldBinding;
    }

    /** Whether the field shows a model's value rather than its own. */
    boolean isBound() {
        return modelReference != null;
    }

    private String fieldName(String bound) {
        return bound != null ? bound : name;
    }

    private Model getModel() {
        if (modelReference != null) {
            return modelReference.getModel();
        }
        return parent instanceof BasicContainerView ? ((BasicContainerView) parent).getDefaultModel() : null;
    }

    public Object getValue() {
        Model model = getModel();
        if (model == null) {
            return value;
        }
        return model.getValue(fieldName(modelFieldBinding == null ? null : modelFieldBinding.getReadFieldName()));
    }

    public void setValue(Object value) {
        Model model = getModel();
        if (model == null) {
            this.value = value;
            return;
        }
        try {
            model.setValue(
                    fieldName(modelFieldBinding == null ? null : modelFieldBinding.getWriteFieldName()), value);
        } catch (ValidationException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
