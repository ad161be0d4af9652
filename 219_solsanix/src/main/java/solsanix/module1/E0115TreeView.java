package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTreeView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

//------------------------------------------------------------------
// --JATO
// Implementation of TreeView subclass which displays a tree
// and allows a single node to be selected.
//------------------------------------------------------------------
public class E0115TreeView extends BasicTreeView
{
  //------------------------------------------------------------------
  // --JATO METHOD
  // Basic constructor.
  //------------------------------------------------------------------
  public E0115TreeView(View parent, String name)
  {
    // invoke the BasicTreeView constructor
    super(parent, name);

    // create ModelReference instances
    initComponents();

    // set the primary ModelReference
    setPrimaryModelReference(simpleModelReference);

    // register children
    registerChildren();
  }

  private void initComponents()
  {
    // create the ModelReference instances
    simpleModelReference = new SimpleModelReference();
    // Must stay SampleTreeModel because getTreeModel casts the primary model to that class.
    simpleModelReference.setModelClassName("solsanix.module1.SampleTreeModel");
  }

  private void registerChildren()
  {
    // All three display fields share one cached class, resolved on the first of these calls.
    registerChild(CHILD_NODE_NAME, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_NODE_TYPE, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_NODE_PATH, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_SELECT_NODE, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
  }

  protected View createChildReserved(String name)
  {
    if (name.equals(CHILD_NODE_NAME)) {
      // create BasicDisplayField instance: nodeName
      BasicDisplayField child = new BasicDisplayField(this, CHILD_NODE_NAME);
      // assign the ModelReference, which designates the model where the field actually
      // retrieves its data
      child.setModelReference(simpleModelReference);
      // assign the ModelFieldBinding
      ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
      // Each field reads and writes the model field of the same name; "path" is also read directly
      // in beginSelectNodeDisplay.
      modelFieldBinding.setReadFieldName("name");
      modelFieldBinding.setWriteFieldName("name");
      child.setModelFieldBinding(modelFieldBinding);

      return child;
    } else if (name.equals(CHILD_NODE_TYPE)) {
      // create BasicDisplayField instance: nodeType
      BasicDisplayField child = new BasicDisplayField(this, CHILD_NODE_TYPE);
      // assign the ModelReference, which designates the model where the field actually
      // retrieves its data
      child.setModelReference(simpleModelReference);
      // assign the ModelFieldBinding
      ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
      modelFieldBinding.setReadFieldName("type");
      modelFieldBinding.setWriteFieldName("type");
      child.setModelFieldBinding(modelFieldBinding);

      return child;
    } else if (name.equals(CHILD_NODE_PATH)) {
      // create BasicDisplayField instance: nodePath
      BasicDisplayField child = new BasicDisplayField(this, CHILD_NODE_PATH);
      // assign the ModelReference, which designates the model where the field actually
      // retrieves its data
      child.setModelReference(simpleModelReference);
      // assign the ModelFieldBinding
      ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
      modelFieldBinding.setReadFieldName("path");
      modelFieldBinding.setWriteFieldName("path");
      child.setModelFieldBinding(modelFieldBinding);

      return child;
    } else if (name.equals(CHILD_SELECT_NODE)) {
      // create BasicCommandField instance: selectNode
      BasicCommandField child = new BasicCommandField(this, CHILD_SELECT_NODE);

      return child;
    }
    // any other name is left to the superclass
    return super.createChildReserved(name);
  }

  public BasicDisplayField getNodeNameChild() {
    return (BasicDisplayField)getChild(CHILD_NODE_NAME);
  }

  public BasicDisplayField getNodeTypeChild() {
    return (BasicDisplayField)getChild(CHILD_NODE_TYPE);
  }

  public BasicDisplayField getNodePathChild() {
    return (BasicDisplayField)getChild(CHILD_NODE_PATH);
  }

  public BasicCommandField getSelectNodeChild() {
    return (BasicCommandField)getChild(CHILD_SELECT_NODE);
  }

  /**
   * The submitted link value is the path written in beginSelectNodeDisplay. It is stored in the
   * page session, and then the parent page is shown again so the selection marker moves.
   */
  public void handleSelectNodeRequest(RequestInvocationEvent event)
    throws Exception
  {
    // obtain value of link
    String selectedNodePath = getDisplayFieldStringValue(CHILD_SELECT_NODE);
    // set this value as the selected node
    setSelectedNodePath(selectedNodePath);
    // forward processing back to parent view bean
    getParentViewBean().forwardTo(getRequestContext());
  }

  /**
   * Runs for each node shown, so every link carries the path of its own node. Returning true lets
   * the link render.
   */
  public boolean beginSelectNodeDisplay(ChildDisplayEvent event)
    throws Exception
  {
    // set value of link to path attribute of model
    setDisplayFieldValue(CHILD_SELECT_NODE, getPrimaryModel().getValue("path"));

    return true;
  }

  /**
   * The null check comes first, so with no selection every node returns false. A node is marked
   * when its node ID equals the stored value, which came from the model's "path" field.
   */
  public boolean beginIsNodeSelectedDisplay(ChildDisplayEvent event)
  {
    // display only for the currently selected node
    return (getSelectedNodePath() != null) &&
           (getTreeModel().getNodeID().equals(getSelectedNodePath()));
  }

  /**
   * Throws ClassCastException if the primary model is not a SampleTreeModel.
   */
  public SampleTreeModel getTreeModel()
  {
    return (SampleTreeModel)getPrimaryModel();
  }

  /**
   * Held in the parent page's page session under "selectedNode", so it lasts across redisplays of
   * that page; null until a node is chosen.
   */
  public String getSelectedNodePath() {
    return (String)getParentViewBean().getPageSessionAttribute("selectedNode");
  }

  public String getSelectedNodePath(String defaultNodeID) {
    String selectedNodePath = getSelectedNodePath();
    return (selectedNodePath != null) ? selectedNodePath : defaultNodeID;
  }

  /**
   * Uses the same key as getSelectedNodePath; a null clears the selection.
   */
  public void setSelectedNodePath(String selectedNodePath) {
    getParentViewBean().setPageSessionAttribute("selectedNode",
						selectedNodePath);
  }

  /**
   * Used for registration and lookup; beginIsNodeSelectedDisplay has no constant here.
   */
  public static final String CHILD_NODE_NAME = "nodeName";
  public static final String CHILD_NODE_TYPE = "nodeType";
  public static final String CHILD_NODE_PATH = "nodePath";
  public static final String CHILD_SELECT_NODE = "selectNode";

  //------------------------------------------------------------------
  // --JATO
  // Fields.
  //------------------------------------------------------------------
  private SimpleModelReference simpleModelReference;
  
  static Class basicDisplayFieldClass;
  static Class basicCommandFieldClass;
  //------------------------------------------------------------------
  // --JATO METHOD
  // UTILITY METHOD. Used to create a Class instance for a class name.
  //------------------------------------------------------------------
  static Class classForName(String name) {
    // A missing class surfaces as NoClassDefFoundError.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
