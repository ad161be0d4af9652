/*
 * Builds a notebook page whose children are a notebook entry view, a tiled note list, a
 * record-locator text field and four buttons labelled First, Next, Previous and Last. The
 * constructor prepares the button command descriptors, sets the JSP to render and registers each
 * child name with its class. createChildReserved later builds a child on demand for a registered
 * name and attaches the matching descriptor to each button. All four descriptors carry the tiled
 * list's handler path and differ only in operation name. Before the locator is shown,
 * beginRecordLocatorDisplay reads the notebook model from the request's model manager, switches it
 * to its archive context and writes the visible range into the field.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.ContextualModel;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.InvalidContextException;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.command.WebActionCommandDescriptor;
import com.meltatra.jato.view.event.ChildDisplayEvent;

public class NotebookPage extends BasicViewBean {
    // Local reference to command descriptions
    private WebActionCommandDescriptor first;
    private WebActionCommandDescriptor next;
    private WebActionCommandDescriptor previous;
    private WebActionCommandDescriptor last;

    // Child name constants
    public static final String CHILD_NOTEBOOK_ENTRY_VIEW1 = "notebookEntryView1";
    public static final String CHILD_NOTEBOOK_VIEW1 = "notebookView1";
    public static final String CHILD_RECORD_LOCATOR = "recordLocator";
    public static final String CHILD_FIRST = "first";
    public static final String CHILD_NEXT = "next";
    public static final String CHILD_PREVIOUS = "previous";
    public static final String CHILD_LAST = "last";

    // Class references
    static Class notebookEntryViewClass;
    static Class notebookTiledViewClass;
    static Class basicDisplayFieldClass;
    static Class basicCommandFieldClass;
    static Class notebookModelClass;

    public NotebookPage() {
        // initComponents fills the four descriptor fields that createChildReserved later attaches
        // to the buttons; without it the buttons would get null descriptors.
        initComponents();

        //set default page url
        setDefaultDisplayURL("/solsanix/modelsamples/NotebookPage.jsp");

        //register children views
        registerChildren();
    }

    private void initComponents() {
        // Command descriptions
        first = new WebActionCommandDescriptor();
        // The handler path repeats the tiled view's child name with a leading slash, so renaming
        // CHILD_NOTEBOOK_VIEW1 means changing all four paths as well.
        first.setWebActionHandlerPath("/notebookView1");
        first.setOperationName("ACTION_FIRST");


        next = new WebActionCommandDescriptor();
        next.setWebActionHandlerPath("/notebookView1");
        next.setOperationName("ACTION_NEXT");


        previous = new WebActionCommandDescriptor();
        previous.setWebActionHandlerPath("/notebookView1");
        previous.setOperationName("ACTION_PREVIOUS");


        last = new WebActionCommandDescriptor();
        last.setWebActionHandlerPath("/notebookView1");
        last.setOperationName("ACTION_LAST");
    }

    //registering children views
    private void registerChildren() {
        // Each child name is paired with the class that createChildReserved instantiates for it;
        // the ternary loads the class on the first call and returns the cached static afterwards.
        registerChild(CHILD_NOTEBOOK_ENTRY_VIEW1, notebookEntryViewClass == null ? (notebookEntryViewClass =
                loadClass("solsanix.modelsamples.NotebookEntryView")) : notebookEntryViewClass);

        registerChild(CHILD_NOTEBOOK_VIEW1, notebookTiledViewClass == null ? (notebookTiledViewClass =
                loadClass("solsanix.modelsamples.NotebookTiledView")) : notebookTiledViewClass);

        registerChild(CHILD_RECORD_LOCATOR, basicDisplayFieldClass == null ? (basicDisplayFieldClass =
                loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);

        // The four buttons share one cached BasicCommandField class, so only the first of these
        // calls can trigger a load.
        registerChild(CHILD_FIRST, basicCommandFieldClass == null ? (basicCommandFieldClass =
                loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);

        registerChild(CHILD_NEXT, basicCommandFieldClass == null ? (basicCommandFieldClass =
                loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);

        registerChild(CHILD_PREVIOUS, basicCommandFieldClass == null ? (basicCommandFieldClass =
                loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);

        registerChild(CHILD_LAST, basicCommandFieldClass == null ? (basicCommandFieldClass =
                loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
    }


    // Return a child view when its requested by its parent
    protected View createChildReserved(String name) {
        //notebook entry view
        if (name.equals(CHILD_NOTEBOOK_ENTRY_VIEW1)) {
            NotebookEntryView child = new NotebookEntryView(this, CHILD_NOTEBOOK_ENTRY_VIEW1);
            return child;

            //notebook tiled view: will handle the navigation through note list
        } else if (name.equals(CHILD_NOTEBOOK_VIEW1)) {
            NotebookTiledView child = new NotebookTiledView(this, CHILD_NOTEBOOK_VIEW1);
            return child;

            //display field
        } else if (name.equals(CHILD_RECORD_LOCATOR)) {
            // Created with no value; beginRecordLocatorDisplay fills in its text before it is
            // shown.
            BasicDisplayField child = new BasicDisplayField(this, CHILD_RECORD_LOCATOR);
            return child;

            //buttons
        } else if (name.equals(CHILD_FIRST)) {
            // Each button gets its own descriptor from initComponents and its visible label as
            // value; the three buttons below follow the same pattern.
            BasicCommandField child = new BasicCommandField(this, CHILD_FIRST);
            child.setCommandDescriptor(first);
            child.setValue("First");
            return child;
        } else if (name.equals(CHILD_NEXT)) {
            BasicCommandField child = new BasicCommandField(this, CHILD_NEXT);
            child.setCommandDescriptor(next);
            child.setValue("Next");
            return child;
        } else if (name.equals(CHILD_PREVIOUS)) {
            BasicCommandField child = new BasicCommandField(this, CHILD_PREVIOUS);
            child.setCommandDescriptor(previous);
            child.setValue("Previous");
            return child;
        } else if (name.equals(CHILD_LAST)) {
            BasicCommandField child = new BasicCommandField(this, CHILD_LAST);
            child.setCommandDescriptor(last);
            child.setValue("Last");
            return child;
        } else
            return super.createChildReserved(name);
    }


    /**
     * Each getter casts to the type createChildReserved builds for that name, so the two must stay
     * in step or the cast throws ClassCastException.
     */
    public NotebookEntryView getNotebookEntryView1Child() {
        return (NotebookEntryView) getChild(CHILD_NOTEBOOK_ENTRY_VIEW1);
    }

    public NotebookTiledView getNotebookView1Child() {
        return (NotebookTiledView) getChild(CHILD_NOTEBOOK_VIEW1);
    }

    public BasicDisplayField getRecordLocatorChild() {
        return (BasicDisplayField) getChild(CHILD_RECORD_LOCATOR);
    }

    public BasicCommandField getFirstChild() {
        return (BasicCommandField) getChild(CHILD_FIRST);
    }

    public BasicCommandField getNextChild() {
        return (BasicCommandField) getChild(CHILD_NEXT);
    }

    public BasicCommandField getPreviousChild() {
        return (BasicCommandField) getChild(CHILD_PREVIOUS);
    }

    public BasicCommandField getLastChild() {
        return (BasicCommandField) getChild(CHILD_LAST);
    }


    // Called before the record locator is displayed.
    // Sets the record locator text from the archived notes' position info.
    public boolean beginRecordLocatorDisplay(ChildDisplayEvent event)
            throws Exception {

        // The model is looked up by its class in the request's model manager and cast to
        // NotebookModel, so the manager must return that type for this class.
        DatasetModel model = (NotebookModel) getRequestContext().getModelManager().getModel(notebookModelClass == null ? (notebookModelClass =
                loadClass("solsanix.modelsamples.NotebookModel")) : notebookModelClass);

        // Default text, kept when the archive context cannot be selected or holds nothing.
        String info = "no notes";

        // If selectContext throws InvalidContextException it is caught and ignored, leaving the
        // default text.
        try {
            ((ContextualModel) model).selectContext("archive");

            if (model.getSize() > 0) {
                // Both positions get 1 added for display; an offset of 3, a location of 5 and a
                // size of 10 give notes 4-6 of 10.
                info = "notes " + (model.getLocationOffset() + 1) + "-" +
                        (model.getLocation() + 1) + " of " +
                        model.getSize();
            }
        } catch (InvalidContextException ice) {
        }

        // Runs outside the try, so the field is set in every case, including after a caught
        // exception.
        getRecordLocatorChild().setValue(info);

        return true;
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
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
