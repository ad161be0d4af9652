// Stand-in of the IDE host's API (native tools): expands a host's predefined macros ($osname, $isa, $soext, also
// written ${name}) in a path; the values of this machine come from the JVM, a remote host has none.
package org.netbeans.modules.nativeexecution.api.util;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;

public class MacroExpanderFactory {

    public static MacroExpander getExpander(ExecutionEnvironment env) {
        return getExpander(env, ExpanderStyle.SUNSTUDIO_STYLE);
    }

    public static MacroExpander getExpander(ExecutionEnvironment env, ExpanderStyle style) {
        return new MacroExpander(env);
    }

    public static enum ExpanderStyle {
        SUNSTUDIO_STYLE
    }

    public static class MacroExpander {

        private final Map<String, String> macros = new HashMap<String, String>();

        MacroExpander(ExecutionEnvironment env) {
            try {
                HostInfo.OSFamily os = HostInfoUtils.getHostInfo(env).getOSFamily();
                macros.put("osname", System.getProperty("os.name")); // NOI18N
                macros.put("isa", System.getProperty("os.arch")); // NOI18N
                macros.put("soext", os == HostInfo.OSFamily.WINDOWS ? "dll" : os == HostInfo.OSFamily.MACOSX ? "dylib" : "so"); // NOI18N
            } catch (IOException ex) {
                // a host that can't be reached: no macro is known
            } catch (ConnectionManager.CancellationException ex) {
                // the same
            }
        }

        /** The string with each $name or ${name} replaced; an unknown or unclosed macro fails at its place. */
        public String expandPredefinedMacros(String string) throws ParseException {
            StringBuilder result = new StringBuilder();
            int i = 0;
            while (i < string.length()) {
                char c = string.charAt(i);
                if (c != '$') {
                    result.append(c);
                    i++;
                    continue;
                }
                boolean braced = i + 1 < string.length() && string.charAt(i + 1) == '{';
                int start = braced ? i + 2 : i + 1;
                int end = start;
                while (end < string.length() && (Character.isLetterOrDigit(string.charAt(end)) || string.charAt(end) == '_')) {
                    end++;
                }
                if (braced && (end >= string.length() || string.charAt(end) != '}')) {
                    throw new ParseException("Unclosed macro: " + string, i); // NOI18N
                }
                String value = macros.get(string.substring(start, end));
                if (value == null) {
                    throw new ParseException("Unknown macro: " + string.substring(i, end), i); // NOI18N
                }
                result.append(value);
                i = braced ? end + 1 : end;
            }
            return result.toString();
        }
    }
}
