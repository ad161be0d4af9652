package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

//
// Desc:	Demo page that contains a single tree view.
//
public class E0115Page extends BasicViewBean
{
  /**
   * registerChildren, createChildReserved and getTreeViewChild all use this one constant.
   */
  public static final String CHILD_TREE_VIEW = "treeView";

  //------------------------------------------------------------------
  // --JATO METHOD
  // Demo Page constructor.
  //------------------------------------------------------------------
  public E0115Page()
  {
    // register the children
    registerChildren();

    // set the URL for the default JSP
    setDefaultDisplayURL("/solsanix/module1/E0115.jsp");
  }

  private void registerChildren()
  {
    // The class is resolved on first registration and cached in the static field.
    registerChild(CHILD_TREE_VIEW, (e0115TreeViewClass == null) ? (e0115TreeViewClass = classForName("solsanix.module1.E0115TreeView")) : e0115TreeViewClass);
  }

  protected View createChildReserved(String name)
  {
    // The tree view needs no further setup here; it sets its own model reference and children.
    if (name.equals(CHILD_TREE_VIEW)) {
      // create E0115TreeView instance: treeView
      E0115TreeView child = new  E0115TreeView(this, CHILD_TREE_VIEW);

      return child;
    }
    // any other name is left to the superclass
    return super.createChildReserved(name);
  }

  public E0115TreeView getTreeViewChild()
  {
    return (E0115TreeView)getChild(CHILD_TREE_VIEW);
  }

  static Class e0115TreeViewClass;
  //------------------------------------------------------------------
  // --JATO METHOD
  // UTILITY METHOD. Used to create a Class instance for a class name.
  //------------------------------------------------------------------
  static Class classForName(String name)
  {
    // A missing class surfaces as NoClassDefFoundError, an unchecked Error.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
