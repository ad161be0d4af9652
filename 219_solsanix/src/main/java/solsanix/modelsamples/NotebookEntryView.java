package solsanix.modelsamples;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.command.WebActionCommandDescriptor;

/**
 * NotebookEntryView innerView class to input a Note into the Notebook
 * for a particular context.
 *
 */
public class NotebookEntryView extends BasicContainerView {

    /**
     * reference that gives the child views access to the notebook
     * data model
     */
    private SimpleModelReference notebookModel;

    /**
     * the command used by the insert command field
     */
    private WebActionCommandDescriptor insertNote;

    /**
     * children declarations
     */
    public static final String CHILD_CONTEXT = NotebookModel.FIELD_CONTEXT;
    /**
     * The child names equal the NotebookModel field names that the bindings below use.
     */
    public static final String CHILD_NOTE = NotebookModel.FIELD_NOTE;
    public static final String CHILD_INSERT = "insert";

    public NotebookEntryView(View parent, String name) {
        super(parent, name);
        // This must come first, because notebookModel is placed into the auto-inserting array
        // next. Calling it afterwards would store null.
        initComponents();
        
        // notebookModel is the only model this view inserts into.
        SimpleModelReference[] autoInsertingModels = new SimpleModelReference[1];

        autoInsertingModels[0] = notebookModel;
        setAutoInsertingModels(autoInsertingModels);

        // The empty array means no model is retrieved automatically by this view.
        ModelReference[] autoRetrievingModels = new ModelReference[0];

        setAutoRetrievingModels(autoRetrievingModels);

        registerChildren();

        SimpleModelReference[] autoInsertingModels2 = new SimpleModelReference[1];

        autoInsertingModels2[0] = notebookModel;
        setAutoInsertingModels(autoInsertingModels2);

        ModelReference[] autoRetrievingModels2 = new ModelReference[0];

        setAutoRetrievingModels(autoRetrievingModels2);
        
    }

    /**
     * Creates the model reference and the command descriptor used by
     * the children of this view.
     */
    private void initComponents() {
        /**
         * create the reference to the data model
         */
        notebookModel = new SimpleModelReference();

        /** 
         * look for an existing model instance in the session
         */
        notebookModel.setLookInSession(true);

        /**
         * indicate which class implements the data model
         */
        notebookModel.setModelClassName("solsanix.modelsamples.NotebookModel");

        /**
         * indicate to store the model in the session
         */
        notebookModel.setStoreInSession(true);


        /**
         * Indicate that the CommandDescriptor references the 
         * action handler and which operation will be used for the
         * action to occur
         */
        insertNote = new WebActionCommandDescriptor();
        // The insert button runs the ACTION_INSERT operation through the handler at path "./".
        insertNote.setWebActionHandlerPath("./");
        insertNote.setOperationName("ACTION_INSERT");
    }

    /**
     * This method handles the pre-registration of children for this
     * view
     */
    private void registerChildren() {

        /**
         * register each child.  All children are created via
         * createChildReserved().
         */

        // Register the view fields
        // Context
        registerChild(CHILD_CONTEXT,
                     ((basicDisplayFieldClass == null) 
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
        registerChild(CHILD_NOTE,
                     ((basicDisplayFieldClass == null) 
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
        // Context and note are display fields bound to the model. Insert is a command field with
        // no binding.
        registerChild(CHILD_INSERT,
                                     ((basicCommandFieldClass == null) 
                        ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass));
    }

    /**
     * Instantiate a view with the given name.  If a view is not
     * defined with the given label, pass it along to the superclass
     * for handling.
     *
     * @param name Name of the child to create.
     *
     * @return the child that was created
     */
    protected View createChildReserved(String name) {
        if (name.equals(CHILD_CONTEXT)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_CONTEXT);
            // notebookModel is looked up in and stored in the session, so the typed context and
            // note land in the session's NotebookModel.
            child.setModelReference(notebookModel);
            // Bind the child to the model field
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName(NotebookModel.FIELD_CONTEXT);
            modelFieldBinding.setWriteFieldName(NotebookModel.FIELD_CONTEXT);
            child.setModelFieldBinding(modelFieldBinding);

            return child;                            
        }

        if (name.equals(CHILD_NOTE)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_NOTE);
            child.setModelReference(notebookModel);

            // Bind the child to the model field
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName(NotebookModel.FIELD_NOTE);
            modelFieldBinding.setWriteFieldName(NotebookModel.FIELD_NOTE);
            child.setModelFieldBinding(modelFieldBinding);

            return child;                            
        }

        if (name.equals(CHILD_INSERT)) {
            BasicCommandField child = new BasicCommandField(this, CHILD_INSERT);
            // insertNote comes from initComponents, which the constructor calls before any child
            // can be created.
            child.setCommandDescriptor(insertNote);
            child.setValue("Insert Note");
            return child;
        }

        /**
         * since there are no other views at this point, try
         * delegating to the superclass for handling
         */
        return super.createChildReserved(name);
    }


    // -------------------------------------------------------------
    // The following methods are convenience methods for accessing
    // existing child views.
    // -------------------------------------------------------------
    public BasicDisplayField getContextChild() {
        // These casts must match the classes registered in registerChildren, or they throw
        // ClassCastException.
        return (BasicDisplayField)getChild(CHILD_CONTEXT);
    }

    public BasicDisplayField getNoteChild() {
        return (BasicDisplayField)getChild(CHILD_NOTE);
    }

    public BasicCommandField getInsertChild() {
        return (BasicCommandField)getChild(CHILD_INSERT);
    }


    // cached child classes used when registering children
    static Class basicDisplayFieldClass;
    static Class basicCommandFieldClass;

    /**
     * A failed lookup is turned into NoClassDefFoundError, so a missing class aborts view
     * construction.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
