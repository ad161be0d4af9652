/*
 * Reads and writes each field as an attribute of the current request's HTTP session. The attribute
 * name comes from the field's session descriptor, or is the field name itself when the field has
 * no such descriptor. ensureInitialValues seeds missing attributes from those descriptors.
 */
package com.meltatra.jato.model;

import com.meltatra.jato.RequestManager;

import javax.servlet.http.HttpSession;

/**
 * Values kept as attributes of the current HTTP session, one attribute a field.
 */
public class SessionModel implements Model {

    private ModelFieldGroup fieldGroup = new ModelFieldGroup();
    private boolean allowSettingEquivalentValue = true;

    public void setFieldGroup(ModelFieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    /** Whether writing a value equal to the one held still sets the attribute again. */
    public void setAllowSettingEquivalentValue(boolean allow) {
        allowSettingEquivalentValue = allow;
    }

    /**
     * The no-argument getSession creates a session when the request has none, so even a read can
     * start one.
     */
    private HttpSession getSession() {
        return RequestManager.getRequest().getSession();
    }

    private String attributeName(String name) {
        FieldDescriptor descriptor = fieldGroup.getFieldDescriptor(name);
        return descriptor instanceof HttpSessionAttributeDescriptor
                ? ((HttpSessionAttributeDescriptor) descriptor).getAttributeName() : name;
    }

    public Object getValue(String name) {
        return getSession().getAttribute(attributeName(name));
    }

    public void setValue(String name, Object value) {
        HttpSession session = getSession();
        String attribute = attributeName(name);
        Object held = session.getAttribute(attribute);
        // With the flag off, a non-null held value equal to the new one is left as is; a null on
        // either side always goes through.
        if (!allowSettingEquivalentValue && held != null && held.equals(value)) {
            return;
        }
        session.setAttribute(attribute, value);
    }

    /** Gives each field that the session doesn't hold yet its initial value. */
    public void ensureInitialValues() {
        HttpSession session = getSession();
        for (FieldDescriptor descriptor : fieldGroup.getFieldDescriptors()) {
            if (descriptor instanceof HttpSessionAttributeDescriptor) {
                HttpSessionAttributeDescriptor attribute = (HttpSessionAttributeDescriptor) descriptor;
                // Only absent attributes are filled, so values the session already holds survive
                // repeated calls.
                if (session.getAttribute(attribute.getAttributeName()) == null) {
                    session.setAttribute(attribute.getAttributeName(), attribute.getInitialValue());
                }
            }
        }
    }
}
