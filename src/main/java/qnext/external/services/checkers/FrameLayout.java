/*
 * Runs the window for one checkers game: it finds this game's skin widgets, builds a 2D or 3D
 * board, and connects user actions to the shared Game object and to broadcast messages. A square
 * click goes through processSquareClick, which returns a four-digit move string; sendPlayMove
 * broadcasts it through messageRunnble. doMove applies a move to game.bitBoardAnalyzer, redraws
 * the board and records the move in parallel arrays. Those arrays feed the move-history table, the
 * repetition check and the draw counters. The constructor starts the clock, message-poll and
 * game-update timers; initSkin must then run before createBoard, which creates the Game and calls
 * initNewGame.
 */
package qnext.external.services.checkers;

import com.qnext.skin.InstanceButton;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstanceList;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.InstanceScrollPane;
import com.qnext.skin.InstanceTable;
import com.qnext.skin.InstanceToolIcon;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.TableColumn;

import qnext.client.events.FriendEvent;
import qnext.client.events.PeerDescriptionEvent;
import qnext.client.events.PeerEvent;
import qnext.client.events.PeerEventListener;
import qnext.external.services.checkers.com.Board2D;
import qnext.external.services.checkers.com.Board3D;
import qnext.external.services.checkers.com.CheckersBoard;
import qnext.external.services.checkers.com.Game;
import qnext.external.services.checkers.com.GameProfile;
import qnext.external.services.checkers.com.ObserverList;
import qnext.external.services.checkers.dialogs.MsgDialogDraw;
import qnext.external.services.checkers.dialogs.MsgDialogNewGame;
import qnext.external.services.checkers.dialogs.PopupProperty;
import qnext.external.services.checkers.layout2dA.CenterSquareLayout2D;
import qnext.external.services.checkers.layout3dA.CenterRectangleLayout3D;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;
import qnext.services.peernode.PeerNodeComponent;

/**
 * Implements PeerEventListener so that updateEvent receives friend and description events once
 * updateObserversList has registered this object.
 */
public class FrameLayout implements PeerEventListener {
	public Board2D board2D = null;

	public Board3D board3D = null;
	public static final int MAX_MOVE_LINES = 300;

	/**
	 * Capacity of the four iMovesFrom/iMovesTo arrays allocated in initSkin; doMove uses one slot
	 * per applied half-move.
	 */
	public static final int MAX_WHITE_BLACK_MOVES = 610;
	/**
	 * Length of the countdown shown by setDrawCounts once the 50-move rule starts; the remaining
	 * count is 50 - (iLineCount - iStart50MoveLineForDraw).
	 */
	public static final int MAX_MOVES_FOR_DRAW = 50;

	private BroadcastNode broadcastNode = null;
	public CheckersParameters checkersParameters;
	/**
	 * Set true whenever the whole board must be redrawn: switching to the 3D layout, toggling the
	 * view, or cleanBoard(true).
	 */
	public boolean bRepaintAllSquares = true;

	BoardMouseMotionListener boardMouseHandler3D;
	BoardMouseHandler2 boardMouseHandler2D;
	
	private PeerNodeListModel observersModel = null;
	/**
	 * Every applied move is appended as its four digits plus "_", for example "2534_";
	 * packGameForNewObservers sends this string to observers.
	 */
	public String movesGameDone;
	/**
	 * Holds the last move string sent, so sendPlayMove drops an identical send that follows it.
	 */
	public String movesPrev = "";
	private String drawLabel = null;
	private String movesLabel = null;
	public boolean bAnimationOn = true;
	public boolean bBoardLayout2D = false;
	public boolean bYouObserver = false;
	/**
	 * While true, doMove plays no move sound and an observer cannot toggle the board view.
	 */
	public boolean bIsYouNeedUpdateGame = true;
	public boolean bBoardBlackPlayer = false;
	public boolean bPieceSelected = false;
	/**
	 * Set by doMove when the analyzer does not pass the turn. It is then given, with
	 * iLastKillX/iLastKillY (the landing square), to setSourcePlies.
	 */
	public boolean bMoreKilling = false;
	public byte iLastKillX;
	public byte iLastKillY;
	
	ImageIcon board2DIcon = null;

	ImageIcon board3DIcon = null;

	String board3DLabel = null;

	String board2DLabel = null;

	String board2DTooltip = null;

	String board3DTooltip = null;

	boolean movePending = false;

	/**
	 * Set by markObserver when an event's UID is in observerList; nothing in this class resets it.
	 */
	boolean observerFound = false;

	Point lastClickPoint;

	public ObserverList observerList = null;

	private InfoTableModel moveHistoryModel = null;

	InstanceToolIcon whitePlayerIcon = null;

	InstanceToolIcon blackPlayerIcon = null;

	public InstanceTable listMoveHistory = null;

	InstanceList observersList = null;

	private InstanceScrollPane historyScrollPane = null;

	private InstanceScrollPane observersScrollPane = null;

	public InstanceLabel textPlayerWhiteName = null;

	public InstanceLabel textPlayerBlackName = null;

	public InstanceLabel textPlayerWhiteTime = null;

	public InstanceLabel textPlayerBlackTime = null;

	public InstanceLabel textPlayerBlackRating = null;

	public InstanceLabel textPlayerWhiteRating = null;

	public InstanceLabel textGameStatus = null;

	/**
	 * Index 0 is the white player's turn indicator and index 1 the black player's; initSkin and
	 * initNewGame hide both.
	 */
	public InstancePanel[] imageTurnLapms = null;

	public InstancePanel observersBlankPanel;

	public boolean blabelCountMovesClaimDraw = false;

	public boolean blabelCountMovesDrawGame = false;

	public boolean bShowNumbers = true;

	/**
	 * Number of half-moves stored in the move arrays; it is the next write index in doMove and is
	 * reset to 0 by initNewGame.
	 */
	public int iMovesCount = 0;

	public int iStart50MoveLineForDraw = 0;

	/**
	 * Zero-based index of the last move-history line, recomputed by refreshMoveHistory; a line
	 * holds up to two moves plus their capture continuations.
	 */
	public int iLineCount = 0;

	public boolean b50MovesForDrawStarted = false;			// True if 50 moves rule has begun.

	/**
	 * Parallel arrays: entry k holds the from and to coordinates of the k-th applied half-move.
	 */
	public int iMovesFromX[];
	public int iMovesFromY[];
	public int iMovesToX[];
	public int iMovesToY[];
	
	public InstanceButton startGameTool = null;

	public InstanceButton resignTool = null;

	public InstanceButton drawTool = null;

	InstanceButton boardToggleButton = null;

	InstanceButton soundButton = null;

	ImageIcon soundOnIcon = null;

	ImageIcon soundOffIcon = null;

	String soundOnText = null;

	String soundOffText = null;

	String soundOnTooltip = null;

	String soundOffTooltip = null;

	String propertyString;

	/**
	 * Column and row of the selected source piece, or -1 when nothing has been selected since the
	 * last initNewGame.
	 */
	private byte selectedX = -1;

	private byte selectedY = -1;

	/**
	 * Squares of the last applied move, used for the highlight; showMoveSelection draws nothing
	 * while lastFromX or lastToX is -1.
	 */
	byte lastToX = -1;

	byte lastToY = -1;

	byte lastFromX = -1;

	byte lastFromY = -1;

	public Game game = null;   

	public InstancePanel boardContainer = null;

	public InstancePanel boardPanel2D = null;

	SkinFrame skinFrame = null;

	public SkinAPI skin = null;

	private int gameId;

	boolean propertyDialogOpen = false;

	public CheckersPropertyDialog checkersPropertyDialog = null;

	Timer clockTimer = null;

	Timer gameUpdateTimer = null;

	Timer messagePollTimer = null;

	InstancePanel boardArea = null;

	public CenterSquareLayout2D centerSquareLayout2D = null;

	public CenterRectangleLayout3D centerRectangleLayout3D = null;

	/**
	 * animationRemaining counts ticks until the pending move is applied, and animationStep indexes
	 * pTrackStonePt; both are armed by setAnimateMove.
	 */
	private int animationRemaining = 0;

	private int animationStep = 0;

	public Point[] pTrackStonePt;

	public boolean bDisplayNewGameDialog = false;

	public boolean bDisplayDrawDialog = false;

	public String sPropose = "";

	/**
	 * Set by doMove in single-player mode with the computer enabled when the next turn is not the
	 * local player's.
	 */
	boolean pcMovePending = false;

	boolean boardCreated = false;

	boolean animationDone = true;

	/**
	 * Lazy-initialisation flags: updateObserversList registers the listener and model on its first
	 * call, and the history table is built on first need.
	 */
	private boolean observersNotRegistered = true;

	private boolean historyNotInitialized = true;

	public GameProfile profile = null;

	int pendingCount;

	boolean extraFlag = false;

	ClientAPI clientAPI;
	
	public MessageRunnble messageRunnble = null; 

	/**
	 * Set by MessagePollListener between PlayCLR_ and BlaName_, while other messages wait in the
	 * pending list.
	 */
	boolean holdMessages = false;

	int messageIndex = -1;
	
	/**
	 * Parses the property string, creates the mouse handlers and observer list, and starts three
	 * Swing timers: the clock at 1000 ms, message polling at 50 ms and game updates at 100 ms. The
	 * timers start while game is still null; game is only set by createBoard.
	 */
	public FrameLayout(ClientAPI cAPI, SkinAPI skin, SkinFrame skinframe,
			int pGameId, String pProperty,MessageRunnble messageSender) {
		skinFrame = skinframe;
		gameId = pGameId;
		this.skin = skin;
		propertyString = pProperty;
		clientAPI = cAPI;
		messageRunnble = messageSender;
		bAnimationOn = true;
		checkersParameters = new CheckersParameters(pProperty);
		// The board starts in 3D when the parameters request it, and in 2D otherwise.
		bBoardLayout2D = !checkersParameters.get3DBoardOn();
		movesGameDone = "";
		imageTurnLapms = new InstancePanel[2];
		profile = new GameProfile(clientAPI.getAccountPath());
		boardMouseHandler3D = new BoardMouseMotionListener(this);
		boardMouseHandler2D = new BoardMouseHandler2(this);
		lastClickPoint = new Point(-1, -1);
		observerList = new ObserverList();
		// track stone move points, for animation
		pTrackStonePt = new Point[7];
		for (byte i = 0; i < 7; i++)
			pTrackStonePt[i] = new Point();
		// create timers and attach listener
		TimerDownListener timeListener = new TimerDownListener(this);
		clockTimer = new Timer(1000, timeListener);
		clockTimer.start();
		MessagePollListener messagePollListener = new MessagePollListener(this);
		messagePollTimer = new Timer(50, messagePollListener);
		messagePollTimer.start();
		// board update timer, every 0.1 seconds
		GameUpdateTimerListener gameUpdateListener = new GameUpdateTimerListener(
				this);
		gameUpdateTimer = new Timer(100, gameUpdateListener);
		gameUpdateTimer.start();
		// Cached here for setDrawCounts, which appends them to the status text.
		drawLabel = this.skin.getSkin().findStringTableEntry("IDS.GAME.Draw");

		movesLabel = this.skin.getSkin().findStringTableEntry("IDS.GAME.MOVES");

	}

	public void initSkin() {

		// Every widget is looked up under "CHECKERS.SERVICE.<part>." plus gameId, so each game
		// window binds only to its own components.
		startGameTool = (InstanceButton) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.play." + gameId,
						InstanceButton.class);
	
		resignTool = (InstanceButton) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.resign." + gameId,
						InstanceButton.class);
		
		drawTool = (InstanceButton) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.draw." + gameId,
						InstanceButton.class);

		soundButton = (InstanceButton) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.mute." + gameId,
						InstanceButton.class);

		boardToggleButton = (InstanceButton) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.board." + gameId,
						InstanceButton.class);

		textGameStatus = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.status." + gameId,
						InstanceLabel.class);

		boardArea = (InstancePanel) skinFrame.getSkinContentPane().findComponent(
				"CHECKERS.SERVICE.board.area." + gameId, InstancePanel.class);

		imageTurnLapms[0] = (InstancePanel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.white.selection." + gameId,
						InstancePanel.class);
		imageTurnLapms[1] = (InstancePanel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.black.selection." + gameId,
						InstancePanel.class);
		// player selection
		imageTurnLapms[0].setVisible(false);
		imageTurnLapms[1].setVisible(false);

		textPlayerWhiteTime = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.white.timer." + gameId,
						InstanceLabel.class);

		textPlayerWhiteRating = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.white.rating." + gameId,
						InstanceLabel.class);

		textPlayerBlackRating = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.black.rating." + gameId,
						InstanceLabel.class);

		textPlayerBlackTime = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.black.timer." + gameId,
						InstanceLabel.class);

		// setup sound button image
		soundOnIcon = Skin.findImage("Image.Games.Sound");
		soundOffIcon = Skin.findImage("Image.Games.Sound.Off");
		soundOnText = skin.getSkin().findStringTableEntry("IDS.GAME.Sound");
		soundOffText = skin.getSkin().findStringTableEntry("IDS.GAME.Mute");
		soundOnTooltip = skin.getSkin().findStringTableEntry("IDS.GAME.TT.Sound");
		soundOffTooltip = skin.getSkin().findStringTableEntry("IDS.GAME.TT.Mute");
		
		
		// setup 2D, 3D board switch button
		board2DIcon = Skin.findImage("Image.Games.Board.2D");
		board3DIcon = Skin.findImage("Image.Games.Board.3D");
		board2DLabel = skin.getSkin().findStringTableEntry("IDS.GAME.2D.Board");
		board3DLabel = skin.getSkin().findStringTableEntry("IDS.GAME.3D.Board");
		board2DTooltip = skin.getSkin().findStringTableEntry(
				"IDS.GAME.TT.2D.Board");
		board3DTooltip = skin.getSkin().findStringTableEntry(
				"IDS.GAME.TT.3D.Board");
		boardToggleButton.setIcon(board2DIcon);

		// move history
		iMovesFromX = new int[MAX_WHITE_BLACK_MOVES];
		iMovesToX = new int[MAX_WHITE_BLACK_MOVES];
		iMovesFromY = new int[MAX_WHITE_BLACK_MOVES];
		iMovesToY = new int[MAX_WHITE_BLACK_MOVES];
		listMoveHistory = (InstanceTable) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.history." + gameId,
						InstanceTable.class);

		observersList = (InstanceList) skinFrame.getSkinContentPane()
				.findComponent("CHECKERS.SERVICE.observers." + gameId,
						InstanceList.class);

		// The scroll panes are the grandparents of the table and list (component, then viewport,
		// then scroll pane). A failed cast is only printed, and the calls below need both panes.
		try {
			historyScrollPane = (InstanceScrollPane) listMoveHistory
					.getParent().getParent();

			observersScrollPane = (InstanceScrollPane) observersList
					.getParent().getParent();
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		historyScrollPane.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		observersScrollPane.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		historyScrollPane.setFocusable(false);

		observersScrollPane.setFocusable(false);

		// player info
		textPlayerWhiteName = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.white.name." + gameId,
						InstanceLabel.class);

		textPlayerBlackName = (InstanceLabel) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.black.name." + gameId,
						InstanceLabel.class);

		whitePlayerIcon = (InstanceToolIcon) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.white.icon." + gameId,
						InstanceToolIcon.class);

		blackPlayerIcon = (InstanceToolIcon) skinFrame.getSkinContentPane()
				.findComponent(
						"CHECKERS.SERVICE.player.black.icon." + gameId,
						InstanceToolIcon.class);

		// The observer list shows this help panel in place of entries while there are no
		// observers; updateObserversList toggles it.
		SkinFrame helpFrame = this.clientAPI.skin.getSkinFrame(1);
		observersBlankPanel = new HelpPanel(clientAPI,helpFrame);
		observersList.setLayout(new BorderLayout());
		observersList.add(observersBlankPanel);
	}

	/**
	 * Replaces any earlier board container, builds both layouts and the 2D board, and adds button
	 * and icon listeners only when a broadcast node is given. It then creates the Game and starts
	 * a fresh game.
	 */
	public void createBoard(JPanel bPanel, SkinFrame gameFrame, int userId,
			BroadcastNode pBroadcastNode) {
		broadcastNode = pBroadcastNode;
		bPanel.setFocusable(true);
		bPanel.requestFocus();
		if (boardContainer != null)
			boardArea.remove(boardContainer);
		// layout
		centerSquareLayout2D = new CenterSquareLayout2D();
		centerRectangleLayout3D = new CenterRectangleLayout3D();
		board2D = new Board2D(this);
		// setBoardLayout uses centerSquareLayout2D, centerRectangleLayout3D and board2D, so they
		// must exist before this call.
		setBoardLayout();
		boardArea.updateUI();

		if (broadcastNode != null) {
			whitePlayerIcon.addMouseListener(new WhiteMouseHandler(this));
			blackPlayerIcon.addMouseListener(new BlackMouseHandler(this));
			soundButton.addActionListener(new FrameUpdateListener(this));
			boardToggleButton
					.addActionListener(new BoardViewActionListener(this));
			drawTool.addActionListener(new DrawActionListener(this));
			startGameTool.addActionListener(new PlayActionListener(this));
			resignTool.addActionListener(new ResignActionListener(this));
		}
		game = new Game(this);
		// initNewGame dereferences game, so the Game must be created first.
		initNewGame();
		boardToggleButton.setEnabled(true);
		soundButton.setEnabled(true);
		boardCreated = true;
		boardArea.addComponentListener(new BoardResizeListener(this));
	}

	/**
	 * Swaps in a fresh transparent container and picks the layout. The 2D board is reused; the 3D
	 * board is created only on first use, then kept and fully repainted.
	 */
	public void setBoardLayout() {
		if (boardContainer != null)
			boardArea.remove(boardContainer);
		boardContainer = skin.getUtility().createTemplatePanel();
		boardContainer.setFocusable(true);
		boardContainer.setOpaque(false);
		boardArea.add(boardContainer, null);
		if (bBoardLayout2D) {
			// layout version 2D looks
			boardArea.setLayout(centerSquareLayout2D);
			board2D.setLayout2D();
		} else {
			// layout version 3D looks
			boardArea.setLayout(centerRectangleLayout3D);
			if (board3D == null)
				board3D = new Board3D(this);
			board3D.setLayout3D();
			bRepaintAllSquares = true;
		}
	}

	/**
	 * clearSquareCursors resets only 2D squares. Hand cursors are then set on every square flagged
	 * in bSourcePly, and only on the local player's turn.
	 */
	public void setSourcePliesCursor() {
		byte j;
		clearSquareCursors();

		if (!game.isMyTurn())
			return;

		for (byte i = 0; i < 8; i++)
			for (j = 0; j < 8; j++) {
				if (game.bitBoardAnalyzer.bSourcePly[i][j]) {
					if (bBoardLayout2D) {
						board2D.imageBoardSquare2D[i][j]
								.setCursor(Cursor
										.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						board3D.imageBoardSquare3DE[i][j]
								.setCursor(Cursor
										.getPredefinedCursor(Cursor.HAND_CURSOR));
					}
				}
			}
	}

	/**
	 * The net effect is bBoardBlackPlayer = bViewBlackSide; the first two branches cover the cases
	 * where it already has that value.
	 */
	public void setBoardRotation(boolean bViewBlackSide) {
		if (bBoardBlackPlayer && bViewBlackSide) 
		{
			// already
		} 
		else if ((bBoardBlackPlayer == false) && (bViewBlackSide == false)) 
		{
			// already
		} 
		else 
		{
			bBoardBlackPlayer = bViewBlackSide;
		}
	}

	/**
	 * mstr is a square name whose first two characters are the column and row digits, for example
	 * "34". With a piece selected, clicking another legal piece of the side to move reselects it,
	 * while clicking a legal destination returns the selection plus the target. For example, with
	 * (2,5) selected, clicking "34" returns "2534". Without a selection, clicking a legal source
	 * only selects it. In every other case the result is "".
	 */
	final String processSquareClick(String mstr) {
		byte fromX;
		byte fromY;
		byte toX;
		byte toY;

		if (game.isPlayerCanMove() == false)
			return "";

		if (mstr.length() < 2)
			return "";
		
		// Only single digits are read, so the coordinates here are 0 to 9.
		fromX = (byte) Integer.parseInt(mstr.substring(0, 1), 10);
		fromY = (byte) Integer.parseInt(mstr.substring(1, 2), 10);
		toX = fromX;
		toY = fromY;
		byte piece;
		String moveString = "";
		boolean bWhiteTurn;
		bWhiteTurn = game.isWhiteTurn();

		if (game.isPlayerCanMove() == false)
			return "";

		piece = game.checkersBoard.getPiece(toX, toY);

		if (bPieceSelected == true) {

			if ((piece != CheckersBoard.EMPTY)
					&& (((getPiceColor(piece) == GameDefine.WHITE) && (bWhiteTurn))
							|| ((getPiceColor(piece) != GameDefine.WHITE) && (bWhiteTurn == false)))
					&& (game.bitBoardAnalyzer.bSourcePly[toX][toY] == true)) {
				// redo source ply ,new source piece clicked
				game.bitBoardAnalyzer.setSourcePlies(bWhiteTurn, bMoreKilling,
						iLastKillX, iLastKillY);
				setSourcePliesCursor();
				selectSourcePiece(toX, toY);
			} else {
				if (game.bitBoardAnalyzer.bDestinationPly[toX][toY] == true) {
					moveString = Integer.toString(selectedX, 10)
							+ Integer.toString(selectedY, 10)
							+ Integer.toString(toX, 10)
							+ Integer.toString(toY, 10);
				}
			}
		} else {
			if ((piece != CheckersBoard.EMPTY)
					&& (game.bitBoardAnalyzer.bSourcePly[toX][toY] == true))
				selectSourcePiece(toX, toY);
		}
		return moveString;
	}

	/**
	 * Suspends or resumes layout invalidation on the 2D layouts, and on the 3D layouts only when
	 * board3D exists and bRepaintBoard3D is true; doMove wraps its redraw between true and false.
	 */
	public void setInvalidateLayoutsDisable(boolean bDisable,
			boolean bRepaintBoard3D) {
		centerSquareLayout2D.setInvalidateDisable(bDisable);
		board2D.board8x8Layout.setInvalidateDisable(bDisable);
		if (board3D != null && bRepaintBoard3D) {
			centerRectangleLayout3D.setInvalidateDisable(bDisable);
			board3D.board8x8Layout3D.setInvalidateDisable(bDisable);
		}
	}


	/**
	 * pdiagram holds the digits fromX, fromY, toX, toY, as in "2534". It is ignored when shorter
	 * than four characters, when the game is not running, or when the source square is empty. A
	 * true result from the analyzer passes the turn. A false result keeps the same side moving
	 * from the landing square (bMoreKilling).
	 */
	public void doMove(String pdiagram,boolean changeCursor) 
	{
		byte piece;
		boolean bJump;
		if (pdiagram.length() < 4)
			return;

		if(game.getGameStatus() != Game.GAME_START)
			return;
		byte fromX = (byte) Integer.parseInt(pdiagram.substring(0, 1), 10);
		byte fromY = (byte) Integer.parseInt(pdiagram.substring(1, 2), 10);
		byte toX = (byte) Integer.parseInt(pdiagram.substring(2, 3), 10);
		byte toY = (byte) Integer.parseInt(pdiagram.substring(3, 4), 10);
		if ((piece = game.checkersBoard.getPiece(fromX, fromY)) == CheckersBoard.EMPTY)
			return;
		// The previous move's highlight is cleared before lastFrom/lastTo are overwritten below.
		showMoveSelection(false, lastFromX, lastFromY, lastToX, lastToY);

		bJump = game.bitBoardAnalyzer.doMove(fromX, fromY, toX, toY,
				game.isWhiteTurn());


		if (bJump) {
			game.newTurn();

			bMoreKilling = false;
		} else {
			bMoreKilling = true;
			iLastKillX = toX;
			iLastKillY = toY;
		}

		lastFromX = fromX;
		lastFromY = fromY;
		lastToX = toX;
		lastToY = toY;
		// Source plies are computed for the side now to move; the count is passed to
		// updateGameResult.
		int iPlies = game.bitBoardAnalyzer.setSourcePlies(game.isWhiteTurn(),
				bMoreKilling, iLastKillX, iLastKillY);
		if (changeCursor)
			setSourcePliesCursor();
		setInvalidateLayoutsDisable(true, true);
		setBoardDiagram();
		bPieceSelected = false;
		if (bBoardLayout2D) {
			board2D.imageDragPiece[0].setVisible(false);
			board2D.imageBoardSquare2D[toX][toY].setVisible(true);
		} else {
			board3D.imageDragPiece[0].setVisible(false);
		}

		// A piece image hidden during a 2D drag is shown again and the handler's reference is
		// released.
		if (boardMouseHandler2D.dragImage != null) {
			boardMouseHandler2D.dragImage.setVisible(true);
			boardMouseHandler2D.dragImage = null;
		}
		showMoveSelection(true, lastFromX, lastFromY, lastToX, lastToY);
		// Recorded before refreshMoveHistory or getRepetitionMovesCount read the arrays; writes
		// are limited only by MAX_WHITE_BLACK_MOVES.
		iMovesFromX[iMovesCount] = fromX;
		iMovesFromY[iMovesCount] = fromY;
		iMovesToX[iMovesCount] = toX;
		iMovesToY[iMovesCount] = toY;
		iMovesCount++;
		movePending = true;
		setInvalidateLayoutsDisable(false, true);

		movesGameDone += pdiagram + "_";
	
		game.updateGameResult(iPlies);
		if (bJump && (bIsYouNeedUpdateGame == false))
			game.soundManager.playSoundMove();
		game.bDialogNewGameActive = false;
		game.bDialogDrawActive = false;
		if (game.msgDialogDraw != null)
			game.msgDialogDraw.hide(true);
		
		if (game.msgDialogNewGame != null)
			game.msgDialogNewGame.hide(true);
		// Only the turn-passing case marks a computer move as pending; during a multi-capture
		// isMyTurn is unchanged.
		if (game.isMyTurn() == false) {
			if (game.bSinglePlayer) {
				if (game.bPCbraneOn)
					pcMovePending = true;
			}
		}
		if (bYouObserver == false) {
			if (game.bSinglePlayer) {
				// In single-player mode the view toggle is disabled while it is not the local
				// player's turn, matching the check in toggleBoardView.
				if (game.isMyTurn() == false)
					boardToggleButton.setEnabled(false);
				else
					boardToggleButton.setEnabled(true);
			}
		}
		// Only the client whose UID equals the white player's UID sends the timer synchronisation.
		if ((game.getWhitePlayerUID().compareTo(game.getMyUID()) == 0)) {
			game.sinchronizeTimerMsg();
		}
	}

	private boolean sameMove(int i1, int i2) {
		if ((iMovesFromX[i1] == iMovesFromX[i2])
				&& (iMovesFromY[i1] == iMovesFromY[i2])
				&& (iMovesToX[i1] == iMovesToX[i2])
				&& (iMovesToY[i1] == iMovesToY[i2])) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when move i2 reverses move i1; for example, i1 = (2,5)->(3,4) and i2 = (3,4)->(2,5).
	 */
	public boolean isBackMove(int i1, int i2) {
		if ((iMovesFromX[i1] == iMovesToX[i2])
				&& (iMovesFromY[i1] == iMovesToY[i2])
				&& (iMovesToX[i1] == iMovesFromX[i2])
				&& (iMovesToY[i1] == iMovesFromY[i2])) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 1, 2 or 3. With n moves stored, a second occurrence needs move n-1 to equal n-5 and
	 * move n-2 to equal n-6, with n-3 and n-4 undoing n-5 and n-6. For example, A B A' B' A B with
	 * n=6 gives 2. A third occurrence applies the same test four moves earlier and needs n >= 10.
	 */
	public int getRepetitionMovesCount() {
		boolean repeated2 = false;

		if (iMovesCount < 6) {
			return 1;
		}

		if ((sameMove(iMovesCount - 1, iMovesCount - 5))
				&& (isBackMove(iMovesCount - 5, iMovesCount - 3))
				&& (sameMove(iMovesCount - 2, iMovesCount - 6))
				&& (isBackMove(iMovesCount - 6, iMovesCount - 4))) {
			repeated2 = true;
		}

		if (repeated2 == false) {
			return 1;
		}

		if (iMovesCount < 10) {
			return 2;
		}

		if ((sameMove(iMovesCount - 6, iMovesCount - 10))
				&& (isBackMove(iMovesCount - 10, iMovesCount - 8))
				&& (sameMove(iMovesCount - 5, iMovesCount - 9))
				&& (isBackMove(iMovesCount - 9, iMovesCount - 7))) {
			return 3;
		} else {
			return 2;
		}
	}

	/**
	 * Counts pawns and kings of one colour over all 64 squares.
	 */
	private int countPieces(boolean bWhiteColor) {
		int count = 0;
		byte square;

		for (byte x = 0; x < 8; x++) {
			for (byte y = 0; y < 8; y++) {
				square = game.checkersBoard.getPiece(x, y);
				if (bWhiteColor == true) {
					if ((square == CheckersBoard.WHITE_PAWN)
							|| (square == CheckersBoard.WHITE_KING))
						count++;
				} else {
					if ((square == CheckersBoard.BLACK_PAWN)
							|| (square == CheckersBoard.BLACK_KING))
						count++;
				}
			}
		}
		return count;
	}

	/**
	 * iLineCount is zero-based, so 99 means the 100th history line has been reached. A claim is
	 * refused once the 50-move countdown is running.
	 */
	public boolean isCanClaim50MovesDraw() {
		if (b50MovesForDrawStarted)
			return false;

		if (iLineCount >= 99)
			return true;
		else
			return false;
	}

	public void clearDisplaySquares() {
		if (bBoardLayout2D) {
			board2D.clearDisplaySquares();
		} else {
			board3D.clearDisplaySquares();
		}
	}

	final void setSquareSelection(boolean bFlag, boolean bAnim, boolean bRepaint, byte x, byte y) {
		if (bBoardLayout2D) {
			board2D.showSelectedSquare(bFlag, bAnim, bRepaint, x, y);
		} else {
			board3D.showSelectedSquare(bFlag, bAnim, bRepaint, x, y);
		}
	}

	private void showSourceSelection(boolean bFlag) {
		if ((selectedX >= 0) && (bPieceSelected == true)) {
			setSquareSelection(bFlag, true, true,selectedX, selectedY);
		}
	}

	/**
	 * The guard tests the lastFromX and lastToX fields, not the fX/tX arguments.
	 */
	private void showMoveSelection(boolean bFlag, byte fX, byte fY, byte tX,
			byte tY) {
		if ((lastFromX >= 0) && (lastToX >= 0)) {
			setSquareSelection(bFlag, true, true,fX, fY);
			setSquareSelection(bFlag, true, true,tX, tY);
		}
	}

	/**
	 * Resets cursors only on the 2D squares; 3D square cursors are left as they are.
	 */
	private void clearSquareCursors() {
		byte i, j;

		if (bBoardLayout2D) {
			for (i = 0; i < 8; i++)
				for (j = 0; j < 8; j++)
					board2D.imageBoardSquare2D[i][j]
							.setCursor(Cursor.getPredefinedCursor(0));
		}
	}

	final boolean isSelectedSquare(int x, int y) {
		if ((x == selectedX) && (y == selectedY))
			return true;
		else
			return false;
	}

	/**
	 * Clears both highlights and drops the last-move squares so they are not redrawn. It then
	 * marks the new source, computes its destination plies and sets hand cursors on them for the
	 * mover or in single-player mode, and never for an observer.
	 */
	private void selectSourcePiece(byte x, byte y) {

		showSourceSelection(false);
		showMoveSelection(false, lastFromX, lastFromY, lastToX, lastToY);
		bPieceSelected = true;
		selectedX = x;
		selectedY = y;
		lastFromX = -1;
		lastFromY = -1;
		lastToX = -1;
		lastToY = -1;

		showSourceSelection(true);

		game.bitBoardAnalyzer.setDestinationPlies(game.isWhiteTurn(), selectedX,
				selectedY);

		byte i, j;

		for (i = 0; i < 8; i++) {
			for (j = 0; j < 8; j++) {
				if (game.bitBoardAnalyzer.bDestinationPly[i][j]) {
					if (game.isMyTurn() || game.bSinglePlayer) {
						if (bYouObserver == false) {
							if (bBoardLayout2D) {
								board2D.imageBoardSquare2D[i][j]
										.setCursor(Cursor
												.getPredefinedCursor(Cursor.HAND_CURSOR));
							} else {
								board3D.imageBoardSquare3DE[i][j]
										.setCursor(Cursor
												.getPredefinedCursor(Cursor.HAND_CURSOR));
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Runs before every setBoardDiagram of the message poll; true asks for all squares to be
	 * redrawn. A selection, hint or drag in progress is left alone.
	 */
	void cleanBoard(boolean bRepaintAll) {
		if (bRepaintAll)
			bRepaintAllSquares = true;
	}

	public void setBoardDiagram() {

		if (bBoardLayout2D) {
			board2D.setBoardDiagram();
		} else {
			board3D.setBoardDiagram();
		}
	}

	/**
	 * Produces "<length>_<parameters>" followed by the white clock, the black clock and the move
	 * string; a 12-character parameter string gives the prefix "12_".
	 */
	public String packGameForNewObservers() {
		String tmpParameters = checkersParameters.toString();
		// append length
		int pLength = tmpParameters.length();
		tmpParameters = Integer.toString(pLength) + "_" + tmpParameters;
		String newGameData = tmpParameters + game.timerToString(true)
				+ game.timerToString(false) + movesGameDone;
		return newGameData;
	}

	/**
	 * Clears the selection and last-move squares, resets the game and analyzer plies, and shows
	 * the "click play" status. The history is reset to the hidden placeholder row with iMovesCount
	 * at 0.
	 */
	public void initNewGame() {
		byte i, j;

		movesGameDone = "";
		selectedX = -1;
		selectedY = -1;
		lastToX = -1;
		lastToY = -1;
		lastFromX = -1;
		lastFromY = -1;
		game.init();
		imageTurnLapms[0].setVisible(false);
		imageTurnLapms[1].setVisible(false);
		game.bitBoardAnalyzer.clearSourcePlies();

		clearSquareCursors();

		game.bitBoardAnalyzer.clearDestinationPlies();
		if (bBoardLayout2D) {
			for (i = 0; i < 8; i++)
				for (j = 0; j < 8; j++)
					board2D.imageBoardSquare2D[i][j]
							.setCursor(Cursor.getPredefinedCursor(0));
		}
		textGameStatus.setText(skin.getSkin().findStringTableEntry(
				"IDS.GAME.CLICK_PLAY"));
		if (historyNotInitialized) {
			historyNotInitialized = false;
			initMoveHistoryTable();
		}
		iMovesCount = 0;
		b50MovesForDrawStarted = false;
		Object[][] data = { { "1", "1" } };
		moveHistoryModel.setData(data);
		listMoveHistory.setVisible(false);
	}

	/**
	 * Shows again each dialog that still exists and is flagged active.
	 */
	final void showDialogs() {
		if (game.msgDialogDraw != null) {
			if (game.bDialogDrawActive)
				game.msgDialogDraw.show();
		}
		if (game.msgDialogNewGame != null) {
			if (game.bDialogNewGameActive)
				game.msgDialogNewGame.show();
		}
	}

	public void initSquareListeners3D() {
		board3D.imageBoardDisplay.addMouseMotionListener(boardMouseHandler3D);
		board3D.imageBoardDisplay.addMouseListener(new BoardMouseAdapter(this));
	}

	public void initSquareListeners2D() {
		boardPanel2D.addMouseMotionListener(boardMouseHandler2D);
		boardPanel2D.addMouseListener(new BoardMouseHandler(this));
	}

	/**
	 * Rejects observers, strings shorter than four characters, and a repeat of the last string
	 * sent; otherwise it queues "PlayMov_" plus the move, for example "PlayMov_2534".
	 */
	final boolean sendPlayMove(String mstr) {
		if (bYouObserver)
			return false; // block move by observer
		if (mstr.length() < 4)
			return false;
		if (movesPrev.compareTo(mstr) == 0)
			return false;
		String broadcast = "PlayMov_" + mstr;

		messageRunnble.setBroadcastMessage(broadcast);
		movesPrev = mstr;
		return true;
	}

	/**
	 * An existing draw dialog is shown as it is; its text is set only when it is first created.
	 */
	final void showDrawDialog() {
		String drawPropose = game.getOpponentName()
				+ skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_PROPOSE");
		if (game.msgDialogDraw != null) {
			game.msgDialogDraw.show();
			game.bDialogDrawActive = true;
		} else {
			DrawDialogListener dialogDrawNewListener = new DrawDialogListener(
					this);
			game.msgDialogDraw = new MsgDialogDraw(dialogDrawNewListener,clientAPI,
					skin, drawPropose);
			game.bDialogDrawActive = true;
		}
	}

	/**
	 * Unlike the draw dialog, an existing new-game dialog gets the new message text before being
	 * shown.
	 */
	final void showNewGameDialog(String msg) {
		if (game.msgDialogNewGame != null) {
			game.msgDialogNewGame.setMessageText(msg);
			game.msgDialogNewGame.show();
			game.bDialogNewGameActive = true;
		} else {
			NewGameDialogListener dialogListener = new NewGameDialogListener(
					this);
			game.msgDialogNewGame = new MsgDialogNewGame(dialogListener, clientAPI,
					skin, msg);
			game.bDialogNewGameActive = true;
		}
	}

	/**
	 * Queues the raw message on the game's list; messages that arrive before createBoard has
	 * created the game are dropped.
	 */
	public void messageParseData(String message) {
		if (game != null) {
			game.messagesList.add(message);
		}
	}

	/**
	 * Anything that is not a white pawn or white king, including an empty square, is reported as
	 * black.
	 */
	public int getPiceColor(byte piece) {
		if ((piece != CheckersBoard.WHITE_KING)
				&& (piece != CheckersBoard.WHITE_PAWN))
			return GameDefine.BLACK;
		else
			return GameDefine.WHITE;
	}

	/**
	 * Numbers the playable squares 1 to 32, four per row j, with the number falling as i grows.
	 * For example, (0,0) gives 4, (6,0) gives 1, (1,1) gives 8 and (7,7) gives 29. Squares whose i
	 * and j differ in parity, or j outside 0 to 7, return 0.
	 */
	public int squareIndexToNumber(int i, int j) {
		int k = 0;
		if (i % 2 == 0) {
			if (j == 0)
				k = 4 - i / 2;
			if (j == 2)
				k = 12 - i / 2;
			if (j == 4)
				k = 20 - i / 2;
			if (j == 6)
				k = 28 - i / 2;
		} else {
			if (j == 1)
				k = 8 - i / 2;
			if (j == 3)
				k = 16 - i / 2;
			if (j == 5)
				k = 24 - i / 2;
			if (j == 7)
				k = 32 - i / 2;
		}
		return k;
	}

	/**
	 * Square numbers are shown only when the board area is at least 360 by 270 pixels.
	 */
	public boolean isShowSquareNumbers() {
		if ((boardArea.getWidth() >= 360) && (boardArea.getHeight() >= 270))
			return true;
		else
			return false;
	}

	public void setDrawCounts() {
		boolean b50MovesForDraw;

		if (b50MovesForDrawStarted == false) {
			if (countPieces(true) <= 1 || countPieces(false) <= 1) {
				b50MovesForDraw = true;
			} else if (game.bPlayToEnd && (100 - iLineCount) <= 1) {
				b50MovesForDraw = true;
			} else {
				b50MovesForDraw = false;
			}
		} else {
			b50MovesForDraw = false;
		}

		if (b50MovesForDraw) {

			iStart50MoveLineForDraw = iLineCount;
			b50MovesForDrawStarted = true;
			blabelCountMovesClaimDraw = false;
			game.soundManager.playSoundGame50Moves();
		}

		// Once the game is no longer running, both label flags are cleared and nothing is
		// appended.
		if (game.gameStatus != Game.GAME_START) {
			// game is over
			blabelCountMovesClaimDraw = false;
			blabelCountMovesDrawGame = false;
		} else {
			if (b50MovesForDrawStarted) {
				// countmoves down, label
				blabelCountMovesDrawGame = true;
				int iMoves = (MAX_MOVES_FOR_DRAW - (iLineCount - iStart50MoveLineForDraw));
				String label = "      [" + movesLabel + ": "
						+ Integer.toString(iMoves) + "]";
				String currentStr = textGameStatus.getText();
				currentStr += label;
				textGameStatus.setText(currentStr);
			} else {
				int moveDrawAt = 100 - iLineCount;
				if (moveDrawAt > 0) {
					String label;
					// With zero or one move stored the full figure is shown; after that it is one
					// lower.
					if (iMovesCount == 0 || iMovesCount == 1) {
						label = drawLabel + ": "
								+ Integer.toString(moveDrawAt);
					} else {
						label = drawLabel + ": "
								+ Integer.toString(moveDrawAt - 1);
					}
					String currentStr = textGameStatus.getText();
					currentStr += "      [" + label + "]";
					textGameStatus.setText(currentStr);
					if (moveDrawAt == 1) {
						game.soundManager.playSoundGame100Moves();
					}
				} else
					return;
			}
		}

	}

	/**
	 * Arms the animation for Ind.TIME_TRACK_STONE ticks, starting from track point 0.
	 */
	public void setAnimateMove() {
		animationRemaining = Ind.TIME_TRACK_STONE;
		animationStep = 0;
	}

	/**
	 * Each call is one tick. For the first Ind.TRACK_POINTS_COUNT ticks the drag image moves to
	 * the next track point; when the counter reaches 0, game.sPendingMove is applied with doMove.
	 * Observers never animate, so they never reach this doMove.
	 */
	final void animateStep() {
		if (bYouObserver)
			return;
		// animate ply
		if (animationRemaining > 0) {
			animationRemaining--;
			animationStep++;
			if (animationStep <= Ind.TRACK_POINTS_COUNT) {
				if (bBoardLayout2D) {
					board2D.imageDragPiece[0]
							.setLocation(pTrackStonePt[animationStep]);
					board2D.imageDragPiece[0].updateUI();
				} else {
					board3D.imageDragPiece[0]
							.setLocation(pTrackStonePt[animationStep]);
					board3D.imageDragPiece[0].updateUI();
				}
			}
			if (animationRemaining == 0) {
				doMove(game.sPendingMove, true);
				animationDone = true;
			}
		}
	}

	/**
	 * Re-parses the properties and resets both clocks: timed games get the game time in minutes
	 * times 60 (5 gives 300 seconds), and untimed games get 0. A per-move limit is shown after
	 * each clock, for example "  (30)".
	 */
	public void updateProperty(String property) {
		String timerSuffix;

		checkersParameters = new CheckersParameters(property);
		propertyString = property;

		if (checkersParameters.getTimedGameOn() == true) {
			game.timeCountLeftWhite = checkersParameters.getGameTime() * 60;
			game.timeCountLeftBlack = checkersParameters.getGameTime() * 60;
		} else {
			game.timeCountLeftWhite = 0;
			game.timeCountLeftBlack = 0;
		}
		timerSuffix = "";
		if (checkersParameters.getTimedMovesOn() == true) {
			timerSuffix = "  ("
					+ Integer.toString(checkersParameters.getMovesTime()) + ")";
		}

		textPlayerWhiteTime.setText(game.timerToString(true) + timerSuffix);
		textPlayerBlackTime.setText(game.timerToString(false) + timerSuffix);

	}

	/**
	 * Throws NullPointerException for a null api. A uid above 0 asks for that peer's avatar, and
	 * the default avatar is used otherwise; any exception is swallowed, so the result may be null.
	 */
	private static Icon getAvatar(BaseAPI api, int uid, int kind) {

		// validate the parameters
		if (api == null) {
			throw new NullPointerException("BaseAPI");
		}

		// initialize the return value
		Icon avatar = null;
		try {
			// get the avatar for the current peer
			if (uid > 0) {
				avatar = api.getPeerAvatar(uid, 3, false);
			}

			// if the peer doesn't have an avatar, get the default one
			if (avatar == null) {
				avatar = api.getDefaultAvatar(3);
			}
		} catch (Exception ex) {
		}

		return avatar;
	}

	/**
	 * The first call registers this object for peer events, installs the list model and sets the
	 * white player's tooltip. With no observers, the help panel's invite text is shown only when
	 * the client thread is the active thread for broadcastNode. Otherwise one PeerNodeComponent is
	 * built for each observer.
	 */
	public void updateObserversList() {

		if (observersNotRegistered == true) {
		
			clientAPI.addEventListener(this);
			
			observersNotRegistered = false;
			observersModel = new PeerNodeListModel(null);
			observersList.setModel(observersModel);
			observersList.setEnabled(true);
			observersList.setFocusable(true);
			observersList
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			int idWhite = Integer.valueOf( game.getWhitePlayerUID());		
			observersList.setToolTipText(clientAPI.getPeerToolTip(idWhite));
			observersList.addMouseListener(new ObserverListMouseAdapter(this));
		}
		
		byte i;
		
		int peerCount = observerList.getSize() ;
		
		if (peerCount == 0 ) {
			observersModel.setComponents(null);
			if (clientAPI.getClientThreadID() == clientAPI.getActiveThreadID(broadcastNode)) {
				HelpPanel helpP = (HelpPanel) observersBlankPanel;
				if(helpP.label.getText().equals("")) {
					String invite = clientAPI.skin.getSkin().findStringTableEntry("IDS.GAME.Invite");
					helpP.label.setText(invite);
				}
				helpP.setVisible(true); 
			} else {
				observersBlankPanel.setVisible(false); 
			}
			observersList.updateUI();
			return;
		}
		else {
			observersBlankPanel.setVisible(false);
		}	
		
		PeerNodeComponent comps[] = new PeerNodeComponent[peerCount];
		for (i = 0; i < peerCount; i++) {
			
			int k = Integer.valueOf( observerList.getUID(i));
			comps[i] = new PeerNodeComponent(skin.getSkin());
			comps[i].setEnabled(true);
			comps[i].setFocusable(true);
			
			Icon avatar = getAvatar(clientAPI, k, 3);
			
			if (avatar != null) {
				avatar = null;
			}
			// Falls back to the peer's kind-0 avatar and then the default one; a found avatar also
			// sets the component's size.
			if (avatar == null)
				avatar = clientAPI.getPeerAvatar(k, 0);
			if (avatar == null)
				avatar = clientAPI.getDefaultAvatar(0);
			if (avatar != null) {
				comps[i].setAvatar(avatar);
				comps[i].setSize(avatar.getIconWidth(),avatar.getIconHeight());
			}
			comps[i].setToolTipText(clientAPI.getPeerToolTip(k));
			comps[i].setName(observerList.getName(i));
			if (clientAPI.getNode(k) != null) 
			comps[i].setStatus(clientAPI.getNode(k).getStatusMessage());
		}
		observersModel.setComponents(comps);
		observersList.setCellRenderer(new PeerNodeListRenderer(comps));
		observersList.setVisible(true);
		observersList
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
		observersList.updateUI();
	}

	
	/**
	 * Every model element is assumed to be a PeerNodeComponent.
	 */
	final void clearObserverSelection() {
		for (int i = 0; i < observersList.getModel().getSize(); i++) {
			PeerNodeComponent item = (PeerNodeComponent) observersList
					.getModel().getElementAt(i);
			item.setSelected(false);
		}

	}

	/**
	 * Builds a two-column table with a placeholder row: the number column width comes from a skin
	 * constant and the moves column is 110 pixels. The header is hidden, and the table stays
	 * hidden until moves exist.
	 */
	private void initMoveHistoryTable() {

		Object[][] data = { { "1", "1" } };
		moveHistoryModel = new InfoTableModel(data);

		listMoveHistory.setModel(moveHistoryModel);
		int colNoWidth = Integer.parseInt(skin.getSkin().findConstant(
				"CHECKERS.MOVE.HISTORY.NO.WIDTH"));
		TableColumn tcNo = listMoveHistory.getColumnModel().getColumn(0);
		tcNo.setPreferredWidth(colNoWidth);
		TableColumn tc = listMoveHistory.getColumnModel().getColumn(1);

		tc.setPreferredWidth(110);

		listMoveHistory.getTableHeader().getParent().setVisible(false);

		listMoveHistory.setShowVerticalLines(false); // does set grid off.
		listMoveHistory.setShowHorizontalLines(false); // does set grid off.
		listMoveHistory.setVisible(false);
		listMoveHistory.setAutoscrolls(true);
		listMoveHistory.setRowSelectionAllowed(false);
		listMoveHistory.setIntercellSpacing(new Dimension(0, 0));
		listMoveHistory.setFont(textGameStatus.getFont());

		listMoveHistory.addComponentListener(new MoveHistoryResizeListener(
				this));
	}

	/**
	 * Rebuilds the whole history from the move arrays. A move that starts where the previous one
	 * ended continues a multi-capture and adds "x<to>" to the current line. Otherwise a two-column
	 * jump is written "from x to" and a step "from-to". Two such moves share a line, joined by two
	 * spaces, as in "9-13  22-18". The third starts a new line, and setDrawCounts then runs with
	 * the new iLineCount.
	 */
	final void refreshMoveHistory() {
		int line = 0, mvLen;
		String moveHistory = "";
		boolean capture;

		if (historyNotInitialized) {
			historyNotInitialized = false;
			initMoveHistoryTable();
		}
		final String[] moveLineStr = new String[iMovesCount];
		iLineCount = 0;
		for (int i = 0; i < iMovesCount; i++) {
			capture = ((i != 0)
					&& (iMovesToX[i - 1] == iMovesFromX[i]) && (iMovesToY[i - 1] == iMovesFromY[i]));
			if (capture) {
				String numbers = "x"
						+ Integer.toString(squareIndexToNumber(iMovesToX[i], iMovesToY[i]));
				// A continuation cannot be the first move, so the current line already holds text
				// here.
				moveLineStr[iLineCount] += numbers;
				moveHistory = moveLineStr[iLineCount];
			} else {
				capture = ((iMovesFromX[i] - iMovesToX[i] == -2) || ((iMovesFromX[i] - iMovesToX[i] == 2)));
				String numbers;
				if (capture) {
					numbers = Integer.toString(squareIndexToNumber(
							iMovesFromX[i], iMovesFromY[i]))
							+ "x"
							+ Integer.toString(squareIndexToNumber(
									iMovesToX[i], iMovesToY[i]));
				} else {
					numbers = Integer.toString(squareIndexToNumber(
							iMovesFromX[i], iMovesFromY[i]))
							+ "-"
							+ Integer.toString(squareIndexToNumber(
									iMovesToX[i], iMovesToY[i]));
				}
				if (moveHistory.equals("")) {
					moveHistory = numbers;
					moveLineStr[iLineCount] = moveHistory;
				} else {
					if (line == 1) {
						line = 0;
						iLineCount++;
						moveLineStr[iLineCount] = moveHistory;
						moveHistory = numbers;
						moveLineStr[iLineCount] = moveHistory;
					} else {
						line = 1;
						String space = "  ";
						moveHistory = moveHistory + space + numbers;
						moveLineStr[iLineCount] = moveHistory;
					}
				}
			}
		}

		String[] columnNames = { "no", "moves" };
		final Object[][] data = new Object[iLineCount + 1][columnNames.length];
		for (int i = 0; i <= iLineCount; i++) {
			// Row labels are one-based with a leading space, as in " 1.".
			data[i][0] = " " + Integer.toString(i + 1) + ".";
			data[i][1] = moveLineStr[i];
		}

		if (iMovesCount > 0)
			listMoveHistory.setVisible(true);

		moveHistoryModel.setData(data);
		listMoveHistory.updateUI();
		setDrawCounts();
	}

	/**
	 * Sets observerFound when uid is in observerList and never clears it.
	 */
	private void markObserver(int uid) {
		int sz = observerList.getSize();
		int k;
		for (byte i = 0; i < sz; i++) {
			k = Integer.valueOf(observerList.getUID(i)).intValue();
			if (k == uid)
				observerFound = true;			
		}
	}

	/**
	 * Undoes the registration made on the first updateObserversList call.
	 */
	public void removeEventListener() {
	
		clientAPI.removeEventListener(this);
	}
	

	public void updateEvent(PeerEvent pe) {
		if(pe instanceof FriendEvent) {
			FriendEvent fe = (FriendEvent)pe;
			markObserver(fe.getUID());
		}
		
		if(pe instanceof PeerDescriptionEvent){
			PeerDescriptionEvent pde = (PeerDescriptionEvent)pe;
			markObserver(pde.getUID());
		}
	}

	/**
	 * Opens the board property popup, with menu actions handled by a MenuActionListener bound to
	 * this frame.
	 */
	void showPopupProperty(MouseEvent event) {
		MenuActionListener popupListener = new MenuActionListener(this);
		new PopupProperty(popupListener, skin, event, bBoardLayout2D, game, this);
	}

	/**
	 * Maps the point to a square and processes the click. When a move results, the clicked square
	 * is kept as lastTo, and the move is only broadcast; nothing here changes the board.
	 */
	boolean handleBoardClick3D(Point point) {
		if (bYouObserver)
			return false;
		Point square = boardMouseHandler3D.squareAt(point);
		int x = (int) square.getX();
		int y = (int) square.getY();
		if (x >= 0 && y >= 0) {
			String move = processSquareClick(board3D.imageBoardSquare3D[x][y].getName());
			String name = board3D.imageBoardSquare3D[x][y].getName();
			if (name.length() < 2)
				return false;
			if (move.compareTo("") != 0) {
				lastToX = (byte) Integer.parseInt(name.substring(0, 1), 10);
				lastToY = (byte) Integer.parseInt(name.substring(1, 2), 10);
			}
			return sendPlayMove(move);
		}
		return false;
	}

	/**
	 * Same as handleBoardClick3D but for the 2D squares and mouse handler.
	 */
	boolean handleBoardClick2D(Point point) {
		if (bYouObserver)
			return false;
		Point square = boardMouseHandler2D.squareAt(point);
		int x = (int) square.getX();
		int y = (int) square.getY();
		if (x >= 0 && y >= 0) {
			String move = processSquareClick(board2D.imageBoardSquare2D[x][y].getName());
			String name = board2D.imageBoardSquare2D[x][y].getName();
			if (name.length() < 2)
				return false;
			if (move.compareTo("") != 0) {
				lastToX = (byte) Integer.parseInt(name.substring(0, 1), 10);
				lastToY = (byte) Integer.parseInt(name.substring(1, 2), 10);
			}
			return sendPlayMove(move);
		}
		return false;
	}

	/**
	 * A click sound plays both before and after the toggle, and the button then shows the new
	 * state.
	 */
	void toggleSound() {
		game.soundManager.playSoundButtonClick();
		game.soundManager.toggleSound();
		game.soundManager.playSoundButtonClick();
		if (game.soundManager.isSoundOn()) {
			soundButton.setIcon(soundOnIcon);
			soundButton.setText(soundOnText);
			soundButton.setToolTipText(soundOnTooltip);
		} else {
			soundButton.setIcon(soundOffIcon);
			soundButton.setText(soundOffText);
			soundButton.setToolTipText(soundOffTooltip);
		}
	}

	/**
	 * Allowed unless an observer is still waiting for a game update, and in single-player mode
	 * only on the local player's turn or when the game is not running. The layout is rebuilt, the
	 * board is turned to the black side for a non-white, non-observer player, and both highlights
	 * are redrawn.
	 */
	void toggleBoardView() {
		if ((bYouObserver == false || bIsYouNeedUpdateGame == false)
				&& (game.isMyTurn() || game.bSinglePlayer == false
						|| bYouObserver || game.gameStatus != Game.GAME_START)) {
			game.soundManager.playSoundButtonClick();
			bBoardLayout2D = !bBoardLayout2D;
			if (bBoardLayout2D) {
				boardToggleButton.setIcon(board2DIcon);
				boardToggleButton.setText(board2DLabel);
				boardToggleButton.setToolTipText(board2DTooltip);
			} else {
				boardToggleButton.setIcon(board3DIcon);
				boardToggleButton.setText(board3DLabel);
				boardToggleButton.setToolTipText(board3DTooltip);
			}
			setBoardLayout();
			boardArea.updateUI();
			if (game.isMyWhite() == false && bYouObserver == false)
				setBoardRotation(true);
			else
				setBoardRotation(false);
			bRepaintAllSquares = true;
			setBoardDiagram();
			showMoveSelection(true, lastFromX, lastFromY, lastToX, lastToY);
			showSourceSelection(true);
		}
	}

	/**
	 * Refused while the 50-move countdown runs. Otherwise "PlDrawC_<uid>" is broadcast, but only
	 * if the draw button is enabled and the user is not an observer; the click sound plays either
	 * way.
	 */
	void proposeDraw() {
		if (b50MovesForDrawStarted == false) {
			game.soundManager.playSoundButtonClick();
			String broadcast = "PlDrawC_" + game.getMyUID();
			if (drawTool.isEnabled() && bYouObserver == false)
				messageRunnble.setBroadcastMessage(broadcast);
		}
	}

	/**
	 * An open new-game dialog or property dialog is brought back instead of opening another.
	 * Otherwise a property dialog is opened, seeded with the current parameters.
	 */
	void startGame() {
		if (startGameTool.isEnabled()) {
			game.soundManager.playSoundButtonClick();
			if (game.bDialogNewGameActive) {
				game.msgDialogNewGame.show();
				return;
			}
			if (propertyDialogOpen) {
				checkersPropertyDialog.show();
				return;
			}
			propertyString = checkersParameters.toString();
			NewGameActionListener propertyListener = new NewGameActionListener(this);
			checkersPropertyDialog = new CheckersPropertyDialog(propertyListener, skin,
					propertyString, skinFrame.getFrame());
			propertyDialogOpen = true;
		}
	}

	/**
	 * Broadcasts "PlResig_<uid>" only when the resign button is enabled and the user is not an
	 * observer.
	 */
	void resign() {
		game.soundManager.playSoundButtonClick();
		String broadcast = "PlResig_" + game.getMyUID();
		if (resignTool.isEnabled() && bYouObserver == false)
			messageRunnble.setBroadcastMessage(broadcast);
	}

	void toggleAnimation() {
		game.soundManager.playSoundButtonClick();
		bAnimationOn = !bAnimationOn;
	}
	
}
