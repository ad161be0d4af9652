/*
 * Keeps a value in the page session under "foo", lets Button1 replace it with the NewValue field's
 * value, and shows the replaced value in PreviousValue. The constructor seeds "foo", the Button1
 * handler moves the old value aside before storing the new one and then forwards, and the
 * CurrentValue display method copies "foo" into that field whenever it runs.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * The E0107Page View Bean
 */
public class E0107Page extends BasicViewBean
{
    public static final String CHILD_NEW_VALUE        = "NewValue";
    public static final String CHILD_CURRENT_VALUE    = "CurrentValue";
    public static final String CHILD_PREVIOUS_VALUE   = "PreviousValue";
    public static final String CHILD_BUTTON1          = "Button1";
  
    /**
     * Constructor E0107Page
     *
     */
    public E0107Page()
    {        
        registerChildren ();
        
        setDefaultDisplayURL ("/solsanix/module1/E0107.jsp");
                
        // Initialize the page session value if it is not set yet
                        
        if (getPageSessionAttribute ("foo") == null) {
            // Seeding only when the attribute is absent keeps an existing session value from being
            // reset to "0" when the page is constructed again.
            setPageSessionAttribute ("foo", "0");
        }
    }
    
    /**
     * Register the children of the view bean
     *
     */
    private void registerChildren ()
    {
        registerChild (CHILD_NEW_VALUE, BasicDisplayField.class);
        registerChild (CHILD_CURRENT_VALUE, BasicDisplayField.class);
        registerChild (CHILD_PREVIOUS_VALUE, BasicDisplayField.class);
        registerChild (CHILD_BUTTON1, BasicCommandField.class);
    }
    
    /**
     * Create a child
     * @param name Child's name
     */
    protected View createChildReserved (String name)
    {
        View child = null;
        
        // Each known name gets a new field with its starting value: NewValue "-1", CurrentValue
        // and PreviousValue "[none]", and the button label "Set Value". Any other name goes to the
        // superclass.
        if (name.equals (CHILD_NEW_VALUE)) {
            child = new BasicDisplayField (this, CHILD_NEW_VALUE);
            ((BasicDisplayField)child).setValue ("-1");
        } else if (name.equals (CHILD_CURRENT_VALUE)) {
            child = new BasicDisplayField (this, CHILD_CURRENT_VALUE);
            ((BasicDisplayField)child).setValue ("[none]");
        } else if (name.equals (CHILD_PREVIOUS_VALUE)) {
            child = new BasicDisplayField (this, CHILD_PREVIOUS_VALUE);
            ((BasicDisplayField)child).setValue ("[none]");
        } else if (name.equals (CHILD_BUTTON1)) {
            child = new BasicCommandField (this, CHILD_BUTTON1);
            ((BasicCommandField)child).setValue ("Set Value");
        } else {
            child = super.createChildReserved (name);
        }
        
        return (child);
    }
    
    /**
     * Event method for the child "Button1"
     * @param event Child Event
     */
    public void handleButton1Request (RequestInvocationEvent event)
        throws Exception
    {
        // The old session value must be copied before the next line overwrites it, or
        // PreviousValue would show the new value. Example: with "foo" at "0" and NewValue holding
        // "5", PreviousValue becomes "0" and "foo" becomes "5".
        setDisplayFieldValue (CHILD_PREVIOUS_VALUE, getPageSessionAttribute ("foo"));
        setPageSessionAttribute ("foo", getDisplayFieldStringValue (CHILD_NEW_VALUE));
        
        forwardTo ();
    }
    
    
    /**
     * Begin display method for the child "CurrentValue".
     *
     * @param event Child Display Event
     */
    public boolean beginCurrentValueDisplay (ChildDisplayEvent event)
        throws Exception
    {
        // Replaces the "[none]" default with the session value, which is "5" after the example
        // above. The method returns true in every case.
        setDisplayFieldValue (CHILD_CURRENT_VALUE, getPageSessionAttribute ("foo"));
        
        return (true);
    }
    
    /**
     * Begin component display method.
     *
     * @param event Display event
     */
    public void beginComponentDisplay (DisplayEvent event) 
        throws ModelControlException
    {
    }
}
