package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.util.TypeConverter;
import com.meltatra.jato.view.BasicBooleanDisplayField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;

//
// Desc:	Implements a TiledView to show several elements
//		in the view.
//
public class E0111TiledView extends BasicTiledView
{
  /**
   * One reference feeds the primary model and both fields, so each tile's fields read the same row
   * the tile loop is on. It is built in initComponents, which must run before
   * setPrimaryModelReference.
   */
  private SimpleModelReference simpleModelReference;

  public static final String CHILD_SELECT = "select";
  public static final String CHILD_NAME = "name";

  //
  // TiledView constructor.
  //
  public E0111TiledView(View parent, String name) {
    super(parent, name);

    // register all the children
    registerChildren();

    // create ModelReference instances
    initComponents();

    // assign the primary ModelReference
    setPrimaryModelReference(simpleModelReference);
    // assign the ModelReferences that we want to throw the retrieve event
    ModelReference[] autoRetrievingModels = {
      // none for now
    };
    // The array is empty, so no model is retrieved automatically before display; the model has to
    // hold its rows already.
    setAutoRetrievingModels(autoRetrievingModels);

    // show at most five tiles
    setMaxDisplayTiles(5);
  }

  private void registerChildren() {
    // Each field class is looked up once and cached in a static field; later registrations reuse
    // it.
    registerChild(CHILD_SELECT, (basicBooleanDisplayFieldClass == null) ? (basicBooleanDisplayFieldClass = classForName("com.meltatra.jato.view.BasicBooleanDisplayField")) : basicBooleanDisplayFieldClass);
    registerChild(CHILD_NAME, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
  }

  protected View createChildReserved(String name) {
    if (name.equals(CHILD_SELECT)) {
      // create BasicBooleanDisplayField instance: select
      BasicBooleanDisplayField child = new BasicBooleanDisplayField(this, CHILD_SELECT);
      // assign the ModelReference, which designates the model where the field actually
      // retrieves its data
      child.setModelReference(simpleModelReference);
      // assign the ModelFieldBinding
      ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
      // Read and write both use "value3", so a box submitted as checked is what deleteSelectedRows
      // later reads for that row.
      modelFieldBinding.setReadFieldName("value3");
      modelFieldBinding.setWriteFieldName("value3");
      child.setModelFieldBinding(modelFieldBinding);
      // assign the value/label mapping
      child.setTrueValue("true");
      child.setFalseValue("false");

      return child;
    } else if (name.equals(CHILD_NAME)) {
      // create BasicDisplayField instance: name
      BasicDisplayField child = new BasicDisplayField(this, CHILD_NAME);
      // assign the ModelReference, which designates the model where the field actually
      // retrieves its data
      child.setModelReference(simpleModelReference);
      // assign the ModelFieldBinding
      ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
      modelFieldBinding.setReadFieldName("value1");
      modelFieldBinding.setWriteFieldName("value1");
      child.setModelFieldBinding(modelFieldBinding);

      return child;
    }
    // any other name is left to the superclass
    return super.createChildReserved(name);
  }

  public BasicBooleanDisplayField getSelectChild() {
    return (BasicBooleanDisplayField)getChild(CHILD_SELECT);
  }

  public BasicDisplayField getNameChild() {
    return (BasicDisplayField)getChild(CHILD_NAME);
  }

  /**
   * The primary model must be a SimpleCustomModel1, which matches the class name set in
   * initComponents; any other model fails the cast. Each next() moves the tile fields to the
   * current row, so the select value read is that row's own.
   */
  public void deleteSelectedRows() throws ModelControlException {
    // loop through all rows of the model, deleting those whose select box is checked
    SimpleCustomModel1 model = (SimpleCustomModel1)getPrimaryModel();
    // The size is printed once, from the for-init clause, before the first next().
    for (model.beforeFirst(),
         System.out.println("model size: " + model.getSize());
         model.next(); ) {
      System.out.println(new StringBuffer().
                         append("boolean value:").
                         append(((TypeConverter.asBoolean(getDisplayFieldValue(CHILD_SELECT))))).
                         toString());
      if (TypeConverter.asBoolean(getDisplayFieldValue(CHILD_SELECT))) {
        model.deleteRow();
      }
    }
    // Rewinds the cursor so the next tile display starts at the first row.
    model.beforeFirst();
  }

  private void initComponents() {
    // create the ModelReference instances
    simpleModelReference = new SimpleModelReference();
    // Must stay SimpleCustomModel1 because deleteSelectedRows casts the primary model to that
    // class.
    simpleModelReference.setModelClassName("solsanix.module1.SimpleCustomModel1");
  }

  static Class basicBooleanDisplayFieldClass;
  static Class basicDisplayFieldClass;
  //------------------------------------------------------------------
  // --JATO METHOD
  // UTILITY METHOD. Used to create a Class instance for a class name.
  //------------------------------------------------------------------
  static Class classForName(String name) {
    // ClassNotFoundException is rethrown as an Error, so callers need no throws clause and a
    // missing class stops construction.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
