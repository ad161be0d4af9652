package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;

/** 
* Page holding a tiled view, with display event handlers for it.
*/
public class E0104Page extends BasicViewBean {

  // Page
  public E0104Page() {
    // register child views
    registerChildren();
    // Children are registered before the display URL is set, the reverse of DataDrivenChoicesPage.
    // Neither step depends on the other.
    setDefaultDisplayURL("/solsanix/module1/E0104.jsp");
  }

  // child view names
  public static final String CHILD_TILED_VIEW1 = "TiledView1";

  /**
  * Registers the children view beans
  */
  private void registerChildren() {
    // The tiled view class is looked up by name and cached statically on first registration.
    registerChild(CHILD_TILED_VIEW1,
      e0104TiledViewClass == null ? (e0104TiledViewClass =
      loadClass("solsanix.module1.E0104TiledView")) :
      e0104TiledViewClass);
  }

  /**
  * Instantiates this viewbean's children by name
  */
  protected View createChildReserved(String name) {
    View child = null;
    if (name.equals(CHILD_TILED_VIEW1)) {
      E0104TiledView child1 = new E0104TiledView(this, CHILD_TILED_VIEW1);
      child = child1;
    } else if (child == null) {
      child = super.createChildReserved(name);
    }
    return child;
  }

  /** 
  * Event handlers
  */
  public boolean beginTiledView1Display(ChildDisplayEvent event)
    throws Exception {
    // Trace output to standard out. Returning true lets the tiled view display.
    System.out.println("$  beginTiledView1Display");
    return true;
  }

  /** 
  * Event handlers
  */
  public String endTiledView1Display(ChildContentDisplayEvent event)
    throws Exception {
    System.out.println("$  endTiledView1Display");
    // The tiled view's rendered content is passed through unchanged.
    return event.getContent();
  }

  private static Class loadClass(String name) {
    Class clazz;
    try{
      clazz = Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return clazz;
  }

  // starting classes
  private static Class e0104TiledViewClass;

}
