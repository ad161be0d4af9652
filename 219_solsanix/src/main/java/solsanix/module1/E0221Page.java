/*
 * Runs a four-step wizard on one page, showing exactly one of four container views at a time
 * according to an integer mode from 0 to 3. The mode lives in a field only for the length of a
 * request: handleRequest loads it from a page session attribute, the command handlers move it, and
 * beginComponentDisplay writes it back during display so the next request can find it. Back and
 * Next step it by one, Finish jumps to the last step and Restart returns to the first, each then
 * forwarding so the page is displayed again. The begin…Display methods decide from the current
 * mode which container view and which buttons appear.
 */
package solsanix.module1;

import com.meltatra.jato.Log;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.TypeConverter;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * Container View wizard
 */
public class E0221Page extends BasicViewBean
{
    // Constants section vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    public static final String CHILD_E0221_ACONTAINER_VIEW1="e0221AContainerView1";
    public static final String CHILD_E0221_BCONTAINER_VIEW1="e0221BContainerView1";
    public static final String CHILD_E0221_CCONTAINER_VIEW1="e0221CContainerView1";
    public static final String CHILD_E0221_DCONTAINER_VIEW1="e0221DContainerView1";
    public static final String CHILD_BACK="back";
    public static final String CHILD_NEXT="next";
    public static final String CHILD_FINISH="finish";
    public static final String CHILD_RESTART="restart";
    // Modes
    public static final int FORM_A = 0;
    /**
     * The four form constants must equal the mode numbers, because each beginE0221…Display method
     * compares the mode against exactly one of them.
     */
    public static final int FORM_B = 1;
    public static final int FORM_C = 2;
    public static final int FORM_D = 3;
    /**
     * FORM_START shares its value with FORM_A and FORM_LAST with FORM_D, so restarting shows view
     * A and finishing shows view D.
     */
    public static final int FORM_START = 0;
    public static final int FORM_LAST = 3;
    // Page session attribute related to persistence of Wizard Mode variable
    public static final String PSA_WIZ_MODE="psaWizMode";

    // Data members section vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    // Wiz Mode persistent data member and associated methods
    private int wizMode;

    // Constructor section vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    public E0221Page()
    {
        // The JSP set here is what the page renders when it is displayed.
        setDefaultDisplayURL("/solsanix/module1/E0221.jsp");
        registerChildren();
        
        // The starting mode covers a fresh instance only; handleRequest overwrites it with the
        // value held in the page session attribute.
        wizMode = FORM_START; 
    }
    
    // Helper Method section vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    /**
     * Register children presentation pages
     */
    private void registerChildren()
    {
        // Each container view is registered under its own constant, and createChildReserved builds
        // it under that same name, so the name links registration, creation and the begin…Display
        // handler.
        registerChild(
            CHILD_E0221_ACONTAINER_VIEW1, E0221AContainerView.class);
        registerChild(
            CHILD_E0221_BCONTAINER_VIEW1, E0221BContainerView.class);
        registerChild(
            CHILD_E0221_CCONTAINER_VIEW1, E0221CContainerView.class);
        registerChild(
            CHILD_E0221_DCONTAINER_VIEW1, E0221DContainerView.class);
        registerChild(CHILD_BACK, BasicCommandField.class);
        registerChild(CHILD_NEXT, BasicCommandField.class);
        registerChild(CHILD_FINISH, BasicCommandField.class);
        registerChild(CHILD_RESTART, BasicCommandField.class);
    }

    /**
     * Create presentation sub-pages
     */
    protected View createChildReserved(String name)
    {
        BasicCommandField child;
        
        if(name.equals(CHILD_E0221_ACONTAINER_VIEW1))
        {
            // Each sub-view gets this page as its parent and is named with the same constant under
            // which it was registered.
            E0221AContainerView subView = new E0221AContainerView(this, CHILD_E0221_ACONTAINER_VIEW1);
            return subView;
        }
    
        if(name.equals(CHILD_E0221_BCONTAINER_VIEW1))
        {
            E0221BContainerView subView = new E0221BContainerView(this, CHILD_E0221_BCONTAINER_VIEW1);
            return subView;
        }

        if(name.equals(CHILD_E0221_CCONTAINER_VIEW1))
        {
            E0221CContainerView subView = new E0221CContainerView(this, CHILD_E0221_CCONTAINER_VIEW1);
            return subView;
        }
      
        if(name.equals(CHILD_E0221_DCONTAINER_VIEW1))
        {
            E0221DContainerView subView = new E0221DContainerView(this, CHILD_E0221_DCONTAINER_VIEW1);
            return subView;
        }
        
        // Command fields
        if(name.equals(CHILD_BACK))
        {
            child = new BasicCommandField(this, CHILD_BACK);
            // For a command field the value is the button caption shown on the page.
            child.setValue("<- Back");
            
            return child;
        }
        
        if(name.equals(CHILD_NEXT))
        {
            child = new BasicCommandField(this, CHILD_NEXT);
            child.setValue("Next ->");

            return child;
        }
        
        if(name.equals(CHILD_FINISH))
        {
            child = new BasicCommandField(this, CHILD_FINISH);
            child.setValue("> Finish <");

            return child;
        }
        
        if(name.equals(CHILD_RESTART))
        {
            child = new BasicCommandField(this, CHILD_RESTART);
            child.setValue("Restart Wizard");

            return child;
        }
              
        // Names that match none of the eight constants go to the superclass.
        return super.createChildReserved(name);
    }

    // Accessors for child Views
    public E0221AContainerView getE0221AContainerView1Child()
    {
        return (E0221AContainerView)getChild(CHILD_E0221_ACONTAINER_VIEW1);
    }
    public E0221BContainerView getE0221BContainerView1Child()
    {
        return (E0221BContainerView)getChild(CHILD_E0221_BCONTAINER_VIEW1);
    }
    public E0221CContainerView getE0221CContainerView1Child()
    {
        return (E0221CContainerView)getChild(CHILD_E0221_CCONTAINER_VIEW1);
    }
    public E0221DContainerView getE0221DContainerView1Child()
    {
        return (E0221DContainerView)getChild(CHILD_E0221_DCONTAINER_VIEW1);
    }
    public BasicCommandField getBackChild()
    {
        return (BasicCommandField)getChild(CHILD_BACK);
    }
    public BasicCommandField getNextChild()
    {
        return (BasicCommandField)getChild(CHILD_NEXT);
    }
    public BasicCommandField getFinishChild()
    {
        return (BasicCommandField)getChild(CHILD_FINISH);
    }
    public BasicCommandField getRestartChild()
    {
        return (BasicCommandField)getChild(CHILD_RESTART);
    }

    /**
     * Wizard mode methods
     */
    public int getWizMode()
    {
        // Holds a meaningful value only after handleRequest or a command handler has loaded it
        // from the page session attribute for the current request.
        return wizMode;
    }
    
    public void setWizMode(int val)
    {
        // Stores the value as given, without checking it against the FORM_START to FORM_LAST
        // range.
        wizMode = val;
    }

    protected void firstWizMode()
    {
        setWizMode(FORM_START);
    }

    protected void previousWizMode()
    {
        // Steps one form back: for example, mode 2 (view C) becomes 1 (view B).
        setWizMode(getWizMode() - 1);
    }

    protected void nextWizMode()
    {
        // Steps one form forward: for example, mode 1 (view B) becomes 2 (view C), where Finish
        // replaces Next.
        setWizMode(getWizMode() + 1);
    }

    protected void lastWizMode()
    {
        // Jumps straight to the last mode whatever the current one is, so it needs no stored mode
        // loaded first.
        setWizMode(FORM_LAST);
    }

    
    /**
     * handleRequest version
     * @param event
     * @throws Exception
     */  
    public void handleRequest(RequestInvocationEvent event) throws Exception
    {
    Log.log("begin handlRequest");    
        // Get wizard mode from page session variable
        // Need to convert type to Integer
        Object val = getPageSessionAttribute(PSA_WIZ_MODE);
      
        // Cast to integer
        int theMode = TypeConverter.asInt(val);         
        // Set back member
        setWizMode(theMode);
    // The mode has to be in place before super.handleRequest runs, since the rest of request
    // handling and display reads it through getWizMode.
    Log.log("before super.handlRequest");          
        // After this call the page is displayed, and beginComponentDisplay saves the mode back
        // into PSA_WIZ_MODE for the next request.
        super.handleRequest(event);
    Log.log("end handlRequest");        
    }
    
    // CommandField handler section vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    /**
     * handleBackRequest
     * @param event
     * @throws Exception
     */
    public void handleBackRequest(RequestInvocationEvent event)
        throws Exception
    {
        // Retrieve and set wizMode
        Object val = getPageSessionAttribute(PSA_WIZ_MODE);
        // The stored mode is read again here so the step back starts from the value saved at the
        // last display.
        int theMode = TypeConverter.asInt(val);         
        // Loading the stored mode first is required: previousWizMode subtracts from whatever
        // wizMode currently holds.
        setWizMode(theMode);
        
        // Update wiz mode 
        previousWizMode();
        
        // Forward to next page
        getParentViewBean().forwardTo(getRequestContext());
    }
    
    /**
     * handleNextRequest
     * @param event
     * @throws Exception
     */
    public void handleNextRequest(RequestInvocationEvent event)
        throws Exception
    {
        // Retrieve and set wizMode
        Object val = getPageSessionAttribute(PSA_WIZ_MODE);
        // Same load as in the Back handler, so nextWizMode adds one to the mode that was on
        // screen; for example, a stored 0 becomes 1 and view B is shown.
        int theMode = TypeConverter.asInt(val);         
        setWizMode(theMode);
        // Update Wiz mode
        nextWizMode();
        // Forward to next page 
        getParentViewBean().forwardTo(getRequestContext());
    }
    
    // No attempt at finalizing edit/data should occur
    public void handleFinishRequest(RequestInvocationEvent event)
        throws Exception
    {
        // Update Wiz mode
        lastWizMode();
        // Forward to next page
        getParentViewBean().forwardTo(getRequestContext());

    }
    
    /**
     * handleRestartRequest
     * @param event
     * @throws Exception
     */
    public void handleRestartRequest(RequestInvocationEvent event)
        throws Exception
    {
        // Update Wiz mode
        firstWizMode();
        // Forward to next page
        getParentViewBean().forwardTo(getRequestContext());
    }

    // Special view and message handlers vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv

    /**
     * beginComponentDisplay
     * @param event
     */
    public void beginComponentDisplay(DisplayEvent event)
        throws ModelControlException
    {
       // Get wizard mode into Page session variable
       setPageSessionAttribute(PSA_WIZ_MODE, new Integer(getWizMode()));
        
    }
    
    /**
     * begin A display
     * @param event
     * @return
     */
    public boolean beginE0221AContainerView1Display(ChildDisplayEvent event) 
        throws Exception {
        // Exactly one of the four views is shown, because each handler tests the mode against a
        // different constant.
        if (getWizMode() == FORM_A) {
            return (true);
        } else {
            return (false);
        }   
    }

    /**
     * begin B display
     * @param event
     * @return
     */
    public boolean beginE0221BContainerView1Display(ChildDisplayEvent event) 
        throws Exception {
        // Displays view B only when the mode is 1.
        if (getWizMode() == FORM_B) {
            return (true);
        } else {
            return (false);
        }   
    }

    /**
     * begin C display
     * @param event
     * @return
     */
    public boolean beginE0221CContainerView1Display(ChildDisplayEvent event) 
        throws Exception {
        // Displays view C only when the mode is 2, the step at which Finish replaces Next.
        if (getWizMode() == FORM_C) {
            return (true);
        } else {
            return (false);
        }   
    }

    /**
     * begin D display
     * @param event
     * @return
     */
    public boolean beginE0221DContainerView1Display(ChildDisplayEvent event) 
        throws Exception {
        // Displays view D only at mode 3, which Finish sets directly.
        if (getWizMode() == FORM_D) {
            return (true);
        } else {
            return (false);
        }   
    }

    /**
     * Back commandfield handler
     * @param event
     * @return
     */
    public boolean beginBackDisplay(ChildDisplayEvent event) 
        throws Exception {
        // Back is hidden on the first form and on the last one, so it shows only at modes 1 and 2;
        // at mode 3 only Restart leads anywhere.
        if (getWizMode() == FORM_START || getWizMode() == FORM_LAST) {
            return (false);
        } else {
            return (true);
        }   
    }
    
    /**
     * Next commandfield handler
     * @param event
     * @return
     */
    public boolean beginNextDisplay(ChildDisplayEvent event) 
        throws Exception {
        // Next is hidden from view C onward, so from C the only way forward is Finish; it shows at
        // modes 0 and 1.
        if (getWizMode() == FORM_C || getWizMode() == FORM_LAST) {
            return (false);
        } else {
            return (true);
        }   
    }

    /**
     * Finish commandfield handler
     * @param event
     * @return
     */
    public boolean beginFinishDisplay(ChildDisplayEvent event) 
        throws Exception {
        // Finish shows only at mode 2 (view C).
        if (getWizMode() != FORM_C) {
            return (false);
        } else {
            return (true);
        }   
    }

    /**
     * Restart commandfield handler
     * @param event
     * @return
     */
    public boolean beginRestartDisplay(ChildDisplayEvent event) 
        throws Exception {
        // Restart shows only at the last mode, which makes it the only button on view D.
        if (getWizMode() != FORM_LAST) {
            return (false);
        } else {
            return (true);
        }   
    }

}
