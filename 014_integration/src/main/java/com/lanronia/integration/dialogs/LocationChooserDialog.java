package com.lanronia.integration.dialogs;

/**
 * The earlier name of the project location dialog.
 */
@SuppressWarnings("serial")
public class LocationChooserDialog extends ProjectLocationChooserDialog
{
}
