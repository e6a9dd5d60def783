// Stand-in for the host messenger: loads extra languages into the skin's string table.
package com.qnext.skin;

public class SkinRegistry
{
	public SkinRegistry(Skin skin)
	{
	}

	/**
	 * Reads /skin/<language>.properties, whose string.* entries join the string table.
	 */
	public void loadLanguage(String language)
	{
		Skin.load(language);
	}
}
