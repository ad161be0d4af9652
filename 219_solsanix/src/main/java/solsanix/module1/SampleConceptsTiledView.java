/*
 * Shows a node's concept strings as a list, one tile per concept, each rendered by the single
 * "concept" display field. The constructor makes the view's default model its primary model;
 * setNode fills that model with one appended row per concept. Before tiles render,
 * beginComponentDisplay checks that a primary model exists and resets the tile index.
 */
package solsanix.module1;

import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;

public class SampleConceptsTiledView extends BasicTiledView
{
    
    public static final String CHILD_CONCEPT = "concept";
 
    /** Creates new SampleConceptsTiledView */
    public SampleConceptsTiledView(View parent, String name)
    {
        super(parent,name);
        registerChildren();
        // Allows up to 100 tiles.
        setMaxDisplayTiles(100);
       //Set models for this tiled view.
        setPrimaryModel((DatasetModel) getDefaultModel());
    }
    
    public void setNode(solsanix.module1.IndexTreeNode node)
    {
        if (node != null)
        {
            // A null array from getConcepts would throw NullPointerException at the length check
            // below.
            String[] theConcepts = node.getConcepts();
            DefaultModel dm = getDefaultModel(); 
            try {
                // If the model throws ModelControlException, the empty catch ends filling early
                // and keeps the rows added so far, with no error raised.
                dm.first();
                for (int i=0;i<theConcepts.length; i++) 
                {
                    dm.appendRow();
                    dm.setValue(CHILD_CONCEPT, theConcepts[i]);
                }
            } catch (ModelControlException e) {
            }
        }
    }
    
    private void registerChildren() 
    {
    	registerChild(CHILD_CONCEPT, BasicDisplayField.class);
    }

    protected View createChildReserved(String name)
    {
    	if (name.equals(CHILD_CONCEPT))
        {
        	BasicDisplayField displayfield = 
        		new BasicDisplayField(this, CHILD_CONCEPT);        	        
            return displayfield;
        }
        return super.createChildReserved(name);
    }
    
    public void beginComponentDisplay(DisplayEvent event) throws
        ModelControlException
    {
        DatasetModel dm = getPrimaryModel();
        // Fails early with an explicit message instead of displaying tiles with no model.
        if (dm == null) { throw new ModelControlException("Primary model is null"); }
        super.beginComponentDisplay(event);
        // Runs after the superclass setup so that tile iteration starts again from the beginning.
        resetTileIndex();
    } 
}
