package solsanix.module1;

import com.meltatra.jato.RequestManager;
import com.meltatra.jato.view.View;

public class ObjectPage
    extends com.meltatra.jato.view.BasicViewBean
{
    //--------------------------------------------------------------------------
    // Child names
    //--------------------------------------------------------------------------
    public static final String CHILD_TILED_VIEW1 = "TiledView1";

	//--------------------------------------------------------------------------
	// Generated class fields
	//--------------------------------------------------------------------------
	static Class objectTiledViewClass = null;
	/**
	 * There is one array of six entries, built once when the class loads. Every page instance and
	 * every request share it.
	 */
	private static PhonebookEntry[] entries =
	    null;

	static
	{
		entries = new PhonebookEntry[6];

		// The bound matches the array length of six set just above, so every slot is filled.
		for(int count = 0; count < 6; count++) {
			entries[count] =
			    new PhonebookEntry();
		}
	}
	//--------------------------------------------------------------------------
	// End of generated class fields
	//--------------------------------------------------------------------------

  /**
   * Constructor.
   *
   */
	public ObjectPage()
	{
		registerChildren();
		// The constructor needs RequestManager to have a current request. The "phonebook"
		// attribute it sets stores the shared static array itself.
		setDefaultDisplayURL("/solsanix/module1/ObjectView.jsp");

    //   Register entry array in request for later children access
		RequestManager.getRequest().setAttribute("phonebook", entries);
	}

  /**
   * Set up the children names and types
   */
	private void registerChildren()
	{
		registerChild(
		   CHILD_TILED_VIEW1,
		   (objectTiledViewClass == null) ?
		   (objectTiledViewClass = loadClass("solsanix.module1.ObjectTiledView")) :
		    objectTiledViewClass);
	}

  /**
   * Creates the registered tiled view child of this page.
   */
	protected View createChildReserved(String name)
	{
		if(name.equals(CHILD_TILED_VIEW1)) {
			ObjectTiledView child = new ObjectTiledView(
			    this,
			    CHILD_TILED_VIEW1);
			return child;
		}
		// if we got this far, then assume it's inherited
		return super.createChildReserved(name);
	}

  /**
   * Load a class specified by a String parameter. Check for and handle
   * ClassNotFoundException.
   */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} // catch
	} // loadClass
}
