package com.meltatra.jato.model;

import com.meltatra.jato.RequestManager;

/**
 * A model given directly, or one the current request's model manager finds by class and
 * instance name, optionally looked up in and stored in the HTTP session.
 */
public class SimpleModelReference implements ModelReference {

    private Model model;
    private String modelClassName;
    private String instanceName;
    private boolean lookInSession;
    private boolean storeInSession;

    public SimpleModelReference() {
    }

    public SimpleModelReference(Model model) {
        this.model = model;
    }

    public Model getModel() {
        if (model != null) {
            return model;
        }
        try {
            return RequestManager.getRequestContext().getModelManager().getModel(
                    Class.forName(modelClassName), instanceName, lookInSession, storeInSession);
        } catch (ClassNotFoundException e) {
            throw new ModelReferenceException("No model class " + modelClassName, e);
        }
    }

    public void setModelClassName(String modelClassName) {
        this.modelClassName = modelClassName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setLookInSession(boolean lookInSession) {
        this.lookInSession = lookInSession;
    }

    public void setStoreInSession(boolean storeInSession) {
        this.storeInSession = storeInSession;
    }
}
