// Stand-in of the IDE host's API (native tools): path completion on a host; on this machine the paths of the prefix's
// folder that start with its last name, and nothing on a remote host, which can't be reached.
package org.netbeans.modules.remote.api.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class AutocompletionSupport {

    public static AutocompletionProvider getProvider(final ExecutionEnvironment env) {
        return new AutocompletionProvider() {
            public List<String> autocomplete(String prefix) {
                List<String> result = new ArrayList<String>();
                int slash = prefix.lastIndexOf('/');
                if (env.isRemote() || slash < 0) {
                    return result;
                }
                String[] names = new File(slash == 0 ? "/" : prefix.substring(0, slash)).list();
                if (names != null) {
                    for (String name : names) {
                        if (name.startsWith(prefix.substring(slash + 1))) {
                            result.add(prefix.substring(0, slash + 1) + name);
                        }
                    }
                }
                Collections.sort(result);
                return result;
            }
        };
    }
}
