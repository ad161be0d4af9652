/*
 * Turns tmadmin psc and psr output into ServiceInfo and ServerInfo arrays. Both methods read lines
 * of the form key: value and gather them into one map per block, where blocks are separated by
 * blank lines. Each finished map is handed to the registered accessor for conversion.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.runtime.tmadmin.spi.TmAdminOutputParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TmAdminOutputParserImpl extends TmAdminOutputParser {

    public TmAdminOutputParserImpl() {
    }

    @Override
    public ServiceInfo[] parserPsc(String[] output) {
        List<ServiceInfo> result = new ArrayList<ServiceInfo>();

        Map<String, String> oneServiceInfo = new HashMap<String, String>();
        // Group 1 stops at the first colon, so "Service Name: a:b" gives the key "Service Name"
        // and the value "a:b"; lines with no colon are ignored.
        Pattern infoPattern = Pattern.compile("([^:]*):(.*)");
        for (int i = 0; i < output.length; i++) {
            // A blank line ends a block; runs of blank lines add no entries because an empty map
            // is never converted.
            if (output[i].trim().isEmpty()) {
                if (!oneServiceInfo.isEmpty()) {
                    result.add(getInfo(oneServiceInfo));
                    // The same map is reused for the next block, so the accessor must copy what it
                    // needs instead of keeping the map.
                    oneServiceInfo.clear();
                }
            } else {
                Matcher m = infoPattern.matcher(output[i]);
                if (m.matches()) {
                    oneServiceInfo.put(m.group(1).trim(), m.group(2).trim());
                }
            }
        }

        // Flushes the last block when the output does not end with a blank line.
        if (!oneServiceInfo.isEmpty()) {
            result.add(getInfo(oneServiceInfo));
        }

        return result.toArray(new ServiceInfo[0]);
    }

    private ServiceInfo getInfo(Map<String, String> map) {
        return ServiceInfoAccessor.getDefault().parse(map);
    }

    @Override
    public ServerInfo[] parsePsr(String[] output) {
        List<ServerInfo> result = new ArrayList<ServerInfo>();

        Map<String, String> oneServerInfo = new HashMap<String, String>();
        Pattern infoPattern = Pattern.compile("([^:]*):(.*)");
        for (int i = 0; i < output.length; i++) {
            if (output[i].trim().isEmpty()) {
                if (!oneServerInfo.isEmpty()) {
                    // Uses the same grouping as parserPsc, converting each block through
                    // ServerInfoAccessor.
                    result.add(ServerInfoAccessor.getDefault().parse(oneServerInfo));
                    oneServerInfo.clear();
                }
            } else {
                Matcher m = infoPattern.matcher(output[i]);
                if (m.matches()) {
                    oneServerInfo.put(m.group(1).trim(), m.group(2).trim());
                }
            }
        }

        if (!oneServerInfo.isEmpty()) {
            result.add(ServerInfoAccessor.getDefault().parse(oneServerInfo));
        }

        return result.toArray(new ServerInfo[0]);
    }
}
