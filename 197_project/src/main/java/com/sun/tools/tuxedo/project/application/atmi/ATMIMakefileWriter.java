/*
 * Abstract base for makefile writers of ATMI projects, built on the C/C++ project's default
 * makefile writer. writeHeader emits APPDIR and ENV and includes the per-host env file, so it must
 * come before any rule that uses $(APPDIR). writeTablesRules turns the application's FML field
 * tables and view files into make lists and rules: mkfldhdr and mkfldhdr32 build the .h headers,
 * and viewc and viewc32 build the .V files, and all object files depend on those outputs.
 * writeCleanTarget hooks a clean-atmi-fields target into .clean-conf and then writes the default
 * clean rules. TableFilesConvertor rewrites paths under the app directory as $(APPDIR)-relative.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.SideFilesSupport;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.cnd.makeproject.api.configurations.DefaultMakefileWriter;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.filesystems.FileObject;

public abstract class ATMIMakefileWriter extends DefaultMakefileWriter 
{
    
    public ATMIMakefileWriter() {
    }

    protected void writeHeader(TuxedoMakefilePrintWriter w, TuxedoApplication app)
            throws IOException {
        TuxedoApplicationConfiguration cfg = app.getConfiguration();
        String appdir = cfg.getAppdir();
        // APPDIR is printed verbatim from the configuration; later rules and the include below
        // refer to it as $(APPDIR).
        w.printline("APPDIR = ", appdir);
        w.printline("ENV = ", TuxedoUtils.getHostNameFast(cfg.getExecutionEnvironment()));
        // The host name in ENV picks the env file, so each execution host gets its own
        // $(APPDIR)/.env/env-<host>.mk.
        w.printline("include $(APPDIR)/.env/env-$(ENV).mk");
        w.printline();
    }

        
    protected void writeTablesRules(TuxedoMakefilePrintWriter w, TuxedoApplication app)
            throws IOException {
        String appdir = app.getConfiguration().getAppdir();
        FileObject[] fieldTables = SideFilesSupport.getFieldTables(app);
        FileObject[] fieldTables32 = SideFilesSupport.getFieldTables32(app);
        FileObject[] views = SideFilesSupport.getViews(app);
        FileObject[] views32 = SideFilesSupport.getViews32(app);
        List<String> genFilesDep = new ArrayList<String>();
        TableFilesConvertor cvt = new TableFilesConvertor(appdir);
        // Field tables go into the lists unchanged; their header names come later from appending
        // .h, for example $(APPDIR)/flds becomes $(APPDIR)/flds.h.
        w.writeList("FIELDTBLS_LIST", Arrays.asList(fieldTables), cvt);
        w.writeList("FIELDTBLS32_LIST", Arrays.asList(fieldTables32), cvt);
        // Views are grouped by extension because each make substitution below can strip only one
        // fixed suffix per list. For example, emp.v and dept.vv give the separate lists
        // VIEWTBLS_LIST.v and VIEWTBLS_LIST.vv.
        Map<String, List<FileObject>> viewFilesListMap = sortFilesByExtensions(views);
        Map<String, List<FileObject>> view32FilesListMap = sortFilesByExtensions(views32);
        for (Map.Entry<String, List<FileObject>> entry : viewFilesListMap.entrySet()) {
            List<FileObject> files = entry.getValue();
            String ext = entry.getKey();
            // A view with no extension would leave the variable name with no suffix, so ".noext"
            // names that group instead, for example VIEWTBLS_LIST.noext.
            String vext = ext.isEmpty() ? ".noext" : ext;
            w.writeList("VIEWTBLS_LIST" + vext, files, cvt);
            for (FileObject file : files) {
                String f = cvt.convertItem(file);
                // Builds an explicit dependency of the compiled view on its source. With ext ".v"
                // and f "$(APPDIR)/views/emp.v", the line is "$(APPDIR)/views/emp.V:
                // $(APPDIR)/views/emp.v". An empty ext removes nothing, so "emp" gives "emp.V:
                // emp".
                genFilesDep.add(f.substring(0, f.length() - ext.length()) + ".V: " + f);
            }
        }
        for (Map.Entry<String, List<FileObject>> entry : view32FilesListMap.entrySet()) {
            List<FileObject> files = entry.getValue();
            String ext = entry.getKey();
            String vext = ext.isEmpty() ? ".noext" : ext;
            w.writeList("VIEWTBLS32_LIST" + vext, files, cvt);
            for (FileObject file : files) {
                String f = cvt.convertItem(file);
                genFilesDep.add(f.substring(0, f.length() - ext.length()) + ".V: " + f);
            }
        }
        // These aggregate variables collect every per-extension list. They are printed only after
        // all per-extension definitions exist.
        StringBuilder viewFilesList = new StringBuilder();
        StringBuilder view32FilesList = new StringBuilder();
        {
            w.printline();
            viewFilesList.append("VIEWFILES_LIST =");
            for (Map.Entry<String, List<FileObject>> entry : viewFilesListMap.entrySet()) {
                String ext = entry.getKey();
                String vext = ext.isEmpty() ? ".noext" : ext;
                // For ext ".v" this prints "VIEWFILES_LIST.v = $(VIEWTBLS_LIST.v:%.v=%.V)". For
                // the empty extension the pattern is "%=%.V", which appends .V.
                w.printline("VIEWFILES_LIST" + vext + " = $(VIEWTBLS_LIST" + vext + ":%" + ext + "=%.V)");
                viewFilesList.append(' ').append("$(VIEWFILES_LIST").append(vext).append(")");
            }
            view32FilesList.append("VIEWFILES32_LIST =");
            for (Map.Entry<String, List<FileObject>> entry : view32FilesListMap.entrySet()) {
                String ext = entry.getKey();
                String vext = ext.isEmpty() ? ".noext" : ext;
                w.printline("VIEWFILES32_LIST" + vext + " = $(VIEWTBLS32_LIST" + vext + ":%" + ext + "=%.V)");
                view32FilesList.append(' ').append("$(VIEWFILES32_LIST").append(vext).append(")");
            }
            w.printline();
            // If there are no view files, this prints just "VIEWFILES_LIST =", which leaves the
            // variable empty.
            w.printline(viewFilesList.toString());
            w.printline(view32FilesList.toString());
            w.printline("FIELD_HEADERS = $(FIELDTBLS_LIST:%=%.h)");
            w.printline("FIELD32_HEADERS = $(FIELDTBLS32_LIST:%=%.h)");
            w.printline();
            
            // Making every object file depend on all generated headers and views builds them
            // before any compile step.
            w.printline("$(OBJECTFILES): $(FIELD_HEADERS) $(FIELD32_HEADERS) $(VIEWFILES_LIST) $(VIEWFILES32_LIST)");
            
            w.printline();
            
            for (String dep : genFilesDep) {
                w.printline(dep);
            }
            
            w.targetDefinition("$(FIELD_HEADERS)");
            // $(@D) runs the tool in the header's directory. $(@F:.h=) strips .h to give back the
            // field table name that mkfldhdr reads.
            w.callInTuxEnv("$(@D)", "mkfldhdr $(@F:.h=)");
            
            w.targetDefinition("$(FIELD32_HEADERS)");
            w.callInTuxEnv("$(@D)", "mkfldhdr32 $(@F:.h=)");
            
            for (Map.Entry<String, List<FileObject>> entry : viewFilesListMap.entrySet()) {
                String ext = entry.getKey();
                String vext = ext.isEmpty() ? ".noext" : ext;
                w.targetDefinition("$(VIEWFILES_LIST" + vext + ")");
                // $(@F:.V=<ext>) maps the target back to its view source, for example emp.V to
                // emp.v, and viewc compiles it in that directory.
                w.callInTuxEnv("$(@D)", "viewc -n $(@F:.V=" + ext + ")");
            }
            
            for (Map.Entry<String, List<FileObject>> entry : view32FilesListMap.entrySet()) {
                String ext = entry.getKey();
                String vext = ext.isEmpty() ? ".noext" : ext;
                w.targetDefinition("$(VIEWFILES32_LIST" + vext + ")");
                w.callInTuxEnv("$(@D)", "viewc32 -n $(@F:.V=" + ext + ")");
            }
            
            w.printline();
        }
    }

    /**
     * Keys are the extension with a leading dot, or "" when the file has none. Files with the same
     * extension share one list in input order.
     */
    private Map<String, List<FileObject>> sortFilesByExtensions(FileObject[] views) {
        Map<String, List<FileObject>> map = new HashMap<String, List<FileObject>>();
        for (FileObject v : views) {
            String ext = v.getExt();
            if (!ext.isEmpty()) {
                ext = "." + ext;
            }
            List<FileObject> flist = map.get(ext);
            if (flist == null) {
                flist = new ArrayList<FileObject>();
                map.put(ext, flist);
            }
            flist.add(v);
        }
        return map;
    }


    @Override
    public void writeCleanTarget(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        TuxedoMakefilePrintWriter w = new TuxedoMakefilePrintWriter(writer);
        // Adding clean-atmi-fields as a prerequisite of .clean-conf makes the standard clean also
        // remove Tuxedo logs, generated views and object files.
        w.printline(".clean-conf: clean-atmi-fields");
        w.phonyTargetDefinition("clean-atmi-fields");
        w.callNoTuxEnv("$(RM) $(APPDIR)/access.* access.* core $(APPDIR)/stderr $(APPDIR)/stdout");
        w.callNoTuxEnv("$(RM) $(APPDIR)/ULOG.*");
        w.callNoTuxEnv("$(RM) $(VIEWFILES_LIST) $(VIEWFILES32_LIST)");
        w.callNoTuxEnv("$(RM) $(OBJECTFILES)");
        // The default clean rules are written after the ATMI ones, to the same writer.
        super.writeCleanTarget(confDescriptor, conf, writer);
    }
    
    /**
     * The same instance formats both the list entries and the dependency lines, so both use the
     * same path form.
     */
    private static class TableFilesConvertor extends TuxedoMakefilePrintWriter.ItemConvertor<FileObject> {

        private final String appdir;
        
        public TableFilesConvertor(String appdir) {
            this.appdir = appdir;
        }
                
        @Override
        public String convertItem(FileObject fo) {
            String path = fo.getPath();
            // With appdir "/home/app", the path "/home/app/flds" becomes "$(APPDIR)/flds". Any
            // other path is kept as it is.
            if (path.startsWith(appdir) && (path.length() == appdir.length() || appdir.endsWith("/")
                    || path.charAt(appdir.length()) == '/')) {
                // The remainder keeps its leading slash, so "/home/app/flds" yields "$(APPDIR)"
                // plus "/flds".
                return "$(APPDIR)".concat(path.substring(appdir.length()));
            } else {
                return path;
            }
        }
        
    }
    
}
