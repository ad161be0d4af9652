/*
 * A tiled view lists concepts, one tile per row of a shared model. In each tile, two display
 * fields show values from that row, and a command link opens the detail page for the row.
 * getConceptIndexModel creates one model reference per view instance and caches it. The
 * constructor makes that reference the primary model, and each display field binds to the same
 * reference. When a link is clicked, handleConceptHrefRequest moves the model to the clicked
 * tile's row. It then reads that row's "conceptNode" value, passes it to SampleDetailPage and
 * forwards there.
 */
package solsanix.module1;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;

/** 
 * Class ConceptIndexTiledView provides the TiledView bean for list of
 * Concepts.
 */
public class ConceptIndexTiledView extends BasicTiledView
{
    /**
     * These child names are also the model field names that the two display fields bind to.
     */
    public static final String CHILD_CONCEPT_NAME = "conceptName";
    public static final String CHILD_SAMPLE_NAME = "sampleName";
    public static final String CHILD_CONCEPT_HREF = "conceptHref";

    /**
     * Set on the first getConceptIndexModel call, which the constructor makes, so every later
     * caller gets this same reference object.
     */
    private ModelReference conceptModelRef;
    
    /**
     * Constructor
     */
    public ConceptIndexTiledView(View parent, String name)
    {
        super(parent, name);
        registerChildren();
        setMaxDisplayTiles(99999);
        // Display and the link handler both read through the primary model, so it must be set
        // here.
        setPrimaryModelReference(getConceptIndexModel());
    }

    /**
     * Register children view properties
     */    
    private void registerChildren()
    {
        registerChild(CHILD_CONCEPT_NAME, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_SAMPLE_NAME, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_CONCEPT_HREF, (basicCommandFieldClass == null) ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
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
        if (name.equals(CHILD_CONCEPT_NAME))
        {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_CONCEPT_NAME);
            // Binding to the shared reference makes the field show the row the tiled view is
            // currently on.
            child.setModelReference(getConceptIndexModel());
            child.setModelFieldBinding(new ModelFieldBinding(CHILD_CONCEPT_NAME));
            return child;
        }
        else if (name.equals(CHILD_SAMPLE_NAME))
        {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_SAMPLE_NAME);
            child.setModelReference(getConceptIndexModel());
            child.setModelFieldBinding(new ModelFieldBinding(CHILD_SAMPLE_NAME));
            return child;
        }
        else if (name.equals(CHILD_CONCEPT_HREF))
        {
            // The command field has no model binding; the handler only uses the tile number of the
            // click.
            BasicCommandField child = new BasicCommandField(this, CHILD_CONCEPT_HREF);
            return child;
        }
        else
        {
            // Names not handled above go to the superclass.
            return super.createChildReserved(name);
        }
    }

    public void beginComponentDisplay(DisplayEvent event)
        throws ModelControlException
    {
        // Ensure primary model is not null before beginDisplay
        Model model = getPrimaryModel();
        // The check runs before super.beginComponentDisplay, so display never starts without a
        // model.
        if (model == null)
        {
            throw new ModelControlException("Primary model is null");
        }

        super.beginComponentDisplay(event);
        // Runs after the superclass display setup so that tile iteration restarts from the first
        // tile.
        resetTileIndex();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event handling methods
    ///////////////////////////////////////////////////////////////////////////

    public void handleConceptHrefRequest(RequestInvocationEvent event)
        throws ModelControlException, ClassNotFoundException
    {
        // Move model to selected row
        int rowIndex = ((TiledViewRequestInvocationEvent) event).getTileNumber();
        // The tile number is used directly as the model row location, so later reads come from the
        // clicked row.
        getPrimaryModel().setLocation(rowIndex);

        // Determine target view
        IndexTreeNode node = (IndexTreeNode)getPrimaryModel().getValue("conceptNode");
        // The page class is loaded on first use and cached in a static field.
        SampleDetailPage targetView = (SampleDetailPage)getViewBean(
                (sampleDetailPageClass == null) ? (sampleDetailPageClass = loadClass("solsanix.module1.SampleDetailPage")) : sampleDetailPageClass);
        // The node is set before forwarding so the target page has it when it renders.
        targetView.setNode(node);
        targetView.forwardTo(getRequestContext());
    }

    // --- BEGIN DECLARATIONS ---
    static Class basicDisplayFieldClass;
    static Class basicCommandFieldClass;
    static Class sampleDetailPageClass;


    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex)
        {
            // Wrapping the exception in an Error lets the static initialisers above call this
            // without a checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public ModelReference getConceptIndexModel() 
    {
        if (conceptModelRef == null) 
        {
            conceptModelRef = new SimpleModelReference(IndexTreeModel.getConceptIndexModel());
        }
        return conceptModelRef;
    }

}
