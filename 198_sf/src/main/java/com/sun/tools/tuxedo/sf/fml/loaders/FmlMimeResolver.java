/*
 * Assigns the FML or VIEW MIME type to readable files that have no extension by inspecting up to
 * their first 4096 bytes. findMIMEType first consults a two-generation cache of earlier answers.
 * On a miss, sniff reads the bytes, tries the FML check before the VIEW check, and caches the
 * answer, including a no-match sentinel. Caching a file registers this resolver as its change
 * listener, and a content change evicts the entry so the next lookup reads the file again.
 * Optional counters and timing, controlled by system properties, report how often files are read
 * versus served from the cache.
 */
package com.sun.tools.tuxedo.sf.fml.loaders;

import com.sun.tools.tuxedo.sf.view.lexer.ViewTokenId;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MIMEResolver;
import org.openide.util.Exceptions;

public class FmlMimeResolver extends MIMEResolver implements FileChangeListener {
    
    /**
     * These texts are lowercase because compare lowercases the buffer, which makes matches
     * case-insensitive; LITERAL_BASE is matched right after a '*'.
     */
    public static final String LITERAL_BASE = "base";
    public static final String LITERAL_VIEW = "view";
    public static final String LITERAL_END  = "end";

    /**
     * True only when the named system property is set to "true"; sniffing errors are then printed
     * instead of silently dropped.
     */
    private static final boolean REPORT_EXCEPTIONS =
                                Boolean.getBoolean("fml.mime.resolver.report.errors"); // NOI18N
    
    /**
     * STAT comes from a system property, and its default of 0 turns reporting off. The counters
     * grow even when STAT is 0 and can be read through testReadCount and testGetCacheHitCount.
     */
    private static class Statistics {
        private static final int STAT = Integer.getInteger("fml.mime.resolver.stat", 0);    // NOI18N
        private static long totalTime = 0;
        private static long cacheHitCount = 0;
        private static long readCount = 0;
        private static long bytesReadCount = 0;
    }

    /**
     * Each row is a word sequence that identifies an FML field-table header when matched from a
     * '#' at a line start, e.g. '# NAME NUMBER TYPE FLAGS COMMENTS'; the amount of blank space
     * between words may vary.
     */
    private static final String[][] fmlSignatures = {
        { "#", "name", "number", "type", "flags", "comments" },     // NOI18N
        { "#", "name", "rel-number", "type" }                       // NOI18N
    };
    
    /**
     * One cache generation that maps file paths to MIME answers, grouped per file system. Both map
     * levels use weak keys, so the garbage collector may drop entries, which only costs a later
     * re-read. Every method must be called while holding cacheLock.
     */
    private class Cache {
        private final WeakHashMap<FileSystem, WeakHashMap<String, String>> maps = new WeakHashMap();
        /**
         * Creates the per-file-system map on first use.
         */
        private WeakHashMap<String, String> getMap(FileObject fo) {
            assert Thread.holdsLock(cacheLock);
            try {
                FileSystem fs = fo.getFileSystem();
                WeakHashMap<String, String> map = maps.get(fs);
                if (map == null) {
                    map = new WeakHashMap(); 
                    maps.put(fs, map);
                }
                return map;
            } catch (FileStateInvalidException ex) {
                Exceptions.printStackTrace(ex);
                return null;
            } 
        }
        public String get(FileObject fo) {
            assert Thread.holdsLock(cacheLock);
            return getMap(fo).get(fo.getPath());
        }
        public String put(FileObject fo, String mime) {
            assert Thread.holdsLock(cacheLock);
            return getMap(fo).put(fo.getPath(), mime);
        }        
        public void remove(FileObject fo) {
            assert Thread.holdsLock(cacheLock);
            getMap(fo).remove(fo.getPath());
        }
        /**
         * Counts entries across all file systems, for comparison with CACHE_LIMIT.
         */
        public int size() {
            assert Thread.holdsLock(cacheLock);
            int size = 0;
            for (Map.Entry<FileSystem, WeakHashMap<String, String>> entry : maps.entrySet()) {
                size += entry.getValue().size();
            }
            return size;
        }
        public void clear() {
            assert Thread.holdsLock(cacheLock);
            maps.clear();
        }
    }
    
    /**
     * Guards both generations and the swapping between them.
     */
    private final Object cacheLock = new Object();
    
    /**
     * Lookups try currCache, then prevCache. When currCache fills, it becomes prevCache and the
     * old prevCache is discarded, so recent answers survive one rotation.
     */
    private Cache prevCache = new Cache();
    private Cache currCache = new Cache();
    
    /**
     * Stored for files that matched nothing, so a cache miss (null) can be told apart from a known
     * no-match.
     */
    private static final String NULL = "";  // NOI18N
    
    /**
     * With 1000 entries already in currCache, the next new answer triggers a rotation and goes
     * into a new, empty currCache.
     */
    private static final int CACHE_LIMIT = 1000;
    
    /**
     * Declares the two MIME types this resolver can return.
     */
    public FmlMimeResolver() {
        super(new String[]{FmlDataObject.FML_MIME, "text/x-view32"});
    }

    /**
     * Files that have an extension or cannot be read get null at once. On a cache hit the sentinel
     * is turned back into null; on a miss the file is sniffed and the answer stored. Timing is
     * measured only when STAT is positive.
     */
    @Override
    public String findMIMEType(FileObject fo) {
        if (fo.getExt().isEmpty() && fo.canRead()) {

            long time;
            String result = getFromCache(fo);

            if (result == null) {
                Statistics.readCount++;
                time = Statistics.STAT > 0? System.currentTimeMillis() : 0;
                result = sniff(fo);
                updateCache(fo, result == null? NULL : result);
                time = Statistics.STAT > 0? System.currentTimeMillis() - time : 0;
            } else {
                // The cache holds the NULL object itself for no-match answers, so an identity
                // check is enough to recognize them.
                if (result == NULL) result = null;
                Statistics.cacheHitCount++;
                time = 0;
            }

            if (Statistics.STAT > 0) {
                Statistics.totalTime += time;
                // Prints whenever readCount is a multiple of STAT, and this is checked on cache
                // hits as well as reads; STAT = 1 also prints each caller's path and thread.
                if (Statistics.readCount % Statistics.STAT == 0) {
                    System.err.printf("FmlMimeResolver spent %d ms in %d reads, read %d Kb, cache hits %d\n", // NOI18N
                            Statistics.totalTime, Statistics.readCount, Statistics.bytesReadCount / 1024, Statistics.cacheHitCount);
                    if (Statistics.STAT == 1) {
                        System.err.printf("FmlMimeResolver called: %s  from %s @%d\n",
                            fo.getPath(), Thread.currentThread().getName(), System.identityHashCode(Thread.currentThread()));
                    }
                }
            }

            return result;
            
        } else {
            return null;
        }

    }

    public static long testReadCount() {
        return Statistics.readCount;
    }

    public static long testGetCacheHitCount() {
        return Statistics.cacheHitCount;
    }

    /**
     * Checks the newer generation first. An answer found only in prevCache is returned but not
     * copied forward, so it is lost at the next rotation.
     */
    private String getFromCache(FileObject fo) {
        String result;
        synchronized (cacheLock) {
            result = currCache.get(fo);
            if (result == null) {
                result = prevCache.get(fo);
            }
        }
        return result;
    }
    
    /**
     * Rotates before inserting once currCache has reached CACHE_LIMIT. A listener is attached only
     * when the put added a new entry, and removing it first keeps the file from holding this
     * resolver twice, e.g. when the file was cached before a rotation or an eviction.
     */
    private void updateCache(FileObject fo, String mime) {
        synchronized (cacheLock) {
            if (currCache.size() >= CACHE_LIMIT) {
                prevCache.clear();
                prevCache = currCache;
                currCache = new Cache();
             }
            String prev = currCache.put(fo, mime);
            if (prev == null) {
                fo.removeFileChangeListener(this);
                fo.addFileChangeListener(this);
            }
        }
    }

    /**
     * Attribute, creation, deletion and rename events leave the cache untouched.
     */
    @Override
    public void fileAttributeChanged(FileAttributeEvent fe) {
        // no interest
    }

    /**
     * A content change makes the cached answer stale. The listener stays attached, so the next
     * findMIMEType call reads the file again.
     */
    @Override
    public void fileChanged(FileEvent fe) {
        synchronized (cacheLock) {
            // Evicts the file's entry from both generations.
            currCache.remove(fe.getFile());
            prevCache.remove(fe.getFile());
        }
    }

    @Override
    public void fileDataCreated(FileEvent fe) {
    }

    @Override
    public void fileDeleted(FileEvent fe) {
    }

    @Override
    public void fileFolderCreated(FileEvent fe) {
    }

    @Override
    public void fileRenamed(FileRenameEvent fe) {
    }

    /**
     * Reads at most 4096 bytes, fewer for smaller files, in one read call. An empty file yields an
     * empty buffer that neither check accepts, so the result is null. FML is tried before VIEW, so
     * content matching both counts as FML. Any exception gives null, printed only when
     * REPORT_EXCEPTIONS is set, and the stream is closed in finally.
     */
    private String sniff(FileObject fo) {
        
        BufferedInputStream is = null;

        try {

            is = new BufferedInputStream(fo.getInputStream());

            byte[] buffer = new byte[Math.min(4096, (int)fo.getSize())];
            is.read(buffer, 0, buffer.length);
            Statistics.bytesReadCount += buffer.length;

            if (findFmlSignature(buffer)) {
                return FmlDataObject.FML_MIME;
            } else if (findViewSignature(buffer)) {
                return "text/x-view32";
            } else {
                return null;
            }

        } catch (FileNotFoundException ex) {
            if (REPORT_EXCEPTIONS) {
                ex.printStackTrace();
            }
            return null;
            
        } catch (IOException ex) {
            if (REPORT_EXCEPTIONS) {
                ex.printStackTrace();
            }
            return null;
            
        } catch (Exception ex) {
            if (REPORT_EXCEPTIONS) {
                ex.printStackTrace();
            }
            return null;
            
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    if (REPORT_EXCEPTIONS) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * Line-scanner states shared by both signature checks; NEW_LINE means the next non-blank
     * character starts a line.
     */
    private static enum State {
        NEW_LINE, COMMENT, BASE, OTHER
    }

    /**
     * Leading blanks and '#' comment lines are skipped. The first other line must start with
     * 'view' followed by a space-separator character (a tab does not qualify); anything else
     * rejects at once. After that, a line starting with a view type keyword counts toward the five
     * that accept, a line starting with 'end' is allowed, and any other start rejects. Reaching
     * the end of the buffer accepts if the view line was seen, e.g. 'VIEW v' followed by only two
     * type lines.
     */
    private boolean findViewSignature(byte[] buffer) {

        boolean viewFound = false;
        
        State state = State.NEW_LINE;

        int linesToCheck = 5;
        int linesCount = 0;
        
        for (int i = 0; i < buffer.length; i++) {
            char c = (char)buffer[i];
            switch (c) {
                case '\n': case '\r': 
                    state = State.NEW_LINE;
                    break;
                case ' ': case '\t':
                    if (state == State.NEW_LINE) {
                        break;
                    }
                default:
                    if (state == State.NEW_LINE) {
                        if (c == '#') {
                            state = State.COMMENT;
                        } else {
                            state = State.OTHER;
                            if (viewFound) {
                                if (startsWithViewType(buffer, i)) {
                                    linesCount++;
                                    if (linesCount >= linesToCheck) {
                                        return true;
                                    }
                                } else if (!compare(buffer, i, LITERAL_END)) {                                    
                                    return false;
                                }
                            } else {
                                if (compare(buffer, i, LITERAL_VIEW)) {
                                    // Moves past the keyword. The rest of the view line is then
                                    // skipped so that its name is not checked as a field line.
                                    i += LITERAL_VIEW.length();
                                    if (i < buffer.length && Character.isSpaceChar(buffer[i])) {
                                        viewFound = true;
                                        // skip end of line
                                        while (i < buffer.length && buffer[i] != '\n' && buffer[i] != '\r') {
                                            i++;
                                        }
                                    }
                                }
                                if (!viewFound) {
                                    return false;
                                }
                            }
                        }
                    }
            }
        }
        return viewFound;
    }

    /**
     * Collects characters up to whitespace or the end of the buffer; returns null only for an
     * offset past the end.
     */
    private String getFirstWord(byte[] buffer, int offset) {
        StringBuilder word = new StringBuilder();
        if (offset > buffer.length) {
            return null;
        }
        for (int i = offset; i < buffer.length && !Character.isWhitespace((char)buffer[i]); i++) {
            word.append((char)buffer[i]);
        }
        return word.toString();
    }

    /**
     * Requires an exact, case-sensitive match against the fixed text of a ViewTokenId that reports
     * itself as a type.
     */
    private boolean startsWithViewType(byte[] buffer, int offset) {
        String word = getFirstWord(buffer, offset);
        if (word == null) {
            return false;
        }
        for (ViewTokenId id : ViewTokenId.values()) {
            if (id.isType()) {
                if (word.equals(id.fixedText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * At a line start, after any blanks, a '#' tries every signature from that character and
     * returns true on the first match. A '*' there must begin 'base', in any case, or the whole
     * check fails. Inside a comment or *base line the remaining characters are ignored until a
     * line break, and any other character leaves the line-start state in place. For example, a
     * line '*base 100' followed by '# name rel-number type' passes the first line and matches the
     * second signature.
     */
    private boolean findFmlSignature(byte[] buffer) {
        
        State state = State.NEW_LINE;

        for (int i = 0; i < buffer.length; i++) {
            char c = (char)buffer[i];
            switch (c) {
                case '\n': case '\r':
                    state = State.NEW_LINE;
                    break;
                case ' ': case '\t':
                    if (state != State.NEW_LINE) {
                        break;
                    }
                default:
                    if (state == State.NEW_LINE) {
                        if (c == '#') {
                            state = State.COMMENT;
                            for (String[] signature : fmlSignatures) {
                                if (findSignature(buffer, i, signature)) {
                                    return true;
                                }
                            }
                        } else if (c == '*') {
                            state = State.OTHER;
                            if (compare(buffer, i + 1, LITERAL_BASE)) {
                                state = State.BASE;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        if (state != State.COMMENT && state != State.BASE) {
                            return false;
                        }
                    }
            }
        }

        return false;
    }

    /**
     * Walks from offset, skipping whitespace including line breaks, and requires the signature
     * words in order; each match moves i to the word's last character. Words are matched as
     * prefixes, so '#name' counts as '#' then 'name', while 'numbers' fails because the leftover
     * 's' is not the next word. Returns false on the first mismatch or when the buffer ends early.
     */
    private static boolean findSignature(byte[] buffer, int offset, String[] signature) {

        int wordNo = 0;

        for (int i = offset; i < buffer.length; i++) {
            if (!Character.isWhitespace(buffer[i])) {
                if (compare(buffer, i, signature[wordNo])) {
                    i += signature[wordNo].length() - 1;
                    wordNo++;
                    if (wordNo >= signature.length) {
                        return true;
                    }
                } else {
                    if (buffer[i] != ' ' && buffer[i] != '\t') {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns false when the text would run past the buffer. Otherwise each byte is lowercased
     * before comparing, so only lowercase text can ever match, e.g. 'VIEW' in the file matches
     * 'view'.
     */
    private static boolean compare(byte[] buffer, int offset, String text) {
        if (offset + text.length() > buffer.length) return false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.toLowerCase(buffer[offset + i]) != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

}
