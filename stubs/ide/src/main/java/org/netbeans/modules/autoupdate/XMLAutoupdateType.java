// Stand-in of the IDE host's API: an update centre read from an XML catalogue at a URL; a {$name} (or {name}) in the
// URL is replaced by getReplacement(name) (empty where that is null) when the URL is modified for use.
package org.netbeans.modules.autoupdate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMLAutoupdateType extends AutoupdateType {

    private static final Pattern PARAM = Pattern.compile("\\{\\$?([^}]*)\\}");

    private URL url;
    protected String displayName;
    protected String defaultURL;

    public XMLAutoupdateType(URL url, String displayName, String urlKey, Boolean enabled) {
        this.url = url;
        this.displayName = displayName;
        setEnabled(enabled == null || enabled);
    }

    @Override
    public String displayName() {
        return displayName;
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    /** The URL with its parameters replaced; null where the result is no URL. */
    protected URL modifyURL(URL original) {
        Matcher m = PARAM.matcher(original.toString());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(java.util.Objects.toString(getReplacement(m.group(1)), "")));
        }
        m.appendTail(sb);
        try {
            return new URL(sb.toString());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    protected String getReplacement(String whatToReplace) {
        return System.getProperty(whatToReplace, "");
    }
}
