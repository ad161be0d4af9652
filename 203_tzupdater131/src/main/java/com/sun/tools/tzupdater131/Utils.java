/*
 * Reads the installed tzdata version and locates the directory holding rt.jar. getTz131ID wraps
 * readTZDataVersion and turns an IOException into a "can't read" error and any other exception
 * into a "corrupted" error, both as Tz131RuntimeException.
 */
package com.sun.tools.tzupdater131;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Utils {
    public static String getTz131ID(String parentDirectory) {
        try {
            byte[] version = Utils.readTZDataVersion(parentDirectory);
            // The bytes are decoded with the platform default charset, and any trailing newline in
            // the file stays in the result.
            return new String(version);
        } catch (IOException fnf) {
			throw new Tz131RuntimeException("can't read TimeZoneData at " + parentDirectory);
        } catch (Exception cfe) {
			throw new Tz131RuntimeException("TimeZoneData.class file is corrupted.");
        }
    }

    public static byte[] readTZDataVersion(String parentDirectory) 
		throws Tz131RuntimeException, IOException {
		String path = new String(parentDirectory + File.separator + "TimeZoneData.VERSION");
        File file = new File(path);
        int size = (int) file.length();
        byte data[] = new byte[size];
        FileInputStream fis = new FileInputStream(file);
        // A single read must fill the whole array; a short read is treated as an error rather than
        // retried.
        int leftover = fis.read(data);
        if (leftover != size) {
            fis.close();
            throw new IOException("read error on " + path);
        }
        fis.close();
        return data;
    }

    /**
     * Always throws.
     */
    public static byte[] readZoneInfoMappings(String filename) throws
        Tz131RuntimeException {
        // throw exception as the ZoneInfoMappings file does not exist in JDK1.3.1
        throw new Tz131RuntimeException("ZoneInfoMappings do not exist for JDK1.3.1 ");
    }

    static String toRtjarDirName(String javaHome) {
        // Find the lib dir that stores rt.jar
        String dirName = javaHome + File.separator + "jre" + File.separator + "lib";
        // This tries jre/lib before lib, the reverse of the order run uses, and returns null when
        // neither exists.
        if (new File(dirName).isDirectory()) {
            return dirName;
        }
        else {
            dirName = javaHome + File.separator + "lib";
            if (new File(dirName).isDirectory()) {
                return dirName;
            }
        }
        return null;
    }

    // private methods
    private static String toRtjarFileName(String dirName) {
        return new String(dirName + File.separator + "rt.jar");
    }

}
