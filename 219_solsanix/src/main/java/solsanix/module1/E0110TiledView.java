/*
 * Shows one tile per row of a SimpleCustomModel1 model, binding Href1 to the model's "value1"
 * field and Text1 to "value2", while Href2 shows a fixed string. The model reference is created
 * lazily and used both as the primary model and as the auto-retrieving model. Before display,
 * retrieve is called on the model and the tile index is reset. When an href is clicked, its
 * handler moves the model to the clicked tile's row, writes that href's value into the parent
 * E0110Page's Message field, and forwards the parent page.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;

/**
 * This is the tiled view used by the E0110 sample page.
 */
public class E0110TiledView extends BasicTiledView
{
    public static final String CHILD_HREF1        = "Href1";
    public static final String CHILD_HREF2        = "Href2";
    public static final String CHILD_TEXT1        = "Text1";
  
    /**
     * Stays null until getSimpleModelReference1 first runs. The constructor calls it, so the field
     * is set by the time beginComponentDisplay reads it directly.
     */
    private SimpleModelReference simpleModelReference1;

    /**
     * Constructor
     *
     * @param parent Parent view
     * @param name Tiled View's name
     */
    public E0110TiledView (View parent, String name)
    {
        super (parent, name);
        
        registerChildren ();
        
        // Both calls return the same lazily created reference, so the primary model and the
        // auto-retrieving model are one object.
        setPrimaryModelReference (getSimpleModelReference1());
        
        setAutoRetrievingModels (new SimpleModelReference[]
        {
            getSimpleModelReference1()
        });
    }
    
    /**
     * Register the children of the tiled view
     */
    private void registerChildren ()
    {
        registerChild (CHILD_HREF1, BasicCommandField.class);
        registerChild (CHILD_HREF2, BasicCommandField.class);
        registerChild (CHILD_TEXT1, BasicDisplayField.class);
    }
    
    /**
     * Create a child
     * @param name Child's name
     */
    protected View createChildReserved (String name)
    {
        View child = null;
        
        if (name.equals (CHILD_HREF1)) {
            child = new BasicCommandField (this, CHILD_HREF1);
            ((BasicCommandField)child).setModelReference (getSimpleModelReference1());
            // Read and write both use "value1", so the link shows that model field for the current
            // row.
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            modelFieldBinding.setReadFieldName ("value1");
            modelFieldBinding.setWriteFieldName ("value1");
            ((BasicCommandField)child).setModelFieldBinding (modelFieldBinding);
        } else if (name.equals (CHILD_HREF2)) {
            child = new BasicCommandField (this, CHILD_HREF2);
            ((BasicCommandField)child).setValue ("This is a static value");
        } else if (name.equals (CHILD_TEXT1)) {
            child = new BasicDisplayField (this, CHILD_TEXT1);
            ((BasicDisplayField)child).setModelReference (getSimpleModelReference1());
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            // Text1 is bound the same way as Href1, but to "value2".
            modelFieldBinding.setReadFieldName ("value2");
            modelFieldBinding.setWriteFieldName ("value2");
            ((BasicDisplayField)child).setModelFieldBinding (modelFieldBinding);
        } else {
            child = super.createChildReserved (name);
        }
        
        return (child);
    }
  
    /**
     * Each of these getters casts the child to the type it was created as in createChildReserved.
     */
    public BasicCommandField getHref1Child ()
    {
        return ((BasicCommandField)getChild (CHILD_HREF1));
    }
 
    public BasicCommandField getHref2Child ()
    {
        return ((BasicCommandField)getChild (CHILD_HREF2));
    }
  
    public BasicDisplayField getText1Child ()
    {
        return ((BasicDisplayField)getChild (CHILD_TEXT1));
    }
  
    /**
     * Event  method for the child component "Href1".
     * @param event Request Invocation Event
     */
    public void handleHref1Request (RequestInvocationEvent event)
        throws Exception
    {
        // The cast holds only while this view is hosted by an E0110Page, as it is in that page's
        // createChildReserved.
        E0110Page parent = (E0110Page)getParentViewBean();
        
        // The location must be set before the next line reads the href's value, so that the value
        // comes from the clicked tile's row and not from the model's current row.
        getPrimaryModel().setLocation (((TiledViewRequestInvocationEvent)event).getTileNumber());
        // Example: if the clicked tile's "value1" is "abc", Message becomes: The clicked HREF's
        // value was "abc".
        parent.setDisplayFieldValue (E0110Page.CHILD_MESSAGE, "The clicked HREF's value was \"" + getDisplayFieldValue (CHILD_HREF1) + "\"");
        // The parent page is the one forwarded, so the whole page is redisplayed with the new
        // message.
        parent.forwardTo (getRequestContext());
    }
    
    /**
     * Event  method for the child component "Href2".
     * @param event Request Invocation Event
     */
    public void handleHref2Request (RequestInvocationEvent event)
        throws Exception
    {
        E0110Page parent = (E0110Page)getParentViewBean();
        
        getPrimaryModel().setLocation (((TiledViewRequestInvocationEvent)event).getTileNumber());
        // Href2 carries a fixed value, so the message always quotes "This is a static value",
        // whichever tile was clicked.
        parent.setDisplayFieldValue (E0110Page.CHILD_MESSAGE, "The clicked HREF's value was \"" + getDisplayFieldValue (CHILD_HREF2) + "\"");
        parent.forwardTo (getRequestContext());
    }
    
    private SimpleModelReference getSimpleModelReference1()
    {
        // The model class is given only by name, as the string
        // "solsanix.module1.SimpleCustomModel1".
        if (simpleModelReference1 == null) {
            simpleModelReference1 = new SimpleModelReference ();
            simpleModelReference1.setModelClassName ("solsanix.module1.SimpleCustomModel1");
        }
        
        return (simpleModelReference1);
    }
    
    /**
     * Begin component display method.
     *
     * @param displayEvent Display Event
     */
    public void beginComponentDisplay (DisplayEvent displayEvent)
        throws ModelControlException
    {
        // Stops display with a ModelControlException when no primary model is available, instead
        // of letting the cast on the next statement fail.
        if (getPrimaryModel() == null) {
            throw new ModelControlException ("Primary model is null");
        }
        
        ((SimpleCustomModel1)simpleModelReference1.getModel()).retrieve (null);
        
        // Resets the tile index after the retrieve, so the reset follows the rows just retrieved.
        resetTileIndex ();
    }
}
