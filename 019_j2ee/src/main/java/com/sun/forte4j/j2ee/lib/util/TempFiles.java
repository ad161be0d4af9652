/*
 * Creates a new directory under java.io.tmpdir with a random suffix, then an empty file inside it.
 * Both are registered for deletion when the JVM exits.
 */
package com.sun.forte4j.j2ee.lib.util;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class TempFiles {
    
    private String random;
    
    private String getRandomString() {
        // The suffix is chosen once per instance, so a second call with the same prefix names the
        // same directory, mkdir fails and an IOException is thrown.
        if (random == null) {
            // Masking keeps the low 16 bits, so the suffix ranges from 0 to 65535.
            int counter = new Random().nextInt() & 0xFFFF;
            random = Integer.toString(counter);
        }
        return random;
    }

    /** Get a temporary file in a new directory under java.io.tmpdir.
     *  Both are marked for deletion on exit.
     */
    public File getTargetFile(String prefix, String ext) throws IOException {
        String s = System.getProperty("java.io.tmpdir");
        if (!s.endsWith(File.separator)) {
            s = s + File.separatorChar;
        }

        String tmpDirName = s + prefix + getRandomString();

        File tmpDir = new File(tmpDirName);
        boolean created = tmpDir.mkdir();
        if (!created) {
            throw new IOException("Could not create directory " + tmpDirName);
        }
        tmpDir.deleteOnExit();

        // For prefix "ear", ext "jar" and suffix 1234, this gives /tmp/ear1234/ear.jar.
        String newFileName = tmpDirName + File.separatorChar + prefix
                + "." + ext;

        File newFile = new File(newFileName);
        created = newFile.createNewFile();
        if (!created) {
            throw new IOException("Could not create file " + newFileName);
        }
        newFile.deleteOnExit();

        return newFile;
    }
    
}
