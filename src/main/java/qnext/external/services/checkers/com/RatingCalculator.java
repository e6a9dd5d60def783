package qnext.external.services.checkers.com;

/**
 * Elo rating update after one game.
 */
public class RatingCalculator
{
   /**
    * Largest change one game can make.
    */
   public static final int K_FACTOR = 32;

   public RatingCalculator()
   {
   }

   /**
    * Returns the new rating of a player. score is 100 for a win, 50 for a draw and 0 for a loss.
    * For example, 1600 beating 1600 gives 1616.
    */
   public int calculate(int ownRating, int opponentRating, int score)
   {
      double expected = 1.0 / (1.0 + Math.pow(10.0, (opponentRating - ownRating) / 400.0));
      return ownRating + (int) Math.round(K_FACTOR * (score / 100.0 - expected));
   }
}
