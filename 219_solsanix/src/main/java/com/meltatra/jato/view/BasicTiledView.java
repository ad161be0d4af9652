package com.meltatra.jato.view;

import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DatasetModelExecutionContextImpl;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.object.ObjectAdapterModel;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.ServletException;
import java.io.IOException;

/**
 * A view repeating its children once a row of its primary model, at most max display tiles
 * rows from the model's location offset on. The first row of the page shown is kept in the
 * page session, and moved by the web actions ACTION_FIRST, ACTION_NEXT, ACTION_PREVIOUS and
 * ACTION_LAST. The children's qualified names carry the row: "page.tiles[3].name".
 */
public class BasicTiledView extends BasicContainerView {

    private DatasetModel primaryModel;
    private ModelReference primaryModelReference;
    private String primaryModelDatasetName;
    private int maxDisplayTiles = -1;
    private int tileIndex = -1;

    public BasicTiledView(View parent, String name) {
        super(parent, name);
    }

    public void setPrimaryModel(DatasetModel model) {
        primaryModel = model;
    }

    public void setPrimaryModelReference(ModelReference reference) {
        primaryModelReference = reference;
    }

    public DatasetModel getPrimaryModel() {
        DatasetModel model = primaryModel != null || primaryModelReference == null
                ? primaryModel : (DatasetModel) primaryModelReference.getModel();
        if (primaryModelDatasetName != null && model instanceof ObjectAdapterModel) {
            ((ObjectAdapterModel) model).setCurrentDatasetName(primaryModelDatasetName);
        }
        return model;
    }

    public String getPrimaryModelDatasetName() {
        return primaryModelDatasetName;
    }

    public void setPrimaryModelDatasetName(String name) {
        primaryModelDatasetName = name;
    }

    /** How many tiles a page shows; -1 for all rows. */
    public int getMaxDisplayTiles() {
        return maxDisplayTiles;
    }

    public void setMaxDisplayTiles(int max) {
        maxDisplayTiles = max;
    }

    protected String getChildPrefix() {
        int row = -1;
        try {
            row = getPrimaryModel() == null ? -1 : getPrimaryModel().getLocation();
        } catch (ModelControlException e) {
            row = -1;
        }
        return getQualifiedName() + (row >= 0 ? "[" + row + "]." : ".");
    }

    private String offsetAttribute() {
        return getQualifiedName() + ".offset";
    }

    /** The first row of the page shown, as kept in the page session. */
    public int getPageOffset() {
        Object offset = getParentViewBean().getPageSessionAttribute(offsetAttribute());
        return offset == null ? 0 : ((Integer) offset).intValue();
    }

    private void setPageOffset(int offset) {
        getParentViewBean().setPageSessionAttribute(offsetAttribute(), Integer.valueOf(offset));
    }

    protected ModelExecutionContext getRetrieveContext() {
        return new DatasetModelExecutionContextImpl("retrieve", getPageOffset(), maxDisplayTiles);
    }

    /** Puts the model before the first row of the page. */
    public void resetTileIndex() throws ModelControlException {
        tileIndex = -1;
        DatasetModel model = getPrimaryModel();
        if (model != null) {
            model.setLocation(Math.min(model.getLocationOffset(), model.getSize()) - 1);
        }
    }

    /** Moves to the next tile's row; false once the page or the rows are done. */
    public boolean nextTile() throws ModelControlException {
        if (maxDisplayTiles >= 0 && tileIndex + 1 >= maxDisplayTiles) {
            return false;
        }
        if (!getPrimaryModel().next()) {
            return false;
        }
        tileIndex++;
        return true;
    }

    /** The number of the tile shown now, from 0. */
    public int getTileIndex() {
        return tileIndex;
    }

    /** Retrieves the models at the page kept, then lets the view prepare and puts it before its first tile. */
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        DatasetModel model = getPrimaryModel();
        if (model != null) {
            model.setLocationOffset(getPageOffset());
        }
        super.beginDisplay(event);
        if (getPrimaryModel() != null) {
            setPageOffset(getPrimaryModel().getLocationOffset());
        }
        resetTileIndex();
    }

    public void handleWebAction(int action) throws ServletException, IOException {
        if (action != ACTION_FIRST && action != ACTION_NEXT && action != ACTION_PREVIOUS && action != ACTION_LAST) {
            super.handleWebAction(action);
            return;
        }
        try {
            retrieveModels();
            DatasetModel model = getPrimaryModel();
            int size = model.getSize();
            int page = maxDisplayTiles > 0 ? maxDisplayTiles : Math.max(size, 1);
            int offset = getPageOffset();
            if (action == ACTION_FIRST) {
                offset = 0;
            } else if (action == ACTION_NEXT) {
                offset = offset + page < size ? offset + page : offset;
            } else if (action == ACTION_PREVIOUS) {
                offset = Math.max(0, offset - page);
            } else {
                offset = size == 0 ? 0 : ((size - 1) / page) * page;
            }
            model.setLocationOffset(offset);
            setPageOffset(offset);
        } catch (ModelControlException e) {
            throw new ServletException(e);
        }
    }
}
