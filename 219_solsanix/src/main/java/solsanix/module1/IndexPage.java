/*
 * Builds the index page, whose single child is an IndexTreeView registered under the name
 * TreeView1. The constructor registers that child with its class and sets the display JSP.
 * createChildReserved builds the tree view with this page as its parent, and getTreeView1Child
 * fetches it through getChild with a cast. The IndexTreeView class is resolved once and cached in
 * a static field.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

public class IndexPage extends BasicViewBean
{
  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  public IndexPage() {
    registerChildren();
    setDefaultDisplayURL("/solsanix/module1/Index.jsp");
  }

  //--------------------------------------------------------------------------
  // register children
  //--------------------------------------------------------------------------

  private void registerChildren()
  {
    registerChild(CHILD_TREE_VIEW1,(indexTreeViewClass==null ? (indexTreeViewClass=classForName("solsanix.module1.IndexTreeView")) : indexTreeViewClass));
  }

  //--------------------------------------------------------------------------
  // create children
  //--------------------------------------------------------------------------

  protected View createChildReserved(String name)
  {
    // Only TreeView1 is built here; any other name is passed to the superclass.
    if (name.equals(CHILD_TREE_VIEW1)) {
      IndexTreeView treeview2 = new IndexTreeView(this,CHILD_TREE_VIEW1);
      return treeview2;
    }

    return super.createChildReserved(name);
  }

  public IndexTreeView getTreeView1Child()
  {
    // The cast holds because createChildReserved creates the child under this name as an
    // IndexTreeView.
    return (IndexTreeView)getChild(CHILD_TREE_VIEW1);
  }

  //--------------------------------------------------------------------------
  // children
  //--------------------------------------------------------------------------

  public static final String CHILD_TREE_VIEW1="TreeView1";

  //--------------------------------------------------------------------------
  // miscellaneous
  //--------------------------------------------------------------------------

  static Class classForName(String className) {
    // Converts a missing class into the unchecked NoClassDefFoundError.
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  static Class indexTreeViewClass;
}
