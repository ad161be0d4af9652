package com.lanronia.netbeans.actions;

import com.lanronia.integration.Log;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.awt.HtmlBrowser;
import org.openide.awt.StatusDisplayer;
import org.openide.util.actions.CallableSystemAction;

/** This is an abstract implementation for a button that links to the
 * website.
 */
public abstract class NBWebAbstractAction extends CallableSystemAction
{
    /**
     * Replaced by both constructors. The default constructor supplies the bundled logo path.
     */
    String mIconName = "";
    
    public NBWebAbstractAction()
	{
        this("/com/lanronia/netbeans/actions/embarclogo16.gif");
        Log.entry("Entering function ::NBWebAbstractAction");
	}
    public NBWebAbstractAction(String iconName)
	{
        Log.entry("Entering function ::NBWebAbstractAction");
        mIconName = iconName;
	}

    /** 
     * This method provides the icon resource path that
     * a subclass wishes to attach to the action.  This icon is loaded via
     * the ClassLoader which loaded this class.  If the
     * subclass overrides this method, it should keep in
     * mind that the icon may be loaded from a different ClassLoader. So,
     * if relative paths are used they should be consistent.  A leading 
     * path indicator (/) is safe when loading resources.
     * @return A string indicating the icon resource.
     * @see org.openide.util.actions.SystemAction#iconResource
     */
    protected String iconResource()
	{
        Log.entry("Entering function ::iconResource");
        return mIconName;
    }
    
    /**
     * Opens a browser window to the target URL.
     * @see org.openide.util.actions.CallableSystemAction#performAction
     */
    public void performAction()
	{
		Log.entry("Entering function ::performAction");
        try
		{
            // A malformed URL throws before any status text is set, so neither the status bar nor
            // the browser is touched.
            URL url = getUrl();
            String msg = "Opening Browser ...";
            StatusDisplayer.getDefault().setStatusText(msg);
            HtmlBrowser.URLDisplayer.getDefault().showURL(url);
            // Cleared right after showURL returns.
            StatusDisplayer.getDefault().setStatusText("");
        }
        catch (MalformedURLException mue)
		{
            // Otherwise silent. The trace is printed only when the netbeans.debug.exceptions
            // system property is "true".
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
				mue.printStackTrace();
        }
    }
    
    /**
     * @return The URL to which this action links.
     */
    abstract protected URL getUrl() throws MalformedURLException;

}
