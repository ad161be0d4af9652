/*
 * Renames packages from properties of the form "packagerenamer.rename.<old.pkg> = <new.pkg>".
 * afterPreVisit collects these into packageMap as slash-separated names, and an ASM
 * RemappingClassAdapter then applies them through a Remapper that rewrites each internal name
 * passed to map.
 */
package com.sun.tools.linker.filters;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.commons.RemappingClassAdapter;

public class PackageRenamer extends AbstractFilter {

    Map<String, String> packageMap = new HashMap<String, String>(); 

    private static final String KEY_PREFIX = "packagerenamer.";
    private static final String KEY_PACKAGE_PREFIX= KEY_PREFIX + "rename.";

    public String getName() {
        return "PackageRenamer";
    }

    @Override
    public void afterPreVisit() {

        for(Map.Entry<String, String> entry : properties.entrySet()) {
            String key = entry.getKey();

            // The prefix test uses the lowercased key, but the package name taken from the key
            // keeps its original case.
            if(!key.toLowerCase().startsWith(KEY_PREFIX)) {
                continue;
            }
            if (key.toLowerCase().startsWith(KEY_PACKAGE_PREFIX)) {
                String oldPackage = key.substring(KEY_PACKAGE_PREFIX.length()).replace('.', '/');
                String newPackage = entry.getValue().replace('.', '/');

                debug(String.format("Mapping package '%s' to '%s'%n", oldPackage, newPackage));

                packageMap.put(oldPackage, newPackage);
            }
        }
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new RemappingClassAdapter(next, new Remapper() {
            @Override
            public String map(final String name) {
                // pick the longest matching package prefix
                String packageName = null;
                // The longest prefix wins, and the character after it must be '/': with com/a→x/y
                // and com/a/b→z, "com/a/b/C" becomes "z/C", "com/a/C" becomes "x/y/C", and
                // "com/ab/C" stays as it is.
                for(String matchingPackage : packageMap.keySet()) {
                    if(name.startsWith(matchingPackage)
                            && name.charAt(matchingPackage.length()) == '/'
                            && (packageName == null
                                    || matchingPackage.length() > packageName.length())) {
                        packageName = matchingPackage;
                    }
                }
                // A name with no matching package comes back unchanged.
                return packageName == null
                        ? name
                        : packageMap.get(packageName) + name.substring(packageName.length());
            }
        });
    }
}
