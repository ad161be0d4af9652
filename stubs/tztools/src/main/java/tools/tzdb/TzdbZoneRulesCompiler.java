/*
 * Stand-in for the JDK build's tzdb compiler, which is not served. It hands the compile to
 * threetenbp's TzdbZoneRulesCompiler and writes targetDir/tzdb.dat in the form a JDK reads as
 * lib/tzdb.dat: threetenbp's own file lacks the UTC and GMT regions and the alias table that
 * java.util.TimeZone reads at its end.
 */
package tools.tzdb;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.AccessibleObject;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class TzdbZoneRulesCompiler {

    private static final String[] FILES = {"africa", "antarctica", "asia", "australasia", "europe",
        "northamerica", "southamerica", "backward", "etcetera", "gmt", "jdk11_backward_jsr310"};

    /**
     * Compiles the tz source files of inDir that are named in FILES into targetDir/tzdb.dat. The
     * version comes from inDir/version or else from the VERSION= line of inDir/Makefile.
     */
    @SuppressWarnings("unchecked")
    public TzdbZoneRulesCompiler(String inDir, String targetDir, boolean verbose) {
        File leapSeconds = null;
        try {
            List<File> files = new ArrayList<>();
            for (String name : FILES) {
                if (new File(inDir, name).exists()) {
                    files.add(new File(inDir, name));
                }
            }
            String version = version(new File(inDir));
            // Empty: a JDK's tzdb.dat holds no leap seconds.
            leapSeconds = File.createTempFile("leapseconds", null);

            // threetenbp's compiler class is package-private.
            Class<?> c = Class.forName("org.threeten.bp.zone.TzdbZoneRulesCompiler");
            Object compiler = open(c.getConstructor(String.class, List.class, File.class, boolean.class))
                .newInstance(version, files, leapSeconds, verbose);
            open(c.getMethod("compile")).invoke(compiler);
            SortedMap<String, Object> zones = (SortedMap<String, Object>) open(c.getMethod("getZones")).invoke(compiler);
            Map<String, String> links = (Map<String, String>) open(c.getDeclaredField("links")).get(compiler);

            List<String[]> aliases = new ArrayList<>();
            for (Map.Entry<String, String> link : links.entrySet()) {
                if (zones.containsKey(link.getValue())) {
                    zones.putIfAbsent(link.getKey(), zones.get(link.getValue()));
                    aliases.add(new String[] {link.getKey(), link.getValue()});
                }
            }
            List<String> regions = new ArrayList<>(zones.keySet());
            try (DataOutputStream out = new DataOutputStream(
                     new FileOutputStream(new File(targetDir, "tzdb.dat")))) {
                open(c.getDeclaredMethod("outputTzdbDat", OutputStream.class, Map.class, Set.class, Set.class))
                    .invoke(null, out, Map.of(version, zones), zones.keySet(), new HashSet<>(zones.values()));
                out.writeShort(aliases.size());
                for (String[] alias : aliases) {
                    out.writeShort(regions.indexOf(alias[0]));
                    out.writeShort(regions.indexOf(alias[1]));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("tzdb compile of " + inDir + " failed: " + e, e);
        } finally {
            if (leapSeconds != null) {
                leapSeconds.delete();
            }
        }
    }

    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    private static String version(File inDir) throws IOException {
        File version = new File(inDir, "version");
        if (version.exists()) {
            return Files.readAllLines(version.toPath()).get(0).trim();
        }
        for (String line : Files.readAllLines(new File(inDir, "Makefile").toPath(), StandardCharsets.ISO_8859_1)) {
            if (line.startsWith("VERSION=")) {
                return line.substring("VERSION=".length()).trim();
            }
        }
        throw new IOException("no tzdata version in " + inDir);
    }
}
