/*
 * Holds the integration's options in synchronized static fields. The static block calls reset to
 * set the defaults when the class loads, and readPreferences overwrites them from the product's
 * preference manager. Each read falls back to the field's current value, so a missing or empty
 * preference keeps the value already held.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.coreapplication.IPreferenceManager2;
import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;

import java.io.File;

/**
 * The integration's options. readPreferences reads them from the engine's preference manager once
 * the engine is connected; until then, and after reset, they hold their defaults.
 */
public class Preferences
{
	/**
	 * Preferences store booleans as strings, and only this exact value reads as true.
	 */
	private static final String YES = "PSK_YES";

	private static String collectionOverride;
	private static String defaultWorkspacePath;
	private static boolean createNewDiagram;
	private static boolean promptProjectLocation;
	private static String deleteFileWithArtifact;

	static
	{
		reset();
	}

	public static synchronized void reset()
	{
		collectionOverride = null;
		String home = System.getProperty("lanronia.home-dir", System.getProperty("user.home"));
		// With a home of "/h" the default is /h/Workspace/Workspace followed by
		// GDProSupport.WKS_EXT.
		defaultWorkspacePath = new File(home, "Workspace" + File.separator + "Workspace" + GDProSupport.WKS_EXT).getPath();
		createNewDiagram = true;
		promptProjectLocation = true;
		deleteFileWithArtifact = "PSK_ASK";
	}

	public static synchronized void readPreferences()
	{
		IADProduct product = GDProSupport.getGDProSupport().getProduct();
		IPreferenceManager2 prefs = product != null ? product.getPreferenceManager() : null;
		// Without a product or a preference manager, every option keeps its current value.
		if (prefs == null)
			return;
		collectionOverride = read(prefs, "RoundTrip|Java", "CollectionOverride", collectionOverride);
		defaultWorkspacePath = read(prefs, "Default", "WorkspaceLocation", defaultWorkspacePath);
		// The current boolean becomes PSK_YES or PSK_NO as the fallback; any stored value other
		// than PSK_YES, such as PSK_NO, gives false.
		createNewDiagram = YES.equals(read(prefs, "NewProject", "CreateNewDiagram", createNewDiagram ? YES : "PSK_NO"));
		promptProjectLocation = YES.equals(read(prefs, "NewProject", "PromptForLocation", promptProjectLocation ? YES : "PSK_NO"));
		deleteFileWithArtifact = read(prefs, "RoundTrip|Java", "DeleteFileWithArtifact", deleteFileWithArtifact);
	}

	private static String read(IPreferenceManager2 prefs, String path, String name, String def)
	{
		String value = prefs.getPreferenceValue(path, name);
		// An empty string counts as unset, the same as null.
		return value != null && value.length() > 0 ? value : def;
	}

	public static synchronized String getCollectionOverride()
	{
		return collectionOverride;
	}

	public static synchronized String getDefaultWorkspacePath()
	{
		return defaultWorkspacePath;
	}

	public static synchronized boolean isCreateNewDiagram()
	{
		return createNewDiagram;
	}

	public static synchronized boolean isPromptProjectLocation()
	{
		return promptProjectLocation;
	}

	/**
	 * Whether a source file goes with its deleted element: PSK_ALWAYS, PSK_NEVER or PSK_ASK.
	 */
	public static synchronized void setDeleteFileWithArtifact(String value)
	{
		deleteFileWithArtifact = value;
	}
}
