/*
 * Tiles two display fields bound to value1 and value2 of one SimpleCustomModel1, reached through a
 * single lazily created model reference. The constructor makes that reference the primary model
 * and sets an empty auto-retrieve list, so nothing fetches the model automatically. Instead,
 * beginComponentDisplay calls retrieve on the model directly and then resets the tile index. The
 * constructor and both field builders go through getSimpleModelReference1, so all of them share
 * one reference object.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;

public class E0105TiledView extends BasicTiledView {

  // child view names
  public static final String CHILD_TEXT_BOX1 = "TextBox1";
  public static final String CHILD_TEXT_BOX2 = "TextBox2";

  // models
  private SimpleModelReference simpleModelReference1;

  public E0105TiledView(View parent, String name) {
    super(parent, name);

    // register children views
    registerChildren();

    // set primary tiled view model reference
    setPrimaryModelReference(getSimpleModelReference1());

    // no auto-retrieving models
    ModelReference[] secondaryModels1 = new ModelReference[0];
    // With an empty array no model is retrieved automatically; retrieval happens in
    // beginComponentDisplay instead.
    setAutoRetrievingModels(secondaryModels1);
  }


  /**
   * Registers the children view beans
   */
  private void registerChildren() {
    registerChild(CHILD_TEXT_BOX1, basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_TEXT_BOX2, basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);

  }

  /**
   * Instantiates this viewbean's children by name
   */
  protected View createChildReserved(String name) {
    View child = null;
    if (name.equals(CHILD_TEXT_BOX1)) {
      BasicDisplayField child1 = new BasicDisplayField(this, CHILD_TEXT_BOX1);
      // Binds to the same reference object that serves as the primary model.
      child1.setModelReference(getSimpleModelReference1());
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      modelFieldBinding1.setReadFieldName("value1");
      // Read and write names match, so the field shows and writes back the same model field,
      // value1.
      modelFieldBinding1.setWriteFieldName("value1");
      child1.setModelFieldBinding(modelFieldBinding1);
      child = child1;
    } else if (name.equals(CHILD_TEXT_BOX2)) {
      BasicDisplayField child1 = new BasicDisplayField(this, CHILD_TEXT_BOX2);
      child1.setModelReference(getSimpleModelReference1());
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      modelFieldBinding1.setReadFieldName("value2");
      modelFieldBinding1.setWriteFieldName("value2");
      child1.setModelFieldBinding(modelFieldBinding1);
      child = child1;
    } else if (child == null) {
      child = super.createChildReserved(name);
    }
    return child;
  }


  /**
   * Accessor for the TextBox1 instance
   */
  public BasicDisplayField getTextBox1Child() {
    return (BasicDisplayField)getChild(CHILD_TEXT_BOX1);
  }
  /**
   * Accessor for the TextBox2 instance
   */
  public BasicDisplayField getTextBox2Child() {
    return (BasicDisplayField)getChild(CHILD_TEXT_BOX2);
  }



  /** getSimpleModelReference1 */
  private SimpleModelReference getSimpleModelReference1() {
    if (simpleModelReference1 == null ){
      simpleModelReference1 = new SimpleModelReference();
      // The class is named by a string, which must name a SimpleCustomModel1 or the cast in
      // beginComponentDisplay fails.
      simpleModelReference1.setModelClassName("solsanix.module1.SimpleCustomModel1");
    }
    return simpleModelReference1;
  }


  /**
   * Beginning display event.
   */
  public void beginComponentDisplay(DisplayEvent event) throws ModelControlException {
    ((SimpleCustomModel1)getSimpleModelReference1().getModel()).retrieve(null);
    // Runs after retrieve(null) above has loaded the model, so tile iteration starts from the
    // first row of the retrieved data.
    resetTileIndex();
  }


  private static Class loadClass(String name) {
    Class clazz;

    try{
      clazz = Class.forName(name);
    } catch(ClassNotFoundException ex){
      // Unchecked, so registerChildren needs no throws clause; the original message is kept.
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return clazz;
  }

  // starting classes
  private static Class basicDisplayFieldClass;
}
