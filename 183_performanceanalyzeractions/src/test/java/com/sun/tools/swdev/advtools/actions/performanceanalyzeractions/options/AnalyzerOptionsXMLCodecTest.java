/*
 * Tests the XML encoder and decoder of AnalyzerOptions. Encoding writes only the modified options
 * inside a versioned advancedprofiling element. Decoding that text reproduces every option's value
 * and modified flag, while a newer version is refused and the values stay unchanged. options()
 * takes a fresh AnalyzerOptions from a new configuration's aux objects, and state() turns all
 * options into text that can be compared with assertEquals.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.cnd.api.xml.VersionException;
import org.netbeans.modules.cnd.api.xml.XMLEncoderStream;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;

class AnalyzerOptionsXMLCodecTest {

    private static AnalyzerOptions options() {
        // Every call builds a new configuration, so its options start at their defaults and are
        // not shared with another call.
        return (AnalyzerOptions) new MakeConfiguration("/tmp/w", "Debug", MakeConfiguration.TYPE_APPLICATION)
                .getAuxObject(AnalyzerOptions.ID);
    }

    /** Each option's value and modified flag, by its getter. */
    private static String state(AnalyzerOptionsBase o) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Picks each public no-argument getter whose return type comes from the optionsupport
        // package, so an option added later is compared without being listed here.
        for (Method m : AnalyzerOptionsBase.class.getMethods()) {
            if (m.getName().startsWith("get") && m.getParameterCount() == 0
                    && m.getReturnType().getPackageName().endsWith("optionsupport")) {
                Object option = m.invoke(o);
                // getValue and getModified are called by reflection because the option classes
                // declare them separately and share no common type here.
                Object value = option.getClass().getMethod("getValue").invoke(option);
                Object modified = option.getClass().getMethod("getModified").invoke(option);
                // One line per option, e.g. "getDataLimit=2true" for the custom data limit set in
                // the first test.
                sb.append(m.getName()).append('=').append(value).append(modified).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    void writesTheModifiedOptionsAndReadsThemBack() throws Exception {
        AnalyzerOptions options = options();
        options.getDataLimit().setValue(AnalyzerOptionsBase.DATA_LIMIT_CUSTOM);
        options.getDataLimitCustom().setValue("200");
        options.getFollowDescendant().setValue(AnalyzerOptionsBase.FOLLOW_DECENDAN_ON);
        StringWriter xml = new StringWriter();
        options.getXMLEncoder().encode(new XMLEncoderStream(xml));
        // Only the three modified options appear, in this order and with two-space indentation.
        // Options left at their defaults are omitted.
        assertEquals("<advancedprofiling version=\"1\">\n  <dataLimit>2</dataLimit>\n  <dataLimitCustom>200</dataLimitCustom>\n"
                + "  <followDescendant>1</followDescendant>\n</advancedprofiling>\n", xml.toString());

        AnalyzerOptions read = options();
        read.getXMLDecoder().read(new StringReader(xml.toString()));
        // The comparison covers modified flags too, so an option read back from the XML must be
        // marked modified just as the one that was set.
        assertEquals(state(options), state(read));
        // Reading stored values does not count as a change of the options.
        assertFalse(read.hasChanged());
    }

    @Test
    void newerVersionIsRefusedAndTheOptionsKeepTheirValues() throws Exception {
        AnalyzerOptions options = options();
        options.getArchived().setValue(AnalyzerOptionsBase.ARCHIVED_COPY);
        String before = state(options);
        // The encoder writes version "1", so "2" is newer and must throw VersionException.
        assertThrows(VersionException.class, () -> options.getXMLDecoder().read(new StringReader(
                "<advancedprofiling version=\"2\"><archived>0</archived></advancedprofiling>")));
        // The archived element in the refused input does not reach the option, which keeps
        // ARCHIVED_COPY.
        assertEquals(before, state(options));
    }
}
