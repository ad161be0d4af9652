package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

/** 
 * Class ConceptIndexPage provides the view bean for the ConceptIndex page,
 * which contains the tiled view of concepts.
 */
public class ConceptIndexPage extends BasicViewBean
{
    public static final String CHILD_CONCEPTS = "concepts";

    /**
     * Default constructor
     */
    public ConceptIndexPage()
    {
        super();
        registerChildren();
        setDefaultDisplayURL("/solsanix/module1/ConceptIndex.jsp");
    }

    /**
     * Register children view properties
     */    
    private void registerChildren()
    {
        // The registered class must match the type that createChildReserved returns for this name.
        registerChild(CHILD_CONCEPTS, (conceptIndexTiledViewClass == null) ? (conceptIndexTiledViewClass = loadClass("solsanix.module1.ConceptIndexTiledView")) : conceptIndexTiledViewClass);
    }
    
    /**
     * Method createChildReserved returns child view.
     * See View.createChild() for more information.
     * Warning: do not call this method directly.
     *
     * @param name of the child View
     *
     * @return child View
     */
    protected View createChildReserved(String name)
    {
        if (name.equals(CHILD_CONCEPTS))
        {
            // The framework calls this method when the child is first requested, so this method
            // should not be called directly.
            ConceptIndexTiledView child = new ConceptIndexTiledView(this, CHILD_CONCEPTS);
            return child;
        }
        else
        {
            return super.createChildReserved(name);
        }
    }

    // --- BEGIN DECLARATIONS ---
    static Class conceptIndexTiledViewClass;


    /**
     * The checked ClassNotFoundException becomes an Error, so loadClass can be called inline
     * without a throws clause.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
