/*
 * Page with a single E0106TiledView child named basicTiledView1, rendered through E0106.jsp. The
 * child's class is loaded by name on first registration, and its instance is created only when
 * createChildReserved is asked for that name.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

/** 
 * <code>E0106Page</code> demonstrates bindings
 */
public class E0106Page extends BasicViewBean {

  // Page
  public E0106Page() {
    // register child views
    registerChildren();

    setDefaultDisplayURL("/solsanix/module1/E0106.jsp");
  }

  // child view names
  public static final String CHILD_BASIC_TILED_VIEW1 = "basicTiledView1";


  /**
   * Registers the children view beans
   */
  private void registerChildren() {
    // Static cache: only the first instance calls loadClass, and later instances reuse the stored
    // class.
    registerChild(CHILD_BASIC_TILED_VIEW1, e0106TiledViewClass == null ? (e0106TiledViewClass = loadClass("solsanix.module1.E0106TiledView")) : e0106TiledViewClass);
  }

  /**
   * Instantiates this viewbean's children by name
   */
  protected View createChildReserved(String name) {
    View child = null;
    if (name.equals(CHILD_BASIC_TILED_VIEW1)) {
      E0106TiledView child1 = new E0106TiledView(this, CHILD_BASIC_TILED_VIEW1);
      child = child1;
    } else if (child == null) {
      // Names other than basicTiledView1 fall through to the base class.
      child = super.createChildReserved(name);
    }
    return child;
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

  // starting classes
  private static Class e0106TiledViewClass;
}
