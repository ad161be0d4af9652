package com.lanronia.integration.menu;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.uml.core.addinframework.IAddInButton;
import com.lanronia.uml.core.addinframework.IAddInButtonSupport;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.diagramsupport.ProxyDiagramManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This is an invoker of the dynamic menu response for the gdPro
 * integration.  See the Bridge design pattern for details on layout.
 */
public class GDDynamicMenuInvokerAction extends AbstractAction
{
	// The event receiver to pass the action back to.
	private IAddInButton mExecutor = null;

	// The event receiver's button support to call into to
	// update and execute the respective events.
	private IAddInButtonSupport buttonSupport = null;

	// A handle to the main window of the running application
    private JFrame mMainWnd = null;
    
    /**
     * Creates an instance of an GDDynamicMenuInvokerAction.
     * 
     * @param mainWindow    A handle to the main window of the running application
     * @param menu			The menu event being generated.
     * @param buttonSupport The event receiver's button support to call into to
     *                      update and execute the respective events. 
     */
    public GDDynamicMenuInvokerAction(JFrame mainWindow, IAddInButton menu, IAddInButtonSupport buttonSupport)
    {
    	// The raw button name becomes NAME first, so if the stripping setName below throws, the
    	// action still shows that name. A null menu throws here, outside the try.
    	super(menu.getName());
        mMainWnd = mainWindow;
        mExecutor = menu;
        this.buttonSupport = buttonSupport;
        
        // Any exception from setName is swallowed. A name ending in '&' makes setMnemonic read
        // past the end, and the unstripped name stays.
        try
        {
            setName( menu.getName() );
        }
        catch(Exception e)
        {}
    }

    /**
     * Creates an instance of an GDDynamicMenuInvokerAction.
     * 
     * @param menu		The menu event being generated.
     */
    public GDDynamicMenuInvokerAction(IAddInButton menu)
    {
    	this(menu, "");
    }

    /**
     * Creates an instance of an GDDynamicMenuInvokerAction.
     * 
     * @param menu		The menu event being generated.
     * @param name		The name of the menu event.
     */
    public GDDynamicMenuInvokerAction(IAddInButton menu, String name)
    {
        // Delegates with an empty name; the shown name is then taken from the button by setName
        // below.
        this(null, menu, "");
        
        try
        {
            setName( menu.getName() );
        }
        catch(Exception e)
        {}
    }

    /**
     * Creates an instance of an GDDynamicMenuInvokerAction.
     * 
     * @param mainWindow	A handle to the main window of the running application
     * @param menu			The menu event being generated.
     * @param name			The name of the menu event.
     */
    public GDDynamicMenuInvokerAction( JFrame mainWindow, IAddInButton menu, 
    								   String name )
    {
    	setName( name );
    	setExecutingMenu( menu );
    	
    	setMainWindow( mainWindow );
    }
    
    /**
     * Sets the handle of the main window for the application.
     * 
     * @param mainWnd	The main window handle.
     */
    public void setMainWindow( JFrame mainWnd )
    {
    	mMainWnd = mainWnd;
    }
    
    /**
     * Retrieves the handle of the main window for the application.
     * 
     * @return The main window to the application.
     */
    public JFrame getMainWindow()
    {
    	return mMainWnd;
    }

    /**
     * Sets the name of the action.
     * 
     * @param name		The name of the menu event.
     */
    public void setName( String name )
    {
    	// The mnemonic is handled before the accelerator is cut. "&Save\tCtrl+S" gives mnemonic
    	// 'S', then "Save\tCtrl+S", then "Save". A null name throws.
    	String actionName = setMnemonic( name );
    	putValue(NAME, removeAccelerator(actionName));
    }
    
    /**
     * Retrieves the name of the action.
     * 
     * @return The name of the action to be performed.
     */
    public String getName()
    {
        return (String)getValue(NAME);
    }
    
    /**
     * Sets the menu generating this event.
     * 
     * @param menu		The menu event being generated.
     */
    public void setExecutingMenu( IAddInButton menu )
    {
    	mExecutor = menu;
    }
    
    /**
     * Retrieves the menu generating this event.
     * 
     * @return The menu generating this event.
     */
    public IAddInButton getExecutingMenu()
    {
    	return mExecutor;
    }
    
    /** 
     * Asks the button support to update the menu and returns whether
     * the menu is sensitive.
     * 
     * @return true if the action is enabled, false otherwise.
     */
    public boolean isEnabled()
    {
        // Sensitivity is re-read from the button support, where the action has one, on every call.
        // The stored enabled state is only touched when it differs, so listeners hear only of real
        // changes.
        if (buttonSupport != null)
            buttonSupport.update(mExecutor, getHWND(getMainWindow()));
        boolean en = mExecutor.getSensitive();
        
        if(en != super.isEnabled())
            super.setEnabled( en );

        return en;
    }    
    
	/**
	 * Public method implementing the AbstractAction actionPerformed()
	 * interface.  This will perform the executing for the menu event.
	 * 
	 * @param actionEvent The associated event.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
        String addInName = mExecutor.getName();
        // The web report add-in is recognised by its name with the first '&' removed, compared
        // case-insensitively with the localized AddIn.WebReport string.
        if(stripAmperstand(addInName).equalsIgnoreCase(GDProSupport.getString("AddIn.WebReport")))
        {
            executeForWebReport();
        }
        else if (buttonSupport != null)
            buttonSupport.execute(mExecutor, getHWND(getMainWindow()));

        // Logged after the add-in has been run or queued.
        Log.out("Name of the addin button: " + addInName);
	}	
	
	 /**
	  * Strips the first ampersand from a menu item to be presented to the user.
	  * 
	  * @param name The original name of the item.
	  * 
	  * @return The name without the first ampersand character.
	  */
	protected String stripAmperstand( String name )
	{
		String retVal = name;
		// Only the first '&' is removed, so "&&Save" becomes "&Save". A null name throws.
		int pos = name.indexOf('&');
		if(pos >= 0)
		{
			StringBuffer buf = new StringBuffer(name);
			buf.deleteCharAt(pos);
			retVal = buf.toString();
		}
		Log.out("After stripAmpersand, value = " + retVal);
		return retVal;
	}

    // Runs the web report add-in on the event queue, then saves and
    // closes the collected diagrams.
    private void executeForWebReport()
    {
        Log.out("Executing Web report part 1");
        final ArrayList diagrams=new ArrayList();

        GDProSupport gdpro = GDProSupport.getGDProSupport();
        gdpro.getDiagramManager();
        ProxyDiagramManager diaMan = ProxyDiagramManager.instance();
                
        // Without a diagram manager or a current project the user is told, and the add-in is not
        // run at all.
        if(diaMan==null || GDProSupport.getCurrentProject()==null)
        {
        	String message = GDProSupport.getString("Dialog.NoWebReport.Text");
        	String title = GDProSupport.getString("Dialog.NoWebReport.Title");

        	JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
        	return;
        }

        ETList dias=diaMan.getDiagramsInProject(GDProSupport.getCurrentProject());
        
        if(dias!=null)
        {
        	Log.out("No. of diagrams in the workspace = " + dias.getCount());
        	diagrams.addAll(dias);
        }
        
        Runnable r=new Runnable()
        {
            public void run()
            {
                Log.out("executeForWebReport: Executing addin " + mExecutor.getName());
                if (buttonSupport != null)
                    buttonSupport.execute(mExecutor, getHWND(getMainWindow()));
                executeForWebReport2(diagrams);
            }
        };
        
        // The add-in runs later on the application's event queue. The closing step is in the same
        // runnable, so it always follows the add-in's execution.
        GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
    }



    private void executeForWebReport2(ArrayList openedDiags)
    {
        try
        {
            Log.out("Executing Web report part 2");
            GDProSupport gdpro = GDProSupport.getGDProSupport();
            IProductDiagramManager man = gdpro.getDiagramManager();
            
            // Nothing is closed when there is no manager or no diagram.
            if( man == null || openedDiags==null || openedDiags.isEmpty())
                return;

            int nowOpen=openedDiags.size();
            
            Log.out("No of open diagrams = " + nowOpen);
            
            for(int k=0;k<nowOpen;k++)
            {
                // Every element must be an IProxyDiagram, or the cast throws.
                IProxyDiagram dia=(IProxyDiagram) openedDiags.get(k);
                Log.out("Going to close the diagram = " + dia.getName());
                // Each diagram is saved before it is closed. An exception stops the loop, is
                // logged, and leaves the remaining diagrams open.
                dia.getDiagram().save();
                man.closeDiagram3(dia);
            }
        }
        catch(Exception exp)
        {
            Log.stackTrace(exp);
        }
    }



	/**
	 * Sets the Name value for the menu action, and strips any
	 * accelerator or mnemonic input to determine the name for the
	 * value to be presented to the user.
	 * 
	 * @param name 	The original name of the menu item.
	 * 
	 * @return The stripped name for presentation to the user.
	 */
	protected String setMnemonic( String name )
	{	    
        String retVal = name;
        
        // Check for mnemonic
        int pos = retVal.indexOf('&');
        if(pos >= 0)
            retVal = setMnemonic( retVal, pos );

        return retVal;
    }

    /**
	 * Sets the Name value for the menu action, and strips any
	 * accelerator or mnemonic input to determine the name for the
	 * value to be presented to the user.
     * 
     * @param name 	The original name of the menu item.
     * @param pos  	The position in the name where a mnemonic key 
     * 				specifier is found.
     * 
     * @return The stripped name for presentation to the user.
     */
    protected String setMnemonic( String name, int pos )
    {
        // The '&' must not be the last character, or charAt throws. For "E&xit" the mnemonic is
        // 'x' and the name becomes "Exit".
        char mnemonic = name.charAt(pos+1);
        String retVal = name.substring(0, pos) + name.substring(pos+1);
        
        // MNEMONIC_KEY gets the key code of the upper-case character, so 'x' is stored as VK_X. The
        // "Mnemonic" entry keeps the character itself.
        putValue(MNEMONIC_KEY, new Integer(Character.toUpperCase(mnemonic)));
        putValue("Mnemonic", new Character(mnemonic));
        
        return retVal;
    }

	/**
	 * Strips the accelerator information from the specified name.
	 * 
	 * @param name The original item name.
	 * 
	 * @return The item name, stripped of accelerator information.
	 */
	protected String removeAccelerator( String name )
	{
		String retVal = name;
		// Everything from the first tab on is dropped, so "Open\tCtrl+O" becomes "Open". A leading
		// tab yields "".
		int pos = retVal.indexOf('\t');
		if(pos >= 0)
		{
			retVal =  removeAccelerator( retVal, pos );
		}
		
		return retVal;
	}

	/**
	 * Strips the accelerator information from the specified name.
	 * 
	 * @param name The original item name.
	 * @param pos  The tab position in the item name to remove.
	 * 
	 * @return The item name, stripped of accelerator information.
	 */
	protected String removeAccelerator( String name, int pos )
	{
		return name.substring(0, pos);
	}

    /**
     * Retrieves the handle of the application's top window.
     * 
     * @param source Unused.
     * 
     * @return The top window handle.
     */
    protected Frame getHWND( Object source )
    {
    	// The source argument is ignored; every caller gets the application's top window.
    	return GDProSupport.getGDProSupport().getTopWindowHandle();
    }
    
    /** 
     * Converts this Action to a string representation.  This is the
     * name of the action in the menu.
     */
    public String toString()
    {
        return getName();
    }
}
