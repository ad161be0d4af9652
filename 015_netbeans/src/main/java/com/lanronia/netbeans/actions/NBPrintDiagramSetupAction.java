package com.lanronia.netbeans.actions;

import com.lanronia.integration.actions.PrintDiagramPreviewAction;

/**
 * File menu's print setup entry for the current diagram. The engine names no page setup command of
 * its own; its print preview is where the page is set up.
 */
@SuppressWarnings("serial")
public class NBPrintDiagramSetupAction extends PrintDiagramPreviewAction
{
}
