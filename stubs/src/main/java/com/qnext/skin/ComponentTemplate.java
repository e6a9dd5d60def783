// Stand-in for the host messenger: a named look (a font) that skin components take.
package com.qnext.skin;

import java.awt.Font;

public class ComponentTemplate
{
	String name;
	Font font;

	ComponentTemplate(String name, Font font)
	{
		this.name = name;
		this.font = font;
	}
}
