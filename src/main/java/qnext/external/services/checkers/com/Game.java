/*
 * Keeps one checkers match's state on this client and shows it through FrameLayout's widgets:
 * player UIDs and names, side to move, game and per-move clocks, the result string and the
 * new-game agreement flags. Network messages enter parseMessageData, which dispatches on their
 * prefix. Its handlers fill the player roster, start a game once both sides agree, apply or
 * animate moves, end games, and copy clocks, move lists and ratings. The client holding the white
 * UID broadcasts timer sync, the black player's name and new ratings. timerDown runs the clocks,
 * and every finish passes through endGame.
 */
package qnext.external.services.checkers.com;

import java.awt.Color;
import java.awt.Point;
import java.util.StringTokenizer;

import qnext.external.services.checkers.CheckersParameters;
import qnext.external.services.checkers.FrameLayout;
import qnext.external.services.checkers.GameDefine;
import qnext.external.services.checkers.Ind;
import qnext.external.services.checkers.SoundManager;
import qnext.external.services.checkers.brane.BitBoardAnalyzer;
import qnext.external.services.checkers.brane.PCBrane;
import qnext.external.services.checkers.dialogs.MsgDialogDraw;
import qnext.external.services.checkers.dialogs.MsgDialogNewGame;

public class Game {

    /**
     * Value of gameStatus while a game is in progress; every test for "not playing" in this class
     * compares gameStatus with 1 instead.
     */
    public static final int GAME_START = 2;

    /**
     * Fallback for the computer's display name when the skin has no "IDS.GAME.COMPUTER" entry. A
     * black UID equal to the computer name marks a single-player game in the "BlaName_" and
     * "PlNewAg_" handlers.
     */
    private static String pcPlayerName = "PC_PLAYER";
    /**
     * Rating shown for the computer opponent and used for it in calcPlayersRating in place of the
     * black player's profile rating.
     */
    private static int pcRating = 1600;

    /**
     * Empty until roster messages fill them; white is copied from the first added player, black
     * comes from a "BlaName_" message.
     */
    private String whitePlayerUid = "";
    private String blackPlayerUid = "";
    private String whitePlayerName = "";
    private String blackPlayerName = "";
    /**
     * Roster slots filled in arrival order by "PlayAdd_". The first player becomes white on
     * "PlayDon_" or "ObserUp_"; the second is the black candidate that the white client announces.
     */
    private String firstAddedUid = "";
    private String secondAddedUid = "";
    private String firstAddedName = "";
    private String secondAddedName = "";

    /**
     * Null until "MyUID___" arrives; getOpponentName and every handler that calls
     * getMyUID().compareTo need it set first.
     */
    private String myUid;

    /**
     * Set per side by "PlNewAg_" and cleared by endGame, resign and "PlNewCa_". isPlayerCanMove
     * always needs white's flag, and needs black's only in two-player games.
     */
    private boolean whiteAgreedNewGame;
    private boolean blackAgreedNewGame;
    private boolean whiteTurn;
    /**
     * Recomputed by startNewGame from whether myUid equals the white UID, so observers count as
     * not white; init resets it to true.
     */
    private boolean myWhite;

    /**
     * Whether the board is currently drawn unrotated. startNewGame compares it with the
     * orientation it needs to decide on a full repaint, and only then updates it.
     */
    private boolean boardNormal = true;

    private RatingCalculator ratingCalculator = null;

    public int gameStatus;   //1 игра не идет, 2 идет игра

    public SoundManager soundManager;

    public boolean bPCbraneOn = true;
    private PCBrane pcBrane;

    public String gameResolt = "";                       //результат окончания игры если не пустая

    public int timeCountLeftWhite;
    public int timeCountLeftBlack;
    /**
     * Seconds left for the current move. init and newTurn reset it from the parameters, timerDown
     * reduces it, and "TimerUp_" messages overwrite it.
     */
    private int movesTimeLeft;

    public boolean bSinglePlayer = true;
    public boolean bPlayToEnd = false;         //перейти на компа и играть до конца партии

    public CheckersBoard checkersBoard = null;
    public BitBoardAnalyzer bitBoardAnalyzer = null;
    /**
     * Countdown, in timerDown calls, to a delayed second board refresh; startNewGame sets it to 2
     * and timerDown calls updateUI when it reaches zero.
     */
    private int backRefreshCntr = 0;

    private FrameLayout frameLayout;

    public MsgDialogDraw msgDialogDraw = null;           //диалог запрос на ничью
    public boolean bDialogDrawActive = false;

    public MsgDialogNewGame msgDialogNewGame = null;     //диалог для игры (пустая парт., на начало, др.)
    public boolean bDialogNewGameActive = false;

    public MessagesList messagesList = null;
    public MessagesList pendingMessagesList = null;

    /**
     * Move data held back by "PlayMov_" when the opponent's move is animated instead of applied at
     * once.
     */
    public String sPendingMove = "";

    private GameStats whitePlayerProfile = null;
    private GameStats blackPlayerProfile = null;

    public String szGames;
    public String szCheckers;
    
    /**
     * The analyzer is given the same CheckersBoard instance that init and startNewGame later
     * reinitialise. Both player profiles start empty; "WhitePr_" and "BlackPr_" messages fill
     * them.
     */
    public Game  (FrameLayout flayout){
        this.frameLayout = flayout;
        this.soundManager = new SoundManager(frameLayout.checkersParameters.getSoundOn());
        this.checkersBoard = new CheckersBoard();
        this.checkersBoard.initBoard();
        this.bitBoardAnalyzer = new BitBoardAnalyzer(this.checkersBoard);
        this.pcBrane = new PCBrane(frameLayout);
        this.bPCbraneOn = true;

        this.messagesList = new MessagesList();
        this.pendingMessagesList = new MessagesList();
        this.whitePlayerProfile = new GameStats(null);
        this.blackPlayerProfile = new GameStats(null);

        this.ratingCalculator = new RatingCalculator();

        this.szGames = this.frameLayout.skin.getSkin().findStringTableEntry("IDS_GAMES");
        this.szCheckers = this.frameLayout.skin.getSkin().findStringTableEntry("IDS_CHECKERS");
    }

    /**
     * Game time is in minutes, so a setting of 10 gives each side 600 seconds. Untimed games keep
     * both counters at 0, and timerDown leaves them alone because it checks the timed flag first.
     * Ends in the not-playing state with white to move.
     */
    public void init() {
        if (frameLayout.checkersParameters.getTimedGameOn()) {
            timeCountLeftWhite = frameLayout.checkersParameters.getGameTime() * 60;
            timeCountLeftBlack = frameLayout.checkersParameters.getGameTime() * 60;
        } else {
            timeCountLeftWhite = 0;
            timeCountLeftBlack = 0;
        }

        movesTimeLeft = frameLayout.checkersParameters.getMovesTime();

        whiteTurn = true;
        myWhite = true;


        gameStatus = 1;  //не играем
        gameResolt = "";

        checkersBoard.initBoard();

    }

    public int getGameStatus() { return this.gameStatus; }

    public boolean isWhiteTurn() {  return this.whiteTurn; }

    /**
     * Flips the side to move, lights that side's lamp and restarts the per-move countdown. Lamp
     * index 0 belongs to white and 1 to black, matching startNewGame, which lights 0 because white
     * starts.
     */
    public void newTurn() {
        this.whiteTurn = !this.whiteTurn;

        //установить флаг хода
        if(isWhiteTurn()) {
            frameLayout.imageTurnLapms[0].setVisible(true);
            frameLayout.imageTurnLapms[1].setVisible(false);
        }
        else {
            frameLayout.imageTurnLapms[1].setVisible(true);
            frameLayout.imageTurnLapms[0].setVisible(false);
        }

        movesTimeLeft = frameLayout.checkersParameters.getMovesTime(); //задать таймер на ход
    }

    public String getMyUID() { return this.myUid; }
    /**
     * Any client whose UID is not white's, observers included, gets the white player's name.
     */
    public String getOpponentName() { return myUid.compareTo(whitePlayerUid) == 0 ? blackPlayerName : whitePlayerName; }

    public String getWhitePlayerUID() { return this.whitePlayerUid; }

    public String getBlackPlayerUID() { return this.blackPlayerUid; }

    /**
     * True when this client's colour matches the side to move: white with white to move, or black
     * with black to move.
     */
    public boolean isMyTurn() {
        return (this.myWhite && this.whiteTurn) || (!this.myWhite && !this.whiteTurn);
    }

    public boolean isMyWhite() { return this.myWhite; }

    /**
     * The value returned by the game-zone tick is taken as elapsed seconds and charged to the side
     * to move. A call that reports 2 with white to move reduces timeCountLeftWhite by 2. Both time
     * labels are reset to black text on every call.
     */
    public void timerDown() {
        String whiteMoveTime = "";
        String blackMoveTime = "";

        int secondsPassed = frameLayout.profile.sessionStats.gameZoneTime.tick();
        frameLayout.profile.sessionStats.checkersZoneTime.tick();

        frameLayout.textPlayerWhiteTime.setForeground(Color.black);
        frameLayout.textPlayerBlackTime.setForeground(Color.black);

        // Runs whether or not a game is in progress, so the refresh scheduled by startNewGame
        // happens on the second call after it.
        if (backRefreshCntr > 0) {
            --backRefreshCntr;
            if (backRefreshCntr == 0) {
                frameLayout.boardContainer.updateUI();
            }
        }

        // Clocks only run while a game is in progress, and a counter already at 0 or below is not
        // decremented again.
        if (gameStatus == GAME_START) {
            if(isWhiteTurn()) {
                if (frameLayout.checkersParameters.getTimedGameOn() && (timeCountLeftWhite > 0))
                    timeCountLeftWhite -= secondsPassed;
            } else {
                if (frameLayout.checkersParameters.getTimedGameOn() && (timeCountLeftBlack > 0))
                    timeCountLeftBlack -= secondsPassed;
            }

            // The per-move limit applies only when both timed game and timed moves are on. Once
            // movesTimeLeft goes negative, each call adds one second to the waiting side's clock
            // instead of showing a countdown; a white move over its limit gives black +1 per call.
            if ((frameLayout.checkersParameters.getTimedGameOn()) && (frameLayout.checkersParameters.getTimedMovesOn())) {
                movesTimeLeft -= secondsPassed;
                if (movesTimeLeft < 0) {
                    if (isWhiteTurn()) {
                        timeCountLeftBlack++;
                    } else {
                        timeCountLeftWhite++;
                    }
                }
                else {
                    // The remaining move seconds are appended in parentheses to the label of the
                    // side to move only, e.g. "00:09:58  (12)".
                    if (isWhiteTurn())
                        whiteMoveTime = "  (" + Integer.toString(movesTimeLeft) + ")";
                    else
                        blackMoveTime = "  (" + Integer.toString(movesTimeLeft) + ")";
                }
            } //  УПРАВЛЕНИЕ ТАЙМЕРОМ НА ХОД

           //ПРОВЕРИТЬ КОНЕЦ ВРЕМЕНИ
            if(frameLayout.checkersParameters.getTimedGameOn()) {
                // Black's clock is checked before white's. endGame sets gameStatus to 1, so later
                // calls no longer run the clocks.
                if(timeCountLeftBlack <= 0)  endGame("1-0 (White wins on time)");
                if(timeCountLeftWhite <= 0)  endGame("0-1 (Black wins on time)");
            }
        }

        frameLayout.textPlayerWhiteTime.setText(timerToString(true) + whiteMoveTime);

        frameLayout.textPlayerBlackTime.setText(timerToString(false) + blackMoveTime);
    }

    /**
     * Formats a side's seconds as HH:MM:SS, padding each part to two digits. For 3725: hours
     * 3725/3600 = 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, giving "01:02:05". Counts of
     * 100 hours or more produce a three-digit hour. A negative count such as -5 gives "00:00:-5",
     * because both divisions round toward zero.
     */
    public String timerToString(boolean bWhite) {
        int i;
        if(bWhite) i = this.timeCountLeftWhite; else i = this.timeCountLeftBlack;
        int inHour = i / 3600;
        int inMinute = i / 60 - inHour * 60;

        String sHour = Integer.toString(inHour, 10);
        String sMinute = Integer.toString(inMinute, 10);
        String sSecond = Integer.toString(i - (inMinute * 60 + inHour * 3600));
        if (sHour.length() < 2) sHour = "0" + sHour;
        if (sMinute.length() < 2) sMinute = "0" + sMinute;
        if (sSecond.length() < 2) sSecond = "0" + sSecond;

        return sHour + ":" + sMinute + ":" + sSecond;
    } //  END timerToString

    /**
     * Reads the 16-character form that sinchronizeTimerMsg builds from timerToString(true) +
     * timerToString(false): white's HH:MM:SS in characters 0-7 and black's in 8-15; the separators
     * are not checked. "00:05:0000:04:30" sets white to 300 and black to 270. Shorter input is
     * ignored. A non-numeric field leaves both clocks unchanged, because they are assigned only
     * after all six parses succeed.
     */
    private void setTimeLeftFromString(String sTime) {
        if (sTime.length() < 16) {
             return;
        }
        String sTimeH_White = sTime.substring(0, 2);
        String sTimeM_White = sTime.substring(3, 5);
        String sTimeS_White = sTime.substring(6, 8);

        String sTimeH_Black = sTime.substring(8, 10);
        String sTimeM_Black = sTime.substring(11, 13);
        String sTimeS_Black = sTime.substring(14, 16);

        try {
            int nWhite = Integer.parseInt(sTimeH_White) * 3600 + Integer.parseInt(sTimeM_White) * 60
                                + Integer.parseInt(sTimeS_White);
            int nBlack = Integer.parseInt(sTimeH_Black) * 3600 + Integer.parseInt(sTimeM_Black) * 60
                    + Integer.parseInt(sTimeS_Black);
            timeCountLeftWhite = nWhite;
            timeCountLeftBlack = nBlack;
        } catch (NumberFormatException e) {
            return;
        }
    } //  END setTimeLeftFromString

    /**
     * Compares against the exact result strings passed to endGame; only the three 1-0 outcomes
     * count, and an empty result gives false.
     */
    public boolean isWhiteWin() {
        if (
                gameResolt.compareTo("1-0 (Black Resigned)") != 0 &&
                gameResolt.compareTo("1-0 (White wins on time)") != 0 &&
                gameResolt.compareTo("1-0 (Black Lost)") != 0) {
            return false;
        } else return  true;
    } //  END isWhiteWin

    /**
     * The same check for the three 0-1 outcomes.
     */
    public boolean isBlackWin() {
        if (
                gameResolt.compareTo("0-1 (White Resigned)") != 0 &&
                gameResolt.compareTo("0-1 (Black wins on time)") != 0 &&
                gameResolt.compareTo("0-1 (White Lost)") != 0) {
            return false;
        } else return  true;
    } //  END isBlackWin

    /**
     * Observers never rate. A timeout call is honoured only while a game is in progress. A normal
     * call, as made by endGame, runs only on the white player's client, which then broadcasts the
     * results.
     */
    public void calcPlayersRating(boolean bTimeOut) {
        if(this.frameLayout.bYouObserver) return;
        if(bTimeOut && this.gameStatus != GAME_START) return;
        if(!bTimeOut && this.getWhitePlayerUID().compareTo(this.getMyUID()) != 0) return;

        int nWhiteRating = this.whitePlayerProfile.getCheckersRating();
        int nBlackRating = this.blackPlayerProfile.getCheckersRating();

        // In single-player games the computer's fixed rating stands in for black.
        if (bSinglePlayer) nBlackRating = pcRating;

        int nWhiteDelta = 0;
        int nBlackDelta = 0;
        boolean bWhiteWin = this.isWhiteWin();
        boolean bDraw = this.isDraw();
        // On a timeout the side opposite this client is taken as the winner, but a result already
        // recorded as a draw is tested first and still wins.
        if (bTimeOut) bWhiteWin = !this.isMyWhite();
        // The third argument is the score of the player whose rating comes first: 100 for a win,
        // 50 for a draw, 0 for a loss. Each side is computed with its own rating first.
        if (bDraw) {
            nWhiteDelta = this.ratingCalculator.calculate(nWhiteRating, nBlackRating, 50);
            nBlackDelta = this.ratingCalculator.calculate(nBlackRating, nWhiteRating, 50);
        } else if (bWhiteWin) {
            nWhiteDelta = this.ratingCalculator.calculate(nWhiteRating, nBlackRating, 100);
            nBlackDelta = this.ratingCalculator.calculate(nBlackRating, nWhiteRating, 0);
        } else {
            nWhiteDelta = this.ratingCalculator.calculate(nWhiteRating, nBlackRating, 0);
            nBlackDelta = this.ratingCalculator.calculate(nBlackRating, nWhiteRating, 100);
        }

        // The local session stats receive the value computed for this client's own colour.
        if(this.isMyWhite()){
            frameLayout.profile.sessionStats.setCheckersRating(nWhiteDelta);
            this.refreshPlayerRating(true);
        }
        if(!this.frameLayout.bYouObserver && !this.isMyWhite())  {
            frameLayout.profile.sessionStats.setCheckersRating(nBlackDelta);
            this.refreshPlayerRating(false);
        }

        // "WhiteRt_" is always sent, "BlackRt_" only when black is a person; receivers store the
        // value in the WhiteRt_/BlackRt_ handlers of parseMessageData.
        this.frameLayout.messageRunnble.setBroadcastMessage("WhiteRt_" + Integer.toString(nWhiteDelta));
        if (!this.bSinglePlayer) {
            this.frameLayout.messageRunnble.setBroadcastMessage("BlackRt_" + Integer.toString(nBlackDelta));
        }
    } //  END calcPlayersRating

    /**
     * Updates the name and rating labels only when the rating is 0 or more; a negative rating
     * leaves them as they are. For black in single-player games the computer rating is used.
     */
    private void refreshPlayerRating(boolean bWhite) {
        int nRating = -1;
        if(bWhite) {
            nRating = this.whitePlayerProfile.getCheckersRating();

            if (nRating >= 0) {
                frameLayout.textPlayerWhiteName.setText(this.whitePlayerName);
                frameLayout.textPlayerWhiteRating.setText(Integer.toString(nRating));
            }
        }
        else {
            if(bSinglePlayer)  nRating = pcRating;
            else nRating = this.blackPlayerProfile.getCheckersRating();

            if (nRating >= 0) {
                frameLayout.textPlayerBlackName.setText(this.blackPlayerName);
                frameLayout.textPlayerBlackRating.setText(Integer.toString(nRating));
            }
        }
    } //  END refreshPlayerRating

    /**
     * Common finish for time loss, resignation, having no moves and every kind of draw. Timers are
     * synchronised before the status changes. gameResolt is set before calcPlayersRating because
     * that method reads it through isWhiteWin and isDraw.
     */
    private void endGame(String status) {
        sinchronizeTimerMsg();

        gameResolt = status;
        // Both turn lamps go dark; the next startNewGame lights white's again.
        frameLayout.imageTurnLapms[0].setVisible(false);
        frameLayout.imageTurnLapms[1].setVisible(false);

        this.gameStatus = 1;
        this.whiteAgreedNewGame = false;
        this.blackAgreedNewGame = false;
        frameLayout.bRepaintAllSquares = true;

        // Only the start tool stays enabled afterwards; draw and resign are disabled.
        if(!this.frameLayout.bYouObserver)
            this.setToolsEnabled(true, false, false);

        // Maps each result string to a localised status line; an unrecognised string leaves the
        // status text empty. The two move-limit draws append the limit and the localised moves
        // word in parentheses after the draw text.
        String sStatus = "";
        if (status.compareTo("1-0 (White wins on time)") == 0) sStatus =  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_WIN_ON_TIME");
        else if (status.compareTo("0-1 (Black wins on time)") == 0) sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_WIN_ON_TIME");
        else if (status.compareTo("1-0 (Black Resigned)") == 0) sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_RESIGNED");
        else if (status.compareTo("0-1 (White Resigned)") == 0) sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_RESIGNED");
        else if (status.compareTo("Draw (By agreement)") == 0)  sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_BY_AGREEMENT");
        else if (status.compareTo("Draw (Repetition)") == 0)    sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_REPETITION");
        else if (status.compareTo("Draw (Material)") == 0) sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_MATERIAL");
        else if (status.compareTo("0-1 (White Lost)") == 0) sStatus =  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_WIN");
        else if (status.compareTo("1-0 (Black Lost)") == 0) sStatus =  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_WIN");
        else if (status.compareTo("Draw (max moves)") == 0) {
            sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.Draw");
            String sMoves = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.MOVES");
            sStatus += "(" + Integer.toString(FrameLayout.MAX_MOVE_LINES) + " " + sMoves + ")";
        } else if (status.compareTo("Draw (50 moves)") == 0) {
            sStatus = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.Draw");
            String sMoves = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.MOVES");
            sStatus += "(" + Integer.toString(FrameLayout.MAX_MOVES_FOR_DRAW) + " " + sMoves + ")";
        }

        frameLayout.textGameStatus.setText(sStatus);
        frameLayout.setBoardDiagram();
        // Every draw plays the draw sound. Otherwise win or lose depends on this client's colour:
        // a white client hears the win sound on the three 1-0 results. An observer, whose myWhite
        // is false, is handled like black.
        if (status.compareTo("Draw (By agreement)") == 0 || status.compareTo("Draw (Material)") == 0 ||
                status.compareTo("Draw (max moves)") == 0 || status.compareTo("Draw (50 moves)") == 0 ||
                status.compareTo("Draw (Repetition)") == 0)
            this.soundManager.playSoundDraw();

        else if (this.isMyWhite())
            if (status.compareTo("1-0 (Black Lost)") == 0 || status.compareTo("1-0 (White wins on time)") == 0 || status.compareTo("1-0 (Black Resigned)") == 0)
                this.soundManager.playSoundWin();
            else
               this.soundManager.playSoundLose();
        else if (status.compareTo("0-1 (White Lost)") == 0 || status.compareTo("0-1 (Black wins on time)") == 0 || status.compareTo("0-1 (White Resigned)") == 0)
            this.soundManager.playSoundWin();
        else
            this.soundManager.playSoundLose();

        // Runs the rating update with bTimeOut false, so only the white client computes and
        // broadcasts new ratings.
        this.calcPlayersRating(false);

        this.frameLayout.bRepaintAllSquares = true;
        // White moves first in the next game; sendBlackName lets the white client re-announce the
        // second player for it.
        this.whiteTurn = true;

        this.sendBlackName();

        // DIALOGS NOT ACTIVE
        this.bDialogNewGameActive = false;
        this.bDialogDrawActive = false;
    } //  END endGame

    /**
     * Single place that sets the start, draw and resign toolbar buttons together.
     */
    private void setToolsEnabled(boolean bStartGame, boolean bDraw, boolean bResign) {
        frameLayout.startGameTool.setEnabled(bStartGame);
        frameLayout.drawTool.setEnabled(bDraw);
        frameLayout.resignTool.setEnabled(bResign);
    } //  END setToolsEnabled

    /**
     * message is the UID of the resigning player. When a person plays black, or the computer brain
     * is on, that UID is compared with white's to find the side; otherwise the side to move
     * resigns. Outside a running game nothing is ended, but status, agreement flags and tools are
     * still reset, and the result is always true.
     */
    private boolean resign(String message) {

        if(this.gameStatus == Game.GAME_START) {
            if(!bSinglePlayer || this.bPCbraneOn) {
                if (this.getWhitePlayerUID().compareTo(message) == 0)
                    endGame("0-1 (White Resigned)");
                else
                    endGame("1-0 (Black Resigned)");
            }
            else {
                if (this.isWhiteTurn())
                    endGame("0-1 (White Resigned)");
                else
                    endGame("1-0 (Black Resigned)");
            }
        }
        this.gameStatus = 1;
        this.whiteAgreedNewGame = false;
        this.blackAgreedNewGame = false;

        if(!frameLayout.bYouObserver)
            this.setToolsEnabled(true, false, false);

        sendBlackName();

        return true;
    } // END  resign

    /**
     * Only the white client announces, and only after a second player has joined; without one no
     * message is sent. The format is "BlaName_<uid>,<name>".
     */
    private void sendBlackName(){
        if(this.getWhitePlayerUID().compareTo(this.getMyUID()) != 0) return;

        //игрок черных может отсутствовать тогда это PC
        if(secondAddedUid == "") return;

        String sMessage = "BlaName_" + secondAddedUid + "," + secondAddedName;
        this.frameLayout.messageRunnble.setBroadcastMessage(sMessage);
    }// END sendBlackName

    public void updateGameResult(int count) {
        if (0 == count){
            if (this.isWhiteTurn()) {
                this.endGame("0-1 (White Lost)");
            }
            else {
                this.endGame("1-0 (Black Lost)");
            }
        } //  если проигрыш
        else {
            if(this.frameLayout.getRepetitionMovesCount() == 3) {
                this.endGame("Draw (Repetition)");
            } else if(this.frameLayout.iMovesCount >= 609 || this.frameLayout.iLineCount >= FrameLayout.MAX_MOVE_LINES) {
                this.endGame("Draw (max moves)");
            }
            else { //  еще не подошли к ничьей
                if(this.frameLayout.b50MovesForDrawStarted) {
                    if((this.frameLayout.iLineCount - this.frameLayout.iStart50MoveLineForDraw) >= FrameLayout.MAX_MOVES_FOR_DRAW) {
                        this.endGame("Draw (50 moves)");
                    }
                    else {
                        if(this.isWhiteTurn()) this.frameLayout.textGameStatus.setText(
                                                         frameLayout.skin.getSkin().findStringTableEntry
                                                         ("IDS.GAME.WHITE_TO_MOVE"));
                        else this.frameLayout.textGameStatus.setText(
                                frameLayout.skin.getSkin().findStringTableEntry
                                ("IDS.GAME.BLACK_TO_MOVE"));

                    }
                }
                else {
                    if(this.isWhiteTurn()) this.frameLayout.textGameStatus.setText(
                            frameLayout.skin.getSkin().findStringTableEntry
                                    ("IDS.GAME.WHITE_TO_MOVE"));
                    else this.frameLayout.textGameStatus.setText(
                            frameLayout.skin.getSkin().findStringTableEntry
                                    ("IDS.GAME.BLACK_TO_MOVE"));


                }
            }
        }
    } //  END updateGameResult

    /**
     * Sets up a fresh game from the current roster. The tools switch to draw and resign, colour
     * and clocks are set, and the board is rotated for a black player and redrawn. Move counters
     * and the 50-move state are cleared and open dialogs closed.
     */
    private void startNewGame() {
        gameResolt = "";
      //запретить старт, разрешить ничью и сдачу
        if(!this.frameLayout.bYouObserver) {
            this.setToolsEnabled(false, true, true);

            this.frameLayout.bIsYouNeedUpdateGame = false;
        }

        //определить, играю ли я белыми
        this.myWhite = this.myUid.compareTo(this.getWhitePlayerUID()) == 0;

        this.gameStatus = Game.GAME_START;

        this.frameLayout.textGameStatus.setText(frameLayout.skin.getSkin().findStringTableEntry
                ("IDS.GAME.WHITE_TO_MOVE"));

        this.checkersBoard.initBoard();

        frameLayout.listMoveHistory.setVisible(false);

        // Decides whether the orientation changes: white players and observers need the board
        // unrotated, black players need it rotated. bRepaint uses the old boardNormal before
        // setBoardRotation updates it, so a black player after a game as white, with boardNormal
        // true, gets a repaint.
        boolean bRepaint = false;
        if(this.isMyWhite() || this.frameLayout.bYouObserver) {
            if(!boardNormal) bRepaint = true;
        }
        else
            if(boardNormal) bRepaint = true;

        if(!frameLayout.bYouObserver) {
            frameLayout.bIsYouNeedUpdateGame = false;
            if (!isMyWhite()) {
                if (boardNormal) bRepaint = true;
                else bRepaint = false;
            }
        } //  if here is not Observer

      //установить флаг хода
        frameLayout.imageTurnLapms[0].setVisible(true);
        frameLayout.imageTurnLapms[1].setVisible(false);

        frameLayout.bPieceSelected = false;

        bPlayToEnd = false;

        gameResolt = "";
      //начальная установка таймеров и задание сколько будем иметь общего времени
        int gameTimeInSec = frameLayout.checkersParameters.getGameTime() * 60;
        if(frameLayout.checkersParameters.getTimedGameOn()) {
            this.timeCountLeftWhite =  gameTimeInSec;
            this.timeCountLeftBlack =  gameTimeInSec;
        } else {
            this.timeCountLeftWhite = 0;
            this.timeCountLeftBlack = 0;
        }

        this.myWhite = this.myUid.compareTo(this.whitePlayerUid) == 0;

        this.whiteTurn = true; //  белые всегда первыми ходят

        this.gameStatus = Game.GAME_START;

        // Against the computer the game is played to the end from the start, and draw offers are
        // disabled.
        if (bSinglePlayer) {
           this.bPlayToEnd = true;
           this.frameLayout.drawTool.setEnabled(false);
        }

        if (!this.isMyWhite() && !frameLayout.bYouObserver) {
            this.frameLayout.setBoardRotation(true);
            boardNormal = false;
        }
        else {
            this.frameLayout.setBoardRotation(false);
            boardNormal = true;
        }

        this.frameLayout.clearDisplaySquares();

        if ( bRepaint) {
            this.frameLayout.bRepaintAllSquares = true;
            this.frameLayout.setBoardLayout();
        }

        this.frameLayout.setBoardDiagram();

        // After an orientation change the UI is refreshed now and again on the second timerDown
        // call, through backRefreshCntr.
        if ( bRepaint) {
            this.frameLayout.boardContainer.updateUI();
            backRefreshCntr = 2;
        }

        this.frameLayout.movesPrev = "";

        // Prepares the analyzer's move list for white's first move.
        this.bitBoardAnalyzer.setSourcePlies(this.isWhiteTurn(), false, (byte)0, (byte)0);
        this.frameLayout.setSourcePliesCursor();

        if(frameLayout.bBoardLayout2D)
            frameLayout.board2D.imageDragPiece[0].setVisible(false);
        else
            frameLayout.board3D.imageDragPiece[0].setVisible(false);

        frameLayout.setInvalidateLayoutsDisable(false, true);
        // The start sound is skipped while an observer is still waiting for its full game update.
        if(!frameLayout.bIsYouNeedUpdateGame) {
            this.soundManager.playSoundGameStart();
        }

        frameLayout.blabelCountMovesClaimDraw = true;
        frameLayout.blabelCountMovesDrawGame = false;

        // Resets the 50-move counting so a previous game's claim does not carry over.
        frameLayout.iLineCount = 0;
        frameLayout.iStart50MoveLineForDraw = 0;
        frameLayout.setDrawCounts();
        frameLayout.b50MovesForDrawStarted = false;

        this.closeGameDialogs();

        this.bDialogNewGameActive = false;
        this.bDialogDrawActive = false;
    } //  END startNewGame

    /**
     * moves holds moves each followed by "_"; each token is passed to doMove with false as its
     * second argument, and text after the last underscore is ignored. "2536_3647_x" applies "2536"
     * and "3647" only.
     */
    private void replayMoves(String moves) {
        int nStart = 0, nEnd = 0;
        String mv = "_";
    /* DO ALL MOVES IN STRING */
        while (mv != "") {
            nEnd = moves.indexOf("_", nStart);
            if (nEnd < 0) {
                mv = "";
                continue;
            }
            mv = moves.substring(nStart, nEnd);
            frameLayout.doMove(mv, false);
            nStart = nEnd + 1;
        }
    } //  END replayMoves

    /**
     * Moving needs a running game and white's agreement; in two-player games black must also have
     * agreed and it must be this client's turn. A single-player client may move on either turn.
     */
    public boolean isPlayerCanMove() {
        if(this.getGameStatus() != Game.GAME_START)  return false;
        if(!this.whiteAgreedNewGame) return false;
        if(!this.blackAgreedNewGame && !bSinglePlayer) return false;
        if(!this.isMyTurn() && !bSinglePlayer) return false;

        return true;

    } //  END isPlayerCanMove

    /**
     * Only the white client sends; any other returns true at once. It broadcasts "TimerUp_" plus
     * the 16-character clock string and the per-move seconds, e.g. "TimerUp_00:05:0000:04:3012".
     * It then sends the 50-move start line once counting has begun, the full move list and, in
     * play-to-end mode, "PlDrawE_".
     */
    public boolean sinchronizeTimerMsg() {
        if(this.getWhitePlayerUID().compareTo(this.getMyUID()) != 0) {
            return true;
        }
        String sMessage = Integer.toString(movesTimeLeft, 10);
        sMessage = "TimerUp_" + timerToString(true) + timerToString(false) + sMessage;

        this.frameLayout.messageRunnble.setBroadcastMessage(sMessage);
        if (frameLayout.iStart50MoveLineForDraw > 0) {
            sMessage = "DrawCnt_" + Integer.toString(frameLayout.iStart50MoveLineForDraw);
            this.frameLayout.messageRunnble.setBroadcastMessage(sMessage);
        }

        sMessage = "AllMove_" + this.frameLayout.movesGameDone;
        this.frameLayout.messageRunnble.setBroadcastMessage(sMessage);
        
        if (bPlayToEnd)
                    this.frameLayout.messageRunnble.setBroadcastMessage("PlDrawE_");
        
        return  true;
    } //  END sinchronizeTimerMsg

    /**
     * Hides the draw, new-game and property dialogs where they exist, and clears both dialog
     * flags.
     */
    public void closeGameDialogs() {
        if (msgDialogDraw != null) msgDialogDraw.hide(true);
        if (msgDialogNewGame != null) msgDialogNewGame.hide(true);
        if (frameLayout.checkersPropertyDialog != null) frameLayout.checkersPropertyDialog.hide();

        bDialogDrawActive = false;
        bDialogNewGameActive = false;
    } //  END closeGameDialogs
    
    //============================================ messages from server  ============================================
    private static String extractPlayerName(String data, String UID) {
        // Skips the prefix and the first comma field and returns the second, so data "u7,name7"
        // after the prefix gives "name7". When there is no second field, nextToken throws and the
        // result is "UID - " followed by the given UID.
        data = data.substring(GameDefine.MSG_PREFIX_LEN, data.length());
        try {
            StringTokenizer st = new StringTokenizer(data, ",");
            st.nextToken();
            data = st.nextToken();
        } catch(Exception e) {
            data = "UID - " + UID;
        }

        return data;
    } //  END extractPlayerName
    
     public String getBestMove() {
        return this.pcBrane.getBestMove();
     }

    /**
     * True only for the four draw strings compared here; any other string, the empty one included,
     * gives false.
     */
    public boolean isDraw() {
        return ((gameResolt.compareTo("Draw (By agreement)") == 0) || gameResolt.compareTo("Draw (Repetition)") == 0 ||
                (gameResolt.compareTo("Draw (max moves)") == 0) || gameResolt.compareTo("Draw (50 moves)") == 0);
    } //  END isDraw

    /**
     * Dispatches one network message by its prefix. It returns true except when a received move is
     * handed to animation, and ignores messages shorter than the prefix length. Handlers above the
     * generic split read their own payload; those after it expect the payload to start with a UID
     * field, followed by comma-separated fields.
     */
    public boolean parseMessageData(String sMessage) {
        if (sMessage.length() < GameDefine.MSG_PREFIX_LEN)
            return true;
        if (sMessage.startsWith("TimerSH_"))       //посылать синхронизацию таймера
            return sinchronizeTimerMsg();
        // The payload is the 16-character clock string followed by the per-move seconds; payloads
        // of 16 characters or fewer are ignored. The per-move value is parsed first, so a bad
        // value also leaves both clocks untouched.
        if (sMessage.startsWith("TimerUp_")) {       //обновить таймер (обычно из сервера для обсервера)
            String sLeftTime = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            if (sLeftTime.length() <= 16)
                return true;
            String sTempData = sLeftTime.substring(16, sLeftTime.length());
            try {
                movesTimeLeft = Integer.parseInt(sTempData);
            } catch (NumberFormatException e) {
                return true;
            }
            sTempData = sLeftTime.substring(0, 16);
            setTimeLeftFromString(sTempData);
            return true;
        }
        // Only observers apply the line at which 50-move counting began; the 50-moves sound plays
        // when that value equals MAX_MOVE_LINES.
        if (sMessage.startsWith("DrawCnt_")) {      //обновить количество ходов для ничьей (обычно из сервера для обсервера)
            String sMoveCount = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            if (this.frameLayout.bYouObserver) {
                frameLayout.iStart50MoveLineForDraw = Integer.parseInt(sMoveCount);
                frameLayout.b50MovesForDrawStarted = true;
                if (frameLayout.iStart50MoveLineForDraw == FrameLayout.MAX_MOVE_LINES)
                    this.soundManager.playSoundGame50Moves();
            }
            return true;
        }
        // Clears both roster slots and the observer list and makes this client a non-observer;
        // later "PlayAdd_" messages rebuild the roster.
        if (sMessage.startsWith("PlayCLR_")) {       //очистить всех кроме двух и первый- белые
            secondAddedUid = "";
            firstAddedUid = "";
            firstAddedName = "";
            secondAddedName = "";

            frameLayout.bYouObserver = false;
            frameLayout.observerList.clear();
            return true;
        }
        // An observer compares the received move string with its own by length. Equal means it is
        // up to date. Longer means only the unseen tail is replayed: 10 local characters and 15
        // received replays characters 10-14. A shorter string changes nothing.
        if (sMessage.startsWith("AllMove_")) {    //обновить все ходы игры(обычно из сервера для обсервера)
            String sMoves = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            if (frameLayout.bYouObserver) {
                int nMsgMoveCount = sMoves.length();
                int nThisMoveCount = frameLayout.movesGameDone.length();
                if (nMsgMoveCount == nThisMoveCount) {
                    frameLayout.bIsYouNeedUpdateGame = false;
                    return true;
                }

                if (nMsgMoveCount > nThisMoveCount) {
                    replayMoves(sMoves.substring(nThisMoveCount));
                    return true;
                }

                // ничего мы не делаем а продолжаем играть так как мы уже все проиграли в сервере
            }
            return true;
        }
        // Full game state for a new observer, accepted once and only by observers. If no game is
        // running locally, one is started and white is taken from the first added player. The
        // payload is "<n>_<n parameter characters><16-character clocks><moves>". With "5_ABCDE…"
        // the parameters are characters 2-6, the clocks 7-22 and the moves from 23, and the bound
        // check needs at least nIndex + n + 17 characters.
        if (sMessage.startsWith("ObserUp_")) {        //обновить полный статус игры (обычно из сервера для обсервера)
            if(!frameLayout.bIsYouNeedUpdateGame) return true; //он может только полной инфой заниматься по 1 разу
            if(!frameLayout.bYouObserver) return true; //если не в обзерах, то не играем в это (1 раз там)
            if(this.getGameStatus() != Game.GAME_START) {
                frameLayout.initNewGame();
                this.startNewGame();

                this.whitePlayerName = this.firstAddedName;
                this.whitePlayerUid = this.firstAddedUid;
            } //  если игра еще не заведена, начать ее
            String sString = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            if (sString.length() >= 6) {
                int nIndex = sString.indexOf("_", 0);
                int nCount = -1;
                if (nIndex > 0) {
                    try {
                        nCount = Integer.parseInt(sString.substring(0, nIndex), 10);
                    } catch (NumberFormatException e) {
                        nCount = -1;
                    }
                }
                if (nCount >= 0 && nCount <= sString.length() - nIndex - 17) {
                    String sParams = sString.substring(nIndex + 1, nIndex + nCount + 1);
                    frameLayout.checkersParameters.stringToData(sParams);
                    setTimeLeftFromString(sString.substring(nIndex + nCount + 1, nIndex + nCount + 17));

                    replayMoves(sString.substring(nIndex + nCount + 17, sString.length()));
                    this.gameStatus = Game.GAME_START;
                }
            }
            frameLayout.bIsYouNeedUpdateGame = false;

            // Requests a "TimerSH_" round, so the white client sends its clocks, draw count and
            // move list.
            this.frameLayout.messageRunnble.setBroadcastMessage("TimerSH_");
            return true;
        }
        // Settles the roster after players join or leave. During a running game, a white player,
        // or a black one in two-player games, who no longer matches the first or second slot
        // resigns. After that the white client re-announces black and sends the packed game to
        // observers as "ObserUp_". With no game running, the white client announces black as the
        // second added player, or the computer when there is none.
        if (sMessage.startsWith("PlayDon_")) {          //очистить обсервера и обновить состав игроков
            String sMsg = "";
            if (this.getGameStatus() == Game.GAME_START) {
                if(this.getWhitePlayerUID().compareTo(firstAddedUid) != 0) {
                    this.resign(this.getWhitePlayerUID());
                }
                if ((!bSinglePlayer && this.getBlackPlayerUID().compareTo(secondAddedUid) != 0)) {
                    this.resign(this.getBlackPlayerUID());
                }

                this.whitePlayerName = this.firstAddedName;
                this.whitePlayerUid = this.firstAddedUid;

                if (this.getGameStatus() == Game.GAME_START && this.getWhitePlayerUID().compareTo(this.getMyUID()) == 0) {
                    if (bSinglePlayer) {
                        String sPlayer = frameLayout.skin.getSkin().findStringTableEntry(
                                "IDS.GAME.COMPUTER");
                        if (sPlayer == null) sPlayer = Game.pcPlayerName;
                        sMsg = "BlaName_" + sPlayer + "," + sPlayer;
                    } else {
                        // If deleting the second added UID shrinks the observer list, black is
                        // announced again; if the size is unchanged, black resigns.
                        int n = this.frameLayout.observerList.getSize();
                        this.frameLayout.observerList.delete(secondAddedUid);
                        if (n != this.frameLayout.observerList.getSize()) {
                             sMsg = "BlaName_" + this.getBlackPlayerUID() + "," + this.blackPlayerName;
                        } else {
                            this.resign(this.getBlackPlayerUID());
                        }
                    } //  если PC опонент

                    // resign sets gameStatus to 1, so after a resignation nothing is broadcast
                    // here and the stopped-game block below handles the roster instead.
                    if (this.getGameStatus() == Game.GAME_START) {
                        this.frameLayout.messageRunnble.setBroadcastMessage(sMsg);
                        sMsg = "ObserUp_" + this.frameLayout.packGameForNewObservers();
                        this.frameLayout.messageRunnble.setBroadcastMessage(sMsg);
                    }
                }
            }

            if ((this.getGameStatus() != Game.GAME_START)) {
                if (this.getWhitePlayerUID().compareTo(firstAddedUid) != 0) {
                    this.closeGameDialogs();
                }

                this.whitePlayerName = this.firstAddedName;
                this.whitePlayerUid = this.firstAddedUid;

                if (this.getWhitePlayerUID().compareTo(this.getMyUID()) == 0) {
                    String sPlayer = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
                    if (sPlayer == null)
                            sPlayer = Game.pcPlayerName;
                    String sTempName = sPlayer;

                    // With no second player, the computer name is sent as both UID and name, which
                    // the "BlaName_" handler recognises as single-player.
                    if (secondAddedUid != "") {
                        sPlayer = secondAddedUid;
                        sTempName = secondAddedName;
                    }
                    if(this.getBlackPlayerUID().compareTo(secondAddedUid) != 0) {
                        this.closeGameDialogs();
                    }

                    sMsg = "BlaName_" + sPlayer + "," + sTempName;
                    this.frameLayout.messageRunnble.setBroadcastMessage(sMsg);
                }
            }
            return true;
        }
        // An agreed draw ends the game on every client that receives it.
        if (sMessage.startsWith("PlDrawD_")) {             //ничья по согласию
            endGame("Draw (By agreement)");
            return true;
        }
        if (sMessage.startsWith("PlDrawE_")) {              //вышли из игры, переходим на компа
            bPlayToEnd = true;
            frameLayout.drawTool.setEnabled(false);
            return true;
        }
        // The payload is CheckersParameters.DATA_LENGTH parameter characters followed by the
        // proposer's UID. Other clients adopt the parameters. Players also get a proposal text and
        // a flag to show the new-game dialog; the text gives per-game minutes and per-move
        // seconds, and drops the seconds for untimed games. The proposer's own echo answers with
        // "PlNewAg_", its agreement.
        if (sMessage.startsWith("PlNewAp_")) {                 //предложение новой игры с настройками
            String sParams = sMessage.substring(GameDefine.MSG_PREFIX_LEN, GameDefine.MSG_PREFIX_LEN + CheckersParameters.DATA_LENGTH);
            String sUID = sMessage.substring(GameDefine.MSG_PREFIX_LEN + CheckersParameters.DATA_LENGTH, sMessage.length());
            if (sUID.compareTo(this.getMyUID()) != 0) {
                CheckersParameters proposedParameters = new CheckersParameters(sParams);
                if (frameLayout.bYouObserver)
                    frameLayout.checkersParameters.stringToData(sParams);
                else {
                    String sDescription = "";
                    if (proposedParameters.getTimedGameOn()) {
                        sDescription = this.frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.MINUTS_PER_GAME") + ": " + Integer.toString(proposedParameters.getGameTime());
                    } else {
                         sDescription = this.frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.UNLIMITED_TIME");
                    }
                    String sDescriptionMoves = "";
                    if (proposedParameters.getTimedMovesOn())
                        sDescriptionMoves = this.frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.SECOND_PER_MOVE") + ": " + Integer.toString(proposedParameters.getMovesTime());
                    else
                        sDescriptionMoves = this.frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.UNLIMITED_MOVE");

                    if (!proposedParameters.getTimedGameOn())
                        sDescriptionMoves = "";

                    String sFrom;
                    if (sUID.compareTo(this.getWhitePlayerUID()) == 0)
                            sFrom = this.whitePlayerName;
                    else sFrom = this.blackPlayerName;
                    String sMsg = sFrom + this.frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.GAME_PROPOSE") + "\n\n" +
                                  sDescription + "\n" + sDescriptionMoves;
                    this.frameLayout.sPropose = sMsg;
                    this.frameLayout.bDisplayNewGameDialog = true;

                 //принять присланные параметры игры
                    frameLayout.checkersParameters.stringToData(sParams);
                } //  if here is not Observer
            } //  предложение не от меня
            else this.frameLayout.messageRunnble.setBroadcastMessage("PlNewAg_" + sUID); //  подтверждаем свое предложение
            return true;
        } //  конец обработки PlNewAp_

        // Generic split for the remaining prefixes: the first comma-separated field of the payload
        // becomes sUID.
        String sData = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
        StringTokenizer st = new StringTokenizer(sData, ",");
        sData = st.nextToken();
        String sUID = sData;
        // A draw offer from someone else shows the draw dialog to players unless the game is being
        // played to the end. An offer from white in single-player switches to play-to-end.
        // Otherwise, when a 50-move claim is allowed, counting starts at the current line.
        if (sMessage.startsWith("PlDrawC_")) {         //игрок предлагает ничью
            if (!frameLayout.bYouObserver && this.getMyUID().compareTo(sUID) != 0) {
                if (!bPlayToEnd)
                    this.frameLayout.bDisplayDrawDialog = true;
            }
            if (this.whitePlayerUid.compareTo(sUID) == 0 && bSinglePlayer) {
                bPlayToEnd = true;
                this.frameLayout.drawTool.setEnabled(false);
            }
            else {
                if(this.frameLayout.isCanClaim50MovesDraw()) {
                    this.frameLayout.iStart50MoveLineForDraw = this.frameLayout.iLineCount;
                    this.frameLayout.b50MovesForDrawStarted = true;
                    this.frameLayout.blabelCountMovesClaimDraw = false;
                    this.soundManager.playSoundGame50Moves();
                }
            }
            this.frameLayout.setDrawCounts();
            return true;
        }
        // Receiving its own UID enables the start tool for non-observers.
        if (sMessage.startsWith("MyUID___")) {                  //получен свой ID игрока
            if (!frameLayout.bYouObserver)
                this.frameLayout.startGameTool.setEnabled(true);
            this.myUid = sUID;
            return true;
        }
        
        // The first player fills the first slot. Every later one goes on the observer list, and
        // the first of them also fills the second slot. This client becomes an observer if its own
        // UID is among them.
        if (sMessage.startsWith("PlayAdd_")) {                    //добавление игрока
            String sPlayerName = extractPlayerName(sMessage, sUID);
            if (this.firstAddedUid == "") {
                this.firstAddedUid = sUID;
                this.firstAddedName = sPlayerName;
            } else {
                if (this.secondAddedUid == "") {
                    this.secondAddedUid = sUID;
                    this.secondAddedName = sPlayerName;
                }
                frameLayout.observerList.add(sUID, sPlayerName);
                if (this.getMyUID().compareTo(sUID) == 0)
                    frameLayout.bYouObserver = true;
            }

            return true;
        }
        // Sets the black player. A UID equal to the computer name switches to single-player with
        // the computer rating shown; anything else makes the game two-player. The new black player
        // leaves the observer list and the tools follow observer status. The client that plays
        // black or white then broadcasts its own profile as "BlackPr_" or "WhitePr_".
        if (sMessage.startsWith("BlaName_")) {                       //добавление имени черного игрока
            String sPlayerName = extractPlayerName(sMessage, sUID);
            this.blackPlayerName = sPlayerName;
            this.blackPlayerUid = sUID;
            String sCompName  = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
            if (sCompName == null)
                sCompName = Game.pcPlayerName;
            if(this.getBlackPlayerUID().compareTo(sCompName) == 0) {
                frameLayout.textPlayerBlackName.setText(sCompName);
                frameLayout.textPlayerBlackRating.setText(Integer.toString(Game.pcRating));
                bSinglePlayer = true;
            }
            else {
                bSinglePlayer = false;
                this.blackPlayerName = sPlayerName;
                this.blackPlayerUid = sUID;
                frameLayout.textPlayerBlackName.setText(sPlayerName);
            } // else if this PC
            if (sUID.compareTo(this.getMyUID()) == 0)
                frameLayout.bYouObserver = false;
            frameLayout.observerList.delete(sUID);
            if (this.getGameStatus() != Game.GAME_START && !frameLayout.bYouObserver)
                this.setToolsEnabled(true, false, false);
            frameLayout.updateObserversList();
            if(frameLayout.bYouObserver) {
                this.setToolsEnabled(false, false, false);             //if here is Observer
            }
            if (this.getBlackPlayerUID().compareTo(this.getMyUID()) == 0) {
               String sMsg = "BlackPr_" + frameLayout.profile.sessionStats.toString();
               this.frameLayout.messageRunnble.setBroadcastMessage(sMsg);
            } else if (this.getWhitePlayerUID().compareTo(this.getMyUID()) == 0) {
                String sMsg = "WhitePr_" + frameLayout.profile.sessionStats.toString();
                this.frameLayout.messageRunnble.setBroadcastMessage(sMsg);
            }

            return true;
        }
        // The payload's UID names the resigning player.
        if (sMessage.startsWith("PlResig_")) {                                    //если игрок сдался
            return this.resign(sUID);
        }
      //отмена новой игры
        if (sMessage.startsWith("PlNewCa_")) {
            String sTempName = "";
            if (sUID.compareTo(this.getBlackPlayerUID() ) == 0)
                sTempName = this.blackPlayerName;
            else
                sTempName = this.whitePlayerName;

            this.whiteAgreedNewGame = false;
            this.blackAgreedNewGame = false;

            String sStatus = sTempName + " " + frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.CANCEL_GAME");
            this.frameLayout.textGameStatus.setText(sStatus);

            if(!this.frameLayout.bYouObserver)
                this.setToolsEnabled(true, false, false);

            return true;
        }
        //  согласие на новую игру
        if (sMessage.startsWith("PlNewAg_")) {
            if (this.getGameStatus() == 1) {
                if (this.getWhitePlayerUID().compareTo(sUID) == 0)
                    this.whiteAgreedNewGame = true;
                else
                    this.blackAgreedNewGame = true;

                String sCompName  = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
                if (sCompName == null)
                    sCompName =  pcPlayerName;
                if(this.getBlackPlayerUID().compareTo(sCompName) == 0) {
                    bSinglePlayer = true;
                    frameLayout.textPlayerBlackName.setText(sCompName);
                    frameLayout.textPlayerBlackRating.setText(Integer.toString(Game.pcRating));
                }
                else bSinglePlayer = false;

                if (this.getMyUID().compareTo(sUID) == 0) {
                    frameLayout.startGameTool.setEnabled(false);
                    frameLayout.textGameStatus.setText(
                            frameLayout.skin.getSkin().findStringTableEntry
                            ("IDS.GAME.WAITING"));
                }

                if ((this.whiteAgreedNewGame && this.blackAgreedNewGame) || bSinglePlayer) {
                    frameLayout.initNewGame();
                    this.startNewGame();
                    this.frameLayout.bIsYouNeedUpdateGame = false;
                }
            }
            return true;
        } //  если присланное мне сообщение содержит ход в игре
        if (sMessage.startsWith("PlayMov_")) {
            sData = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length()); //  получаем данные хода
                // Observers skip moves here; they get moves through "AllMove_" and "ObserUp_".
                if(this.frameLayout.bYouObserver) return true;
            //  если ходит комьютер то делать это сразу в функции анимации
                if (!this.isMyTurn() && this.frameLayout.bAnimationOn) {
                    this.sPendingMove = sData;
                } else {
                    this.frameLayout.doMove(sData, true);
                    return  true;
                }

                String move = sData;
                if (!(this.getGameStatus() == Game.GAME_START))
                    return  true;

                if(move.length() < 4) return true;

                // The first four characters must be decimal digits for from-x, from-y, to-x and
                // to-y, so "2536" moves from (2,5) to (3,6). Shorter input, non-digits or
                // coordinates outside the square array are dropped with a true result.
                for (int i = 0; i < 4; i++) {
                    if (Character.digit(move.charAt(i), 10) < 0) return true;
                }

                byte fromX = (byte) Integer.parseInt(move.substring(0, 1), 10);
                byte fromY = (byte) Integer.parseInt(move.substring(1, 2), 10);
                byte toX = (byte) Integer.parseInt(move.substring(2, 3), 10);
                byte toY = (byte) Integer.parseInt(move.substring(3, 4), 10);

                Object[][] squares;
                if (frameLayout.bBoardLayout2D)
                    squares = frameLayout.board2D.imageBoardSquare2D;
                else
                    squares = frameLayout.board3D.imageBoardSquare3D;
                if (fromX >= squares.length || toX >= squares.length
                        || fromY >= squares[fromX].length || toY >= squares[toX].length)
                    return true;

                Point startPt, endPt;

                frameLayout.setInvalidateLayoutsDisable(true, false);

                if (frameLayout.bBoardLayout2D) {
                    startPt = frameLayout.board2D.imageBoardSquare2D[fromX][fromY].getLocation();
                    endPt = frameLayout.board2D.imageBoardSquare2D[toX][toY].getLocation();
                } else {
                    startPt = frameLayout.board3D.imageBoardSquare3D[fromX][fromY].getLocation();
                    endPt = frameLayout.board3D.imageBoardSquare3D[toX][toY].getLocation();
                }

                int stepX,stepY;

                // The start-to-end distance is split into TRACK_POINTS_COUNT steps by integer
                // division; with a count of 4, for example, a span of -240 pixels gives -60 per
                // step.
                stepX = startPt.x - endPt.x;
                stepY = startPt.y - endPt.y;

                stepX /= Ind.TRACK_POINTS_COUNT;
                stepY /= Ind.TRACK_POINTS_COUNT;

                frameLayout.pTrackStonePt[0] = startPt;
                // Points run from the start toward the end by subtracting the step each time.
                // Remainders dropped by the division can leave the points short, and index 5 is
                // then set to endPt exactly.
                for (byte j = 1; j <= Ind.TRACK_POINTS_COUNT; j++) {
                    frameLayout.pTrackStonePt[j].x = frameLayout.pTrackStonePt[j - 1].x - stepX;
                    frameLayout.pTrackStonePt[j].y = frameLayout.pTrackStonePt[j - 1].y - stepY;
                }

                frameLayout.pTrackStonePt[5].x = endPt.x;
                frameLayout.pTrackStonePt[5].y = endPt.y;

                // The piece on the source square is hidden, and the drag image takes its place at
                // the start point with the same size and icon, ready for setAnimateMove.
                if (frameLayout.bBoardLayout2D) {
                    frameLayout.board2D.imageBoardSquare2D[fromX][fromY].setVisible(false);

                    frameLayout.board2D.imageDragPiece[0].setLocation(startPt);
                    frameLayout.board2D.imageDragPiece[0].setSize(frameLayout.board2D.imageBoardSquare2D[fromX][fromY].getSize());
                    frameLayout.board2D.imageDragPiece[0].setIcon(frameLayout.board2D.imageBoardSquare2D[fromX][fromY].getIcon());
                    frameLayout.board2D.imageDragPiece[0].setVisible(true);
                }
                else {
                    frameLayout.board3D.imageBoardSquare3D[fromX][fromY].setVisible(false);

                    frameLayout.board3D.imageDragPiece[0].setLocation(startPt);
                    frameLayout.board3D.imageDragPiece[0].setSize(frameLayout.board3D.imageBoardSquare3D[fromX][fromY].getSize());
                    frameLayout.board3D.imageDragPiece[0].setIcon(frameLayout.board3D.imageBoardSquare3D[fromX][fromY].getIcon());
                    frameLayout.board3D.imageDragPiece[0].setVisible(true);
                }

                frameLayout.setAnimateMove();
                // The only false return from parseMessageData, marking a move left to the
                // animation.
                return false;
        } //  если присланное сообщение содержит статистику по игроку (ник, кол вов игр и цифру набранную в шашках)
        // Parses the profile into the white profile, refreshes the rating labels and sets the name
        // tooltip from the profile's description.
        if (sMessage.startsWith("WhitePr_")) {
            sData = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            this.whitePlayerProfile.parse(sData);
            this.refreshPlayerRating(true);
            frameLayout.textPlayerWhiteName.setToolTipText(this.whitePlayerProfile.describe(this.frameLayout));
            return true;
        }
        if (sMessage.startsWith("BlackPr_")) {
            sData = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            this.blackPlayerProfile.parse(sData);
            this.refreshPlayerRating(false);
            frameLayout.textPlayerBlackName.setToolTipText(this.blackPlayerProfile.describe(this.frameLayout));
            return true;
        }
        // New rating sent by the white client's calcPlayersRating; stored in the white profile
        // and, on the white client, in the session stats.
        if (sMessage.startsWith("WhiteRt_")) {
            sData = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            int nRating = Integer.parseInt(sData);
            this.whitePlayerProfile.setCheckersRating(nRating);
            if(this.isMyWhite()) {
                frameLayout.profile.sessionStats.setCheckersRating(nRating);
            }
            this.refreshPlayerRating(true);
            return true;
        }
        if (sMessage.startsWith("BlackRt_")) {
            sData = sMessage.substring(GameDefine.MSG_PREFIX_LEN, sMessage.length());
            int nRating = Integer.parseInt(sData);
            this.blackPlayerProfile.setCheckersRating(nRating);
            // Black's session stats change only on the black player's client, not on observers.
            if(!this.frameLayout.bYouObserver && !this.isMyWhite()) {
                frameLayout.profile.sessionStats.setCheckersRating(nRating);
            }
            this.refreshPlayerRating(false);
            return true;
        }
        return true;
    } //  END parseMessageData
}
