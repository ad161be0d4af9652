/*
 * Looks up HTML help text for UBB sections and parameters in classpath resources. Each public
 * entry point works out a section name, either from the node itself or from its nearest enclosing
 * section, and passes it to one private lookup. That lookup strips the leading asterisk and tries
 * a section-specific parameter folder before the shared one. Within each folder it tries every
 * localizing suffix in the order NbBundle yields them. The first resource found is returned whole,
 * and an empty string is returned when none exists.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.api.UbbAbstractNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.logging.Level;

import org.openide.util.NbBundle;
import org.openide.util.NbCollections;

/**
 * Provides an html description of UBB nodes
 *
 * */
public class UbbDescriptionProvider {
    public static final String  PARAMETERS_FOLDER = "/com/sun/tools/tuxedo/sf/resources/ubb/descriptions/parameters";
    public static final String  SECTIONS_FOLDER = "/com/sun/tools/tuxedo/sf/resources/ubb/descriptions/sections";

    /**
     * Sections are described by their own name and parameters by their key within the enclosing
     * section; any other node yields an empty string.
     */
    public static CharSequence getDescription(UbbAbstractNode node) {
        if (node instanceof UbbSection) {
            return getSectionDescription(node.getName());
        } else if (node instanceof UbbParameter) {
            CharSequence sectionName = getSectionName(node);
            return getParameterDescription(sectionName, ((UbbParameter)node).getKey());
        }
        return "";
    }

    public static CharSequence getResourceSectionParameterDescription(UbbKey key) {
        return getDescription(UbbSection.Kind.RESOURCES.getDisplayName(), key.name());
    }

    public static CharSequence getParameterDescription(UbbNode node, UbbKey key) {
        CharSequence sectionName = getSectionName(node);
        return getDescription(sectionName, key.name());
    }

    public static CharSequence getSectionDescription(CharSequence sectionName) {
        return getDescription(sectionName, null);
    }

    public static CharSequence getParameterDescription(CharSequence sectionName, UbbKey key) {
        return getDescription(sectionName, key.name());
    }

    private static CharSequence getDescription(CharSequence sectionName, CharSequence nodeName) {
        SfLogger.assertNotNull(sectionName, "null section");
        // Section names carry a leading '*' (for example "*SERVERS"), but resource paths use the
        // bare name, so "*SERVERS" becomes "SERVERS".
        if (sectionName.charAt(0) == '*') {
            sectionName = sectionName.subSequence(1, sectionName.length());
        }
        String[]        folders;
        CharSequence    fileName;
        // A null nodeName selects a section description: one folder, with the file named after the
        // section.
        if (nodeName == null) {
            folders = new String[] {SECTIONS_FOLDER};
            fileName = sectionName;
        } else {
            // The section-specific folder is tried first, so key SRVGRP in *SERVERS looks for
            // parameters/SERVERS/SRVGRP.html before parameters/SRVGRP.html.
            folders = new String[] {
                PARAMETERS_FOLDER+"/"+sectionName,
                PARAMETERS_FOLDER
            };
            fileName = nodeName;
        }
        String  suffix = "/"+fileName+".html";
        for(int i=0; i<folders.length; i++) {
            for(String loc: NbCollections.iterable(NbBundle.getLocalizingSuffixes())) {
                // Localizing suffixes begin with an underscore, which is dropped so the locale
                // becomes a subfolder name. The empty suffix maps to the folder itself, so locale
                // "ja" gives .../sections/ja/RESOURCES.html.
                if (loc.startsWith("_")) {
                    loc = loc.substring(1);
                }
                String  res = folders[i] + (loc.isEmpty()?"":"/"+loc) + suffix;
                InputStream is = UbbDescriptionProvider.class.getResourceAsStream(res);
                if (is != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                    StringBuilder sb = new StringBuilder();
                    try {
                        String  s;
                        while((s = br.readLine()) != null) {
                            sb.append(s).append('\n');
                        }
                    } catch(IOException ex) {
                        // On a read error the failure is logged and whatever text was read so far
                        // is still returned.
                        SfLogger.LOGGER.log(Level.INFO, "Error reading description", ex);
                    } finally {
                        try {
                            br.close();
                        } catch (IOException ex) {
                        }
                    }
                    // Returning on the first hit means folder order outranks locale order: a
                    // section-specific file in any locale wins over a shared file.
                    return sb;
                }
            }
        }
        return "";
    }

    /**
     * Starts from the parent, not the node itself, and returns the name of the nearest enclosing
     * section, or null when there is none.
     */
    private static CharSequence getSectionName(UbbAbstractNode node) {
        for(UbbAbstractNode parent = node.getParent(); parent!=null; parent = parent.getParent()) {
            if (parent instanceof UbbSection) {
                return parent.getName();
            }
        }
        return null;
    }
}
