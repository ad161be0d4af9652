package solsanix.modelsamples;

import com.meltatra.jato.model.ContextualModel;
import com.meltatra.jato.model.InvalidContextException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReferenceException;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Lists notes from the session-held notebook model, at most three per display, after switching the
 * model to its "archive" context.
 */
public class NotebookTiledView extends BasicTiledView {
    private SimpleModelReference notebookModel;

    public static final String CHILD_ID = "id";
    public static final String CHILD_DATE_TIME = "dateTime";
    public static final String CHILD_CONTEXT = "context";
    public static final String CHILD_NOTE = "note";

    static Class basicDisplayFieldClass;

    public NotebookTiledView(View parent, String name) {
        super(parent, name);

        // notebookModel is created in initComponents. It must run first, or null would be
        // registered as the primary and auto-retrieving model reference.
        initComponents();

        // Set up model bindings
        setPrimaryModelReference(notebookModel);
        setAutoRetrievingModels(new SimpleModelReference[] { notebookModel });

        // Accomodate a maximum of three notes only.
        setMaxDisplayTiles(3);

        registerChildren();
    }

    private void initComponents() {
        //model for the notes
        notebookModel = new SimpleModelReference();
        // The model is looked up in and stored to the session, so requests in one session share
        // one NotebookModel. Its selected context and position therefore persist between requests.
        notebookModel.setLookInSession(true);
        notebookModel.setModelClassName("solsanix.modelsamples.NotebookModel");
        notebookModel.setStoreInSession(true);
    }

    //register children views
    private void registerChildren() {
        // All four fields are BasicDisplayField, so the shared static cache loads the class only
        // once.
        registerChild(CHILD_ID, basicDisplayFieldClass == null ? (basicDisplayFieldClass =
                loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);

        registerChild(CHILD_DATE_TIME, basicDisplayFieldClass == null ? (basicDisplayFieldClass =
                loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);

        registerChild(CHILD_CONTEXT, basicDisplayFieldClass == null ? (basicDisplayFieldClass =
                loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);

        registerChild(CHILD_NOTE, basicDisplayFieldClass == null ? (basicDisplayFieldClass =
                loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    }


    // Return a child view when its requested by its parent
    protected View createChildReserved(String name) {
        if (name.equals(CHILD_ID)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_ID);
            // Each field reads and writes the model field named like the child. Renaming a field
            // in NotebookModel must be matched in these bindings.
            child.setModelReference(notebookModel);

            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("id");
            modelFieldBinding.setWriteFieldName("id");

            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals(CHILD_DATE_TIME)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_DATE_TIME);

            child.setModelReference(notebookModel);

            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("dateTime");
            modelFieldBinding.setWriteFieldName("dateTime");

            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals(CHILD_CONTEXT)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_CONTEXT);

            child.setModelReference(notebookModel);

            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("context");
            modelFieldBinding.setWriteFieldName("context");

            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals(CHILD_NOTE)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_NOTE);

            child.setModelReference(notebookModel);

            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("note");
            modelFieldBinding.setWriteFieldName("note");

            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else
            return super.createChildReserved(name);
    }


    public BasicDisplayField getIdChild() {
        return (BasicDisplayField) getChild(CHILD_ID);
    }

    public BasicDisplayField getDateTimeChild() {
        return (BasicDisplayField) getChild(CHILD_DATE_TIME);
    }

    public BasicDisplayField getContextChild() {
        return (BasicDisplayField) getChild(CHILD_CONTEXT);
    }

    public BasicDisplayField getNoteChild() {
        return (BasicDisplayField) getChild(CHILD_NOTE);
    }


    // This method is called whenever a component's content is to be displayed.
    // It ensures that the notebook model is in the archive context.
    public void beginComponentDisplay(DisplayEvent event)
            throws ModelControlException {
        //switch the model to archived notes mode
        ensureArchiveContext();
    }

    // This method is called in response to a web action on this view.
    // It selects the archive context, then lets the superclass handle the action.
    public void handleWebAction(int actionType)
            throws IOException, ServletException {
        //switch the model to archived notes mode
        ensureArchiveContext();

        //let the superclass handle the action
        super.handleWebAction(actionType);
    }


    /**
     * Called both before display and before navigation, so neither runs in another context. If the
     * model can't be obtained or the context selected, the failure is ignored and the model keeps
     * its current context.
     */
    protected void ensureArchiveContext() {
        //select the "archive" context of the notebook model, ignoring failures
        try {
            ContextualModel model = (ContextualModel) notebookModel.getModel();
            model.selectContext("archive");
        } catch (ModelReferenceException mre) {
        } catch (InvalidContextException ice) {
        }
    }


    /** Replacement for the .class syntax
     * 
     *  @param className
     *      name of the class
     *  @return 
     *      corresponding Class object
     *  @throws NoClassDefFoundError
     *      if class cannot be found
     */
    static Class loadClass(String className) {
        // The checked ClassNotFoundException becomes an unchecked error. This lets the lookup sit
        // inline in field expressions without a throws clause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
