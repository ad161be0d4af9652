package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.awt.HtmlBrowser;

/**
 * The LinkLabelHTML class.
 * Opens a Web browser to show the specified URL.
 */
public class LinkLabelHTML extends LinkLabel {
    
    private String urlString = "";
    private String urlStringDefault = "http://devtools.example/ffj/"; //NOI18N
    
    /** Creates a new instance of LinkLabelHTML */
    public LinkLabelHTML() {
    }
    
    /**
     * Creates a new instance of LinkLabelHTML
     * @param v The label.
     */
    public LinkLabelHTML(String v) {
        super(v);
    }
    
    /**
     * Set an URL.
     * @param urlString The URL.
     */
    public void setUrl(String urlString) {
        this.urlString = urlString;
    }
    
    /**
     * Get an URL.
     * @return String The URL.
     */
    public String getUrl() {
        return urlString;
    }
    
    /**
     * Overrides action to open a Web browser.
     */
    @Override
    protected void action() {
        URL url = null;
        String useUrlString = urlString;
        // A null or empty address falls back to the default, so the link always opens something.
        if (useUrlString == null || useUrlString.length() == 0) {
            useUrlString = urlStringDefault;
        }
        try {
            url = new URL(useUrlString);
        } catch (MalformedURLException mue1) {
            // A malformed address opens nothing and shows no error.
            return;
        }
        // open URL
        HtmlBrowser.URLDisplayer.getDefault().showURL(url);
    }
    
}
