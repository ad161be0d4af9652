/*
 * Lays out four text fields, one display field, two buttons and two hrefs, each with a fixed value
 * that names it, plus a field that shows the current request's parameters. Every button and href
 * handler does the same thing: it prints a marker line to standard output naming itself, then
 * forwards. The diagnostic field has no starting value, so its text comes only from its display
 * method, which rebuilds it from the request each time that method runs.
 */
package solsanix.module1;

import com.meltatra.jato.util.NonSyncStringBuffer;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import solsanix.util.Diagnostics;

/**
 * The E0108Page View Bean
 */
public class E0108Page extends BasicViewBean
{
    /**
     * These names are used both when registering and when creating the children, so any change
     * must be made in both places.
     */
    public final static String CHILD_TEXT1 = "text1";
    public final static String CHILD_TEXT2 = "text2";
    public final static String CHILD_TEXT3 = "text3";
    public final static String CHILD_TEXT4 = "text4";
    public final static String CHILD_DISPLAY_FIELD1 = "displayField1";
    public final static String CHILD_BUTTON1 = "button1";
    public final static String CHILD_BUTTON2 = "button2";
    public final static String CHILD_HREF1 = "href1";
    public final static String CHILD_HREF2 = "href2";
    public final static String CHILD_DIAGNOSTIC_INFO = "diagnosticInfo";
    
    /**
     * Constructor
     *
     */
    public E0108Page()
    {        
        registerChildren();
        
        setDefaultDisplayURL ("/solsanix/module1/E0108.jsp");
    }
    
    /**
     * Register the children of the view bean
     *
     */
    private void registerChildren ()
    {
        registerChild (CHILD_TEXT1, BasicDisplayField.class);
        registerChild (CHILD_TEXT2, BasicDisplayField.class);
        registerChild (CHILD_TEXT3, BasicDisplayField.class);
        registerChild (CHILD_TEXT4, BasicDisplayField.class);
        registerChild (CHILD_DISPLAY_FIELD1, BasicDisplayField.class);
        registerChild (CHILD_BUTTON1, BasicCommandField.class);
        registerChild (CHILD_BUTTON2, BasicCommandField.class);
        // The two hrefs are registered as command fields, the same type as the buttons.
        registerChild (CHILD_HREF1, BasicCommandField.class);
        registerChild (CHILD_HREF2, BasicCommandField.class);
        registerChild (CHILD_DIAGNOSTIC_INFO, BasicDisplayField.class);
    }

    /**
     * Create a child
     * @param name Child's name
     */
    protected View createChildReserved (String name)
    {
        View child = null;
        
        // Each known name gets a new field whose value states which field it is, such as
        // "button1's JATO Value". Names not listed here go to the superclass.
        if (name.equals (CHILD_TEXT1)) {
            child = new BasicDisplayField (this, CHILD_TEXT1);
            ((BasicDisplayField)child).setValue ("textfield1's JATO value");
        } else if (name.equals (CHILD_TEXT2)) {
            child = new BasicDisplayField (this, CHILD_TEXT2);
            ((BasicDisplayField)child).setValue ("textfield2's JATO value");
        } else if (name.equals (CHILD_TEXT3)) {
            child = new BasicDisplayField (this, CHILD_TEXT3);
            ((BasicDisplayField)child).setValue ("textfield3's JATO value");
        } else if (name.equals (CHILD_TEXT4)) {
            child = new BasicDisplayField (this, CHILD_TEXT4);
            ((BasicDisplayField)child).setValue ("textfield4's JATO value");
        } else if (name.equals (CHILD_DISPLAY_FIELD1)) {
            child = new BasicDisplayField (this, CHILD_DISPLAY_FIELD1);
            ((BasicDisplayField)child).setValue ("displayField1's JATO Value");
        } else if (name.equals (CHILD_BUTTON1)) {
            child = new BasicCommandField (this, CHILD_BUTTON1);
            ((BasicCommandField)child).setValue ("button1's JATO Value");
        } else if (name.equals (CHILD_BUTTON2)) {
            child = new BasicCommandField (this, CHILD_BUTTON2);
            ((BasicCommandField)child).setValue ("button2's JATO Value");
        } else if (name.equals (CHILD_HREF1)) {
            child = new BasicCommandField (this, CHILD_HREF1);
            ((BasicCommandField)child).setValue ("href1's JATO Value");
        } else if (name.equals (CHILD_HREF2)) {
            child = new BasicCommandField (this, CHILD_HREF2);
            ((BasicCommandField)child).setValue ("href2's JATO Value");
        } else if (name.equals (CHILD_DIAGNOSTIC_INFO)) {
            // No value is set here, because beginDiagnosticInfoDisplay fills this field.
            child = new BasicDisplayField (this, CHILD_DIAGNOSTIC_INFO);
        } else {
            child = super.createChildReserved (name);
        }
  
        return (child);
    }

    /**
     * Event method for the child "button1"
     * 
     * @param event Child Event
     */
    public void handleButton1Request (RequestInvocationEvent event)
        throws Exception
    {
        // The two leading newlines set the marker apart in console output. After printing it, the
        // handler forwards with no other change.
        System.out.println ("\n\nIn handleButton1Request");
        
        forwardTo ();
    }

    /**
     * Begin display method for the child "diagnosticInfo"
     * 
     * @param event Child Display Event
     */
    public boolean beginDiagnosticInfoDisplay (ChildDisplayEvent event)
        throws Exception
    {
        // Builds the text anew on each call: Diagnostics.dumpRequestParameters writes the current
        // servlet request's parameters into the buffer, and the buffer then becomes the field's
        // value.
        NonSyncStringBuffer buf = new NonSyncStringBuffer ();
        Diagnostics.dumpRequestParameters (getRequestContext().getRequest(), buf);
        setDisplayFieldValue (CHILD_DIAGNOSTIC_INFO, buf);
        
        // Returns true in every case.
        return (true);
    }

    /**
     * Event method for the child "button2"
     * 
     * @param event Child Event
     */
    public void handleButton2Request (RequestInvocationEvent event)
        throws Exception
    {
        // Follows the same pattern as the button1 handler, with its own marker.
        System.out.println ("\n\nIn handleButton2Request");
        
        forwardTo ();
    }
    
    /**
     * Event method for the child "href1"
     *
     * @param event Child Event
     */
    public void handleHref1Request (RequestInvocationEvent event)
        throws Exception
    {
        // The hrefs print the same kind of marker as the buttons.
        System.out.println ("\n\nIn handleHref1Request");
        
        forwardTo ();
    }

    /**
     * Event method for the child "href2"
     * 
     * @param event Child Event
     */
    public void handleHref2Request (RequestInvocationEvent event)
        throws Exception
    {
        System.out.println ("\n\nIn handleHref2Request");
        
        // Forwards the same way as every other handler in this page.
        forwardTo ();
    }
}
