package qnext.external.services.checkers;

/**
 * Base Game definitions
 */
public class GameDefine {
    //================================== Game colors constants ============================

    public static final byte WHITE = 1;
    /**
     * Colors here are 1 and 2, while Ind uses 0 and 1, so values from the two classes are not
     * interchangeable.
     */
    public static final byte BLACK = 2;

    // ================================== Messages constants ============================
    public static final int MSG_PREFIX_LEN = 8;
    /**
     * Every prefix is exactly MSG_PREFIX_LEN (8) characters, padded with underscores. New prefixes
     * must keep that length and stay distinct from the others.
     */
    public static final String MSG_PLAYER_ADD = "PlayAdd_";     // Add player
    public static final String MSG_PLAYER_RESIGN = "PlResig_";  // Resign
    public static final String MSG_PLAYER_DRAW_APPLY = "PlDrawC_"; // Ask for draw
    public static final String MSG_PLAYER_DRAW_AGREE = "PlDrawD_"; // Agree for draw
    public static final String MSG_PLAYER_DRAW_TO_END = "PlDrawE_"; // Decline draw, play to the end
    public static final String MSG_PLAYER_NEW_GAME_AGREE = "PlNewAg_"; // Agree for new game
    /**
     * Payload follows the prefix. NewGameActionListener appends the game parameters and then the
     * local UID.
     */
    public static final String MSG_PLAYER_NEW_GAME_APPLY = "PlNewAp_"; // Apply for new game
    public static final String MSG_PLAYER_NEW_GAME_CANCEL = "PlNewCa_"; // Cancel for new game
    public static final String MSG_PLAYER_MOVE = "PlayMov_";    // Player Moves

    // At connect
    public static final String MSG_MY_UID = "MyUID___";            // Personal UID

    // Generic
    public static final String MSG_PLAYER_LIST_CLR = "PlayCLR_"; // Clear all player lists
    public static final String MSG_PLAYER_LIST_UPDATED = "PlayDon_"; // Done update player list
    public static final String MSG_PLAYER_BLACK_NAME = "BlaName_"; // Send player black name
    public static final String MSG_OBSURVERS_UPDATE = "ObserUp_"; // Update spectators

    //=================================== Sinchronization ================================
    // Moves sinchronization
    public static final String MSG_ALL_MOVES = "AllMove_";   // All Moves are in one message

    // Timer synchronization
    public static final String MSG_SINCHRONIZE_TIMER = "TimerSH_";

    // Timer - update game time
    public static final String MSG_TIMER_UPDATE = "TimerUp_";
    /**
     * Prefix for updates of the draw move counter.
     */
    public static final String MSG_COUNT_DRAW_MOVES = "DrawCnt_";

    // Update player properties
    public static final String MSG_WHITE_PROPERTY = "WhitePr_";
    public static final String MSG_BLACK_PROPERTY = "BlackPr_";
    public static final String MSG_WHITE_RATING = "WhiteRt_";
    public static final String MSG_BLACK_RATING = "BlackRt_";
}
