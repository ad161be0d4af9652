package com.sun.tools.swdev.sunstudio.server;

import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.netbeans.api.sendopts.CommandException;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.remote.server.RemoteServerList;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.spi.sendopts.Env;
import org.netbeans.spi.sendopts.Option;
import org.netbeans.spi.sendopts.OptionProcessor;
import org.openide.LifecycleManager;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;
import org.openide.windows.WindowManager;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Its only instance field is the option; everything else it changes lives in NetBeans preferences,
 * in files under netbeans.user and in the named locks.
 */
public class RebootOptionProcessor extends OptionProcessor {

    /**
     * Looked up directly in the netbeans.home directory by configureDefaultRemoteHost.
     */
    public static final String CONFIGURATION_FILENAME = "remotehosts.xml";

    /**
     * Chunk size in bytes for each read and write in copyStreams.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * convertLine reads fields 0 to 8 of a split listing line (mode, link count, user, group,
     * size, three timestamp parts, name), so shorter lines, such as a "total X" header, are
     * dropped.
     */
    private static final int LS_MIN_FIELDS_NUMBER = 9;
    /**
     * Has no fractional seconds; convertTimeStamp strips them from the listing before parsing.
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
    private static final String LS_METADATA_FILE = ".metadata";
    private static final String RFS_METADATA_FILE = ".rfs_cache";
    /**
     * Lock names passed to Locks; each one guards a single setup step so that step runs only while
     * its lock is not set.
     */
    private static final String PREFERENCES_LOCK = "prefsetup";
    private static final String PROJECTS_LOCK = "projectssetup";
    private static final String REMOTE_HOSTS_LOCK = "autosetup";
    private static final String RFS_CACHES_LOCK = "rfs";
    /**
     * Used in place of "user@" when a host has no user, both in the server list entry and in the
     * compiler-set key prefix.
     */
    private static final String PSEUDO_PROTOCOL = "ssh://@";

    private final Option rebootOption = Option.always();

    private void registerRemoteHost(String hostName, String user) {
        String SERVER_LIST_KEY = "cnd.remote.servers";
        String SERVER_DEF_KEY = "cnd.remote.default";
        String hostType = PSEUDO_PROTOCOL + hostName;

        Preferences remotePrefs = NbPreferences.forModule(RemoteServerList.class);
        String slist = remotePrefs.get(SERVER_LIST_KEY, null);
        // user must not be null, since its length is read here; an empty string selects the
        // pseudo-protocol form with an empty display name.
        String host = user.length() == 0 ? hostType : user + "@" + hostName;
        String displayName = user.length() == 0 ? "" : user + "@" + hostName;

        // On first use the list gets a fixed localhost entry at index 0 and the new host at index
        // 1, so the default is set to 1.
        if (slist == null) {
            // No default host yet
            slist = "localhost|localhost|shared," + // NOI18N
                    host + "|" + displayName + "|rfs"; // NOI18N
            remotePrefs.put(SERVER_LIST_KEY, slist);
            remotePrefs.putInt(SERVER_DEF_KEY, 1);
        } else {
            // Some default host exists, make sure current is not present
            if (slist.indexOf(hostName) < 0) {
                // does not contain, add it
                slist = slist + "," + // NOI18N
                        host + "|" + displayName + "|rfs"; // NOI18N

                // Count number of commas & make last
                int count = 0;
                // Entries are zero-based and separated by commas, so the comma count is the index
                // of the entry just appended: three entries have two commas, giving default 2.
                for (int i = 0; i < slist.length(); i++) {
                    if (slist.charAt(i) == ',') {
                        count++;
                    }
                }
                remotePrefs.putInt(SERVER_DEF_KEY, count);
            }

            // Stored even when the host was already present and the list is unchanged.
            remotePrefs.put(SERVER_LIST_KEY, slist);
        }
    }

    private void copyLocalToRemoteToolchain(OSSToolchainInfo ti) {
        String csmKeyPrefix = "csm." + PSEUDO_PROTOCOL + ti.getHostName();
        if (ti.getUser().length() > 0) {
            csmKeyPrefix = "csm." + ti.getUser() + "@" + ti.getHostName() + ":22"; // NOI18N
        }
        Preferences corePrefs = NbPreferences.forModule(CompilerSetManager.class);
        Map<String, String> map = new TreeMap<String, String>();
        String aKey = "csm.localhost.";
        try {
            for (String key : corePrefs.keys()) {
                if (key.startsWith(aKey)) {
                    String value = corePrefs.get(key, ""); // NOI18N
                    corePrefs.remove(key);
                    map.put(csmKeyPrefix + "." + key.substring(aKey.length()), value); // NOI18N
                }
            }
            for (String key : map.keySet()) {
                corePrefs.put(key, map.get(key));
            }
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Writes a compiler set with six tools under the host prefix and index toolchainNumber, unless
     * any key with that prefix already exists, in which case it writes nothing. That includes keys
     * that copyLocalToRemoteToolchain has just moved, since endElement calls it first, and keys
     * written for an earlier installation of the same host.
     */
    private void registerRemoteHostDefaultOSSToolchain(OSSToolchainInfo ti, int toolchainNumber) {
        String csmKeyPrefix = "csm." + PSEUDO_PROTOCOL + ti.getHostName();
        if (ti.getUser().length() > 0) {
            csmKeyPrefix = "csm." + ti.getUser() + "@" + ti.getHostName() + ":22"; // NOI18N
        }

        Preferences corePrefs = NbPreferences.forModule(CompilerSetManager.class);

        try {
            for (String key : corePrefs.keys()) {
                if (key.startsWith(csmKeyPrefix)) {
                    return;
                }
            }
        } catch (BackingStoreException ex) {
            // If the keys cannot be read, the error is printed and the set is written anyway.
            Exceptions.printStackTrace(ex);
        }

        corePrefs.put(String.format("%1$s.autoGenerated.%2$d", csmKeyPrefix, toolchainNumber), "true"); // NOI18N

        // Only set 0 is marked as the default set.
        corePrefs.put(String.format("%1$s.defaultSet.%2$d", csmKeyPrefix, toolchainNumber), String.valueOf(toolchainNumber == 0)); // NOI18N
        // Set count is index plus one, so writing set 0 records "1".
        corePrefs.put(csmKeyPrefix + ".noOfSets", String.valueOf(toolchainNumber + 1)); // NOI18N
        // Matches the six tool slots, 0 to 5, written below for each attribute.
        corePrefs.put(String.format("%1$s.noOfTools.%2$d", csmKeyPrefix, toolchainNumber), "6"); // NOI18N
        corePrefs.put(String.format("%1$s.setDirectory.%2$d", csmKeyPrefix, toolchainNumber), ti.getPathToOSSToochain() + "/bin"); // NOI18N
        corePrefs.put(String.format("%1$s.setFlavor.%2$d", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N
        corePrefs.put(String.format("%1$s.setName.%2$d", csmKeyPrefix, toolchainNumber), ti.getDisplayName()); // NOI18N
        // Platform code from parsePlatform (0, 1 or 2); this key carries no set index.
        corePrefs.put(csmKeyPrefix + ".setPlatform.", String.valueOf(ti.getPlatformType())); // NOI18N

        // Display-name keys put a minus sign before the set index, for example
        // "toolDisplayName.-0.0".
        corePrefs.put(String.format("%1$s.toolDisplayName.-%2$d.0", csmKeyPrefix, toolchainNumber), "C Compiler"); // NOI18N
        corePrefs.put(String.format("%1$s.toolDisplayName.-%2$d.1", csmKeyPrefix, toolchainNumber), "C++ Compiler"); // NOI18N
        corePrefs.put(String.format("%1$s.toolDisplayName.-%2$d.2", csmKeyPrefix, toolchainNumber), "Fortran Compiler"); // NOI18N
        corePrefs.put(String.format("%1$s.toolDisplayName.-%2$d.3", csmKeyPrefix, toolchainNumber), "Assembler"); // NOI18N
        corePrefs.put(String.format("%1$s.toolDisplayName.-%2$d.4", csmKeyPrefix, toolchainNumber), "Make Tool"); // NOI18N
        corePrefs.put(String.format("%1$s.toolDisplayName.-%2$d.5", csmKeyPrefix, toolchainNumber), "Debugger"); // NOI18N

        corePrefs.put(String.format("%1$s.toolFlavor.%2$d.0", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N
        corePrefs.put(String.format("%1$s.toolFlavor.%2$d.1", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N
        corePrefs.put(String.format("%1$s.toolFlavor.%2$d.2", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N
        corePrefs.put(String.format("%1$s.toolFlavor.%2$d.3", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N
        corePrefs.put(String.format("%1$s.toolFlavor.%2$d.4", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N
        corePrefs.put(String.format("%1$s.toolFlavor.%2$d.5", csmKeyPrefix, toolchainNumber), "OSS_5.13"); // NOI18N

        corePrefs.put(String.format("%1$s.toolKind.%2$d.0", csmKeyPrefix, toolchainNumber), "0"); // NOI18N
        corePrefs.put(String.format("%1$s.toolKind.%2$d.1", csmKeyPrefix, toolchainNumber), "1"); // NOI18N
        corePrefs.put(String.format("%1$s.toolKind.%2$d.2", csmKeyPrefix, toolchainNumber), "2"); // NOI18N
        corePrefs.put(String.format("%1$s.toolKind.%2$d.3", csmKeyPrefix, toolchainNumber), "4"); // NOI18N
        corePrefs.put(String.format("%1$s.toolKind.%2$d.4", csmKeyPrefix, toolchainNumber), "5"); // NOI18N
        corePrefs.put(String.format("%1$s.toolKind.%2$d.5", csmKeyPrefix, toolchainNumber), "6"); // NOI18N

        corePrefs.put(String.format("%1$s.toolName.%2$d.0", csmKeyPrefix, toolchainNumber), "cc"); // NOI18N
        corePrefs.put(String.format("%1$s.toolName.%2$d.1", csmKeyPrefix, toolchainNumber), "CC"); // NOI18N
        corePrefs.put(String.format("%1$s.toolName.%2$d.2", csmKeyPrefix, toolchainNumber), "f95"); // NOI18N
        // The assembler slot names a fixed path outside the installation, while the other tools
        // sit under the installation's bin directory.
        corePrefs.put(String.format("%1$s.toolName.%2$d.3", csmKeyPrefix, toolchainNumber), "as=/usr/ccs/bin/as"); // NOI18N
        corePrefs.put(String.format("%1$s.toolName.%2$d.4", csmKeyPrefix, toolchainNumber), "dmake"); // NOI18N
        corePrefs.put(String.format("%1$s.toolName.%2$d.5", csmKeyPrefix, toolchainNumber), "dbx"); // NOI18N

        // Paths are the installation path from the XML joined with "/bin/" and the tool name, so
        // that path must not end in a slash if doubled separators are to be avoided.
        corePrefs.put(String.format("%1$s.toolPath.%2$d.0", csmKeyPrefix, toolchainNumber), ti.getPathToOSSToochain() + "/bin/cc"); // NOI18N
        corePrefs.put(String.format("%1$s.toolPath.%2$d.1", csmKeyPrefix, toolchainNumber), ti.getPathToOSSToochain() + "/bin/CC"); // NOI18N
        corePrefs.put(String.format("%1$s.toolPath.%2$d.2", csmKeyPrefix, toolchainNumber), ti.getPathToOSSToochain() + "/bin/f95"); // NOI18N
        corePrefs.put(String.format("%1$s.toolPath.%2$d.3", csmKeyPrefix, toolchainNumber), "/usr/ccs/bin/as"); // NOI18N
        corePrefs.put(String.format("%1$s.toolPath.%2$d.4", csmKeyPrefix, toolchainNumber), ti.getPathToOSSToochain() + "/bin/dmake"); // NOI18N
        corePrefs.put(String.format("%1$s.toolPath.%2$d.5", csmKeyPrefix, toolchainNumber), ti.getPathToOSSToochain() + "/bin/dbx"); // NOI18N
        // Key indexes use the ToolType ordinal (0 for C_COMPILER, 1 for CPP_COMPILER). For two C
        // include paths this writes "toolSettings.0.0.systemIncludes.0" and ".1" and a count of
        // "2". Tool types with no paths get no count key.
        for (ToolType tt : ToolType.values()) {
            int i = 0;
            if (ti.getIncludeDirectories().containsKey(tt)) {
                for (String includePath : ti.getIncludeDirectories().get(tt)) {
                    corePrefs.put(String.format("%1$s.toolSettings.%2$d.%3$d.systemIncludes.%4$d", csmKeyPrefix, toolchainNumber, tt.ordinal(), i), includePath); // NOI18N
                    i++;
                }
                corePrefs.put(String.format("%1$s.toolSettings.%2$d.%3$d.systemIncludes.count", csmKeyPrefix, toolchainNumber, tt.ordinal()), String.valueOf(ti.getIncludeDirectories().get(tt).size())); // NOI18N
            }
        }
        // Same layout as the include loop, with systemMacros keys in the order the macros elements
        // appeared.
        for (ToolType tt : ToolType.values()) {
            int i = 0;
            if (ti.getMacroses().containsKey(tt)) {
                for (String macros : ti.getMacroses().get(tt)) {
                    corePrefs.put(String.format("%1$s.toolSettings.%2$d.%3$d.systemMacros.%4$d", csmKeyPrefix, toolchainNumber, tt.ordinal(), i), macros); // NOI18N
                    i++;
                }
                corePrefs.put(String.format("%1$s.toolSettings.%2$d.%3$d.systemMacros.count", csmKeyPrefix, toolchainNumber, tt.ordinal()), String.valueOf(ti.getMacroses().get(tt).size())); // NOI18N
            }
        }

    }

    /**
     * Reads "<host>.zip" from netbeans.home, with the host name already lowercased by the handler,
     * and unpacks it into the cache directory. It does nothing when the archive is absent or the
     * directory cannot be created, and an unzip error is only printed.
     */
    private static void extractRfsCache(OSSToolchainInfo ti) {
        File includes = new File(System.getProperty("netbeans.home") + File.separator + ti.getHostName() + ".zip");
        if (includes.exists()) {
            File destDir = new File(ti.getRemoteFsCache()); // NOI18N
            if (destDir.exists() || destDir.mkdirs()) {
                try {
                    unzip(includes, destDir, null);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Any parser setup error ends the method after printing. A parse error is printed too, but
     * preferences and caches written for elements before the failure remain.
     */
    private void readRemoteConfiguration(InputStream inputStream, boolean rfsOnly) {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        XMLReader xmlReader = null;
        try {
            SAXParser saxParser = spf.newSAXParser();
            xmlReader = saxParser.getXMLReader();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return;
        }

        // do not resolve external entities
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false); // NOI18N
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false); // NOI18N
        } catch (Exception ex) {
            // If the parser rejects these features, the error is printed and parsing still goes
            // ahead.
            Exceptions.printStackTrace(ex);
        }

        SAXHandler handler = new SAXHandler(rfsOnly);
        xmlReader.setContentHandler(handler);
        try {
            InputSource source = new InputSource(inputStream);
            xmlReader.parse(source);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Keeps state across SAX callbacks: host attributes captured at each host element feed every
     * following ossInstallation, include and macro elements fill the current installation, and the
     * installation is written out when its end tag arrives. includePath and macros must sit inside
     * an ossInstallation, because currentToolChain is null before the first one.
     */
    private final class SAXHandler extends DefaultHandler {

        private final boolean rfsOnly;
        private String currentHost = null;
        private String user = null;
        private int currentHostPlatform = -1;
        private OSSToolchainInfo currentToolChain = null;
        private int toolchainNumber = 0;

        public SAXHandler(boolean rfsOnly) {
            this.rfsOnly = rfsOnly;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if ("host".equals(qName)) { // NOI18N
                // The name attribute must be present. Lowercasing makes the preference keys,
                // archive name and cache path all use the lowercase form.
                currentHost = attributes.getValue("name").toLowerCase(); // NOI18N
                user = attributes.getValue("user"); //NOI18N
                currentHostPlatform = parsePlatform(attributes.getValue("platform")); // NOI18N
                // Set numbering restarts at 0 for every host element.
                toolchainNumber = 0;

                // init remote hosts list
                registerRemoteHost(currentHost, user);
            }
            if ("ossInstallation".equals(qName)) { // NOI18N
                currentToolChain = new OSSToolchainInfo();
                currentToolChain.setHostName(currentHost);
                currentToolChain.setUser(user);
                currentToolChain.setPlatformType(currentHostPlatform);
                currentToolChain.setPathToOSSToochain(attributes.getValue("path")); // NOI18N
                currentToolChain.setDisplayName(attributes.getValue("displayName")); // NOI18N
            }
            if ("includePath".equals(qName)) { // NOI18N
                // The tool attribute must exactly match a ToolType name; anything else makes
                // valueOf throw, which ends the parse through the catch in
                // readRemoteConfiguration.
                currentToolChain.addIncludeDirectory(ToolType.valueOf(attributes.getValue("tool")), attributes.getValue("path")); // NOI18N
            }
            if ("macros".equals(qName)) { // NOI18N
                currentToolChain.addMacros(ToolType.valueOf(attributes.getValue("tool")), attributes.getValue("text")); // NOI18N
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if ("ossInstallation".equals(qName)) { // NOI18N
                // In rfs-only mode no compiler-set preferences are touched; only the cache below
                // is extracted.
                if (!rfsOnly) {
                    copyLocalToRemoteToolchain(currentToolChain);
                    registerRemoteHostDefaultOSSToolchain(currentToolChain, toolchainNumber);
                }
                // In rfs-only mode configureDefaultRemoteHost has already checked this same lock,
                // so it matters mainly in full mode.
                if (!Locks.locked(RFS_CACHES_LOCK)) {
                    extractRfsCache(currentToolChain);
                }
                // The counter is reset per host and incremented once the toolchain is written, so
                // the first installation under a host is number 0.
                toolchainNumber++;
            }
        }

        /**
         * "Solaris-SPARC" gives 0, "Linux-Intel" gives 2, and any other value, including a missing
         * attribute, gives 1.
         */
        private int parsePlatform(String str) {
            return "Solaris-SPARC".equals(str) ? 0 : "Linux-Intel".equals(str) ? 2 : 1;
        }
    }

    /**
     * Constant names must match the XML tool attribute, and ordinals appear in stored preference
     * keys, so reordering or inserting constants changes the keys written.
     */
    private enum ToolType {

        C_COMPILER,
        CPP_COMPILER
    }

    /**
     * One installation read from the XML. The per-tool lists keep document order, and repeated
     * values are kept.
     */
    private final class OSSToolchainInfo {

        public OSSToolchainInfo() {
        }
        private String hostName;
        private String user;
        private int platformType;
        private String pathToOSSToochain;
        private String displayName;
        private final Map<ToolType, List<String>> includeDirectories = new EnumMap<ToolType, List<String>>(ToolType.class);
        private final Map<ToolType, List<String>> macroses = new EnumMap<ToolType, List<String>>(ToolType.class);

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public String getPathToOSSToochain() {
            return pathToOSSToochain;
        }

        public void setPathToOSSToochain(String pathToOSSToochain) {
            this.pathToOSSToochain = pathToOSSToochain;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Creates the tool's list on its first path, so a tool absent from the map has had no
         * includePath elements.
         */
        public void addIncludeDirectory(ToolType toolType, String path) {
            if (!includeDirectories.containsKey(toolType)) {
                includeDirectories.put(toolType, new LinkedList<String>());
            }
            includeDirectories.get(toolType).add(path);
        }

        public Map<ToolType, List<String>> getIncludeDirectories() {
            return includeDirectories;
        }

        public void addMacros(ToolType toolType, String macros) {
            if (!macroses.containsKey(toolType)) {
                macroses.put(toolType, new LinkedList<String>());
            }
            macroses.get(toolType).add(macros);
        }

        public Map<ToolType, List<String>> getMacroses() {
            return macroses;
        }

        /**
         * Built from netbeans.user, the host and the user: for "/u/.nb", host "box" and user "joe"
         * this gives "/u/.nb/var/cache/remote-files/box_22_joe".
         */
        public String getRemoteFsCache() {
            return String.format("%1$s/var/cache/remote-files/%2$s_22_%3$s%4$s", System.getProperty("netbeans.user"),
                    hostName, user, "");
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }

    /**
     * Returns the string URL-encoded.
     */
    private static String escape(String text) {

        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, only spaces are escaped, with backslashes.
            Exceptions.printStackTrace(ex);
            text = text.replace(" ", "\\ ");
            return text;
        }
    }

    /**
     * Removes the fractional seconds between the first dot and the next space, then parses with
     * TIMESTAMP_FORMAT; "12:30:45.123 +0200" after the date part becomes "12:30:45 +0200". It
     * returns null when there is no dot after position 0, no following space, or a parse error, so
     * timestamps without fractions are rejected.
     */
    private static Date convertTimeStamp(String timestamp) {

        int dot = timestamp.indexOf('.');

        if (dot > 0) {

            int space = timestamp.indexOf(' ', dot);

            if (space > 0) {
                timestamp = timestamp.substring(0, dot) + timestamp.substring(space);
                try {
                    return new SimpleDateFormat(TIMESTAMP_FORMAT).parse(timestamp);
                } catch (ParseException e) {
                    // do nothing, return null
                }
            }
        }
        return null;
    }

    /**
     * Turns one ls-style line into a space-separated record: file name with on-disk case, full
     * internal path, mode without its type character, directory flag, link flag, size, user,
     * timestamp in epoch milliseconds, group and an optional link target. For "lrwxrwxrwx 1 root
     * root 7 <date> <time> <zone> lib -> usr/lib", field 8 is "lib" and the record ends with the
     * escaped target "usr%2Flib". Returns null for any line that should be left out.
     */
    private static String convertLine(String line, ZipEntriesPathsConverter converter) {
        // Runs of spaces count as one separator, so padded columns still land at fixed indexes.
        String[] fields = line.split(" +");

        if (fields.length < LS_MIN_FIELDS_NUMBER) { // + "total X"
            return null;
        }

        StringBuilder result = new StringBuilder();
        // Drops the listing's own entry for the .metadata file.
        if (LS_METADATA_FILE.equals(fields[8])) {
            return null;
        }

        // Only the last component of the case-corrected path is kept as the name.
        File realName = new File(converter.getCaseInsensitivePathFromBaseDir(fields[8]));

        result.append(escape(realName.getName())).append(' ');

        // then full internal path
        result.append(escape(fields[8])).append(' ');

        // then full rwxrwxrwx mode (e.g "rwxr-x---")
        result.append(fields[0].substring(1)).append(' ');

        // then is directory ?
        result.append(fields[0].charAt(0) == 'd').append(' ');

        // then is symbolic link ?
        result.append(fields[0].charAt(0) == 'l').append(' ');

        // then size
        result.append(fields[4]).append(' ');

        // then user (name?)
        result.append(fields[2]).append(' ');

        // auxiliary record processing
        Date timestamp = convertTimeStamp(fields[5] + " " + fields[6] + " " + fields[7]);

        // A line whose timestamp cannot be parsed is left out entirely.
        if (timestamp == null) {
            return null;
        }

        // then timestamp
        result.append(timestamp.getTime()).append(' ');

        // then group
        result.append(fields[3]).append(' ');

        // An "->" in the next-to-last field marks a symbolic link, and the last field is taken as
        // its target.
        if ("->".equals(fields[fields.length - 2])) { // NOI18N
            // i.e. this is a symbolic link
            result.append(escape(fields[fields.length - 1]));
        }

        return result.toString();
    }

    /**
     * Converts filepath.metadata to the format, which can be recognized
     * by RFS. Uses convertLine for each line from filepath.metadata
     * except the first one.
     *
     * @param lsMentadata is a filepath.metadata
     * @param rfsMetadata is an output file to write to
     */
    private static void convertToRFSFormat(File lsMentadata, File rfsMetadata, ZipEntriesPathsConverter converter) throws FileNotFoundException, IOException {

        // A missing listing is not an error; no .rfs_cache file is written.
        if (!lsMentadata.exists()) {
            return;
        }

        BufferedReader input = null;
        BufferedWriter output = null;
        String line = null;

        try {
            input = new BufferedReader(new FileReader(lsMentadata));
            output = new BufferedWriter(new FileWriter(rfsMetadata));
            // The first line of the listing is discarded unread.
            input.readLine();
            // Header lines written before any records; the target file is overwritten, not
            // appended to.
            output.write("VERSION=4\ndummies=0\n");
            while ((line = input.readLine()) != null) {
                String newLine = convertLine(line, converter);
                if (newLine == null) {
                    continue;
                }
                output.write(newLine + "\n");
            }
        } finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Unpacks every entry the filter accepts, with paths mapped through the case converter, and
     * creates directories with mkdir only. That means an entry's parent directory must already
     * exist, either on disk or from an earlier directory entry. After each ".metadata" file is
     * written, it is converted to an ".rfs_cache" file in the same directory and then deleted.
     */
    private static void unzip(File srcFile, File destDir, FilenameFilter filter) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        ZipFile zipfile = new ZipFile(srcFile);

        ZipEntriesPathsConverter converter = new ZipEntriesPathsConverter(zipfile);

        Enumeration zipEntries = zipfile.entries();
        while (zipEntries.hasMoreElements()) {

            ZipEntry entry = (ZipEntry) zipEntries.nextElement();

            if (filter != null && !filter.accept(destDir, entry.getName())) {
                continue;
            }

            // Entry names go through the converter so the file on disk uses the case it chooses.
            File destFile = new File(destDir, converter.getCaseInsensitivePath(entry.getName()));

            if (entry.isDirectory()) {
                destFile.mkdir();
                continue;
            }
            try {
                input = new BufferedInputStream(zipfile.getInputStream(entry));
                FileOutputStream fos = new FileOutputStream(destFile);
                output = new BufferedOutputStream(fos);
                copyStreams(input, output);
            } finally {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.flush();
                    output.close();
                }
            }
            if (RebootOptionProcessor.LS_METADATA_FILE.equals(destFile.getName())) {

                // Sets the base directory to the entry's path minus the metadata file name, for
                // example "usr/include/.metadata" gives "usr/include/", so convertLine can resolve
                // names relative to it.
                converter.setBaseDir(entry.getName().replace(RebootOptionProcessor.LS_METADATA_FILE, ""));

                convertToRFSFormat(destFile, new File(destFile.getParentFile(), RebootOptionProcessor.RFS_METADATA_FILE), converter);
                destFile.delete();
            }
        }
    }

    /**
     * Copies until read reports end of stream; closing both streams is left to the caller.
     */
    private static void copyStreams(InputStream input, OutputStream output) throws IOException {
        byte[] data = new byte[BUFFER_SIZE];
        int count;
        while ((count = input.read(data, 0, BUFFER_SIZE)) != -1) {
            output.write(data, 0, count);
        }
    }

    /**
     * Returns true as soon as a shutdown hook is registered, so the unpacking itself happens only
     * when the JVM exits, after process has marked the IDE for restart. The lock is set inside the
     * hook and only after the unzip succeeds; an unzip error is printed and leaves the lock unset.
     */
    public boolean extractProperties() {
        final File preferences = new File(System.getProperty("netbeans.home") + File.separator + "preferences.zip");         // NOI18N
        if (preferences.exists() && !Locks.locked(PREFERENCES_LOCK)) {
            final File destDir = new File(System.getProperty("netbeans.user"), "config");            // NOI18N
            if (destDir.exists() || destDir.mkdirs()) {
                Runnable runOnClose = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            unzip(preferences, destDir, new FilenameFilter() {

                                @Override
                                public boolean accept(File dir, String name) {
                                    // Skips the projectui preferences file, the same node that
                                    // extractProjects writes.
                                    return !"Preferences/org/netbeans/modules/projectui.properties".equals(name);
                                }

                            });
                            Locks.lock(PREFERENCES_LOCK);
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                };

                Runtime.getRuntime().addShutdownHook(new Thread(runOnClose));

                return true;
            }
        }
        return false;
    }

    /**
     * Returns true whenever the import finishes without an exception, even if the archive lacked
     * the needed files and nothing was stored; I/O and parse errors are printed and give false.
     */
    private boolean extractProjects() {
        final File projectsZip = new File(System.getProperty("netbeans.home") + File.separator + "projects.zip");         // NOI18N
        if (projectsZip.exists() && !Locks.locked(PROJECTS_LOCK)) {
            Preferences projectuiPrefs = NbPreferences.root().node("org/netbeans/modules/projectui"); // NOI18N
            try {
                extractProjects(projectsZip, projectuiPrefs);
                return true;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return false;
    }

    /**
     * Does nothing unless projects.zip is an archive containing both projectui.properties and
     * env.properties. env.properties must define host, since it is lowercased here; user may be
     * absent; port defaults to 22 and keeps 22 if it is not a number. The lock is set only after
     * all properties are stored.
     */
    private void extractProjects(File projectsZip, Preferences projectuiPrefs) throws IOException, SAXException {
        FileObject projectsZipFO = FileUtil.toFileObject(projectsZip);
        if (FileUtil.isArchiveFile(projectsZipFO)) {
            FileObject archiveRoot = FileUtil.getArchiveRoot(projectsZipFO);
            if (archiveRoot != null) {
                FileObject projectuiPropsFo = archiveRoot.getFileObject("projectui.properties"); // NOI18N
                FileObject envPropsFo = archiveRoot.getFileObject("env.properties"); // NOI18N
                if (projectuiPropsFo != null && projectuiPropsFo.isValid() && envPropsFo != null && envPropsFo.isValid()) {
                    Properties envProps = new Properties();
                    envProps.load(envPropsFo.getInputStream());

                    String user = envProps.getProperty("user");
                    String host = envProps.getProperty("host").toLowerCase();
                    int port = 22;
                    String strPort = envProps.getProperty("port");
                    if (strPort != null) {
                        try {
                            port = Integer.parseInt(strPort);
                        } catch (NumberFormatException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                    // The returned environment is not kept.
                    ExecutionEnvironmentFactory.createNew(user, host, port);
                    Properties projectuiProps = new Properties();
                    projectuiProps.load(projectuiPropsFo.getInputStream());
                    for (String prefix : new String[]{"recentProjects", "openProjects"}) { // NOI18N
                        int cnt = count(projectuiProps, prefix + "URLs."); // NOI18N
                        for (int i = 0; i < cnt; i++) {
                            String urlKey = prefix+ "URLs." + i; // NOI18N
                            String oldUrl = projectuiProps.getProperty(urlKey);
                            String oldSchema = "file:"; // NOI18N
                            if (oldUrl.startsWith(oldSchema)) {
                                String path = oldUrl.substring(oldSchema.length());
                                String newUrl = "rfs://" + user + '@' + host + ':' + port + path; // NOI18N
                                projectuiProps.put(urlKey, newUrl);
                            }
                        }
                    }
                    String projectsFolderKey = "projectsFolder"; //NOI18N
                    String projectsFolder = projectuiProps.getProperty(projectsFolderKey);
                    // projectsFolder must be present. A value with a slash after its first
                    // character is replaced by user.home plus "DevStudioProjects"; a value with no
                    // slash, or only a leading one, is kept.
                    int pos = projectsFolder.lastIndexOf('/');  //NOI18N
                    if (pos > 0) {
                        projectsFolder = System.getProperty("user.home") + File.separator + "DevStudioProjects";//NOI18N
                        projectuiProps.put(projectsFolderKey, projectsFolder); //NOI18N
                    }

                    store(projectuiProps, projectuiPrefs);

                    Locks.lock(PROJECTS_LOCK);
                }
            }
        }
    }

    /**
     * Puts and flushes each property one at a time; a flush failure is printed and the loop goes
     * on. Keys already in the node that are not in newProps are left alone.
     */
    private void store(Properties newProps, Preferences projectuiPrefs) {
        for (String k : newProps.stringPropertyNames()) {
            String v = newProps.getProperty(k);
            projectuiPrefs.put(k, v);
            try {
                projectuiPrefs.flush();
            } catch (BackingStoreException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Counts keys prefix0, prefix1 and so on, stopping at the first missing index: with .0 and .1
     * present and .2 missing it returns 2, and any key after a gap is ignored.
     */
    private int count(Properties props, String prefix) {
        int cnt = 0;
        while (true) {
            if (props.get(prefix + cnt) == null) {
                break;
            }
            cnt++;
        }
        return cnt;
    }

    /**
     * Returns false when the XML file is absent, its lock for this mode is set, or it cannot be
     * opened. Parse errors are only printed inside readRemoteConfiguration, so they still give
     * true and set the lock. The lock is chosen by mode, so an rfs-only run does not stop a later
     * full run.
     */
    public boolean configureDefaultRemoteHost(boolean rfsOnly) {
        File configuration = new File(System.getProperty("netbeans.home") + File.separator + CONFIGURATION_FILENAME);  // NOI18N
        if (configuration.exists()) {
            final String lock = rfsOnly ? RFS_CACHES_LOCK : REMOTE_HOSTS_LOCK;
            if (!Locks.locked(lock)) {
                try {
                    readRemoteConfiguration(new FileInputStream(configuration), rfsOnly);
                    // The window reset is only queued here and runs once the UI is ready, after
                    // this method has already returned and set the lock.
                    WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

                        @Override
                        public void run() {
                            resetWindows();
                        }
                    });
                    Locks.lock(lock);
                    return true;
                } catch (FileNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return false;
    }

    /**
     * Finds the reset-windows action instance in the config filesystem and calls it with a null
     * event; lookup and creation errors are printed.
     */
    private void resetWindows() {
        String RESERT_WINDOW_FILE = "Actions/Window/org-netbeans-core-windows-actions-ResetWindowsAction.instance"; //NOI18N
        FileObject fo = FileUtil.getConfigRoot().getFileObject(RESERT_WINDOW_FILE);
        try {
            DataObject find = DataObject.find(fo);
            InstanceCookie lookup = find.getLookup().lookup(InstanceCookie.class);
            try {
                ActionListener instanceCreate = (ActionListener) lookup.instanceCreate();
                instanceCreate.actionPerformed(null);
            } catch (java.io.IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ClassNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * The only option is the always-present one, so process runs on every start.
     */
    @Override
    protected Set<Option> getOptions() {
        return new HashSet<Option>(Arrays.asList(rebootOption));
    }

    /**
     * The archive steps run first. If either succeeds, the host list and caches are refreshed in
     * rfs-only mode, a restart is requested, and CommandException(0) ends processing with exit
     * code 0. Only when neither archive was used does the full remote host setup run, with
     * WinDistAdvisor.init called last.
     */
    @Override
    protected void process(Env env, Map<Option, String[]> optionValues) throws CommandException {
        boolean propertiesProcessed = extractProperties();
        boolean projectsProcessed = extractProjects();

        if (propertiesProcessed || projectsProcessed) {
            configureDefaultRemoteHost(true);
            LifecycleManager.getDefault().markForRestart();
            throw new CommandException(0);
        }
        configureDefaultRemoteHost(false);
        WinDistAdvisor.init();
    }
}
