// Stand-in of the IDE host's API (native tools): MIMESupport as its callers use it: the MIME type of a binary file
// read off its ELF header.
package org.netbeans.modules.cnd.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MIMESupport {

    /** The ELF MIME type of the file by its header's type field, or null for a file that is no ELF file. */
    public static String getBinaryFileMIMEType(File file) {
        byte[] header = new byte[18];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.readFully(header);
        } catch (IOException e) {
            return null;
        }
        if (header[0] != 0x7f || header[1] != 'E' || header[2] != 'L' || header[3] != 'F') {
            return null;
        }
        int type = header[5] == 2 ? (header[16] & 0xff) << 8 | header[17] & 0xff : (header[17] & 0xff) << 8 | header[16] & 0xff;
        switch (type) {
            case 1: return MIMENames.ELF_OBJECT_MIME_TYPE;
            case 2: return MIMENames.ELF_EXE_MIME_TYPE;
            case 3: return MIMENames.ELF_SHOBJ_MIME_TYPE;
            case 4: return MIMENames.ELF_CORE_MIME_TYPE;
            default: return MIMENames.ELF_GENERIC_MIME_TYPE;
        }
    }
}
