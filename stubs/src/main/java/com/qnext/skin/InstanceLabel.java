// Stand-in for the host messenger: a label of a skin view.
package com.qnext.skin;

import javax.swing.JLabel;

public class InstanceLabel extends JLabel
{
	private FrameLabel frameLabel = new FrameLabel();
	private ComponentTemplate template;

	public InstanceLabel(ComponentTemplate template)
	{
		this.template = template;
		if (template != null) setFont(template.font);
	}

	public FrameLabel getFrameComponent()
	{
		return frameLabel;
	}

	public ComponentTemplate getComponentTemplate()
	{
		return template;
	}
}
