package com.lanronia.integration.actions;

/**
 * Finds the images of the actions: images/NAME.gif beside the actions' classes.
 */
public class ImageFinder
{
	public static String getImagePath(String name)
	{
		return "images/" + name + ".gif";
	}

	public static String getDefaultImagePath()
	{
		return getImagePath("Default");
	}
}
