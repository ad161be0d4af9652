/*
 * Registers files of MIME type text/x-ubb so each becomes a UbbDataObject, and fills in templates
 * for new ones. createNew puts the creation parameters into the static map of
 * UbbAttributesProvider and then instantiates the configured template. During instantiation
 * UbbFormat collects a few built-in keys plus whatever each registered UbbAttributesProvider
 * returns, and substitutes them into placeholders written as %<%KEY%>%. So attributes must be put
 * before createFromTemplate runs, and they stay in the static map for later calls.
 */
package com.sun.tools.tuxedo.sf.ubb.loaders;

import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;

import java.io.IOException;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.CreateFromTemplateAttributesProvider;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.Lookup;
import org.openide.util.MapFormat;

public class UbbDataLoader extends UniFileLoader {
    /**
     *  The mandatory permanent constructor.
     */
    public UbbDataLoader() {
        // The superclass receives the data object class name as its representation class.
        super(UbbDataObject.class.getName());
        // Only a MIME type is registered, so a file is recognised only when the file system
        // resolves it to text/x-ubb, not by a fixed extension here.
        getExtensions().addMimeType("text/x-ubb"); //NOI18N
    }

    /**
     *  The mandatory permanent method. It should create UbbDataObject.
     *  @param primaryFile The primary file object of the new DataObject 
     *                     being created by the loader.
     */
    protected MultiDataObject createMultiObject(FileObject primaryFile)
            throws DataObjectExistsException, IOException {
        
        // Each primary file recognised by this loader gets its own UbbDataObject, which registers
        // its editor cookie factory in its constructor.
        return new UbbDataObject(primaryFile, this);
    }

    /**
     *  The mandatory permanent method.
     *  It should return the path in layer describing context 
     *  of menu items for this loader.
     */
    protected String actionsContext() {
        // Layer folder from which the context menu actions of UBB nodes are read.
        return "Loaders/text/x-ubb/Actions/";
    }

    /**
     *  The performable method. It should create Format.
     */
    @Override
    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj,
            FileObject primaryFile) {
        
        // A FileEntry.Format primary entry is what makes template instantiation call createFormat,
        // so placeholders in the template get replaced.
        return new UbbFormat(obj, primaryFile);
    }

    /**
     * Format subclass for ubb file loader.
     */
    private static class UbbFormat extends FileEntry.Format {

        public UbbFormat(MultiDataObject obj, FileObject primaryFile) {
            super(obj, primaryFile);
        }

        protected Format createFormat(FileObject target, String nameExt,
                String name) {
            
            // Built-in values go in first; provider attributes added below overwrite any key of
            // the same name.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("NAME", nameExt);       //NOI18N
            map.put("EXTENSION", name);     //NOI18N
            // DATE and TIME use the default locale, long date style and short time style, taken
            // when the file is created.
            map.put("DATE", DateFormat.getDateInstance(DateFormat.LONG). //NOI18N
                                    format(new Date()));
            map.put("TIME", DateFormat.getTimeInstance(DateFormat.SHORT). //NOI18N
                                    format(new Date()));
            map.put("QUOTES", "\"");//NOI18N  
                    
            // Only providers registered in the default lookup under the UbbAttributesProvider
            // class are asked; each returns null for templates that are not text/x-ubb.
            for (CreateFromTemplateAttributesProvider p :
                    Lookup.getDefault().lookupAll(
                        UbbAttributesProvider.class)) {
                Map<String, ?> attr = p.attributesFor(getDataObject(),
                        DataFolder.findFolder(target), nameExt);
                if (attr != null) {
                    for (Map.Entry<String, ?> e : attr.entrySet()) {
                        // Keys are upper-cased so a provider key such as ipckey still matches the
                        // placeholder %<%IPCKEY%>%; if two providers give the same key, the later
                        // one wins.
                        map.put(e.getKey().toUpperCase(), e.getValue());
                    }
                }
            }

            MapFormat format = new MapFormat(map);
            // With these braces a template line such as IPCKEY %<%IPCKEY%>% becomes IPCKEY
            // followed by the value passed to createNew.
            format.setLeftBrace("%<%"); // NOI18N
            format.setRightBrace("%>%"); //NOI18N
            return format;
        }
    }

    public static UbbDataObject createNew(FileObject folder, String name, 
            UbbFile.UbbCreationParameters params) 
            throws DataObjectNotFoundException, IOException {
        
        // Plain files are rejected before any template lookup.
        if (!folder.isFolder()) {
            throw new IllegalArgumentException("Should be a folder: " + // NOI18N
                    folder.getPath());
        }
        
        DataFolder dataFolder = (DataFolder) DataObject.find(folder);
        // The template comes from the system configuration file system; the values reach it
        // through the static provider map filled below.
        FileObject templateFO = FileUtil.
                getConfigFile("Templates/Tuxedo/UbbTemplate.ubb"); //NOI18N
        DataObject templateDao = DataObject.find(templateFO);
        Map<String, String> parametersMap = new HashMap<String, String>();
        
        // These static puts are the channel to createFormat: they must happen before
        // createFromTemplate, and they remain in the map for any later UBB template until clear is
        // called.
        UbbAttributesProvider.putAttribute("IPCKEY", params.ipcKey);
        UbbAttributesProvider.putAttribute("DOMAIN", params.domain);
        UbbAttributesProvider.putAttribute("LMID", params.master);
        UbbAttributesProvider.putAttribute("MACHINE", 
                escapeMachineName(params.machine));
        UbbAttributesProvider.putAttribute("APPDIR", params.appDir);
        UbbAttributesProvider.putAttribute("TUXDIR", params.tuxDir);
        UbbAttributesProvider.putAttribute("TUXCONFIG", params.tuxConfig);
        
        DataObject dao = templateDao.
                createFromTemplate(dataFolder, name, parametersMap);
        return (UbbDataObject) dao;
    }
    
    /*
     * Double-quotes the machine name if it contains dots or dashes.
     */
    private static Object escapeMachineName(String machineName) {
        // For example host.example-1 is returned wrapped in double quotes, while node1 is returned
        // unchanged; a null name throws NullPointerException here.
        if (machineName.contains(".") || machineName.contains("-")) {
            machineName = '"' + machineName + '"';
        }
        return machineName;
    }

    /**
     * Links createNew and UbbFormat: values are stored statically and handed to each instantiation
     * of a text/x-ubb template.
     */
    public static final class UbbAttributesProvider implements 
            CreateFromTemplateAttributesProvider {
        
        /**
         * Shared by all instances and callers, and kept until clear is called.
         */
        private static final Map<String, Object> map = new HashMap<String, Object>();
        
        public static void putAttribute(String key, Object value) {
            map.put(key, value);
        }
        
        public static void clear() {
            map.clear();
        }
        
        @Override
        public Map<String, ?> attributesFor(DataObject template, 
                DataFolder target, String name) {
            // Returning null makes UbbFormat skip this provider for templates whose primary file
            // is not text/x-ubb.
            if (!"text/x-ubb".equals(template.getPrimaryFile().getMIMEType())) {
                return null;
            }
            
            // Returns a copy, so the map the caller iterates is not changed by later putAttribute
            // calls.
            Map<String, Object> result = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
            
            return result;
        }
        
    }    
}
