package solsanix.module1;

import com.meltatra.jato.view.View;

public class NetstatPage
    extends com.meltatra.jato.view.BasicViewBean
{
    //--------------------------------------------------------------------------
    // Child names
    //--------------------------------------------------------------------------
    public static final String CHILD_NETSTAT_TILED_VIEW1 = "netstatTiledView1";

	//--------------------------------------------------------------------------
	// Generated class fields
	//--------------------------------------------------------------------------
	static Class netstatTiledViewClass;
	//--------------------------------------------------------------------------
	// End of generated class fields
	//--------------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	public NetstatPage()
	{

		// The child must be registered for the JSP tags naming netstatTiledView1 to resolve.
		// Display goes to the fixed JSP set below.
		registerChildren();
		setDefaultDisplayURL("/solsanix/module1/Netstat.jsp");
	}

	//--------------------------------------------------------------------------
	// Set up the children names and types
	//--------------------------------------------------------------------------
	private void registerChildren()
	{
		// The Class is loaded once and kept in a static field that all instances of this page
		// share.
		registerChild(
		   CHILD_NETSTAT_TILED_VIEW1,
		   (netstatTiledViewClass == null) ?
		   (netstatTiledViewClass = loadClass("solsanix.module1.NetstatTiledView")) :
		    netstatTiledViewClass);
	}

	//--------------------------------------------------------------------------

  /**
   * Creates the registered tiled view child of this page.
   */
	protected View createChildReserved(String name)
	{
		// Names other than the tiled view fall through to the superclass.
		if(name.equals(CHILD_NETSTAT_TILED_VIEW1)) {
			NetstatTiledView child = new NetstatTiledView(
			    this,
			    CHILD_NETSTAT_TILED_VIEW1);
			return child;
		}
		// if we got this far, then assume it's inherited
		return super.createChildReserved(name);
	}


	//--------------------------------------------------------------------------
	// Methods to access child tiled views
	//--------------------------------------------------------------------------

	/**
	 * Return child - a tiled view
	 */
	public NetstatTiledView getTiledView1() {
		return (NetstatTiledView)getChild(CHILD_NETSTAT_TILED_VIEW1);
	}


  /**
   * Load a class specified by a String parameter. Check for and handle
   * ClassNotFoundException.
   */
	static Class loadClass(String className)
	{
		try {
			// A missing class becomes a NoClassDefFoundError. Callers therefore need no throws
			// clause.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} // catch
	} // loadClass

}
