// Stand-in for the host messenger: one row of a user list (avatar, name, status).
package qnext.services.peernode;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.qnext.skin.Skin;

public class PeerNodeComponent extends JPanel
{
	private JLabel nameLabel = new JLabel();
	private JLabel statusLabel = new JLabel();

	public PeerNodeComponent(Skin skin)
	{
		super(new BorderLayout(4, 0));
		statusLabel.setForeground(Color.gray);
		add(nameLabel, BorderLayout.CENTER);
		add(statusLabel, BorderLayout.SOUTH);
	}

	public void setAvatar(Icon avatar)
	{
		nameLabel.setIcon(avatar);
	}

	public void setName(String name)
	{
		super.setName(name);
		nameLabel.setText(name);
	}

	public void setStatus(String status)
	{
		statusLabel.setText(status);
	}

	public void setSelected(boolean selected)
	{
		setOpaque(selected);
	}
}
