/*
 * Holds an E0110TiledView and a Message field. The tiled view's href handlers overwrite Message
 * with the value of the clicked link, so the field's starting prompt shows until a link is
 * clicked.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

/**
 * This is the View Bean for the E0110 sample
 */
public class E0110Page extends BasicViewBean
{
    public static final String CHILD_BASIC_TILED_VIEW1        = "basicTiledView1";
    public static final String CHILD_MESSAGE        = "Message";
  
    /**
     * Constructor
     *
     */
    public E0110Page()
    {        
        registerChildren ();
        
        setDefaultDisplayURL ("/solsanix/module1/E0110.jsp");
    }
    
    /**
     * Register the children of the view bean
     *
     */
    private void registerChildren ()
    {
        // The tiled view is registered under its own class, and createChildReserved builds it with
        // this page as its parent, which its handlers rely on when they cast the parent view bean.
        registerChild (CHILD_BASIC_TILED_VIEW1, E0110TiledView.class);
        registerChild (CHILD_MESSAGE, BasicDisplayField.class);
    }
    
    /**
     * Create a child
     * @param name Child's name
     */
    protected View createChildReserved (String name)
    {
        View child = null;
        
        if (name.equals (CHILD_BASIC_TILED_VIEW1)) {
            child = new E0110TiledView (this, CHILD_BASIC_TILED_VIEW1);
        } else if (name.equals (CHILD_MESSAGE)) {
            // "Click a link below:" is only the starting text, which the tiled view's href
            // handlers replace.
            child = new BasicDisplayField (this, CHILD_MESSAGE);
            ((BasicDisplayField)child).setValue ("Click a link below:");
        } else {
            child = super.createChildReserved (name);
        }
        
        return (child);
    }
}
