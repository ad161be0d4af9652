/*
 * Defines the first page of a three-step wizard, showing first name, last name and email from a
 * model and offering a Next command. The constructor builds the model reference, sets the display
 * page and registers children in that order; createChildReserved later builds each registered
 * child by name and binds each field child to that reference. Before display the page logs the
 * model's birthDate, and the Next handler forwards the same request to E0220BPage.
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
 * First page of the e0220 wizard.
 */
public class E0220APage extends BasicViewBean
{

    /**
     * Creates a new <code>E0220APage</code> instance.
     */
    public E0220APage() {
        // Runs before registerChildren so e0220Model is already set whenever createChildReserved
        // attaches it to a field child.
        initComponents();
        setDefaultDisplayURL("/solsanix/module1/E0220A.jsp");
        registerChildren();
    }

    /**
     * Initializes the ModelReferences for this page.
     */
    private void initComponents()
    {
        // All three wizard pages build this reference with the same model class name and the same
        // session flags, so each page resolves the model through identical settings.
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
        // Each registration pairs a child name with its view class. The Class object is loaded on
        // first use and cached in a static field, so the three display fields share one lookup and
        // later page instances skip it.
        registerChild(CHILD_FIRST_NAME,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        registerChild(CHILD_LAST_NAME,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        registerChild(CHILD_EMAIL,
                displayFieldClass == null
                ? (displayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
                :  displayFieldClass);
        registerChild(CHILD_NEXT,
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
        if ( name.equals(CHILD_FIRST_NAME) ) {
            // The child name and the model field match here ("firstName"), but the binding decides
            // which model field is read and written, not the child name.
            BasicDisplayField child = new BasicDisplayField(this, CHILD_FIRST_NAME);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("firstName");
            fieldBinding.setWriteFieldName("firstName");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // display field
        if ( name.equals(CHILD_LAST_NAME) ) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_LAST_NAME);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("lastName");
            fieldBinding.setWriteFieldName("lastName");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // display field
        if ( name.equals(CHILD_EMAIL) ) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_EMAIL);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("email");
            fieldBinding.setWriteFieldName("email");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // next
        if ( name.equals(CHILD_NEXT) ) {
            BasicCommandField child = new BasicCommandField(this, CHILD_NEXT);
            // This text is what the command field carries; the field has no model binding.
            child.setValue("Next ->");
            return child;
        }
        // child is not in the container - invoke superclass method for default handling.
        return super.createChildReserved(name);
    }

    /**
     * Gets the children views for the fields.
     */
    public BasicDisplayField getFirstNameChild()
    {
        // The cast matches the type createChildReserved builds for this name; building a different
        // type there would make this throw ClassCastException.
        return (BasicDisplayField)getChild(CHILD_FIRST_NAME);
    }
    public BasicDisplayField getLastNameChild()
    {
        return (BasicDisplayField)getChild(CHILD_LAST_NAME);
    }
    public BasicDisplayField getEmailChild()
    {
        return (BasicDisplayField)getChild(CHILD_EMAIL);
    }
    public BasicCommandField getNextChild()
    {
        return (BasicCommandField)getChild(CHILD_NEXT);
    }
    
    
    /**
     * Called just before the children are displayed; logs the
     * birth date currently held by the model.
     */
    public void beginComponentDisplay(DisplayEvent event) 
    throws ModelControlException
    {
        Log.log("A's begin display");
        // The cast to E0220Model matches the class name set in initComponents. birthDate is not
        // shown on this page; it is bound by the second page's date child.
        Object d =  ((E0220Model)e0220Model.getModel()).getValue("birthDate");
        // The null check keeps toString off a missing value; with no birthDate in the model, "dob
        // = null" is logged instead.
        if ( d != null) {
            Log.log("dob = " + d.toString());
        } else {
            Log.log("dob = null");
        }
    }
    
    
    /**
     * Command handler that forwards to the next page.
     */
    public void handleNextRequest(RequestInvocationEvent event)
    throws Exception
    {
        // The target class is resolved once and cached in e0220BPageClass. getViewBean supplies
        // the page instance, and forwardTo hands it the current request context so the second page
        // renders for this same request.
        getViewBean(e0220BPageClass==null
                ? (e0220BPageClass = loadClass("solsanix.module1.E0220BPage"))
                : e0220BPageClass).forwardTo(getRequestContext());
    }
    
    
    /**
     * The model reference.
     */
    private SimpleModelReference e0220Model;
    
    /** children variable declarations */
    public static final String CHILD_FIRST_NAME = "firstName";
    /**
     * These names are the keys shared by registerChildren, createChildReserved and the getters, so
     * each must stay identical across all three.
     */
    public static final String CHILD_LAST_NAME = "lastName";
    public static final String CHILD_EMAIL = "email";
    public static final String CHILD_NEXT = "next";
    
 
    // types needed.
    static Class displayFieldClass;
    /**
     * Static caches filled lazily by the ternaries above; each page class keeps its own copies,
     * separate from the same-named fields on other pages.
     */
    static Class commandFieldClass;
    static Class e0220BPageClass;
  
    // Load the class for a named string.
    static Class loadClass(String clsName) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so the
            // constructor and handlers need not declare ClassNotFoundException; the failure
            // surfaces at the first call that needs that class.
            return Class.forName(clsName);
        } catch ( ClassNotFoundException x ) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    
}
