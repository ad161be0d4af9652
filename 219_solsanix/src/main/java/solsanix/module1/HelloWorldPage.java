/*
 * Defines a page with no child fields; its only setup is the JSP used to display it.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicViewBean;

public class HelloWorldPage extends BasicViewBean
{
  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  public HelloWorldPage() {
    setDefaultDisplayURL("/solsanix/module1/HelloWorld.jsp");
  }
}
