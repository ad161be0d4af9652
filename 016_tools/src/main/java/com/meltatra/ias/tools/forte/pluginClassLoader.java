/*
 * A URLClassLoader whose search path grows at runtime. Entries come from a semicolon-separated
 * list of file paths, optionally with placeholder tokens replaced from a key=value mapping. Every
 * path must name an existing file, or a RuntimeException carrying that path is thrown. Placeholder
 * mappings build up across calls.
 */
package com.meltatra.ias.tools.forte;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class pluginClassLoader extends URLClassLoader {
    
    /**
     * Maps each placeholder to its replacement. It is filled by mapTokens and never cleared, so a
     * later mapping with the same key overwrites the earlier value.
     */
    private Hashtable hashTable = new Hashtable(3);
    
    public pluginClassLoader(ClassLoader cl) { super(new URL[0], cl); }
    
    public pluginClassLoader(String _classPath, String _mapping,
    ClassLoader _loader)
    throws MalformedURLException, RuntimeException {
        this(_loader);
        
        addURLs(_classPath, _mapping);
    }
    
    public pluginClassLoader(String _classPath, ClassLoader _loader)
    throws MalformedURLException, RuntimeException {
        this(_loader);
        
        addURLs(_classPath);
    }
    
    /**
     * Adds each path in order; for "a.jar;b.jar", a.jar is added before b.jar is checked. A path
     * that is not a regular file stops the loop, and jars added before it stay in the loader.
     */
    public void addURLs(String _classPath)
    throws MalformedURLException, RuntimeException {
        StringTokenizer token = new StringTokenizer(_classPath, ";");
        while (token.hasMoreElements()) {
            String jarName = new String(token.nextToken());
            File f = new File(jarName);
            if (!f.isFile())
                throw new RuntimeException(jarName);
            addURL(f.toURL());
        }
        
    }
    
    /**
     * Only entries that contain at least one known key are added; entries without any placeholder
     * are skipped. With mapping "<IAS>=/opt/as", the entry "<IAS>/lib/x.jar" becomes
     * "/opt/as/lib/x.jar". searchFrom marks how much of the entry has been copied, and the
     * remaining tail is appended after all keys are processed.
     */
    public void addURLs(String _classPath, String _mapping)
    throws MalformedURLException, RuntimeException {
        
        mapTokens(_mapping);
        
        StringTokenizer token = new StringTokenizer(_classPath, ";");
        while (token.hasMoreElements()) {
            
            StringBuffer mappedName = new StringBuffer();
            String jarName = new String(token.nextToken());
            int searchFrom = 0;
            
            for (Enumeration keys = hashTable.keys();
            keys.hasMoreElements();) {
                String thisKey = (String)keys.nextElement();
                for (int where= jarName.indexOf(thisKey, searchFrom); where >= 0;
                where= jarName.indexOf(thisKey, searchFrom)) {
                    mappedName.append(
                    jarName.substring(searchFrom,where) + (String)hashTable.get(thisKey));
                    searchFrom = where + thisKey.length();
                }
            }
            
            if (mappedName.length() > 0) {
                mappedName.append(jarName.substring(searchFrom, jarName.length()));
                File f = new File(mappedName.toString());
                if (f.isFile())
                    addURL(new File(mappedName.toString()).toURL());
                else
                    throw new RuntimeException(mappedName.toString());
            }
        }
    }
    
    /**
     * Splits each entry at its first "=", so "<IAS>=/opt/as" maps "<IAS>" to "/opt/as". Entries
     * without "=" are ignored, and a null mapping leaves the table unchanged.
     */
    private void mapTokens(String _mapping) {
        
        if (_mapping==null)
            return;
        
        StringTokenizer map = new StringTokenizer(_mapping, ";");
        while (map.hasMoreElements()) {
            String thisMap = (String)map.nextElement();
            int where = thisMap.indexOf("=");
            if (where>=0 && where<thisMap.length())
                hashTable.put(thisMap.substring(0, where),
                thisMap.substring(where+1, thisMap.length()));
        }
    }
    
    /**
     * Every class defined by this loader receives AllPermission, whatever its code source.
     */
    protected PermissionCollection getPermissions(CodeSource _cs) {
        Permissions p = new Permissions();
        p.add(new AllPermission());
        return p;
    }
}
