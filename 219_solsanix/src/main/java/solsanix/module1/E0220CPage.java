/*
 * Defines the third wizard page, which shows address, city, state and zip from a model reached
 * through an identically configured model reference, plus Back and Finish commands. The
 * constructor prepares the reference before registering children, and createChildReserved builds
 * each child by name, binding each of the four text fields to the model field of the same name.
 * Before display the page logs the model's birthDate. Finish forwards to E0220DPage, and Back
 * returns to E0220BPage.
 */
package solsanix.module1;

import com.meltatra.jato.Log;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * Third page of the e0220 wizard.
 */
public class E0220CPage extends BasicViewBean
{

    /**
     * Creates a new <code>E0220CPage</code> instance.
     */
    public E0220CPage() {
        // Runs first so e0220Model is set before createChildReserved can attach it to any of the
        // four address children.
        initComponents();
        setDefaultDisplayURL("/solsanix/module1/E0220C.jsp");
        registerChildren();
    }

    /**
     * Initializes the ModelReferences for this page.
     */
    private void initComponents()
    {
        // The class name and session flags match the first and second pages exactly, so all three
        // pages resolve the model the same way; changing one page alone breaks that match.
        e0220Model = new SimpleModelReference();
        e0220Model.setLookInSession(true);
        e0220Model.setModelClassName("solsanix.module1.E0220Model");
        e0220Model.setStoreInSession(true);
        
    }

    /**
     * Registers the page's children with the page.
     */
    private void registerChildren()
    {
        // All four text fields share displayFieldClass. The first registration loads
        // BasicDisplayField, and the next three find the cache already filled.
        registerChild(CHILD_ADDRESS,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        registerChild(CHILD_CITY,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        registerChild(CHILD_STATE,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        registerChild(CHILD_ZIP,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        // Back and Finish share commandFieldClass in the same way, so only the first of the two
        // pays for the lookup.
        registerChild(CHILD_BACK,
               commandFieldClass == null
               ? (commandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) 
               :  commandFieldClass);
        registerChild(CHILD_FINISH,
                commandFieldClass == null
                ? (commandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) 
                :  commandFieldClass);
    }

    /**
     * Creates the child view with the given name, bound to the
     * e0220 model where it shows model data.
     */
    protected View createChildReserved(String name)
    {
        // display field
        if ( name.equals(CHILD_ADDRESS) ) {
            // Each address child follows the same pattern: attach the shared reference, then bind
            // reads and writes to the model field whose name equals the child name, e.g. "address"
            // to "address".
            BasicDisplayField child = new BasicDisplayField(this, CHILD_ADDRESS);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("address");
            fieldBinding.setWriteFieldName("address");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // display field
        if ( name.equals(CHILD_CITY) ) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_CITY);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("city");
            fieldBinding.setWriteFieldName("city");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // display field
        if ( name.equals(CHILD_STATE) ) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_STATE);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("state");
            fieldBinding.setWriteFieldName("state");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // display field
        if ( name.equals(CHILD_ZIP) ) {
            // The zip value passes through the binding as the model holds it; this page does no
            // format or length check.
            BasicDisplayField child = new BasicDisplayField(this, CHILD_ZIP);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("zip");
            fieldBinding.setWriteFieldName("zip");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // back
        if ( name.equals(CHILD_BACK) ) {
            // Command text only; the field has no model binding.
            BasicCommandField child = new BasicCommandField(this, CHILD_BACK);
            child.setValue("<- Back");
            return child;
        }
        // finish
        if ( name.equals(CHILD_FINISH) ) {
            // The text "Finish" labels the field that handleFinishRequest below answers,
            // forwarding to E0220DPage.
            BasicCommandField child = new BasicCommandField(this, CHILD_FINISH);
            child.setValue("Finish");
            return child;
        }
        // child is not in the container - invoke superclass method for default handling.
        return super.createChildReserved(name);
    }

    /**
     * Gets the children views for the fields.
     */
    public BasicDisplayField getAddressChild()
    {
        // The cast holds because createChildReserved builds a BasicDisplayField for this name; any
        // other type there would throw ClassCastException here.
        return (BasicDisplayField)getChild(CHILD_ADDRESS);
    }
    public BasicDisplayField getCityChild()
    {
        return (BasicDisplayField)getChild(CHILD_CITY);
    }
    public BasicDisplayField getStateChild()
    {
        return (BasicDisplayField)getChild(CHILD_STATE);
    }
    public BasicDisplayField getZipChild()
    {
        return (BasicDisplayField)getChild(CHILD_ZIP);
    }
    public BasicCommandField getBackChild()
    {
        return (BasicCommandField)getChild(CHILD_BACK);
    }
    public BasicCommandField getFinishChild()
    {
        return (BasicCommandField)getChild(CHILD_FINISH);
    }
    
    /**
     * Called just before the children are displayed; logs the
     * birth date currently held by the model.
     */
    public void beginComponentDisplay(DisplayEvent event) 
    throws ModelControlException
    {
        Log.log("C's begin display");
        // birthDate is not shown on this page; it is bound only by the second page's date child.
        // This log shows what the model holds for it when the third page renders, or "dob = null"
        // if it holds nothing.
        Object d =  ((E0220Model)e0220Model.getModel()).getValue("birthDate");
        if ( d != null) {
            Log.log("dob = " + d.toString());
        } else {
            Log.log("dob = null");
        }
    }
    
    
    /**
     * Command handler that forwards to the final page.
     */
    public void handleFinishRequest(RequestInvocationEvent event)
    throws Exception
    {
        // The final page's class is loaded on first use and cached in e0220DPageClass. getViewBean
        // returns its instance, and forwardTo passes this request's context so it renders in
        // response to the same request.
        getViewBean(e0220DPageClass==null
                ? (e0220DPageClass = loadClass("solsanix.module1.E0220DPage"))
                : e0220DPageClass).forwardTo(getRequestContext());
    }
    /**
     * Command handler that forwards back to the previous page.
     */
    public void handleBackRequest(RequestInvocationEvent event)
    throws Exception
    {
        // Uses this page's own e0220BPageClass cache, separate from the field of the same name on
        // the first page, so the second page's class is loaded once per page class.
        getViewBean(e0220BPageClass==null
                ? (e0220BPageClass = loadClass("solsanix.module1.E0220BPage"))
                : e0220BPageClass).forwardTo(getRequestContext());
    }
    
    
    /**
     * The model reference.
     */
    private SimpleModelReference e0220Model;
    
    /** children variable declarations */
    public static final String CHILD_ADDRESS = "address";
    public static final String CHILD_CITY = "city";
    public static final String CHILD_STATE = "state";
    public static final String CHILD_ZIP = "zip";
    public static final String CHILD_BACK = "back";
    /**
     * These names must stay identical across registerChildren, createChildReserved and the
     * getters, because each looks children up by these strings.
     */
    public static final String CHILD_FINISH = "finish";
    
 
    // types needed.
    static Class displayFieldClass;
    static Class commandFieldClass;
    static Class e0220DPageClass;
    /**
     * Static caches filled lazily through loadClass; each stays set for later instances of this
     * page once loaded.
     */
    static Class e0220BPageClass;
  
    // Load the class for a named string.
    static Class loadClass(String clsName) {
        try {
            // A missing class is rethrown as the unchecked NoClassDefFoundError, so the
            // constructor and both handlers need not declare ClassNotFoundException, and the
            // failure appears at the first call that needs the class.
            return Class.forName(clsName);
        } catch ( ClassNotFoundException x ) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
