// Stand-in for the host messenger: the view engine ("skin"). It reads the service's views, strings,
// constants, borders, templates and menu entries from /skin/skin.properties and its images from
// /skin/images/<name>.png, all shipped with the service.
package com.qnext.skin;

import java.awt.Font;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Skin
{
	private static final Properties entries = new Properties();
	private static Skin shared = null;

	public SkinMenu skinMenu = new SkinMenu(this);
	public SkinUtility utility = new SkinUtility(this);

	/**
	 * Every user of the process sees the one skin, so a loaded language serves all of them.
	 */
	public static synchronized Skin getShared()
	{
		if (shared == null)
		{
			load("skin");
			shared = new Skin();
		}
		return shared;
	}

	static synchronized void load(String name)
	{
		try (InputStream in = Skin.class.getResourceAsStream("/skin/" + name + ".properties"))
		{
			if (in != null) entries.load(in);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	String entry(String kind, String key)
	{
		return entries.getProperty(kind + "." + key);
	}

	/**
	 * Gives null for a key that the string table lacks.
	 */
	public String findStringTableEntry(String key)
	{
		return entry("string", key);
	}

	public String findConstant(String key)
	{
		return entry("constant", key);
	}

	/**
	 * A border entry is its insets, "top,left,bottom,right".
	 */
	public FrameBorder findBorder(String name)
	{
		String[] v = entry("border", name).split(",");
		return new FrameBorder(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()),
			Integer.parseInt(v[2].trim()), Integer.parseInt(v[3].trim()));
	}

	/**
	 * A template entry is its font, "family,style,size".
	 */
	public ComponentTemplate findTemplate(String name)
	{
		String[] v = entry("template", name).split(",");
		return new ComponentTemplate(name, new Font(v[0].trim(), Integer.parseInt(v[1].trim()), Integer.parseInt(v[2].trim())));
	}

	/**
	 * Gives null for a name that has no image.
	 */
	public static ImageIcon findImage(String name)
	{
		URL url = Skin.class.getResource("/skin/images/" + name + ".png");
		return url == null ? null : new ImageIcon(url);
	}
}
