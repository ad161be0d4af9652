/*
 * Static helpers that connect files and functions to the C/C++ code model. They find the project
 * folder that owns a file, open the source of a named ATMI service, recognise ATMI service
 * functions by their signature, and prefix names for fake code model elements.
 */
package com.sun.tools.tuxedo.codemodel.bridge.api;

import com.sun.tools.tuxedo.codemodel.bridge.impl.ATMIServicesCalculator;
import com.sun.tools.tuxedo.codemodel.bridge.impl.CodeModelProject;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;

import java.util.Collection;
import java.util.Iterator;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmParameter;
import org.netbeans.modules.cnd.api.model.CsmType;
import org.netbeans.modules.cnd.api.model.services.CsmSelect;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeFileItemSet;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.modules.cnd.utils.FSPath;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class TuxedoNativeProjectUtils {
    /**
     * Type classifier text that a function's only parameter must have for isATMIService to accept
     * it.
     */
    private static final String tpsvcinfO = "TPSVCINFO";
    /**
     * Prefix that mangleFakeCsmElementName puts in front of names.
     */
    private static final String FAKE_PREFIX = "TUXEDO$FAKE&CSM:ELEMENT|PREFIX_";
    
    /**
     * Not instantiable; every member is static.
     */
    private TuxedoNativeProjectUtils() {
    }
    
    /**
     * Returns the project folder of the first native file item of the given
     * file that belongs to a project, or null if there is none.
     */
    public static FileObject getProject(FileObject file) {
        if (file == null) {
            return null;
        }
        
        DataObject dobj;
        try {
            dobj = DataObject.find(file);
        } catch (DataObjectNotFoundException ex) {
            return null;
        }

        if (dobj == null) {
            return null;
        }
        
        Lookup lookup = dobj.getLookup();
        if (lookup == null) {
            return null;
        }
        
        NativeFileItemSet nfis = lookup.lookup(NativeFileItemSet.class);
        if (nfis == null || nfis.isEmpty()) {
            return null;
        }
        
        // Items are tried in order, and an item for which CodeModelProject.getProject returns null
        // is skipped.
        for (NativeFileItem item : nfis.getItems()) {
            FileObject project = CodeModelProject.getProject(item);
            if (project != null) {
                return project;
            }
        }
        
        return null;
    }
    
    /**
     * Opens the editor at the named service when possible, otherwise opens the whole file. Returns
     * quietly if the code model has no file for fo.
     */
    public static void openService(Project project, FileObject fo, String serviceName) {
        CsmFile csmFile = CsmModelAccessor.getModel().findFile(FSPath.toFSPath(fo), true, false);
        if (csmFile == null) {
            return;
        }
        
        // Only function declarations of this one file are iterated.
        Iterator<CsmOffsetableDeclaration> funs = CsmSelect.getDeclarations(csmFile, CsmSelect.FUNCTION_KIND_FILTER);
        ATMIServicesCalculator serviceCalculator = ATMIServicesCalculator.get(project.getLookup().lookup(TuxedoApplicationProvider.class));
        // With no calculator registered for the project's application, or no service name, the
        // file itself is opened.
        if (serviceCalculator == null || serviceName == null) {
            try {
                DataObject dob = DataObject.find(fo);
                dob.getCookie(OpenCookie.class).open();
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
            
            return;
        }
        
        // extractServices keeps only functions that belong to the file's own code model project
        // and have the service signature, so names are matched against that filtered set.
        Collection<CsmFunction> funcs = serviceCalculator.extractServices(csmFile.getProject(), funs);
        for (CsmFunction function : funcs) {
            if (function.getName().toString().equals(serviceName)) {
                // If opening a matching function fails, the loop keeps looking at later functions
                // with the same name before falling back.
                if (CsmUtilities.openSource(function)) {
                    return;
                }
            }
        }
        
        // Fallback reached when no service matched or none of the matches could be opened.
        try {
            DataObject dob = DataObject.find(fo);
            dob.getCookie(OpenCookie.class).open();
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Accepts only a function with exactly one parameter whose type classifier text equals
     * tpsvcinfO. For example, a two-parameter function is rejected whatever its types are.
     */
    public static boolean isATMIService(CsmOffsetableDeclaration declration) {
        if (!CsmKindUtilities.isFunction(declration)) {
            return false;
        }

        CsmFunction fun = (CsmFunction) declration;
        Collection<CsmParameter> params = fun.getParameters();
        if (params == null || params.size() != 1) {
            return false;
        }

        CsmParameter firstParam = params.iterator().next();
        if (firstParam == null) {
            return false;
        }

        CsmType type = firstParam.getType();
        // contentEquals compares characters, so any CharSequence returned by getClassifierText
        // works.
        if (type != null && tpsvcinfO.contentEquals(type.getClassifierText())) {
            return true;
        }

        return false;
    }
    
    public static CharSequence mangleFakeCsmElementName(CharSequence name) {
        // Plain string concatenation, so a null name yields the prefix followed by "null".
        return FAKE_PREFIX + name;
    }
}
