/*
 * Page whose only child is an E0105TiledView named basicTiledView1, displayed through E0105.jsp;
 * the child's class is loaded by name once, and the instance is built on demand.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

public class E0105Page extends BasicViewBean {

  // Page
  public E0105Page() {
    // register child views
    registerChildren();

    setDefaultDisplayURL("/solsanix/module1/E0105.jsp");
  }

  // child view names
  public static final String CHILD_BASIC_TILED_VIEW1 = "basicTiledView1";


  /**
   * Registers the children view beans
   */
  private void registerChildren() {
    // The class is resolved only for the first page built; later instances reuse the static field.
    registerChild(CHILD_BASIC_TILED_VIEW1, e0105TiledViewClass == null ? (e0105TiledViewClass = loadClass("solsanix.module1.E0105TiledView")) : e0105TiledViewClass);
  }

  /**
   * Instantiates this viewbean's children by name
   */
  protected View createChildReserved(String name) {
    View child = null;
    if (name.equals(CHILD_BASIC_TILED_VIEW1)) {
      E0105TiledView child1 = new E0105TiledView(this, CHILD_BASIC_TILED_VIEW1);
      child = child1;
    } else if (child == null) {
      // Any other name goes to the base class.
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
  private static Class e0105TiledViewClass;
}
