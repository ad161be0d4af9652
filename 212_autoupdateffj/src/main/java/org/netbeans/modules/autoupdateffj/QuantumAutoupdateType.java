/*
 * Autoupdate type whose catalogue URL comes from a bundle key or from a url attribute of its
 * registration file object. getReplacement supplies values for placeholder names: the branding
 * code, the stored or default user name and password, a normalised OS name, or any system
 * property. modifyURL then turns spaces into '+', and quickURL applies it to the current URL for
 * the module's periodic check. Custom serialization writes the remember flag, the URL (null when
 * it equals the default) and, only when remember is set, the credentials; readObject reads them
 * back in that order.
 */
package org.netbeans.modules.autoupdateffj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import org.netbeans.modules.autoupdate.XMLAutoupdateType;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

public class QuantumAutoupdateType extends XMLAutoupdateType {
    /**
     * getF4JType returns the two characters after this prefix, e.g. branding "f4j_xy" gives "xy";
     * other branding, or none, gives null.
     */
    private static final String F4J_BRANDING = "f4j_";
    
    // NOT TO BE TRANSLATED
    private static final String PROP_OSNAME = "os.name";
    private static final String PROP_VAL_WINDOWS = "Windows";
    private static final String PROP_VAL_LINUX = "Linux";
    private static final String PROP_VAL_MAC = "Mac";
    private static final String PROP_VAL_SUNOS = "SunOS";
    private static final String PROP_VAL_OTHER = "other";
    // NOT TO BE TRANSLATED
    static final String PROP_USERNAME = "username";
    // NOT TO BE TRANSLATED
    static final String PROP_PASSWORD = "password";
    // NOT TO BE TRANSLATED
    static final String PROP_REMEMBER = "remember";
    
    private static final String SYSPROP_SERVER = "netbeans.autoupdate.server";
    
    //don't localize this
    protected static final String IDE_BRANDING = "ide.branding";
    
    
    /**
     * Serialized only when remember is true.
     */
    private String username;
    private String password;
    static final long serialVersionUID = 362844553154689452L;
    
    private boolean remember;
    
    public QuantumAutoupdateType (URL url, String displayName, String url_key, Boolean enabled) {
        super(url, displayName, url_key, enabled);
    }
    
    public static QuantumAutoupdateType createQuantumAutoupdateType(FileObject fo) throws IOException {
        // A url_key attribute takes precedence; its value is a key looked up in this class's
        // bundle to get the URL text.
        String url_key=(String)fo.getAttribute("url_key");
        URL url;
        if (url_key!=null) {
            url=new URL(NbBundle.getBundle(
                (quantumAutoupdateTypeClass == null) ?
                (quantumAutoupdateTypeClass = loadClass("org.netbeans.modules.autoupdateffj.QuantumAutoupdateType")) :
                    quantumAutoupdateTypeClass).getString(url_key));
        } else
        {
            // Without url_key, the url attribute may be a String, which is parsed here, or already
            // a URL.
            Object O=fo.getAttribute("url");
            if (O instanceof String) {
                url=new URL((String)O);
            } else {
                url=(URL)O;
            }
        }
        
        String name=DataObject.find(fo).getNodeDelegate().getDisplayName();
        // Null when the attribute is absent; it is passed unchanged to the superclass constructor.
        Boolean enabled=(Boolean)fo.getAttribute("enabled");
        return new QuantumAutoupdateType(url, name, url_key, enabled);
    }
    
    public String displayName () {
        // displayName is an inherited field, filled from the bundle while it is still null.
        if (displayName == null) {
            displayName =
                    NbBundle.getBundle(
                    (quantumAutoupdateTypeClass == null) ?
                    (quantumAutoupdateTypeClass = loadClass("org.netbeans.modules.autoupdateffj.QuantumAutoupdateType")) :
                        quantumAutoupdateTypeClass).getString("CTL_QuantumAutoupdateType_Name");
        }
        return displayName;
    }
    
    public String getUsername() {
        return username;
    }
    
    public void setUsername(String username) {
        String old = this.username;
        this.username = username;
        firePropertyChange(PROP_USERNAME, old, this.username);
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
        String old = this.password;
        this.password = password;
        firePropertyChange(PROP_PASSWORD, old, this.password);
    }
    
    static String getF4JType() {
        if (NbBundle.getBranding() == null) {
            return null;
        }
        
        if (NbBundle.getBranding().startsWith(F4J_BRANDING)) {
            return NbBundle.getBranding().substring(F4J_BRANDING.length(), F4J_BRANDING.length()+2);
        } else {
            return null;
        }
    }
    
    /**
     * Maps a placeholder name to its text; any name not handled here falls back to the system
     * property of that name, or "" if it is unset.
     */
    protected String getReplacement (String whatToReplace) {
        if (whatToReplace.equals(IDE_BRANDING)) {
            return getF4JType();
        } else if (whatToReplace.equals("netbeans.autoupdate.server.username")) {
            // A null or whitespace-only name such as "  " falls back to the DEF_UserName bundle
            // entry; the password branch does the same with DEF_Password.
            if (username == null || username.trim().length() == 0) {
                return NbBundle.getBundle(
                    (quantumAutoupdateTypeClass == null) ?
                    (quantumAutoupdateTypeClass = loadClass("org.netbeans.modules.autoupdateffj.QuantumAutoupdateType")) :
                        quantumAutoupdateTypeClass).getString("DEF_UserName");
            } else {
                return username;
            }
        } else if (whatToReplace.equals("netbeans.autoupdate.server.password")) {
            if (password == null || password.trim().length() == 0) {
                return NbBundle.getBundle(
                    (quantumAutoupdateTypeClass == null) ?
                    (quantumAutoupdateTypeClass = loadClass("org.netbeans.modules.autoupdateffj.QuantumAutoupdateType")) :
                        quantumAutoupdateTypeClass).getString("DEF_Password");
            } else {
                return password;
            }
        } else if (whatToReplace.equals(PROP_OSNAME)) {
            // map the OS name onto the few values the update server knows
            String osName = System.getProperty(PROP_OSNAME);
            
            // Examples: "Linux" and "Mac OS X" are returned unchanged, "Windows 10" becomes
            // "Windows", and "FreeBSD" becomes "other".
            if (osName.startsWith(PROP_VAL_LINUX) ||
                    osName.startsWith(PROP_VAL_MAC)||
                    osName.startsWith(PROP_VAL_SUNOS)) {
                return osName;
            } else if (osName.startsWith(PROP_VAL_WINDOWS)) {
                return PROP_VAL_WINDOWS;
            } else {
                return PROP_VAL_OTHER;
            }
        } else {
            return System.getProperty(whatToReplace, "");
        }
    }
    
    public boolean isRemember () {
        return remember;
    }
    /**
     * Unlike the credential setters, this fires no property change.
     */
    public void setRemember (boolean remember) {
        this.remember = remember;
    }
    
    protected String getDefaultURL() {
        // defaultURL is inherited and loaded once from the URL_Default_F bundle key.
        if (defaultURL == null) {
            defaultURL = ResourceBundle.getBundle("org/netbeans/modules/autoupdateffj/Bundle").getString("URL_Default_F");
        }
        return defaultURL;
    }
    
    private void writeObject (ObjectOutputStream out) throws IOException {
        out.writeBoolean(isRemember());
        // Null stands for the default URL, so readObject maps null back to whatever the default is
        // when it reads.
        if (getURL().toString().equals(getDefaultURL())) {
            out.writeObject(null);
        } else {
            out.writeObject(getURL());
        }
        // Credentials follow only when remember is set; readObject depends on this exact order.
        if (isRemember()) {
            out.writeObject(getUsername());
            out.writeObject(getPassword());
        }
    }
    
    private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
        setRemember(in.readBoolean());
        URL readed = (URL)in.readObject();
        // A null URL, one starting with a fixed update address, or one ending in the
        // _{$ide.branding} suffix is replaced by the default URL.
        if (readed == null ||
                readed.toString().startsWith("http://update.netbeans.com/developer30/updateInfo") ||
                readed.toString().endsWith("_{$ide.branding}")) {
            setURL(new URL(getDefaultURL()));
        } else {
            setURL(readed);
        }
        if (isRemember()) {
            setUsername((String)in.readObject());
            setPassword((String)in.readObject());
        }
    }
    
    protected java.net.URL modifyURL (java.net.URL original) {
        URL url = null;
        try {
            // Example: a modified URL containing "a b" becomes "a+b"; if the result cannot be
            // parsed, the exception is reported as informational and null is returned.
            url = new URL(super.modifyURL(original).toString().replaceAll(" ", "+"));
        } catch(MalformedURLException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
        
        return url;
    }
    
        /**
         * Called by the module's check to get the URL it fetches.
         */
        URL quickURL() {
        return modifyURL(this.getURL());
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so it can be called inside
     * expressions without a throws clause.
     */
    static Class loadClass (String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
  /**
   * Caches the class used to locate the bundle; filled by the first lookup.
   */
  static Class quantumAutoupdateTypeClass;
  
}
