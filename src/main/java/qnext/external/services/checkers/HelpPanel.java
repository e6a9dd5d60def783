/*
 * Skinned panel holding one label for help text, inset by the client's content-help margins; the
 * label starts empty and is reached through the label field to set its text.
 */
package qnext.external.services.checkers;

import com.qnext.skin.ComponentTemplate;
import com.qnext.skin.FrameLabel;
import com.qnext.skin.FramePanel;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.SkinFrame;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

import qnext.client.implement.PeerConfiguration;
import qnext.services.api.ClientAPI;

final class HelpPanel extends InstancePanel
{

	InstanceLabel label;
	
	private HelpPanel(SkinFrame frame, ComponentTemplate template, FramePanel panel, Insets border)
	{
		super(frame, template, panel, border);
	}

	public HelpPanel(ClientAPI api, SkinFrame frame)
	{
		// The private constructor lets the skin template be looked up before super runs.
		this(frame, api.skin.getSkin().findTemplate("Default.Static"), new FramePanel(), new Insets(0, 0, 0, 0));
		api.skin.getSkin();
		setLayout(new BorderLayout());

		setBorder(new EmptyBorder(
			PeerConfiguration.CONTENT_HELP_INSET.top,
			PeerConfiguration.CONTENT_HELP_INSET.left,
			PeerConfiguration.CONTENT_HELP_INSET.bottom,
			PeerConfiguration.CONTENT_HELP_INSET.right));

		label = api.skin.getSkin().utility.createTemplateLabel();
		label.setText("");

		FrameLabel frameLabel = (FrameLabel)label.getFrameComponent();
		frameLabel.setJustification(2);
		frameLabel.getBounds().setAdjustZeroHeight(true);

		// Added before realizeParent and realizeComponent, which are given this panel and the
		// label; with BorderLayout the label fills the center.
		add(label);

		frameLabel.realizeParent(this, label);
		frameLabel.realizeComponent(api.skin.getSkin(), label, label.getComponentTemplate());
		
	}
}
