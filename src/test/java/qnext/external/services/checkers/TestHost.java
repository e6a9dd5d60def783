package qnext.external.services.checkers;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import qnext.services.Launcher;
import qnext.services.api.ClientAPI;

/**
 * The launcher's host wiring for tests: one window per user, the real service, clients and relay.
 */
final class TestHost implements AutoCloseable
{
	static File accounts;

	final Launcher launcher;
	final List<CheckersClient> clients = new ArrayList<>();

	/**
	 * Account folders stay in one temporary folder for the whole run, so a profile written by one
	 * host is read by the next one with the same user.
	 */
	TestHost(String... users) throws Exception
	{
		if (accounts == null)
		{
			accounts = Files.createTempDirectory("checkers-accounts").toFile();
			System.setProperty(ClientAPI.ACCOUNTS_PROPERTY, accounts.getPath());
		}
		launcher = onEdt(Launcher::new);
		for (String user : users) join(user);
	}

	/**
	 * Joins a user and waits until every window has taken the new player list.
	 */
	CheckersClient join(String user) throws Exception
	{
		CheckersClient client = onEdt(() -> launcher.join(user));
		clients.add(client);
		FrameLayout joined = layout(clients.size() - 1);
		waitFor("the player list", () -> joined.textPlayerBlackName.getText().length() > 0 && joined.textPlayerWhiteName.getText().length() > 0);
		for (int i = 0; i < clients.size(); i++)
		{
			FrameLayout l = layout(i);
			waitFor("the player list", () -> !l.holdMessages && l.game.messagesList.getFirstMessageIndex() < 0);
		}
		return client;
	}

	static CheckersServiceCallback callback(CheckersClient client) throws Exception
	{
		Field f = CheckersClient.class.getDeclaredField("window");
		f.setAccessible(true);
		return (CheckersServiceCallback)f.get(client);
	}

	FrameLayout layout(int player) throws Exception
	{
		return callback(clients.get(player)).layout;
	}

	static <T> T onEdt(Callable<T> task) throws Exception
	{
		Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try { result[0] = task.call(); } catch (Exception e) { result[1] = e; }
		});
		if (result[1] != null) throw (Exception)result[1];
		@SuppressWarnings("unchecked") T t = (T)result[0];
		return t;
	}

	static void run(Runnable task) throws Exception
	{
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * Polls the condition on the Swing thread every 50 ms, for at most 20 seconds.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			if (onEdt(condition::getAsBoolean)) return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Waits for a showing component that passes the test, in any window.
	 */
	static Component find(String what, Predicate<Component> test) throws Exception
	{
		Component[] found = new Component[1];
		waitFor(what, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (found[0] = search(w, test)) != null) return true;
			return false;
		});
		return found[0];
	}

	static Component search(Container parent, Predicate<Component> test)
	{
		for (Component c : parent.getComponents())
		{
			if (c.isShowing() && test.test(c)) return c;
			if (c instanceof Container)
			{
				Component found = search((Container)c, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	static Component named(String name) throws Exception
	{
		return find(name, c -> name.equals(c.getName()));
	}

	/**
	 * Clicks the showing button with that text.
	 */
	static void press(String text) throws Exception
	{
		AbstractButton b = (AbstractButton)find("a button " + text, c -> c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()));
		run(b::doClick);
	}

	/**
	 * Play, OK in the settings dialog and OK in the opponent's question, until every player plays.
	 */
	void startGame() throws Exception
	{
		FrameLayout white = layout(0);
		run(white.startGameTool::doClick);
		press("OK");
		if (!white.game.bSinglePlayer)
		{
			FrameLayout black = layout(1);
			waitFor("the question", () -> black.game.bDialogNewGameActive);
			press("OK");
		}
		for (int i = 0; i < clients.size(); i++)
		{
			FrameLayout l = layout(i);
			waitFor("the game to start", () -> l.game.getGameStatus() == 2);
		}
	}

	/**
	 * The centre of board square x, y in the coordinates of the component the board listens on.
	 */
	static Point square(FrameLayout l, int x, int y)
	{
		l.skinFrame.validate();
		Component square = l.bBoardLayout2D ? l.board2D.imageBoardSquare2DE[x][y] : l.board3D.imageBoardSquare3DE[x][y];
		return SwingUtilities.convertPoint(square.getParent(), square.getX() + square.getWidth() / 2, square.getY() + square.getHeight() / 2, board(l));
	}

	static Component board(FrameLayout l)
	{
		return l.bBoardLayout2D ? l.boardPanel2D : l.board3D.imageBoardDisplay;
	}

	/**
	 * A left click (press, release, click) on board square x, y.
	 */
	static void clickSquare(FrameLayout l, int x, int y) throws Exception
	{
		run(() -> {
			Point p = square(l, x, y);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				mouse(board(l), id, p, InputEvent.BUTTON1_DOWN_MASK, false);
		});
	}

	static void mouse(Component target, int id, Point p, int modifiers, boolean popup)
	{
		target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), modifiers, p.x, p.y, 1, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/**
	 * Clicks the source square, then the destination, and waits until every window has the piece
	 * there.
	 */
	void move(int player, int fromX, int fromY, int toX, int toY) throws Exception
	{
		FrameLayout l = layout(player);
		byte piece = l.game.checkersBoard.getPiece((byte)fromX, (byte)fromY);
		clickSquare(l, fromX, fromY);
		clickSquare(l, toX, toY);
		for (int i = 0; i < clients.size(); i++)
		{
			FrameLayout other = layout(i);
			waitFor("the move on every board", () -> other.game.checkersBoard.getPiece((byte)toX, (byte)toY) == piece
				&& other.game.checkersBoard.getPiece((byte)fromX, (byte)fromY) == 0);
		}
	}

	/**
	 * Closes a player's window with its close box.
	 */
	void close(int player) throws Exception
	{
		Window frame = layout(player).skinFrame;
		run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	/**
	 * What the task printed on stdout or stderr.
	 */
	static String output(boolean stderr, Callable<Object> task) throws Exception
	{
		PrintStream old = stderr ? System.err : System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(bytes, true);
		if (stderr) System.setErr(capture); else System.setOut(capture);
		try { task.call(); } finally { if (stderr) System.setErr(old); else System.setOut(old); }
		return bytes.toString();
	}

	public void close() throws Exception
	{
		for (int i = 0; i < clients.size(); i++)
			if (layout(i).skinFrame.isDisplayable()) close(i);
		run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}
}
