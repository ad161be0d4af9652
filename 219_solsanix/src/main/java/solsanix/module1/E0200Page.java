package solsanix.module1;

import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.JspChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

/**
 * This page is a good example of how easy it is to apply powerful Jato tile view
 * and model functionality in your applications.
 * In effect, this page allows you to browse arbitrary chunks of the CUSTOMER_TBL
 * table using the "First", "Prev", "Next", and "Last" navigation commands.
 */
public class E0200Page extends BasicViewBean
{
    // Child display names
    public static final String CHILD_FIRST = "First";
    public static final String CHILD_PREV = "Prev";
    public static final String CHILD_NEXT = "Next";
    public static final String CHILD_LAST = "Last";
    public static final String CHILD_TILED_VIEW1 = "tiledView1";

    // Button labels
    public static final String CHILD_FIRST_VALUE = "|<-- First";
    public static final String CHILD_PREV_VALUE = "<-- Prev";
    public static final String CHILD_NEXT_VALUE = "Next -->";
    public static final String CHILD_LAST_VALUE = "Last -->|";

    /**
     * Filled on the first registerChildren call and reused by later instances, so the class name
     * is normally looked up once.
     */
    static Class basicCommandFieldClass;
    static Class e0200TiledViewClass;

    public E0200Page()
    {
        // Children must be registered before the framework asks createChildReserved for any of
        // them by name.
        registerChildren();
        setDefaultDisplayURL("/solsanix/module1/E0200.jsp");
    }

    /**
     * Gets tiledView1 child.
     */
    public E0200TiledView getTiledView1()
    {
        // The literal matches CHILD_TILED_VIEW1, and the cast holds because createChildReserved
        // builds an E0200TiledView for that name.
        return (E0200TiledView)getChild("tiledView1");
    }

    private void registerChildren()
    {
        // Register children.
        registerChild(CHILD_FIRST, basicCommandFieldClass == null ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(CHILD_PREV, basicCommandFieldClass == null ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(CHILD_NEXT, basicCommandFieldClass == null ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(CHILD_LAST, basicCommandFieldClass == null ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(CHILD_TILED_VIEW1, e0200TiledViewClass == null ? (e0200TiledViewClass = classForName("solsanix.module1.E0200TiledView")) : e0200TiledViewClass);
    }

    /**
     * Create children objects after they are registered.
     */
    protected View createChildReserved(String name)
    {
        View child = null;

        // Each name tested here must match one passed to registerChild; any other name goes to the
        // superclass.
        if (name.equals(CHILD_FIRST)) {
            child = new BasicCommandField(this, CHILD_FIRST);

            // Set child's value
            BasicCommandField f = (BasicCommandField)child;
            f.setValue(CHILD_FIRST_VALUE);
        } else
        if (name.equals(CHILD_PREV)) {
            child = new BasicCommandField(this, CHILD_PREV);

            // Set child's value
            BasicCommandField f = (BasicCommandField)child;
            f.setValue(CHILD_PREV_VALUE);
        } else
        if (name.equals(CHILD_NEXT)) {
            child = new BasicCommandField(this, CHILD_NEXT);

            // Set child's value
            BasicCommandField f = (BasicCommandField)child;
            f.setValue(CHILD_NEXT_VALUE);
        } else
        if (name.equals(CHILD_LAST)) {
            child = new BasicCommandField(this, CHILD_LAST);

            // Set child's value
            BasicCommandField f = (BasicCommandField)child;
            f.setValue(CHILD_LAST_VALUE);
        } else
        if (name.equals(CHILD_TILED_VIEW1)) {
            child = new E0200TiledView(this, CHILD_TILED_VIEW1);
        } else {
            child = super.createChildReserved(name);
        }
        return child;
    }

    /**
     * Called when the "First" button is pressed.
     */
    public void handleFirstRequest(RequestInvocationEvent event)
        throws Exception
    {
        // delegate web action processing to E0200Page#tiledView1
        getTiledView1().handleWebAction(1);
        // The tiled view acts on the model before forwardTo renders the page, so the button tests
        // below see the updated position.
        forwardTo();
    }

    /**
     * Called when the "Prev" button is pressed.
     */
    public void handlePrevRequest(RequestInvocationEvent event)
        throws Exception
    {
        // delegate web action processing to E0200Page#tiledView1
        getTiledView1().handleWebAction(3);
        forwardTo();
    }

    /**
     * Called when the "Next" button is pressed.
     */
    public void handleNextRequest(RequestInvocationEvent event)
        throws Exception
    {
        // delegate web action processing to E0200Page#tiledView1
        getTiledView1().handleWebAction(2);
        forwardTo();
    }

    /**
     * Called when the "Last" button is pressed.
     */
    public void handleLastRequest(RequestInvocationEvent event)
        throws Exception
    {
        // delegate web action processing to E0200Page#tiledView1
        getTiledView1().handleWebAction(4);
        forwardTo();
    }

     /**
      * Enable the display of the "First" button only if there are previous results.
      *
      * @param event the event
      * @return true if has previous results
      */
     public boolean beginFirstDisplay(ChildDisplayEvent event) throws Exception {
       // Returning false suppresses the normal button tag, so a disabled copy is printed instead
       // and the button stays on the page.
       boolean result = getTiledView1().getCustomersModel().hasPreviousResults();
       if(!result) renderDisabledButton(event, CHILD_FIRST, CHILD_FIRST_VALUE);
       return result;
     }

     /**
      * Enable the display of the "Prev" button only if there are previous results.
      *
      * @param event the event
      * @return true if has previous results
      */
     public boolean beginPrevDisplay(ChildDisplayEvent event) throws Exception {
       // Prev uses the same test as First; Next and Last both use hasMoreResults.
       boolean result = getTiledView1().getCustomersModel().hasPreviousResults();
       if(!result) renderDisabledButton(event, CHILD_PREV, CHILD_PREV_VALUE);
       return result;
     }

     /**
      * Enable the display of the "Next" button only if there are more results.
      *
      * @param event the event
      * @return true if has more results
      */
     public boolean beginNextDisplay(ChildDisplayEvent event) throws Exception {
       boolean result = getTiledView1().getCustomersModel().hasMoreResults();
       if(!result) renderDisabledButton(event, CHILD_NEXT, CHILD_NEXT_VALUE);
       return result;
     }

     /**
      * Enable the display of the "Last" button only if there are more results.
      *
      * @param event the event
      * @return true if has more results
      */
     public boolean beginLastDisplay(ChildDisplayEvent event) throws Exception {
       boolean result = getTiledView1().getCustomersModel().hasMoreResults();
       if(!result) renderDisabledButton(event, CHILD_LAST, CHILD_LAST_VALUE);
       return result;
     }

     /**
      * Works only while a JSP renders the page, since any other ChildDisplayEvent fails the cast.
      * The qualified name gives the disabled input the same name the enabled field would have.
      */
     private void renderDisabledButton(ChildDisplayEvent event, String buttonDisplayName, String value) throws IOException {
       ((JspChildDisplayEvent)event).getPageContext().getOut().println(
         "<input type=\"button\" name=\"" +
         getChild(buttonDisplayName).getQualifiedName() +
         "\" value=\"" + value + "\" disabled>");
     }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // An Error needs no throws clause, so the registerChild calls can use this inline. A
            // missing class then stops construction rather than being caught by handlers for
            // Exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
