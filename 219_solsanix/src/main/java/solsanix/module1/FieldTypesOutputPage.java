/*
 * Builds the page that shows the values taken from FieldTypesInputPage. It registers seven display
 * fields, all of one class, and sets the JSP that renders them. createChildReserved creates each
 * field with no starting value. The input page's button handler fills the fields through
 * setDisplayFieldValue, using names equal to this class's constants, and then forwards here. The
 * field class is looked up once and cached in a static field.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

public class FieldTypesOutputPage extends BasicViewBean
{
  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  public FieldTypesOutputPage() {
    registerChildren();
    setDefaultDisplayURL("/solsanix/module1/FieldTypesOutput.jsp");
  }

  //--------------------------------------------------------------------------
  // register children
  //--------------------------------------------------------------------------

  private void registerChildren()
  {
    // All seven children share one field class. The first registration resolves it, and the other
    // six reuse the cached value.
    registerChild(CHILD_TEXT_BOX1_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_CHECK_BOX1_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_CHECK_BOX2_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_HIDDEN1_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_COMBO_BOX1_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_RADIO_BUTTON1_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_LIST_BOX1_VALUE,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
  }

  //--------------------------------------------------------------------------
  // create children
  //--------------------------------------------------------------------------

  protected View createChildReserved(String name)
  {
    // Each branch creates a display field under the matching name and sets no value, since the
    // values arrive later from the input page's handler. Names match case-sensitively, and any
    // other name is passed to the superclass.
    if (name.equals(CHILD_TEXT_BOX1_VALUE)) {
      BasicDisplayField textboxvalue = new BasicDisplayField(this,CHILD_TEXT_BOX1_VALUE);
      return textboxvalue;
    } else if (name.equals(CHILD_CHECK_BOX1_VALUE)) {
      BasicDisplayField checkboxvalue1 = new BasicDisplayField(this,CHILD_CHECK_BOX1_VALUE);
      return checkboxvalue1;
    } else if (name.equals(CHILD_CHECK_BOX2_VALUE)) {
      BasicDisplayField checkboxvalue2 = new BasicDisplayField(this,CHILD_CHECK_BOX2_VALUE);
      return checkboxvalue2;
    } else if (name.equals(CHILD_HIDDEN1_VALUE)) {
      BasicDisplayField hiddenvalue = new BasicDisplayField(this,CHILD_HIDDEN1_VALUE);
      return hiddenvalue;
    } else if (name.equals(CHILD_COMBO_BOX1_VALUE)) {
      BasicDisplayField comboboxvalue = new BasicDisplayField(this,CHILD_COMBO_BOX1_VALUE);
      return comboboxvalue;
    } else if (name.equals(CHILD_RADIO_BUTTON1_VALUE)) {
      BasicDisplayField radiobuttonvalue = new BasicDisplayField(this,CHILD_RADIO_BUTTON1_VALUE);
      return radiobuttonvalue;
    } else if (name.equals(CHILD_LIST_BOX1_VALUE)) {
      BasicDisplayField listboxvalue = new BasicDisplayField(this,CHILD_LIST_BOX1_VALUE);
      return listboxvalue;
    }

    return super.createChildReserved(name);
  }


  //--------------------------------------------------------------------------
  // children
  //--------------------------------------------------------------------------

  public static final String CHILD_TEXT_BOX1_VALUE="TextBox1Value";
  /**
   * These names must stay equal to the strings FieldTypesInputPage passes to setDisplayFieldValue
   * when it copies values here.
   */
  public static final String CHILD_CHECK_BOX1_VALUE="CheckBox1Value";
  public static final String CHILD_CHECK_BOX2_VALUE="CheckBox2Value";
  public static final String CHILD_HIDDEN1_VALUE="Hidden1Value";
  public static final String CHILD_COMBO_BOX1_VALUE="ComboBox1Value";
  public static final String CHILD_RADIO_BUTTON1_VALUE="RadioButton1Value";
  public static final String CHILD_LIST_BOX1_VALUE="ListBox1Value";

  //--------------------------------------------------------------------------
  // miscellaneous
  //--------------------------------------------------------------------------

  static Class classForName(String className) {
    // Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the registration
    // expressions need no try block.
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Null until the first registration looks the class up; every instance shares it.
   */
  static Class basicDisplayFieldClass;
}
