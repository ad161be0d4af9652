/*
 * Builds a contact list page with one tiled view of contacts and four navigation buttons whose
 * descriptors all carry that tiled view's handler path. The constructor fills the descriptors,
 * sets the JSP and registers each child name with its class; createChildReserved builds children
 * on request and wires each button to its descriptor and label. Before the page displays,
 * beginComponentDisplay puts TypedContactBean.TEST_VALUES into the request under the contact
 * model's bean attribute name. endRecordLocatorDisplay uses the same model to surround rendered
 * content with text giving the visible range.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.BeanAdapterModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.command.WebActionCommandDescriptor;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;

public class PeopleContactInfoPage extends BasicViewBean {
    // Local reference to command descriptions
    private WebActionCommandDescriptor next;
    private WebActionCommandDescriptor previous;
    private WebActionCommandDescriptor last;
    private WebActionCommandDescriptor first;

    public static final String CHILD_PEOPLE_CONTACT_INFO_TILED_VIEW1 = "peopleContactInfoTiledView1";
    public static final String CHILD_FIRST = "first";
    public static final String CHILD_NEXT = "next";
    public static final String CHILD_PREVIOUS = "previous";
    public static final String CHILD_LAST = "last";

    /**
     * Class objects are cached on first lookup and shared by all instances; basicCommandFieldClass
     * serves all four buttons.
     */
    static Class peopleContactInfoTiledViewClass;
    static Class basicCommandFieldClass;
    static Class peopleContactInfoModelClass;

    public PeopleContactInfoPage() {
        // Fills the descriptor fields before any button can be built, since createChildReserved
        // hands them to the buttons.
        initComponents();
        // the default page
        setDefaultDisplayURL("/solsanix/modelsamples/PeopleContactInfoPage.jsp");
        // register children
        registerChildren();
    }

    // initializing the command descriptors
    private void initComponents() {
        next = new WebActionCommandDescriptor();
        // The path is the tiled view's child name with a leading slash, so renaming
        // CHILD_PEOPLE_CONTACT_INFO_TILED_VIEW1 means changing all four paths.
        next.setWebActionHandlerPath("/peopleContactInfoTiledView1");
        next.setOperationName("ACTION_NEXT");
        previous = new WebActionCommandDescriptor();
        previous.setWebActionHandlerPath("/peopleContactInfoTiledView1");
        previous.setOperationName("ACTION_PREVIOUS");
        last = new WebActionCommandDescriptor();
        last.setWebActionHandlerPath("/peopleContactInfoTiledView1");
        last.setOperationName("ACTION_LAST");
        first = new WebActionCommandDescriptor();
        first.setWebActionHandlerPath("/peopleContactInfoTiledView1");
        first.setOperationName("ACTION_FIRST");
    }

    // registering the children
    private void registerChildren() {
        // Each name is paired with the class createChildReserved builds for it; the ternary loads
        // the class once and reuses the cached value afterwards.
        registerChild(CHILD_PEOPLE_CONTACT_INFO_TILED_VIEW1, peopleContactInfoTiledViewClass == null ?
                (peopleContactInfoTiledViewClass = loadClass("solsanix.modelsamples.PeopleContactInfoTiledView")) :
                peopleContactInfoTiledViewClass);
        registerChild(CHILD_FIRST, basicCommandFieldClass == null ?
                (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) :
                basicCommandFieldClass);
        registerChild(CHILD_NEXT, basicCommandFieldClass == null ?
                (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) :
                basicCommandFieldClass);
        registerChild(CHILD_PREVIOUS, basicCommandFieldClass == null ?
                (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) :
                basicCommandFieldClass);
        registerChild(CHILD_LAST, basicCommandFieldClass == null ?
                (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) :
                basicCommandFieldClass);
    }

    // Return a child view when its requested by its parent
    protected View createChildReserved(String name) {
        if (name.equals(CHILD_PEOPLE_CONTACT_INFO_TILED_VIEW1)) {
            PeopleContactInfoTiledView child = new PeopleContactInfoTiledView
                    (this, CHILD_PEOPLE_CONTACT_INFO_TILED_VIEW1);
            return child;

        } else if (name.equals(CHILD_FIRST)) {
            // Each button is bound to its own descriptor and given its label as value; the three
            // buttons below repeat this pattern.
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

    // getter for the peopleContactInfoTiledView
    public PeopleContactInfoTiledView getPeopleContactInfoTiledView1Child() {
        // The cast matches the type createChildReserved builds for this name, so the two must
        // change together.
        return (PeopleContactInfoTiledView) getChild(CHILD_PEOPLE_CONTACT_INFO_TILED_VIEW1);
    }

    // getters for the buttons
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

    /**
     * Returns the content passed in the event with the range text placed both before and after it.
     */
    public String endRecordLocatorDisplay
            (ChildContentDisplayEvent event) throws Exception {
        // get a reference to the people contact info model
        BeanAdapterModel model = (PeopleContactInfoModel)getRequestContext(). getModelManager().
                getModel((peopleContactInfoModelClass == null ?
                (peopleContactInfoModelClass = loadClass("solsanix.modelsamples.PeopleContactInfoModel")) :
                peopleContactInfoModelClass));
        // Default text, used when the model holds no rows.
        String info = "no contacts";
        if (model.getSize() > 0) {
            // Both positions get 1 added for display; an offset of 0, a location of 4 and a size
            // of 12 give contacts 1-5 of 12.
            info = "contacts " + (model.getLocationOffset() + 1) + "-" +
                    (model.getLocation() + 1) + " of " +
                    model.getSize();
        }

        // No separator is added, so an empty model with content X yields no contactsXno contacts.
        return info + event.getContent() + info;
    }

    // store the test contact values in the request under the model's
    // bean scope attribute name
    public void beginComponentDisplay(DisplayEvent event)
            throws ModelControlException {
        // Same lookup by model class as in endRecordLocatorDisplay, sharing the same cached class
        // field.
        BeanAdapterModel model = (PeopleContactInfoModel)getRequestContext().getModelManager().getModel(peopleContactInfoModelClass == null ?
            (peopleContactInfoModelClass = loadClass("solsanix.modelsamples.PeopleContactInfoModel")) :
            peopleContactInfoModelClass);
        // The key comes from the model, which its constructor sets to PeopleContactInfo, so
        // changing it there moves where the test values are stored.
        getRequestContext().getRequest().setAttribute(model.getBeanScopeAttributeName(), TypedContactBean.TEST_VALUES);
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
