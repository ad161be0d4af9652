package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.RetrievingModel;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * This is the View Bean for the E0111 sample
 */
public class E0111Page extends BasicViewBean
{
    public static final String CHILD_EXECUTE        = "execute";
    public static final String CHILD_DELETE         = "delete";
    public static final String CHILD_NAMES          = "names";
  
    /**
     * Constructor
     *
     */
    public E0111Page()
    {        
        registerChildren ();
        
        setDefaultDisplayURL ("/solsanix/module1/E0111.jsp");
    }
    
    /**
     * Register the children of the view bean
     *
     */
    private void registerChildren ()
    {
        registerChild (CHILD_EXECUTE, BasicCommandField.class);
        registerChild (CHILD_DELETE, BasicCommandField.class);
        // This tiled view's primary model holds the rows that Execute loads and Delete acts on.
        registerChild (CHILD_NAMES, E0111TiledView.class);
    }
    
    /**
     * Create a child
     * @param name Child's name
     */
   protected View createChildReserved (String name)
    {
        View child = null;
        
        if (name.equals (CHILD_EXECUTE)) {
            child = new BasicCommandField (this, CHILD_EXECUTE);
        } else if (name.equals (CHILD_DELETE)) {
            child = new BasicCommandField (this, CHILD_DELETE);
        } else if (name.equals (CHILD_NAMES)) {
            child = new E0111TiledView (this, CHILD_NAMES);
        } else {
            child = super.createChildReserved (name);
        }
        
        return (child);
    }
    
    public BasicCommandField getExecuteChild ()
    {
        return ((BasicCommandField)getChild (CHILD_EXECUTE));
    }
    
    public BasicCommandField getDeleteChild ()
    {
        return ((BasicCommandField)getChild (CHILD_DELETE));
    }
    
    public E0111TiledView getNamesChild ()
    {
        return ((E0111TiledView)getChild (CHILD_NAMES));
    }
    
    /**
     * Returns the same child as getNamesChild.
     */
    public E0111TiledView getNames ()
    {
        return ((E0111TiledView)getChild (CHILD_NAMES));
    }
    
    /**
     * Event  method for the child component "Execute".
     * @param event Request Invocation Event
     */
    public void handleExecuteRequest (RequestInvocationEvent event)
        throws Exception
    {
        ((RetrievingModel)getNames().getPrimaryModel()).retrieve(null);
        // The retrieve above casts the primary model to RetrievingModel. Any other model type
        // fails with ClassCastException before this redisplay.
        forwardTo ();
    }
    
    /**
     * Event method for the child component "Delete"
     * @param event Request Invocation Event
     */
    public void handleDeleteRequest (RequestInvocationEvent event)
         throws Exception
    {
        // Row removal is left entirely to the tiled view; this page only redisplays afterwards.
        getNames().deleteSelectedRows();
        forwardTo ();
    }
    
    /**
     * Begin display method for the child component "HasDeletableData".
     * @param event Child Display Event
     */
    public boolean beginHasDeletableDataDisplay (ChildDisplayEvent event)
        throws ModelControlException
    {
        // True only when the model holds at least one row. With an empty or not yet retrieved
        // result, the guarded content is skipped.
        return (getNames().getPrimaryModel().getSize() > 0);
    }
}
