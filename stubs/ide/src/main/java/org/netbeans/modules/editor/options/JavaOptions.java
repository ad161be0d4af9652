// Stand-in of the IDE host's API: the Java editor's options: when to update the parser database after mounting
// ("pd_always", "pd_never" or "pd_ask").
package org.netbeans.modules.editor.options;

import org.netbeans.modules.editor.java.JavaKit;

public class JavaOptions extends BaseOptions {

    public static final String UPDATE_PD_AFTER_MOUNTING_PROP = "updatePDAfterMounting";

    public JavaOptions() {
        super(JavaKit.class);
    }

    public String getUpdatePDAfterMounting() {
        Object v = getProperty(UPDATE_PD_AFTER_MOUNTING_PROP);
        return v == null ? "pd_ask" : (String) v;
    }

    public void setUpdatePDAfterMounting(String value) {
        putProperty(UPDATE_PD_AFTER_MOUNTING_PROP, value, true);
    }
}
