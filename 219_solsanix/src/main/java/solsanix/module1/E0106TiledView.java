/*
 * Tiles two display fields bound to value1 and value2 of a SimpleCustomModel1, reached through one
 * model reference. The constructor creates that reference eagerly in initComponents, makes it the
 * primary model and lists it as the only auto-retrieving model, so no display override fetches
 * data here. The child builders read the field directly, so they depend on the constructor having
 * run initComponents first.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;

public class E0106TiledView extends BasicTiledView {

  // child view names
  public static final String CHILD_TEXT_BOX1 = "TextBox1";
  public static final String CHILD_TEXT_BOX2 = "TextBox2";

  public E0106TiledView(View parent, String name) {
    super(parent, name);

    // register children views
    registerChildren();

    // initialize models
    initComponents();
	
    // set primary tiled view model reference
    setPrimaryModelReference(simpleModelReference1);

    // auto-retrieve the primary model
    SimpleModelReference[] secondaryModels1 = new SimpleModelReference[1];
	// The primary reference is the only entry, so one model serves as both the primary and the
	// auto-retrieved model.
	secondaryModels1[0] = simpleModelReference1;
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
      // Reads the field set by initComponents; had that not run, the field would be bound to a
      // null reference.
      child1.setModelReference(simpleModelReference1);
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      // Read and write names match, so the field shows and writes back value1.
      modelFieldBinding1.setReadFieldName("value1");
      modelFieldBinding1.setWriteFieldName("value1");
      child1.setModelFieldBinding(modelFieldBinding1);
      child = child1;
    } else if (name.equals(CHILD_TEXT_BOX2)) {
      BasicDisplayField child1 = new BasicDisplayField(this, CHILD_TEXT_BOX2);
      child1.setModelReference(simpleModelReference1);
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



  /**
   * Used by this class to initialize models.
   */
  private void initComponents() {
    // Must run before setPrimaryModelReference in the constructor, which would otherwise receive
    // null.
    simpleModelReference1 = new SimpleModelReference();
    // The model is named by a class string, so its class is found only when the reference resolves
    // it.
    simpleModelReference1.setModelClassName("solsanix.module1.SimpleCustomModel1");
  }


  private static Class loadClass(String name) {
    Class clazz;

    try{
      clazz = Class.forName(name);
    } catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return clazz;
  }

  // models
  private SimpleModelReference simpleModelReference1;

  // starting classes
  private static Class basicDisplayFieldClass;
}
