/*
 * Creates or updates a C source file for an ATMI service, merging requested include directives
 * into the file's leading include block and appending new body lines after the existing content.
 * When the file is missing it is created and optionally seeded from one of two bundled templates,
 * chosen by whether a tpsvrinit section is wanted. Otherwise any unsaved editor changes are saved
 * first, so the disk copy that gets read is current. Both paths then share one pass that records
 * the last include line and the set of already-included names, which later drives both the split
 * point and de-duplication.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.source.spi.TuxedoAtmiSourceGeneratorWorker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

public class TuxedoAtmiSourceGeneratorWorkerImpl implements TuxedoAtmiSourceGeneratorWorker {

    @Override
    public FileObject generateATMIService(FileObject folder, String sourceFileName, List<String> body,
            boolean addTpSrvInit, boolean useTemplate, List<String> includeNames) throws IOException {
        // A null result means the file does not exist yet, which selects the create-and-template
        // branch below.
        FileObject fo = folder.getFileObject(sourceFileName);
        Set<String> usedIncludeFiles = new HashSet<String>();
        List<String> oldContent = new ArrayList<String>();
        int lastIncludeLine = -1;
        BufferedReader reader = null;
        try {
            if (fo == null) {
                fo = FileUtil.createData(folder, sourceFileName);
                // Without a template, reader stays null, so the new file starts with no old
                // content and lastIncludeLine stays -1.
                if (useTemplate) {
                    URL url = new URL(addTpSrvInit
                            ? "nbresloc:/com/sun/tools/tuxedo/source/resources/atmi_service.c.template"
                            : "nbresloc:/com/sun/tools/tuxedo/source/resources/atmi_service_no_tpsrvinit.c.template");
                    InputStream is = url.openStream();
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8")); // NOI18N
                }
            } else {
                // Get existing includes - naive implementation - assuming that all the
                // include directives are right at the beginning
                DataObject dao = DataObject.find(fo);
                // Saving before reading makes the read see the editor's latest text, not a stale
                // disk copy.
                SaveCookie saveCookie = dao.getCookie(SaveCookie.class);
                if (saveCookie != null) {
                    saveCookie.save();
                }
                reader = new BufferedReader(new InputStreamReader(fo.getInputStream()));
            }
            if (reader != null) {
                int lineNo = 0;
                String line;
                while ((line = reader.readLine()) != null) {
                    lineNo++;
                    String fileName = extractInclude(line);
                    if (fileName != null) {
                        // Found include
                        lastIncludeLine = lineNo;
                        usedIncludeFiles.add(fileName);
                    }
                    oldContent.add(line);
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        List<String> oldIncludes = new ArrayList<String>();
        List<String> newIncludes = new ArrayList<String>();
        List<String> oldBody = new ArrayList<String>();
        List<String> newBody = new ArrayList<String>();
        // Splits old content at the last include, e.g. lines "#include \"a.h\"", "#include <b.h>",
        // "", "int x;" give lastIncludeLine 2, so indices 0-1 go to oldIncludes and 2-3 to
        // oldBody; with -1 every line goes to oldBody.
        for (int i = 0; i < oldContent.size(); i++) {
            String line = oldContent.get(i);
            if (i < lastIncludeLine) {
                oldIncludes.add(line);
            } else {
                oldBody.add(line);
            }
        }
        for (String fileName : includeNames) {
            // Set.add returns false for a name already seen, so each file is included once across
            // the old file, includeNames and body.
            if (usedIncludeFiles.add(fileName)) {
                newIncludes.add("#include \"" + fileName + '"');
            }
        }
        // Include directives found inside body are moved up into the include block instead of
        // staying in place.
        for (String line : body) {
            String fileName = extractInclude(line);
            if (fileName == null) {
                newBody.add(line);
            } else {
                if (usedIncludeFiles.add(fileName)) {
                    newIncludes.add("#include \"" + fileName + '"');
                }
            }
        }
        BufferedWriter writer = null;
        try {
            // The whole file is rewritten, in order: old includes, new includes, a blank separator
            // only when something was added, old body, then new body.
            writer = new BufferedWriter(new OutputStreamWriter(fo.getOutputStream()));
            for (String line : oldIncludes) {
                writer.append(line).append('\n');
            }
            for (String line : newIncludes) {
                writer.append(line).append('\n');
            }
            if (!newIncludes.isEmpty()) {
                writer.append('\n');
            }
            for (String line : oldBody) {
                writer.append(line).append('\n');
            }
            for (String line : newBody) {
                writer.append(line).append('\n');
            }
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        return fo;
    }

    /**
     * Returns the quoted or bracketed file name of an include directive, or null. Exactly one
     * character is expected between "#include" and the opening quote: for "#include \"atmi.h\""
     * index 9 is '"', the search for the closing quote starts at 10 and "atmi.h" is returned;
     * "#include<x.h>" yields null.
     */
    private String extractInclude(String line) {
        line = line.trim();
        String incDir = "#include";
        if (line.startsWith(incDir) && line.length() > incDir.length() + 1) {
            // Handle both double quotes and angle braces
            char leftQuote = line.charAt(incDir.length() + 1);
            char rightQuote;
            if (leftQuote == '"') {
                rightQuote = '"';
            } else if (leftQuote == '<') {
                rightQuote = '>';
            } else {
                return null;
            }
            int closingQuotePos = line.indexOf(rightQuote, incDir.length() + 2);
            if (closingQuotePos > 0) {
                // Found include
                return line.substring(incDir.length() + 2, closingQuotePos);
            }
        }
        return null;
    }

    private StringBuilder createIncludesText(List<String> includeNames, Collection<String> already) {
        StringBuilder includesText = new StringBuilder();
        if (includeNames != null && includeNames.size() > 0) {
            for (String filename : includeNames) {
                if (already != null && already.contains(filename)) {
                    continue;
                }
                includesText.append("\n#include \"").append(filename).append('"');
            }
        }
        if (includesText.length() > 0) {
            includesText.append('\n');
        }
        return includesText;
    }
}
