// Stand-in of the IDE host's API (native tools): MIMENames as its callers use it: the MIME types of binaries and sources.
package org.netbeans.modules.cnd.utils;

public class MIMENames {
    public static final String ELF_EXE_MIME_TYPE = "application/x-executable+elf";
    public static final String ELF_SHOBJ_MIME_TYPE = "application/x-shobj+elf";
    public static final String ELF_OBJECT_MIME_TYPE = "application/x-object+elf";
    public static final String ELF_CORE_MIME_TYPE = "application/x-core+elf";
    public static final String ELF_GENERIC_MIME_TYPE = "application/x-elf";

    /** Whether the MIME type is one of a binary (an ELF file of any kind). */
    public static boolean isBinary(String mimeType) {
        return mimeType != null && mimeType.startsWith("application/x-") && mimeType.endsWith("elf");
    }

    public static boolean isHeaderOrCppOrC(String mimeType) { return false; }
}
