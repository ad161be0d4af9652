package org.netbeans.modules.welcomeSS;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.awt.HtmlBrowser;

/**
 * Label that looks like a link and if clicked opens the browser on specified
 * HTML page.
 *
 */
public class LinkLabelHTML extends LinkLabel {

    /** URL to open. */
    private String urlString = "";

    /** Default URL to open. */
    private String urlStringDefault = "http://welcome.example/home/";

    /**
     * Constructor.
     */
    public LinkLabelHTML() {
        super();
    } // end of constructor

    /**
     * Constructor.
     */
    public LinkLabelHTML(String text) {
        super(text);
    } // end of constructor

    /**
     * Set URL to open.
     *
     * @param urlString URL to open.
     */
    public void setUrl(String urlString) {
        this.urlString = urlString;
    } // end of setUrl()

    /**
     * Get the URL to open.
     *
     * @return Returns the URL that will be opened in the browser.
     */
    public String getUrl() {
        return urlString;
    } // end of getUrl()

    /**
     * Opens the browser on the HTML page.
     */
    protected void action() {
        URL url = null;
        String useUrlString = urlString;
        // A null or empty URL falls back to the default page, so a label with no URL set still
        // opens something.
        if ((useUrlString==null) || (useUrlString.length()==0))
            useUrlString = urlStringDefault;
        try {
            url = new URL(useUrlString);
        } catch (MalformedURLException mue) {
            // A URL that cannot be parsed makes the click do nothing, with no message.
            return;
        }
        // Opens the page through the IDE's registered URL displayer rather than a fixed browser.
        HtmlBrowser.URLDisplayer.getDefault().showURL(url);
    } // end of action()

} // end of LinkLabelHTML
