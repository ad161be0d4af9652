package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.InsertingModel;
import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.ModelExecutionContextBase;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.RetrievingModel;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.ServletException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A view holding named children. Children are registered by name and class, and made on first
 * use by createChildReserved. The container retrieves its auto-retrieving models before it is
 * displayed and inserts into its auto-inserting models on the web action ACTION_INSERT. A child's
 * display may be vetoed by begin&lt;Child&gt;Display and its rendered content replaced by
 * end&lt;Child&gt;Display.
 */
public class BasicContainerView implements View {

    public static final int ACTION_FIRST = 1;
    public static final int ACTION_NEXT = 2;
    public static final int ACTION_PREVIOUS = 3;
    public static final int ACTION_LAST = 4;
    public static final int ACTION_INSERT = 5;
    public static final int ACTION_REFRESH = 11;

    private final View parent;
    private final String name;
    private final Map<String, Class> childTypes = new LinkedHashMap<String, Class>();
    private final Map<String, View> children = new HashMap<String, View>();
    private ModelReference[] autoRetrievingModels = new ModelReference[0];
    private ModelReference[] autoInsertingModels = new ModelReference[0];
    private DefaultModel defaultModel;
    private RequestContext requestContext;

    public BasicContainerView(View parent, String name) {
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
        return parent instanceof BasicContainerView ? ((BasicContainerView) parent).getChildPrefix() + name : name;
    }

    /** What the qualified names of the children start with. */
    protected String getChildPrefix() {
        return getQualifiedName() + ".";
    }

    public void registerChild(String name, Class type) {
        childTypes.put(name, type);
    }

    public Set<String> getChildNames() {
        return childTypes.keySet();
    }

    public View getChild(String name) {
        View child = children.get(name);
        if (child == null) {
            if (!childTypes.containsKey(name)) {
                throw new IllegalArgumentException("No child named " + name + " in " + getQualifiedName());
            }
            child = createChildReserved(name);
            children.put(name, child);
        }
        return child;
    }

    /** Makes the child of the given name; subclasses make theirs and pass other names on. */
    protected View createChildReserved(String name) {
        throw new IllegalArgumentException("No child named " + name + " in " + getQualifiedName());
    }

    public DisplayField getDisplayField(String name) {
        return (DisplayField) getChild(name);
    }

    public Object getDisplayFieldValue(String name) {
        return getDisplayField(name).getValue();
    }

    public String getDisplayFieldStringValue(String name) {
        Object value = getDisplayFieldValue(name);
        return value == null ? null : value.toString();
    }

    public void setDisplayFieldValue(String name, Object value) {
        getDisplayField(name).setValue(value);
    }

    public ViewBean getParentViewBean() {
        View view = this;
        while (!(view instanceof ViewBean)) {
            view = view.getParent();
        }
        return (ViewBean) view;
    }

    public RequestContext getRequestContext() {
        if (requestContext != null) {
            return requestContext;
        }
        return parent instanceof BasicContainerView
                ? ((BasicContainerView) parent).getRequestContext() : RequestManager.getRequestContext();
    }

    public void setRequestContext(RequestContext context) {
        requestContext = context;
    }

    public ViewBean getViewBean(Class viewBeanClass) {
        return getRequestContext().getViewBeanManager().getViewBean(viewBeanClass);
    }

    public Model getModel(Class modelClass) {
        return getRequestContext().getModelManager().getModel(modelClass);
    }

    /** A model of rows that belongs to this view alone. */
    public DefaultModel getDefaultModel() {
        if (defaultModel == null) {
            defaultModel = new DefaultModel();
        }
        return defaultModel;
    }

    public void setAutoRetrievingModels(ModelReference[] models) {
        autoRetrievingModels = models;
    }

    public void setAutoInsertingModels(ModelReference[] models) {
        autoInsertingModels = models;
    }

    /** The context the auto-retrieving models are retrieved in. */
    protected ModelExecutionContext getRetrieveContext() {
        return new ModelExecutionContextBase("retrieve");
    }

    /** Retrieves the auto-retrieving models. */
    public void retrieveModels() throws ModelControlException {
        for (ModelReference reference : autoRetrievingModels) {
            Model model = reference.getModel();
            if (model instanceof RetrievingModel) {
                ((RetrievingModel) model).retrieve(getRetrieveContext());
            } else if (model instanceof ExecutingModel) {
                ((ExecutingModel) model).execute(getRetrieveContext());
            }
        }
    }

    /** Carries out a web action: ACTION_INSERT inserts into, ACTION_REFRESH retrieves the models. */
    public void handleWebAction(int action) throws ServletException, IOException {
        try {
            if (action == ACTION_INSERT) {
                for (ModelReference reference : autoInsertingModels) {
                    ((InsertingModel) reference.getModel()).insert(new ModelExecutionContextBase("insert"));
                }
            } else if (action == ACTION_REFRESH) {
                retrieveModels();
            }
        } catch (ModelControlException e) {
            throw new ServletException(e);
        }
    }

    /** Called before the view is displayed: retrieves the models, then beginComponentDisplay. */
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        retrieveModels();
        beginComponentDisplay(event);
    }

    /** Prepares the view's own display; does nothing here. */
    public void beginComponentDisplay(DisplayEvent event) throws ModelControlException {
    }

    private Object invokeHandler(String methodName, Class eventType, Object event, Object otherwise)
            throws Exception {
        Method handler;
        try {
            handler = getClass().getMethod(methodName, eventType);
        } catch (NoSuchMethodException e) {
            return otherwise;
        }
        try {
            return handler.invoke(this, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Whether the child is to be displayed: the result of begin&lt;Child&gt;Display, true without one. */
    public boolean beginChildDisplay(ChildDisplayEvent event) throws Exception {
        Object shown = invokeHandler("begin" + capitalize(event.getChildName()) + "Display",
                ChildDisplayEvent.class, event, Boolean.TRUE);
        return !Boolean.FALSE.equals(shown);
    }

    /** The child's content as end&lt;Child&gt;Display gives it, else as rendered. */
    public String endChildDisplay(ChildContentDisplayEvent event) throws Exception {
        return (String) invokeHandler("end" + capitalize(event.getChildName()) + "Display",
                ChildContentDisplayEvent.class, event, event.getContent());
    }

    /** Runs handle&lt;Child&gt;Request for the pressed child; false where the view has none. */
    public boolean invokeRequestHandler(String childName, Object event) throws Exception {
        Object none = new Object();
        return invokeHandler("handle" + capitalize(childName) + "Request",
                com.meltatra.jato.view.event.RequestInvocationEvent.class, event, none) != none;
    }
}
