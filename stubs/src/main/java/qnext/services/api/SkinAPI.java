// Stand-in for the host messenger: the skin as one user's service parts see it. Frames 1 and 2 are
// that user's window.
package qnext.services.api;

import javax.swing.JFrame;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;
import com.qnext.skin.SkinUtility;

public class SkinAPI
{
	private SkinFrame frame;

	public SkinAPI(SkinFrame frame)
	{
		this.frame = frame;
	}

	public Skin getSkin()
	{
		return Skin.getShared();
	}

	public SkinUtility getUtility()
	{
		return getSkin().utility;
	}

	public JFrame getFrame(int index)
	{
		return frame;
	}

	public SkinFrame getSkinFrame(int index)
	{
		return frame;
	}
}
