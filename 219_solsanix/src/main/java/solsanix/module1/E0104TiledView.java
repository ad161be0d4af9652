/*
 * Shows tiles of two display fields holding the fixed texts Value1 and Value2, over the view's
 * default model used as the primary dataset. The constructor registers the fields, caps display at
 * five tiles and casts the default model to DatasetModel. At display start the model size is
 * forced to five before the base display step runs, and the tile index is then reset.
 */
package solsanix.module1;

import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;

public class E0104TiledView extends BasicTiledView {

  // child view names
  public static final String CHILD_TEXT_BOX1 = "TextBox1";
  public static final String CHILD_TEXT_BOX2 = "TextBox2";


  public E0104TiledView(View parent, String name) {
    super(parent, name);

    // Register children
	registerChildren();

    // Set tile count
	setMaxDisplayTiles(5);

    // Set primary tiled view model
    setPrimaryModel((com.meltatra.jato.model.DatasetModel)getDefaultModel());
  }


  // register children views
  private void registerChildren() {
    registerChild(CHILD_TEXT_BOX1, basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_TEXT_BOX2, basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
  }


  protected View createChildReserved(String name) {
    View child = null;
    if (name.equals(CHILD_TEXT_BOX1)) {
      BasicDisplayField child1 = new BasicDisplayField(this, CHILD_TEXT_BOX1);
      // The value is fixed rather than bound to a model field, so every tile shows the same text.
      child1.setValue("Value1");
      child = child1;
    } else if (name.equals(CHILD_TEXT_BOX2)) {
      BasicDisplayField child1 = new BasicDisplayField(this, CHILD_TEXT_BOX2);
      child1.setValue("Value2");
      child = child1;
    } else if (child == null) {
      child = super.createChildReserved(name);
    }
    return child;
  }


  /**********************************************************************
   * Display event
   */
  public void beginComponentDisplay(DisplayEvent event) throws ModelControlException {
    // Guards against a null primary model; display then stops with a ModelControlException.
    if (getPrimaryModel() == null){
      throw new ModelControlException("Primary model is null");
    }
    // Size 5 gives the dataset five rows, matching the five-tile cap set in the constructor.
    getPrimaryModel().setSize(5);

    super.beginComponentDisplay(event);

    // The reset comes after the base step so that tile iteration starts again from the first tile.
    resetTileIndex();
  }


  private static Class loadClass(String name) {
    Class clazz;

    try{
      clazz = Class.forName(name);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }

    return clazz;
  }

  // starting classes
  private static Class basicDisplayFieldClass;
}
