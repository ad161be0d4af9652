/*
 * Creates a new metadata file for a service inside a folder and fills it with that service's
 * mandatory properties, each set to a default value. createMifFile picks a free file name, builds
 * the service through MifFile, and gives each mandatory key the value from getDefaultPropValue,
 * which is the first entry of the list from getTags. It then adds the service to the file. isMif
 * tests a file by exact MIME type.
 */
package com.sun.tools.tuxedo.sf.atmi.api;

import com.sun.tools.tuxedo.sf.mif.lexer.MifTokenId;
import com.sun.tools.tuxedo.sf.mif.model.MifFile;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class ATMIUtil {

    private ATMIUtil() {
    }
        
    /**
     * The result is the data object of the newly created file, and an IOException from createData
     * reaches the caller.
     */
    public static DataObject createMifFile (FileObject parent, String serviceName) throws IOException {
        String base = serviceName;
        String fileName = base;
        String fileExt = "mif";
        int i = 1;
        // If "svc.mif" exists it tries "svc_1", then "svc_2", and so on until getFileObject
        // returns null; suffixes never pile up because each name is built from the unchanged base.
        while (parent.getFileObject(fileName, fileExt) != null) {
            fileName = base + '_' + i++;
        }
        
        FileObject fo = parent.createData(fileName, fileExt);
        com.sun.tools.tuxedo.sf.mif.model.MifFile mifFile = MifFile.get(fo);
        MifFile.MifService service = mifFile.createService(serviceName);
        
        // Mandatory keys without a tag list still get a property, with the empty string as its
        // value.
        for (MifTokenId tokenID : MifFile.getServiceMandatoryProperyKeys()) {
            String value = getDefaultPropValue(tokenID);
            mifFile.createProperty(service, tokenID, value);
        }
        
        mifFile.addService(service);
        return mifFile.getDataObject();
    }
    
    public static boolean isMif(FileObject fo) {
        return fo.getMIMEType().equals("text/x-mif");
    }
    
    /**
     * Returns the allowed values for a token, or null when it has no fixed set; the four
     * buffer-related cases return the same shared bufTypeTags array.
     */
    private static String[] getTags(MifTokenId tokenID) {
        switch (tokenID) {            
            case SERVICETYPE:
                return new String[] {"service", "oneway", "queue"};//no tr
            case SERVICEMODE:
                return new String[] {"tuxedo", "webservice"};//no tr
            case EXPORT:
                return new String[] {"Y", "N"};//no tr
            case INBUF:
                return bufTypeTags;
            case OUTBUF:
                return bufTypeTags;
            case ERRBUF:
                return bufTypeTags;
            case TYPE:
                return bufTypeTags;
            case ACCESS:
                return new String[] {"in", "out", "err", "inout", "inerr", "outerr", "inouterr", "noaccess"};//no tr
            default:
                return null;
        } 
    }
    
    /**
     * Example: SERVICETYPE yields "service", INBUF yields "FML", and any token that reaches the
     * default case yields "".
     */
    private static String getDefaultPropValue(MifTokenId tokenID) {
        String[] tags = getTags(tokenID);
        String value = tags != null && tags.length > 0 ? tags[0] : ""; //no tr
        return value;
    }

    private static final String[] bufTypeTags = new String[] {"FML", "FML32", "VIEW", "VIEW32", "STRING", "CARRAY", "XML", "X_OCTET", "X_COMMON", "X_C_TYPE", "MBSTRING"};
    
    private static final String[] paramTypeTags = 
            new String[] {"byte", "short", "integer", "float", "double", "string", "carray", "dec_t", "xml", "ptr", "fml32", "view32", "mbstring"};

}
