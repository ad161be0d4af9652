package com.sun.tools.swdev.sunstudio;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.openide.awt.HtmlBrowser;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class ShowDocURLAction extends SystemAction {
    private static String urlPrefix = "file://";
    private static String urlPath = "/docs/index.html";
    private static String SPROHOME = "spro.home";
    private static String SPROHOMEDEF = "$(spro.home)";

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }

    /** Gets the icon resource of action.
    * @return path of the icon
    */
    protected String iconResource() {
        return "/org/netbeans/modules/url/urlObject.gif"; // NOI18N
    }

    /** Actually perform action.
    * @param ev the action event which caused this to be performed
    */
    public void actionPerformed (ActionEvent ev) {
	// The docs are in <install_prefix>/docs/...and maybe some html
	// files in <install_prefix>/prod/lib/locale/<lang>/html/...
	// So if the user's env is set up a certain way we'll find a 
	// locale-specific doc set. Else we'll fallback to the
	// default doc location.
	String sprohome = System.getProperty(SPROHOME, SPROHOMEDEF);
	// For example, with spro.home set to /opt/s and language "fr", this is
	// /opt/s/prod/lib/locale/fr/html/index.html. If spro.home is unset, the path starts with the
	// literal "$(spro.home)".
	String tryFirst = sprohome + "/prod/lib/locale/"
	    + Locale.getDefault().getLanguage() + "/html/index.html";
	String urlString = null;
	File tryFirstFile = new File(tryFirst);
	if (tryFirstFile.exists()) {
	    urlString = urlPrefix + tryFirst;
	} else {
	    urlString = urlPrefix + sprohome + urlPath;
	}
	URL url = null;
	try {
	    url = new URL(urlString);
	} catch (MalformedURLException mue1) {
	    // A malformed URL opens nothing and reports nothing to the user.
	    return;
	}
	HtmlBrowser.URLDisplayer.getDefault().showURL(url);
    }
    
    public String getName() {
	// The key must exist in this class's bundle, or getString throws MissingResourceException.
	return getString("SHOW_DOC_URL"); // NOI18N
    }

	private String getString (String key) {
	    return NbBundle.getBundle(ShowDocURLAction.class).getString (key);
	}
}
