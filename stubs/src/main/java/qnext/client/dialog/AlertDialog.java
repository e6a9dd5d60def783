// Stand-in for the host messenger: a message with an icon and one button per text. A button sets
// the status to its index and hides the alert; the close box gives -1. Listeners hear every hide.
package qnext.client.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import com.qnext.skin.SkinFrameListener;

public class AlertDialog
{
	private JDialog window;
	private int status = -1;
	private List<SkinFrameListener> listeners = new ArrayList<SkinFrameListener>();

	public AlertDialog(JDialog window, ImageIcon icon, String message, String title, String[] buttons, int defaultButton, boolean modal)
	{
		this.window = window;
		window.setTitle(title);
		window.setModal(modal);
		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JLabel(icon), BorderLayout.WEST);
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		text.setFocusable(false);
		content.add(text, BorderLayout.CENTER);
		JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER));
		for (int i = 0; i < buttons.length; i++)
		{
			final int index = i;
			JButton button = new JButton(buttons[i]);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					status = index;
					hide();
				}
			});
			row.add(button);
			if (i == defaultButton) window.getRootPane().setDefaultButton(button);
		}
		content.add(row, BorderLayout.SOUTH);
		window.setContentPane(content);
		window.pack();
		window.setLocationRelativeTo(null);
		window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				status = -1;
				hide();
			}
		});
	}

	public void addSkinFrameListener(SkinFrameListener listener)
	{
		listeners.add(listener);
	}

	public int getStatus()
	{
		return status;
	}

	public void show()
	{
		if (window.isVisible()) return;
		status = -1;
		for (SkinFrameListener l : new ArrayList<SkinFrameListener>(listeners)) l.windowShow();
		window.setVisible(true);
		for (SkinFrameListener l : new ArrayList<SkinFrameListener>(listeners)) l.windowShown();
	}

	public void hide()
	{
		for (SkinFrameListener l : new ArrayList<SkinFrameListener>(listeners)) l.windowHide();
		window.setVisible(false);
		for (SkinFrameListener l : new ArrayList<SkinFrameListener>(listeners)) l.windowHidden();
	}
}
