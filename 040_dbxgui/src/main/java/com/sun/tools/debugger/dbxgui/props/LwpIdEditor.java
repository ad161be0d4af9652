package com.sun.tools.debugger.dbxgui.props;

import java.beans.PropertyEditorSupport;

/** Property editor of the id of a LWP (l@1) that a breakpoint is limited to, typed as text. */
public class LwpIdEditor extends PropertyEditorSupport {
}
