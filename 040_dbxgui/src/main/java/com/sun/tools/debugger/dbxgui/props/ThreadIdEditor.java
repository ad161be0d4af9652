package com.sun.tools.debugger.dbxgui.props;

import java.beans.PropertyEditorSupport;

/** Property editor of the id of a thread (t@1) that a breakpoint is limited to, typed as text. */
public class ThreadIdEditor extends PropertyEditorSupport {
}
