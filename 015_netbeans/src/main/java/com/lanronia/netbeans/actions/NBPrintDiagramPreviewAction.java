package com.lanronia.netbeans.actions;

import com.lanronia.integration.actions.PrintDiagramPreviewAction;

/**
 * File menu's print preview entry for the current diagram.
 */
@SuppressWarnings("serial")
public class NBPrintDiagramPreviewAction extends PrintDiagramPreviewAction
{
}
