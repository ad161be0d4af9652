/*
 * Builds a demo input page with one child field of each kind: text, static text, two checkboxes,
 * image, hidden, three choice fields and a command button. The constructor registers every child
 * name with its field class and sets the JSP that renders the page. createChildReserved then
 * builds each child when asked for it and gives it a starting value. handleButton1Request reads
 * seven of the field values, writes them into the matching fields of FieldTypesOutputPage and
 * forwards the request there. Each field class is looked up by name once and cached in a static
 * field shared by all instances.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicBooleanDisplayField;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.SimpleChoice;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.RequestInvocationEvent;

public class FieldTypesInputPage extends BasicViewBean
{
  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  public FieldTypesInputPage() {
    // Registers the ten child names before the display URL is set; createChildReserved handles
    // exactly these ten names.
    registerChildren();
    setDefaultDisplayURL("/solsanix/module1/FieldTypesInput.jsp");
  }

  //--------------------------------------------------------------------------
  // register children
  //--------------------------------------------------------------------------

  private void registerChildren()
  {
    // Every registration uses the same pattern: if the static cache is null, resolve the class
    // through classForName and store it, otherwise reuse it. For example, TextBox1 resolves
    // BasicDisplayField, and StaticText1 finds it already cached.
    registerChild(CHILD_TEXT_BOX1,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_STATIC_TEXT1,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    // Both checkboxes share the boolean field class, and the three choice fields below share the
    // choice field class.
    registerChild(CHILD_CHECK_BOX1,(basicBooleanDisplayFieldClass==null ? (basicBooleanDisplayFieldClass=classForName("com.meltatra.jato.view.BasicBooleanDisplayField")) : basicBooleanDisplayFieldClass));
    registerChild(CHILD_CHECK_BOX2,(basicBooleanDisplayFieldClass==null ? (basicBooleanDisplayFieldClass=classForName("com.meltatra.jato.view.BasicBooleanDisplayField")) : basicBooleanDisplayFieldClass));
    registerChild(CHILD_IMAGE1,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_HIDDEN1,(basicDisplayFieldClass==null ? (basicDisplayFieldClass=classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    registerChild(CHILD_COMBO_BOX1,(basicChoiceDisplayFieldClass==null ? (basicChoiceDisplayFieldClass=classForName("com.meltatra.jato.view.BasicChoiceDisplayField")) : basicChoiceDisplayFieldClass));
    registerChild(CHILD_RADIO_BUTTON1,(basicChoiceDisplayFieldClass==null ? (basicChoiceDisplayFieldClass=classForName("com.meltatra.jato.view.BasicChoiceDisplayField")) : basicChoiceDisplayFieldClass));
    registerChild(CHILD_LIST_BOX1,(basicChoiceDisplayFieldClass==null ? (basicChoiceDisplayFieldClass=classForName("com.meltatra.jato.view.BasicChoiceDisplayField")) : basicChoiceDisplayFieldClass));
    // Button1 is the only child of the command field class.
    registerChild(CHILD_BUTTON1,(basicCommandFieldClass==null ? (basicCommandFieldClass=classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass));
  }

  //--------------------------------------------------------------------------
  // create children
  //--------------------------------------------------------------------------

  protected View createChildReserved(String name)
  {
    // Compares the requested name with each child constant in turn and returns a newly built field
    // with its starting value. String equals is case-sensitive, so "textbox1" matches none of the
    // branches.
    if (name.equals(CHILD_TEXT_BOX1)) {
      BasicDisplayField text1 = new BasicDisplayField(this,CHILD_TEXT_BOX1);
      text1.setValue("Hi there!");
      return text1;
    } else if (name.equals(CHILD_STATIC_TEXT1)) {
      BasicDisplayField statictext1 = new BasicDisplayField(this,CHILD_STATIC_TEXT1);
      statictext1.setValue("Arbitrary text here");
      return statictext1;
    } else if (name.equals(CHILD_CHECK_BOX1)) {
      BasicBooleanDisplayField checkbox1 = new BasicBooleanDisplayField(this,CHILD_CHECK_BOX1);
      checkbox1.setState(true); // default to checked
      // CheckBox1 takes the Boolean objects given here as its values, while CheckBox2 below uses
      // the strings "T" and "F". What the handler copies differs by type between the two
      // checkboxes.
      checkbox1.setFalseValue(new Boolean(false));
      checkbox1.setTrueValue(new Boolean(true));
      return checkbox1;
    } else if (name.equals(CHILD_CHECK_BOX2)) {
      BasicBooleanDisplayField checkbox2 = new BasicBooleanDisplayField(this,CHILD_CHECK_BOX2);
      checkbox2.setFalseValue("F");  // default to unchecked
      checkbox2.setTrueValue("T");
      return checkbox2;
    } else if (name.equals(CHILD_IMAGE1)) {
      BasicDisplayField image1 = new BasicDisplayField(this,CHILD_IMAGE1);
      // The value is a relative image path for the JSP; the handler does not copy Image1 to the
      // output page.
      image1.setValue("../images/jatopowered.jpg");
      return image1;
    } else if (name.equals(CHILD_HIDDEN1)) {
      BasicDisplayField hidden1 = new BasicDisplayField(this,CHILD_HIDDEN1);
      // The hidden value is the string "99", not a number, and it is one of the seven values the
      // handler copies.
      hidden1.setValue("99");
      return hidden1;
    } else if (name.equals(CHILD_COMBO_BOX1)) {
      BasicChoiceDisplayField combobox1 = new BasicChoiceDisplayField(this,CHILD_COMBO_BOX1);
      // The starting value "1" is the value of the first choice, labelled one. Here it is set
      // before the choices, while the radio and list fields set theirs after.
      combobox1.setValue("1");
      // Pairs the labels one, two and three with the values 1, 2 and 3. Each choice field builds
      // its own array, so no Choice object is shared between fields.
      Choice[] choices1 = {
        new SimpleChoice(),
        new SimpleChoice(),
        new SimpleChoice()
      };
      choices1[0].setLabel("one");
      choices1[0].setValue("1");
      choices1[1].setLabel("two");
      choices1[1].setValue("2");
      choices1[2].setLabel("three");
      choices1[2].setValue("3");
      combobox1.setChoices(choices1);
      combobox1.setNullChoiceLabel("None Selected");
      return combobox1;
    } else if (name.equals(CHILD_RADIO_BUTTON1)) {
      BasicChoiceDisplayField radiobutton1 = new BasicChoiceDisplayField(this,CHILD_RADIO_BUTTON1);
      Choice[] choices2 = {
        new SimpleChoice(),
        new SimpleChoice(),
        new SimpleChoice()
      };
      choices2[0].setLabel("one");
      choices2[0].setValue("1");
      choices2[1].setLabel("two");
      choices2[1].setValue("2");
      choices2[2].setLabel("three");
      choices2[2].setValue("3");
      radiobutton1.setChoices(choices2);
      // Starts on value "2", the choice labelled two.
      radiobutton1.setValue("2");
      radiobutton1.setNullChoiceLabel("None Selected");
      return radiobutton1;
    } else if (name.equals(CHILD_LIST_BOX1)) {
      BasicChoiceDisplayField listbox2 = new BasicChoiceDisplayField(this,CHILD_LIST_BOX1);
      Choice[] choices3 = {
        new SimpleChoice(),
        new SimpleChoice(),
        new SimpleChoice()
      };
      choices3[0].setLabel("one");
      choices3[0].setValue("1");
      choices3[1].setLabel("two");
      choices3[1].setValue("2");
      choices3[2].setLabel("three");
      choices3[2].setValue("3");
      listbox2.setChoices(choices3);
      // Starts on value "3", the choice labelled three.
      listbox2.setValue("3");
      listbox2.setNullChoiceLabel("None Selected");
      return listbox2;
    } else if (name.equals(CHILD_BUTTON1)) {
      BasicCommandField button1 = new BasicCommandField(this,CHILD_BUTTON1);
      button1.setValue("Go to Output Page");
      return button1;
    }

    // Any name not matched above is passed to the superclass.
    return super.createChildReserved(name);
  }

  //--------------------------------------------------------------------------
  // button1 request handler
  //--------------------------------------------------------------------------

  public void handleButton1Request(RequestInvocationEvent event) throws Exception
  {
    // Gets the output page by its class, resolved once and cached in fieldTypesOutputPageClass,
    // then copies seven values into it. The source names are literal strings equal to this page's
    // child constants, and the target names equal FieldTypesOutputPage's constants, so renaming a
    // child on either side means changing these strings. StaticText1, Image1 and Button1 are not
    // copied.
    ViewBean outputPage = getViewBean((fieldTypesOutputPageClass==null ? (fieldTypesOutputPageClass=classForName("solsanix.module1.FieldTypesOutputPage")) : fieldTypesOutputPageClass));
    outputPage.setDisplayFieldValue("TextBox1Value",getDisplayFieldValue("TextBox1"));
    outputPage.setDisplayFieldValue("CheckBox1Value",getDisplayFieldValue("CheckBox1"));
    outputPage.setDisplayFieldValue("CheckBox2Value",getDisplayFieldValue("CheckBox2"));
    outputPage.setDisplayFieldValue("Hidden1Value",getDisplayFieldValue("Hidden1"));
    outputPage.setDisplayFieldValue("ComboBox1Value",getDisplayFieldValue("ComboBox1"));
    outputPage.setDisplayFieldValue("RadioButton1Value",getDisplayFieldValue("RadioButton1"));
    outputPage.setDisplayFieldValue("ListBox1Value",getDisplayFieldValue("ListBox1"));
    // Forwarding comes last so that all seven values are set on the output page before the request
    // is handed to it.
    outputPage.forwardTo(getRequestContext());
  }


  //--------------------------------------------------------------------------
  // children
  //--------------------------------------------------------------------------

  public static final String CHILD_TEXT_BOX1="TextBox1";
  public static final String CHILD_STATIC_TEXT1="StaticText1";
  public static final String CHILD_CHECK_BOX1="CheckBox1";
  public static final String CHILD_CHECK_BOX2="CheckBox2";
  public static final String CHILD_IMAGE1="Image1";
  public static final String CHILD_HIDDEN1="Hidden1";
  public static final String CHILD_COMBO_BOX1="ComboBox1";
  public static final String CHILD_RADIO_BUTTON1="RadioButton1";
  public static final String CHILD_LIST_BOX1="ListBox1";
  public static final String CHILD_BUTTON1="Button1";

  //--------------------------------------------------------------------------
  // miscellaneous
  //--------------------------------------------------------------------------

  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Lazily filled caches of Class objects. They are static, so every instance of this page shares
   * them, and null means the class has not been looked up yet.
   */
  static Class basicDisplayFieldClass;
  static Class basicBooleanDisplayFieldClass;
  static Class basicChoiceDisplayFieldClass;
  static Class basicCommandFieldClass;
  static Class fieldTypesOutputPageClass;
}
