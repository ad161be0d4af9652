// Stand-in of the IDE host's API (native tools): CsmFileInfoQuery; the offset of a line and column (from 1) in a
// file's text, the column kept within its line.
package org.netbeans.modules.cnd.api.model.services;

import org.netbeans.modules.cnd.api.model.CsmFile;

public class CsmFileInfoQuery {
    private static final CsmFileInfoQuery INSTANCE = new CsmFileInfoQuery();
    public static CsmFileInfoQuery getDefault() { return INSTANCE; }
    /** The include guard of a file; no parser finds one here. */
    public org.netbeans.modules.cnd.api.model.CsmOffsetable getGuardOffset(CsmFile file) { return null; }
    public long getOffset(Object file, int line, int column) {
        CharSequence text = ((CsmFile) file).getText();
        int offset = 0;
        for (int l = 1; l < line && offset < text.length(); offset++) {
            if (text.charAt(offset) == '\n') {
                l++;
            }
        }
        for (int c = 1; c < column && offset < text.length() && text.charAt(offset) != '\n'; c++) {
            offset++;
        }
        return offset;
    }
}
