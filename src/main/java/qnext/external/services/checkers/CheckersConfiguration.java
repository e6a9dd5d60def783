/*
 * Supplies the checkers service's settings-side metadata, a preview view and a properties dialog.
 * Descriptions come from the skin string table after the "qnservice" language is loaded;
 * showProperties builds the dialog once and reuses it; saveConfiguration fills empty data with
 * default settings.
 */
package qnext.external.services.checkers;

import com.qnext.skin.SkinRegistry;

import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;

import qnext.services.DefaultConfiguration;

public class CheckersConfiguration extends DefaultConfiguration
{
	CheckersServiceCallback helper = null;
	private boolean propertiesCreated = false;
	private CheckersPropertyDialog propertyDialog = null;
	private static boolean initialized = false;
	/**
	 * Static, so the language is loaded once for all instances of this class, by whichever
	 * description getter runs first.
	 */
	private static boolean languageLoaded = false;

	public CheckersConfiguration()
	{
		super();
	}

	/**
	 * Builds the settings preview: a game view with no broadcast node, so no handlers are attached.
	 */
	public boolean initializeConfiguration(JPanel component, String initData)
	{
		super.initializeConfiguration(component, initData);
		helper = new CheckersServiceCallback(api, api.skin.getSkinFrame(2), layoutComponent, api.skin, null, data);
		return true;
	}

	public String getName()
	{
		return "Qnext Checkers";
	}

	public String getIdentification()
	{
		return "PLCHECKCFG";
	}

	public String getVersion()
	{
		return "03.00.05.75";
	}

	public String getInstancedCategory()
	{
		return "Games";
	}

	public String getShortDescription()
	{
		if (languageLoaded == false)
		{
			SkinRegistry registry = null;
			registry = new SkinRegistry(api.skin.getSkin());
			registry.loadLanguage("qnservice");
			languageLoaded = true;
		}
		
		return api.skin.getSkin().findStringTableEntry("IDS_SHORT_DESCRIPTION_CHECKERS");
	}

	public String getLongDescription()
	{
		if (languageLoaded == false)
		{
			SkinRegistry registry = null;
			registry = new SkinRegistry(api.skin.getSkin());
			registry.loadLanguage("qnservice");
			languageLoaded = true;
		}
		
		return api.skin.getSkin().findStringTableEntry("IDS_LONG_DESCRIPTION_CHECKERS");
	}
	
	public boolean isMainService()
	{
		return false;
	}
	
	public boolean isSupportingService()
	{
		return false;
	}
	
	public boolean isInstancedService()
	{
		return true;
	}

	public Insets getDefaultLocation()
	{
		return new Insets(0, 0, 100, 100);
	}
	
	public void setContentShareData(String[] streamData)
	{
	}
	
	public void showProperties(JFrame parent)
	{
		// Once built, later calls only show the dialog again.
		if (propertiesCreated == true)
		{
			if (propertyDialog != null) propertyDialog.show();
			return;
		}

		try
		{
			ConfigActionListener listener = new ConfigActionListener(this);
			propertyDialog = new CheckersPropertyDialog(listener, api.skin, data, parent);
			// Set only after the dialog was built, so a failed construction is retried on the next
			// call.
			propertiesCreated = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean hasProperties() { return true; }
	
	public void closeConfiguration()
	{
		super.closeConfiguration();
		api.skin.getUtility().removeChildTemplate(api.skin.getSkinFrame(2), layoutComponent);
	}
	
	public void saveConfiguration()
	{
		// Only empty data is replaced; CheckersParameters then yields its defaults, "10011010005":
		// sound on, 2D board, level 0, both timers on, 10 game minutes, 5 move seconds. Non-empty
		// data is left as it is.
		if (data.equals(""))
		{
			CheckersParameters parameters = new CheckersParameters(data);
			data = parameters.toString();
		}
	}
	
}
