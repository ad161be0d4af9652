/*
 * Builds a page with one redisplay button and four choice fields that all list rows from a single
 * shared ChoicesModel reference. The constructor sets the JSP and registers each child name with
 * its field class. createChildReserved then builds each child on demand, giving the four choice
 * fields identical value and label bindings that differ only in their cache policy number. Before
 * the policyManualNoExecute field displays, its begin handler executes the model itself and pulls
 * the choices, while the other three handlers only log. Pressing the button forwards the request
 * so the page displays again.
 */
package solsanix.module1;

import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.ModelExecutionContextBase;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.DataDrivenChoiceDisplayField;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

public class DataDrivenChoicesPage extends BasicViewBean {

  // models
  private SimpleModelReference choicesModel;

  // child view names
  public static final String CHILD_BUTTON1 = "button1";
  /**
   * These names are the registry keys and also the suffix of the begin...Display handlers below,
   * so renaming one means renaming its handler; for example, policyRequest pairs with
   * beginPolicyRequestDisplay.
   */
  public static final String CHILD_POLICY_REQUEST = "policyRequest";
  public static final String CHILD_POLICY_SESSION = "policySession";
  public static final String CHILD_POLICY_APPLICATION = "policyApplication";
  public static final String CHILD_POLICY_MANUAL_NO_EXECUTE =
      "policyManualNoExecute";


  public DataDrivenChoicesPage() {
    super();

    setDefaultDisplayURL("/solsanix/module1/DataDrivenChoicesPage.jsp");

    // register child views
    registerChildren();
  }


  /**
   * The lazy SimpleModelReference instantiator.
   */
  private SimpleModelReference getChoicesModel() {
    // Lazy creation makes every choice field built in createChildReserved, and the manual handler,
    // use the same reference object, so all of them point at one ChoicesModel configuration.
    if (choicesModel == null) {
      this.choicesModel = new SimpleModelReference();
      // The model is named by a class string, so a renamed or missing ChoicesModel fails only at
      // run time, when the reference resolves it.
      this.choicesModel.setModelClassName("solsanix.module1.ChoicesModel");
    }
    return choicesModel;
  }


  /**
   * Registers the children view beans
   */
  private void registerChildren() {
    // Each ternary loads a class once and caches it in a static field shared by all instances, so
    // later pages reuse the value filled by the first.
    registerChild(CHILD_BUTTON1,
                  basicCommandFieldClass == null ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);

    // All four choice fields share dataDrivenChoiceDisplayFieldClass, so only the first of these
    // four calls reaches loadClass and the rest take the cached value.
    registerChild(CHILD_POLICY_REQUEST,
                  dataDrivenChoiceDisplayFieldClass == null ? (dataDrivenChoiceDisplayFieldClass = loadClass("com.meltatra.jato.view.DataDrivenChoiceDisplayField")) : dataDrivenChoiceDisplayFieldClass);

    registerChild(CHILD_POLICY_SESSION,
                  dataDrivenChoiceDisplayFieldClass == null ? (dataDrivenChoiceDisplayFieldClass = loadClass("com.meltatra.jato.view.DataDrivenChoiceDisplayField")) : dataDrivenChoiceDisplayFieldClass);

    registerChild(CHILD_POLICY_APPLICATION,
                  dataDrivenChoiceDisplayFieldClass == null ? (dataDrivenChoiceDisplayFieldClass = loadClass("com.meltatra.jato.view.DataDrivenChoiceDisplayField")) : dataDrivenChoiceDisplayFieldClass);

    registerChild(CHILD_POLICY_MANUAL_NO_EXECUTE,
                  dataDrivenChoiceDisplayFieldClass == null ? (dataDrivenChoiceDisplayFieldClass = loadClass("com.meltatra.jato.view.DataDrivenChoiceDisplayField")) : dataDrivenChoiceDisplayFieldClass);
  }

  /**
   * Instantiates this viewbean's children by name
   */
  protected View createChildReserved(String name) {
    // Stays null until a branch below matches the requested name.
    View child = null;

    // button1
    if(name.equals(CHILD_BUTTON1)){
      BasicCommandField child1 = new BasicCommandField(this, CHILD_BUTTON1);
      // A command field's value is the text shown on the button.
      child1.setValue("Redisplay Page");

      child = child1;
    }

    // policyRequest
    else if(name.equals(CHILD_POLICY_REQUEST)){
      DataDrivenChoiceDisplayField child2 =
          new DataDrivenChoiceDisplayField(this, CHILD_POLICY_REQUEST);
      // Label for the choice that stands for no selection.
      child2.setNullChoiceLabel("Unselected");
      // Shared lazy reference; each of the four choice fields receives this same object.
      child2.setChoicesModelReference(getChoicesModel());
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      // The id field of each model row becomes the submitted value of its choice; the read and
      // write names are kept equal.
      modelFieldBinding1.setReadFieldName("id");
      modelFieldBinding1.setWriteFieldName("id");
      child2.setChoicesValueBinding(modelFieldBinding1);
      // Array order fills the placeholders: index 0 fills {0} and index 1 fills {1}.
      ModelFieldBinding[] labelQueries1 = new ModelFieldBinding[2];
      labelQueries1[0] = new ModelFieldBinding();
      labelQueries1[0].setReadFieldName("firstName");
      labelQueries1[0].setWriteFieldName("firstName");
      labelQueries1[1] = new ModelFieldBinding();
      labelQueries1[1].setReadFieldName("lastName");
      labelQueries1[1].setWriteFieldName("lastName");
      child2.setChoicesLabelBinding(labelQueries1);
      // With firstName Ann and lastName Lee, a row is labelled "Name Ann Lee".
      child2.setChoicesLabelMessageFormat("Name {0} {1}");
      // Cache policy 3 here; the other choice fields use 2, 1 and 4, and this number is the only
      // setting in which the four differ.
      child2.setChoicesCachePolicy(3);

      child = child2;
    }

    // policySession
    else if(name.equals(CHILD_POLICY_SESSION)){
      DataDrivenChoiceDisplayField child3 =
          new DataDrivenChoiceDisplayField(this, CHILD_POLICY_SESSION);
      child3.setNullChoiceLabel("Unselected");
      child3.setChoicesModelReference(getChoicesModel());
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      modelFieldBinding1.setReadFieldName("id");
      modelFieldBinding1.setWriteFieldName("id");
      child3.setChoicesValueBinding(modelFieldBinding1);
      ModelFieldBinding[] labelQueries1 = new ModelFieldBinding[2];
      labelQueries1[0] = new ModelFieldBinding();
      labelQueries1[0].setReadFieldName("firstName");
      labelQueries1[0].setWriteFieldName("firstName");
      labelQueries1[1] = new ModelFieldBinding();
      labelQueries1[1].setReadFieldName("lastName");
      labelQueries1[1].setWriteFieldName("lastName");
      child3.setChoicesLabelBinding(labelQueries1);
      child3.setChoicesLabelMessageFormat("Name {0} {1}");
      // Policy 2; every other setting matches policyRequest.
      child3.setChoicesCachePolicy(2);

      child = child3;
    }

    // policyApplication
    else if(name.equals(CHILD_POLICY_APPLICATION)){
      DataDrivenChoiceDisplayField child4 =
          new DataDrivenChoiceDisplayField(this, CHILD_POLICY_APPLICATION);
      child4.setNullChoiceLabel("Unselected");
      child4.setChoicesModelReference(getChoicesModel());
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      modelFieldBinding1.setReadFieldName("id");
      modelFieldBinding1.setWriteFieldName("id");
      child4.setChoicesValueBinding(modelFieldBinding1);
      ModelFieldBinding[] labelQueries1 = new ModelFieldBinding[2];
      labelQueries1[0] = new ModelFieldBinding();
      labelQueries1[0].setReadFieldName("firstName");
      labelQueries1[0].setWriteFieldName("firstName");
      labelQueries1[1] = new ModelFieldBinding();
      labelQueries1[1].setReadFieldName("lastName");
      labelQueries1[1].setWriteFieldName("lastName");
      child4.setChoicesLabelBinding(labelQueries1);
      child4.setChoicesLabelMessageFormat("Name {0} {1}");
      // Policy 1; every other setting matches policyRequest.
      child4.setChoicesCachePolicy(1);

      child = child4;
    }

    // policyManualNoExecute
    else if(name.equals(CHILD_POLICY_MANUAL_NO_EXECUTE)){
      DataDrivenChoiceDisplayField child5 =
          new DataDrivenChoiceDisplayField(this, CHILD_POLICY_MANUAL_NO_EXECUTE);
      child5.setNullChoiceLabel("Unselected");
      child5.setChoicesModelReference(getChoicesModel());
      ModelFieldBinding modelFieldBinding1 = new ModelFieldBinding();
      modelFieldBinding1.setReadFieldName("id");
      modelFieldBinding1.setWriteFieldName("id");
      child5.setChoicesValueBinding(modelFieldBinding1);
      ModelFieldBinding[] labelQueries1 = new ModelFieldBinding[2];
      labelQueries1[0] = new ModelFieldBinding();
      labelQueries1[0].setReadFieldName("firstName");
      labelQueries1[0].setWriteFieldName("firstName");
      labelQueries1[1] = new ModelFieldBinding();
      labelQueries1[1].setReadFieldName("lastName");
      labelQueries1[1].setWriteFieldName("lastName");
      child5.setChoicesLabelBinding(labelQueries1);
      child5.setChoicesLabelMessageFormat("Name {0} {1}");
      // Policy 4; this field's choices are also fetched by hand in
      // beginPolicyManualNoExecuteDisplay.
      child5.setChoicesCachePolicy(4);

      child = child5;
    }

    else if(child == null){
      // child is still null at this point, so this branch handles every name not matched above by
      // handing it to the base class.
      child = super.createChildReserved(name);
    }

    return child;
  }

  /**
   * Accessor for the button1 instance
   *
   * @return the instance for the view
   */
  public BasicCommandField getButton1Child() {
    // The cast relies on createChildReserved building a BasicCommandField for this name; any other
    // type there raises a ClassCastException here.
    return (BasicCommandField)getChild(CHILD_BUTTON1);
  }

  /**
   * Accessor for the policyRequest instance
   *
   * @return the instance for the view
   */
  public DataDrivenChoiceDisplayField getPolicyRequestChild() {
    // The cast relies on the matching branch in createChildReserved building a
    // DataDrivenChoiceDisplayField.
    return (DataDrivenChoiceDisplayField)getChild(CHILD_POLICY_REQUEST);
  }

  /**
   * Accessor for the policySession instance
   *
   * @return the instance for the view
   */
  public DataDrivenChoiceDisplayField getPolicySessionChild() {
    return (DataDrivenChoiceDisplayField)getChild(CHILD_POLICY_SESSION);
  }

  /**
   * Accessor for the policyApplication instance
   *
   * @return the instance for the view
   */
  public DataDrivenChoiceDisplayField getPolicyApplicationChild() {
    return (DataDrivenChoiceDisplayField)getChild(CHILD_POLICY_APPLICATION);
  }

  /**
   * Accessor for the policyManualNoExecute instance
   *
   * @return the instance for the view
   */
  public DataDrivenChoiceDisplayField getPolicyManualNoExecuteChild() {
    return (DataDrivenChoiceDisplayField)getChild(CHILD_POLICY_MANUAL_NO_EXECUTE);
  }


  /**
   * ********************************************************************
   * Child events section.
   * - all begin<child name> methods return boolean
   * <P> if a method returns true then display continues
   */

  /**
   * This method notifies the viewBean before the policyManualNoExecute
   * display begins.
   *
   * @param event a <code>ChildDisplayEvent</code> instance
   */
  public boolean beginPolicyManualNoExecuteDisplay(ChildDisplayEvent event)
    throws Exception {
    // Writes a trace line through the request's message writer before any model work.
    getRequestContext().getMessageWriter().println("enter beginPolicyManualNoExecuteDisplay");
    SimpleModelReference mr1 = getChoicesModel();
    // The cast requires the model behind the reference to be an ExecutingModel; otherwise a
    // ClassCastException ends this display.
    ExecutingModel m1 = (ExecutingModel)mr1.getModel();
    // Runs the model with operation name customOperation1 first, so that retrieveChoices below
    // reads the executed result; swapping the two steps would read the model before it has run.
    m1.execute(new ModelExecutionContextBase("customOperation1"));
    DataDrivenChoiceDisplayField c1 = getPolicyManualNoExecuteChild();
    // Builds this field's option list from the shared model now, ahead of the field's own display.
    c1.retrieveChoices();
    return true;
  }

  /**
   * This method notifies the viewBean before the policyApplication
   * display begins.
   *
   * @param event a <code>ChildDisplayEvent</code> instance
   */
  public boolean beginPolicyApplicationDisplay(ChildDisplayEvent event)
    throws Exception {
    // Only logs; unlike the manual handler, it neither executes the model nor retrieves choices.
    getRequestContext().getMessageWriter().println("enter beginPolicyApplicationDisplay");
    return true;
  }

  /**
   * This method notifies the viewBean before the policySession
   * display begins.
   *
   * @param event a <code>ChildDisplayEvent</code> instance
   */
  public boolean beginPolicySessionDisplay(ChildDisplayEvent event)
    throws Exception {
    getRequestContext().getMessageWriter().println("enter beginPolicySessionDisplay");
    return true;
  }

  /**
   * This method notifies the viewBean before the policyRequest
   * display begins.
   *
   * @param event a <code>ChildDisplayEvent</code> instance
   */
  public boolean beginPolicyRequestDisplay(ChildDisplayEvent event)
    throws Exception {
    getRequestContext().getMessageWriter().println("enter beginPolicyRequestDisplay");
    return true;
  }


  /**
   * This method notifies the viewBean when the button1
   * requestInvocation occurs
   *
   * @param event a <code>RequestInvocationEvent</code> instance
   */
  public void handleButton1Request(RequestInvocationEvent event)
    throws Exception {
    // Forwards through getParentViewBean with the current request context so the page is rendered
    // again; the button triggers no other action.
    getParentViewBean().forwardTo(getRequestContext());
  }


  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps its
   * message, so registerChildren and the constructor need no throws clause.
   */
  private static Class loadClass(String name) {
    Class clazz;
    try{
      clazz = Class.forName(name);
    } catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return clazz;
  }

  // starting classes
  private static Class basicCommandFieldClass;
  /**
   * Null until the first registerChildren call; because it is static, every instance of this page
   * shares it.
   */
  private static Class dataDrivenChoiceDisplayFieldClass;
}
