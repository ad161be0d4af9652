// Stand-in of the IDE host: the collector of the user-interface gestures logged to "org.netbeans.ui"; the stand-in
// sends no usage reports, so the records end here.
package org.netbeans.modules.uihandler;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class UIHandler extends Handler {

    @Override
    public void publish(LogRecord record) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
