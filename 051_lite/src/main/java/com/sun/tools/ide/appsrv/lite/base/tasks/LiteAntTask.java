package com.sun.tools.ide.appsrv.lite.base.tasks;

import org.apache.tools.ant.Task;

//
// LiteAntTask
//

public class LiteAntTask extends Task {
}
