package qnext.external.services.checkers;

import com.qnext.skin.ApplicationCallback;
import com.qnext.skin.InstanceCheckBox;
import com.qnext.skin.InstanceQuery;
import com.qnext.skin.InstanceTextField;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import qnext.services.api.SkinAPI;

/**
 * Skin dialog for the timer settings. On OK it sends the new settings string to the listener as
 * the action command.
 */
public class CheckersPropertyDialog implements ApplicationCallback
{
	private CheckersParameters parameters = null;
	private InstanceTextField gameMinutesField = null;
	private InstanceTextField movesSecondsField = null;
	boolean gameTimerOn;
	boolean movesTimerOn;
	private InstanceCheckBox movesTimerBox = null;
	private InstanceCheckBox gameTimerBox = null;
	private String originalData;
	private String currentData = "";
	private Skin skin;
	private JFrame parentFrame;
	private SkinDialog dialog = null;
	private ActionListener listener;

	public CheckersPropertyDialog(ActionListener listener, SkinAPI skinInterface, String readData, JFrame frame)
	{
		skin = skinInterface.getSkin();
		parentFrame = frame;
		this.listener = listener;

		parameters = new CheckersParameters(readData);

		// An empty string becomes the defaults, so reloadFromData has a parseable string to
		// restore.
		if (readData.compareTo("") == 0)
			readData = parameters.toString();

		originalData = readData;
		currentData = readData;

		// If a lookup or cast fails, the exception is only printed. Later methods use these fields
		// without null checks.
		try
		{
			//create the dialog 
			dialog = new SkinDialog(skin, this, parentFrame, "CHECKERS.PROPERTIES", "Default.Title", false, null);
			dialog.setResizable(false);

			// find the CheckBox skinComponent
			movesTimerBox = (InstanceCheckBox)dialog.getSkinContentPane().findComponent("CHECKERS.PROPERTIES.move.timer", InstanceCheckBox.class);

			// find the CheckBox skinComponent
			gameTimerBox = (InstanceCheckBox)dialog.getSkinContentPane().findComponent("CHECKERS.PROPERTIES.game.timer", InstanceCheckBox.class);

			// Find the TextFields
			gameMinutesField = (InstanceTextField)dialog.getSkinContentPane().findComponent("CHECKERS.PROPERTIES.game.minutes", InstanceTextField.class);
			movesSecondsField = (InstanceTextField)dialog.getSkinContentPane().findComponent("CHECKERS.PROPERTIES.move.seconds", InstanceTextField.class);

			// Fill in the timer values and flags.
			gameMinutesField.setText(Integer.toString(parameters.getGameTime()));
			movesSecondsField.setText(Integer.toString(parameters.getMovesTime()));
			gameTimerOn = parameters.getTimedGameOn();
			movesTimerOn = parameters.getTimedMovesOn();

			// Establish state of controls
			refreshControls();

			// Register listeners
			dialog.addSkinFrameListener(new DialogWindowListener(this));
			gameTimerBox.addActionListener(new DialogFlagToggleListener(this));
			movesTimerBox.addActionListener(new ConditionalToggleListener(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The dialog is shown as soon as it is built.
		show();
	}

	// Display the dialog
	public void show()
	{
		if (dialog != null)
		{
			dialog.setVisible(true);
		}
	}

	// Parse button events from dialog and modify state in data parameters.
	public void parseAction(InstanceQuery query, String[] props, int vectorsize)
	{
		int actionPropsCount = 3;
		int lowestInvalid = 0;

		int gameSeconds = 0;

		// Handle buttons in this dialog
		if (vectorsize != actionPropsCount) return;
		// Make sure this dialog is the source
		if (props[1].equals("CHECKERS.PROPERTIES") == false) return;

		if (props[2].equals("ok"))
		{
			String result = gameMinutesField.getText();
			String moves = movesSecondsField.getText();
			int val = 0;

			// Verify game time value
			try
			{
				val = Integer.parseInt(result, 10);

				// A value of zero or below keeps the stored minutes. Above 300 it is capped and
				// written back to the field.
				if (val <= lowestInvalid)
					val = parameters.getGameTime();

				if (val > 300)
				{
					val = 300;
					gameMinutesField.setText(Integer.toString(val));
				}

				// Parameters were ok, store the game time
				parameters.setGameTime(val);
			}
			catch (NumberFormatException e)
			{
				// On a parse failure the stored minutes are kept, as for a value of zero or below.
				val = parameters.getGameTime();
				gameMinutesField.setText(Integer.toString(parameters.getGameTime()));
			}

			// Verify moves time value
			try
			{
				// The move time may not exceed the game time. For example, 2 minutes gives 120
				// seconds, so an entry of 200 becomes 120.
				gameSeconds = val * 60;

				val = Integer.parseInt(moves, 10);

				if (val <= lowestInvalid)
					val = parameters.getMovesTime();

				// The 300 cap keeps the value inside the three-digit field.
				if (val > 300)
				{
					val = 300;
					movesSecondsField.setText(Integer.toString(val));
				}

				if (val > gameSeconds)
				{
					val = gameSeconds;
					movesSecondsField.setText(Integer.toString(val));
				}

				parameters.setMovesTime(val);
			}
			catch (NumberFormatException e)
			{
				movesSecondsField.setText(Integer.toString(parameters.getMovesTime()));
			}

			// Set the parameters instance
			if (gameTimerOn)
				parameters.setTimedGameOn(1);
			else
				parameters.setTimedGameOn(0);

			if (movesTimerOn)
				parameters.setTimedMovesOn(1);
			else
				parameters.setTimedMovesOn(0);

			// The string is rebuilt from the fields and read back, so the getters used by
			// reloadFromData match what was saved.
			currentData = parameters.toString();
			//Put the data back into the parameters instance for canonical form
			parameters.stringToData(currentData);
			refreshControls();
			originalData = currentData;
			// originalData is updated first, so a later reload restores these values and not the
			// old ones.
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, originalData));
			hide();
		}
	}

	//Hide the dialog
	public void hide()
	{
		if (dialog != null)
		{
			dialog.setVisible(false);
		}
	}

	// Update the components on the dialog to reflect the flags.
	final void refreshControls()
	{
		gameTimerBox.setSelected(gameTimerOn);
		movesTimerBox.setSelected(movesTimerOn);
		// Move timer controls depend on the game timer. With it off, the minutes field, the move
		// checkbox and the seconds field are all disabled.
		movesTimerBox.setEnabled(gameTimerOn);
		gameMinutesField.setEnabled(gameTimerOn);
		movesSecondsField.setEnabled(movesTimerOn && gameTimerOn);
	}

	// Reset values to original values
	final void reloadFromData()
	{
		// Restores the last string accepted with OK, or the initial one, and drops unsaved edits.
		parameters.stringToData(originalData);

		gameMinutesField.setText(Integer.toString(parameters.getGameTime()));
		movesSecondsField.setText(Integer.toString(parameters.getMovesTime()));
		gameTimerOn = parameters.getTimedGameOn();
		movesTimerOn = parameters.getTimedMovesOn();

		refreshControls();
	}
}
