package com.meltatra.jato.model;

import com.meltatra.jato.RequestContext;

import javax.servlet.http.HttpSession;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one model a class and instance name for the length of a request; a model that is
 * looked up in or stored in the session lives there under "jato.model." and its instance name.
 */
public class ModelManager {

    private final RequestContext requestContext;
    private final Map<String, Model> models = new HashMap<String, Model>();

    public ModelManager(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public Model getModel(Class modelClass) {
        return getModel(modelClass, null, false, false);
    }

    public Model getModel(Class modelClass, String instanceName, boolean lookInSession, boolean storeInSession) {
        String key = instanceName != null ? instanceName : modelClass.getName();
        Model model = models.get(key);
        if (model != null) {
            return model;
        }
        HttpSession session = lookInSession || storeInSession ? requestContext.getRequest().getSession() : null;
        if (lookInSession) {
            model = (Model) session.getAttribute("jato.model." + key);
        }
        if (model == null) {
            try {
                model = (Model) modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ModelReferenceException("Cannot create model " + modelClass.getName(), e);
            }
        }
        if (storeInSession) {
            session.setAttribute("jato.model." + key, model);
        }
        if (model instanceof DefaultModel) {
            ((DefaultModel) model).setRequestContext(requestContext);
        }
        models.put(key, model);
        return model;
    }
}
