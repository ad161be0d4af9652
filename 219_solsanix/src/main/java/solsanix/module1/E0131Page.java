/*
 * Demo page that holds an IP-address component, ip1, and shows three ways of writing a fixed
 * address into it. Each href handler sets the address in its own way (a whole IPAddress object,
 * separate node setters, or a dotted string) and then calls forwardTo to redisplay the page. The
 * constructor registers seven named children with their classes, and createChildReserved builds
 * each one the first time that name is asked for. On each display, beginDisplay copies curr_ip1
 * into prev_ip1 before it overwrites curr_ip1 with ip1's value. The order matters: the other way
 * round would copy the new value into both fields and lose the previous one.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import samplecomponents.ipaddress.IPAddress;
import samplecomponents.ipaddress.IPAddressView;

//
// Desc:	Demo of a customized View that contains
//		multiple elements.
//
public class E0131Page extends BasicViewBean
{
  /**
   * registerChildren, createChildReserved and the getXxxChild accessors all match children by
   * these exact strings, so a name changed here changes it everywhere in this class.
   */
  public static final String CHILD_HREF1 = "href1";
  public static final String CHILD_HREF2 = "href2";
  public static final String CHILD_HREF3 = "href3";
  public static final String CHILD_IP1 = "ip1";
  public static final String CHILD_PREV_IP1 = "prev_ip1";
  public static final String CHILD_CURR_IP1 = "curr_ip1";
  public static final String CHILD_CHANGE_IP = "changeIP";

  //------------------------------------------------------------------
  // --JATO METHOD
  // Page constructor.
  //------------------------------------------------------------------
  public E0131Page()
  {
    // register the children
    registerChildren();

    // set the URL for the default JSP
    setDefaultDisplayURL("/solsanix/module1/E0131.jsp");
  }

  /**
   * The ternary loads each class once and caches it in a static field for later calls. The three
   * hrefs and changeIP share basicCommandFieldClass, and both display fields share
   * basicDisplayFieldClass.
   */
  private void registerChildren()
  {
    registerChild(CHILD_HREF1, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
    registerChild(CHILD_HREF2, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
    registerChild(CHILD_HREF3, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
    registerChild(CHILD_IP1, (ipAddressViewClass == null) ? (ipAddressViewClass = classForName("samplecomponents.ipaddress.IPAddressView")) : ipAddressViewClass);
    registerChild(CHILD_PREV_IP1, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_CURR_IP1, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    registerChild(CHILD_CHANGE_IP, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
  }

  /**
   * Each branch returns a new child whose parent is this page. The type of each child must match
   * the class registered for its name in registerChildren. Any name not matched here falls through
   * to the superclass.
   */
  protected View createChildReserved(String name)
  {
    if (name.equals(CHILD_HREF1)) {
      // create BasicCommandField instance: href1
      BasicCommandField child = new BasicCommandField(this, CHILD_HREF1);

      return child;
    } else if (name.equals(CHILD_HREF2)) {
      // create BasicCommandField instance: href2
      BasicCommandField child = new BasicCommandField(this, CHILD_HREF2);

      return child;
    } else if (name.equals(CHILD_HREF3)) {
      // create BasicCommandField instance: href3
      BasicCommandField child = new BasicCommandField(this, CHILD_HREF3);

      return child;
    } else if (name.equals(CHILD_IP1)) {
      // create IPAddressView instance: ip1
      IPAddressView child = new IPAddressView(this, CHILD_IP1);

      return child;
    } else if (name.equals(CHILD_PREV_IP1)) {
      // create BasicDisplayField instance: prev_ip1
      BasicDisplayField child = new BasicDisplayField(this, CHILD_PREV_IP1);

      return child;
    } else if (name.equals(CHILD_CURR_IP1)) {
      // create BasicDisplayField instance: curr_ip1
      BasicDisplayField child = new BasicDisplayField(this, CHILD_CURR_IP1);

      return child;
    } else if (name.equals(CHILD_CHANGE_IP)) {
      // create BasicCommandField instance: changeIP
      BasicCommandField child = new BasicCommandField(this, CHILD_CHANGE_IP);
      // Gives the changeIP command field its value; the other command fields on this page get
      // none.
      child.setValue("Change IP");

      return child;
    }
    // any other name is left to the superclass
    return super.createChildReserved(name);
  }

  /**
   * Each accessor casts whatever getChild returns for the name. A change to a child's registered
   * class must also change the cast here, or a ClassCastException follows.
   */
  public BasicCommandField getHref1Child() {
    return (BasicCommandField)getChild(CHILD_HREF1);
  }

  public BasicCommandField getHref2Child() {
    return (BasicCommandField)getChild(CHILD_HREF2);
  }

  public BasicCommandField getHref3Child() {
    return (BasicCommandField)getChild(CHILD_HREF3);
  }

  public IPAddressView getIp1Child() {
    return (IPAddressView)getChild(CHILD_IP1);
  }

  public BasicDisplayField getPrev_ip1Child() {
    return (BasicDisplayField)getChild(CHILD_PREV_IP1);
  }

  public BasicDisplayField getCurr_ip1Child() {
    return (BasicDisplayField)getChild(CHILD_CURR_IP1);
  }

  public BasicCommandField getChangeIPChild() {
    return (BasicCommandField)getChild(CHILD_CHANGE_IP);
  }

  //------------------------------------------------------------------
  // --JATO METHOD
  //------------------------------------------------------------------
  public void beginDisplay(DisplayEvent event)
    throws ModelControlException
  {
    // take the current value of ip1 (CHILD_CURR_IP1 value)
    // and move it to CHILD_PREV_IP1
    setDisplayFieldValue(CHILD_PREV_IP1, getDisplayFieldValue(CHILD_CURR_IP1));

    // set the current value
    setDisplayFieldValue(CHILD_CURR_IP1, getDisplayFieldValue(CHILD_IP1));
  }

  /**
   * Logs only; returning true lets ip1 go on to display.
   */
  public boolean beginIp1Display(ChildDisplayEvent event)
    throws ModelControlException
  {
    System.out.println("\n\nIn beginIp1Display(ChildDisplayEvent event)");
    return true;
  }

  public boolean beginIp2Display(ChildDisplayEvent event)
    throws ModelControlException
  {
    System.out.println("\n\nIn beginIp2Display(ChildDisplayEvent event)");
    return true;
  }

  /**
   * Returns the rendered content unchanged after logging it; any other string returned here would
   * be used in place of that content.
   */
  public String endIp1Display(ChildContentDisplayEvent event) {
    System.out.println("In endIp1Display(ChildContentDisplayEvent event) content = ");
    System.out.println(event.getContent());
    return event.getContent();
  }

  public String endIp2Display(ChildContentDisplayEvent event) {
    System.out.println("In endIp2Display(ChildContentDisplayEvent event) content = ");
    System.out.println(event.getContent());
    return event.getContent();
  }

  /**
   * Does no work of its own beyond redisplaying, so the visible change comes only from
   * beginDisplay moving the current value into prev_ip1.
   */
  public void handleChangeIPRequest(RequestInvocationEvent event)
    throws Exception
  {
    forwardTo();
  }

  /**
   * The first route passes a whole IPAddress object built from the dotted text 192.168.1.101.
   */
  public void handleHref1Request(RequestInvocationEvent event)
    throws Exception
  {
    // set a fixed address
    getIp1Child().setIPAddress(new IPAddress("192.168.1.101"));
    // redisplay this page
    forwardTo();
  }

  /**
   * The second route sets the octets one at a time. Nodes one and two use dedicated setters, and
   * nodes three and four use setNodeValue with a position, supplying 192, 168, 1 and 102 in turn.
   */
  public void handleHref2Request(RequestInvocationEvent event)
    throws Exception
  {
    ((IPAddressView)getChild(CHILD_IP1)).setNode1(192);
    ((IPAddressView)getChild(CHILD_IP1)).setNode2(168);
    ((IPAddressView)getChild(CHILD_IP1)).setNodeValue(3, 1);
    ((IPAddressView)getChild(CHILD_IP1)).setNodeValue(4, 102);
    // redisplay this page
    forwardTo();
  }

  /**
   * The third route passes the address as a plain dotted string through setValue.
   */
  public void handleHref3Request(RequestInvocationEvent event)
    throws Exception
  {
    ((IPAddressView)getChild(CHILD_IP1)).setValue("192.168.1.103");
    // redisplay this page
    forwardTo();
  }

  /**
   * The Class fields are null until the first registerChildren call fills them. Because they are
   * static, every instance of the page shares them.
   */
  static Class basicDisplayFieldClass;
  static Class basicCommandFieldClass;
  static Class ipAddressViewClass;
  //------------------------------------------------------------------
  // --JATO METHOD
  // UTILITY METHOD. Used to create a Class instance for a class name.
  //------------------------------------------------------------------
  static Class classForName(String name)
  {
    // A ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error. So
    // registerChildren needs no try block, and a missing class stops construction of the page.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
