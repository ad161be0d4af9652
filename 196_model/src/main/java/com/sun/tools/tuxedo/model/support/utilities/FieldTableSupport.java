/*
 * Merges the .fml32 field tables found directly in the application directory into one table, and
 * writes it back to the application's 32-bit field-table file in that directory. generate collects
 * the files, and Fml32Builder parses each one through Fml32FileModel and folds its name-keyed
 * entries into a single map. save then renumbers the entries from 1 under a fixed base header.
 * Each step resolves the application directory again from the configuration; if it is missing or
 * invalid, the step prints an error and generate writes nothing.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class FieldTableSupport {

    private final TuxedoSCAApplication tuxedoApplication;

    private FieldTableSupport(TuxedoSCAApplication application) {
        this.tuxedoApplication = application;
    }

    public static FieldTableSupport get(TuxedoSCAApplication application) {
        return new FieldTableSupport(application);
    }

    public void generate() {
        List<FileObject> fml32Files = getFml32Files();
        Fml32Builder model = new Fml32Builder(fml32Files);
        FileObject appdirFO = FileSystemProvider.getFileObject(tuxedoApplication.getConfiguration().getExecutionEnvironment(), tuxedoApplication.getConfiguration().getAppdir());
        // The model is built before this check, so when the directory is gone the builder has
        // already received an empty list and is simply discarded.
        if ((appdirFO == null) || (appdirFO.isValid() == false)) {
            System.err.println("error: appdir doesn't exists");
            return;
        }
        // An existing target file is reused and overwritten by save; it is created only when
        // absent, and a creation failure ends generate without writing.
        FileObject fmlFileObject = appdirFO.getFileObject(tuxedoApplication.fldtbls32());
        if (fmlFileObject == null) {
            try {
                fmlFileObject = appdirFO.createData(tuxedoApplication.fldtbls32());
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return;
            }
        }
        model.save(fmlFileObject);
    }

    /**
     * getData(false) lists only direct children, and only an exact lower-case fml32 extension
     * qualifies.
     */
    private List<FileObject> getFml32Files() {
        List<FileObject> res = new LinkedList<FileObject>();
        FileObject appdirFO = FileSystemProvider.getFileObject(tuxedoApplication.getConfiguration().getExecutionEnvironment(), tuxedoApplication.getConfiguration().getAppdir());
        if ((appdirFO == null) || (appdirFO.isValid() == false)) {
            System.err.println("error: appdir doesn't exists");
            return res;
        }
        Enumeration<? extends FileObject> files = appdirFO.getData(false);
        while (files.hasMoreElements()) {
            FileObject file = files.nextElement();
            if ("fml32".equals(file.getExt())) {
                res.add(file);
            }
        }
        return res;
    }

    private static class Fml32Builder extends Fml32FileModel {

        public Fml32Builder(List<FileObject> fos) {
            for (FileObject fo : fos) {
                add(fo);
            }
        }
        
        private void add(FileObject fileObject) {
            Fml32FileModel newModel = create(fileObject);
            if (newModel != null) {
                // putAll lets a later file replace an entry with the same field name from an
                // earlier file, in the order of the list from getFml32Files.
                map.putAll(newModel.map);
            }
        }
        
    }
    
    private static class Fml32FileModel {

        /**
         * Keyed by field name, so a name repeated within one file keeps only its last line;
         * HashMap order is unspecified and decides the numbers save assigns.
         */
        protected final Map<String,FieldTableEntry> map = new HashMap<String, FieldTableEntry>();

        protected Fml32FileModel() {
        }
        
        private Fml32FileModel(FileObject fileObject) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileObject.getInputStream()));
            String line;
            try {
            // Blank lines and lines starting with $ or # are skipped, as is any *base directive,
            // so input bases are dropped and save writes its own.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("$")) {
                    continue;
                }
                if (line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("*base")) {
                    continue;
                }
                try {
                    // At most five tokens, so the comment keeps its inner spaces: "EMPNAME 10
                    // string - employee name" gives key EMPNAME, type string and comment "employee
                    // name"; the number and flags are dropped. A line with fewer than three tokens
                    // throws ArrayIndexOutOfBoundsException, which is printed, and only that line
                    // is skipped.
                    String[] fields = line.split("[ \t]+", 5);
                    map.put(fields[0], new FieldTableEntry(fields[0], fields[2], fields.length > 4 ? fields[4] : ""));
                } catch (Exception e) {
                    Exceptions.printStackTrace(e);
                }
            }
            } finally {
                reader.close();
            }
        }

        /**
         * Any open or read failure is printed and yields null, which Fml32Builder.add ignores, so
         * one unreadable file does not stop the merge.
         */
        public static Fml32FileModel create(FileObject fileObject) {
            try {
                return new Fml32FileModel(fileObject);
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                return null;
            }
        }

        public boolean save(FileObject fileObject) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(fileObject.getOutputStream()));
                writer.write("*base 10000");
                writer.newLine();
                writer.write("#name\trel-number\ttype\tflags\tcomment");
                writer.newLine();
                writer.write("#----\t------    ----    ----\t------\t-------");
                writer.newLine();
                // Numbers are reassigned from 1 in map iteration order, so the entry above becomes
                // "EMPNAME 1 string - employee name" if visited first; flags are always a dash.
                int number = 0;
                for (FieldTableEntry e : map.values()) {
                    ++number;
                    writer.write(e.name + ' ' + number + ' ' + e.type + " - " + e.comment);
                    writer.newLine();
                }
                writer.flush();
                return true;
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                return false;
            } finally {
                // Closing is attempted in every case, and a close failure is swallowed so it
                // cannot change the returned result; generate ignores that result anyway.
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                }
            }
        }
 
        private static class FieldTableEntry {
            
            private final String name;
            private final String type;
            private final String comment;

            public FieldTableEntry(String name, String type, String comment) {
                this.name = name;
                this.type = type;
                this.comment = comment;
            }
            
        }

    }
    
}
