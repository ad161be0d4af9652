/*
 * Defines the second wizard page, which shows gender as a two-option choice, the birth date
 * through a stylized date view and married status as a boolean field, all bound to a model
 * reference configured like the other pages. Construction sets up the reference, the display page
 * and the child registrations in that order, and createChildReserved then builds each child by
 * name and binds it to a model field. Before display the page logs the model's birthDate. Its two
 * command handlers forward either back to E0220APage or on to E0220CPage.
 */
package solsanix.module1;

import com.meltatra.jato.Log;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicBooleanDisplayField;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.SimpleChoice;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import samplecomponents.stylizedDate.StylizedDateView;

/**
 * Second page of the e0220 wizard.
 */
public class E0220BPage extends BasicViewBean
{

    /**
     * Creates a new <code>E0220BPage</code> instance.
     */
    public E0220BPage() {
        // Must precede registerChildren so e0220Model exists before createChildReserved attaches
        // it to the gender, birth date and married children.
        initComponents();
        setDefaultDisplayURL("/solsanix/module1/E0220B.jsp");
        registerChildren();
    }

    /**
     * Initializes the ModelReferences for this page.
     */
    private void initComponents()
    {
        // Same class name and session flags as the first and third pages, so all three pages
        // resolve the model through identical settings.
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
        registerChild(CHILD_GENDER,
                choiceDisplayFieldClass == null
                ? (choiceDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicChoiceDisplayField")) 
                :  choiceDisplayFieldClass);
        // The date view class lies outside the view framework and is loaded by its full name; if
        // it cannot be found, loadClass stops construction with NoClassDefFoundError.
        registerChild(CHILD_BIRTH_DATE,
                stylizedDateViewClass == null
                ? (stylizedDateViewClass = loadClass("samplecomponents.stylizedDate.StylizedDateView")) 
                :  stylizedDateViewClass);
        registerChild(CHILD_MARRIED,
                booleanDisplayFieldClass == null
                ? (booleanDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicBooleanDisplayField")) 
                :  booleanDisplayFieldClass);
        // Back and Next share one cached command field class. The first registration loads it, and
        // the second finds commandFieldClass already set.
        registerChild(CHILD_BACK,
                commandFieldClass == null
                ? (commandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) 
                :  commandFieldClass);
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
        // choice
        if ( name.equals(CHILD_GENDER) ) {
            // The choice field reads and writes the model's "gender" field, and the options listed
            // below define what it can present.
            BasicChoiceDisplayField child = new BasicChoiceDisplayField(this, CHILD_GENDER);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("gender");
            fieldBinding.setWriteFieldName("gender");
            child.setModelFieldBinding(fieldBinding);
            //Sets the array of Choice object
			Choice[] choices = new Choice[2];
			// Label and value are the same string for each option, so choosing "Female" puts the
			// string "Female" through the gender binding.
			SimpleChoice c = new SimpleChoice();
			c.setLabel("Male");
			c.setValue("Male");
			choices[0] = c;

			// c gets a fresh SimpleChoice instead of being reused. Reusing it would leave both
			// array slots pointing at one object that holds "Female".
			c = new SimpleChoice();
			c.setLabel("Female");
			c.setValue("Female");
			choices[1] = c;
			child.setChoices(choices);
            return child;
        }
        // date display
        if ( name.equals(CHILD_BIRTH_DATE) ) {
            // This birthDate binding is the field that each page's beginComponentDisplay logs.
            StylizedDateView child = new StylizedDateView(this, CHILD_BIRTH_DATE);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            fieldBinding.setReadFieldName("birthDate");
            fieldBinding.setWriteFieldName("birthDate");
            child.setModelFieldBinding(fieldBinding);
            return child;
        }
        // married
        if ( name.equals(CHILD_MARRIED) ) {
            BasicBooleanDisplayField child = new BasicBooleanDisplayField(this, CHILD_MARRIED);
            child.setModelReference(e0220Model);
            ModelFieldBinding fieldBinding = new ModelFieldBinding();
            // The child is named "married" but bound to the model field "marriedFlag". Renaming
            // CHILD_MARRIED leaves this binding intact, while renaming the model field means
            // changing both strings here.
            fieldBinding.setReadFieldName("marriedFlag");
            fieldBinding.setWriteFieldName("marriedFlag");
            child.setModelFieldBinding(fieldBinding);
            // These strings are the values the field uses for the true and false states of
            // marriedFlag.
            child.setTrueValue("Married");
            child.setFalseValue("Not Married");
            return child;
        }
        // back
        if ( name.equals(CHILD_BACK) ) {
            BasicCommandField child = new BasicCommandField(this, CHILD_BACK);
            // Command text only; the field has no model binding.
            child.setValue("<- Back");
            return child;
        }
        // next
        if ( name.equals(CHILD_NEXT) ) {
            BasicCommandField child = new BasicCommandField(this, CHILD_NEXT);
            child.setValue("Next ->");
            return child;
        }
        // child is not in the container - invoke superclass method for default handling.
        return super.createChildReserved(name);
    }

    /**
     * Gets the children views for the fields.
     */
    public BasicChoiceDisplayField getGenderChild()
    {
        return (BasicChoiceDisplayField)getChild(CHILD_GENDER);
    }
    public StylizedDateView  getBirthDateChild()
    {
        // The cast relies on createChildReserved building a StylizedDateView for CHILD_BIRTH_DATE;
        // any other type there would throw ClassCastException here.
        return (StylizedDateView)getChild(CHILD_BIRTH_DATE);
    }
    public BasicBooleanDisplayField getMarriedChild()
    {
        return (BasicBooleanDisplayField)getChild(CHILD_MARRIED);
    }
    public BasicCommandField getBackChild()
    {
        return (BasicCommandField)getChild(CHILD_BACK);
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
        Log.log("B's begin display");
        // This page shows birthDate itself, so the logged value is the one its date child is bound
        // to read.
        Object d =  ((E0220Model)e0220Model.getModel()).getValue("birthDate");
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
        // The third page's class is resolved once into e0220CPageClass; the page is then forwarded
        // to with this request's context.
        getViewBean(e0220CPageClass==null
                ? (e0220CPageClass = loadClass("solsanix.module1.E0220CPage"))
                : e0220CPageClass).forwardTo(getRequestContext());
    }
    /**
     * Command handler that forwards back to the previous page.
     */
    public void handleBackRequest(RequestInvocationEvent event)
    throws Exception
    {
        // Back uses its own cache field, so the first page's class is loaded only when a Back
        // request first arrives.
        getViewBean(e0220APageClass==null
                ? (e0220APageClass = loadClass("solsanix.module1.E0220APage"))
                : e0220APageClass).forwardTo(getRequestContext());
    }
    
    
    
    /**
     * The model reference.
     */
    private SimpleModelReference e0220Model;
    
    /** children variable declarations */
    public static final String CHILD_GENDER = "gender";
    public static final String CHILD_BIRTH_DATE = "birthDate";
    /**
     * "married" is the one child name here that differs from its model field name, "marriedFlag".
     */
    public static final String CHILD_MARRIED = "married";
    public static final String CHILD_BACK = "back";
    /**
     * The names "back" and "next" also appear on other wizard pages, but each page keeps its own
     * constants and handlers.
     */
    public static final String CHILD_NEXT = "next";
    
 
    // types needed.
    static Class choiceDisplayFieldClass;
    static Class stylizedDateViewClass;
    static Class booleanDisplayFieldClass;
    static Class commandFieldClass;
    static Class e0220CPageClass;
    /**
     * Each static cache is filled on first use through loadClass and then reused by every later
     * instance of this page.
     */
    static Class e0220APageClass;
  
    // Load the class for a named string.
    static Class loadClass(String clsName) {
        try {
            // A missing class is rethrown as the unchecked NoClassDefFoundError, so the
            // constructor and handlers need not declare ClassNotFoundException.
            return Class.forName(clsName);
        } catch ( ClassNotFoundException x ) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
