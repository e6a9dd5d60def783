package qnext.external.services.checkers.com;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

//______________________________________________________________________
/** <p>Stores/maintained overall game totals.</p>
 *  <pre>
 *  This class load/save/add game profile data to the profile_services.dat
 *  file in the given folder.
 *  </pre>
 */
//______________________________________________________________________
public class GameProfile
{
   public static final String LINE_END_SYMBOL = "\n";
   public static final int FILE_MAX_LINE = 100;

   private String folderPath = null;

   public String[] szLines;            // Data base file line buffer (Max line define in FILE_MAX_LINE)

   /**
    * The constructor loads all three sections from the same lines. write() puts the delta of
    * savedStats and sessionStats into deltaStats.
    */
   private GameStats savedStats = null;
   GameStats sessionStats = null;
   private GameStats deltaStats = null;

   //----------------------------------------------------------------
   // Name:        GameProfile
   // Purpose:     Constructor
   //----------------------------------------------------------------
   public GameProfile(String folder)
   {
      folderPath = folder;

      // Lines start null, and write() stops at the first null, so filled lines must stay packed
      // from index 0.
      szLines = new String[FILE_MAX_LINE];
      for (int i = 0; i < FILE_MAX_LINE; i++) {
         szLines[i] = null;
      }

      savedStats = new GameStats(this);
      sessionStats = new GameStats(this);
      deltaStats = new GameStats(this);

      // Load all data from profile_services.dat file
      load();
      savedStats.load();
      sessionStats.load();
      deltaStats.load();
   }

   //----------------------------------------------------------------
   // Name:        Load
   // Purpose:     Loads profile data lines from the data file
   //----------------------------------------------------------------
   private boolean load()
   {
      byte[] buffer;
      // A single read of at most 1000 bytes is made; anything the read does not return is not
      // loaded.
      buffer = new byte[1000];
      String s = null;
      String szLine = null;

      try (FileInputStream fin = new FileInputStream( folderPath + "profile_services.dat" )) {

         int byteLen;
         // An empty file gives -1, and the method returns false with the lines left unchanged.
         if ((byteLen = fin.read(buffer)) < 0) {
            return false;
         }
         // Decodes the whole 1000-byte buffer, then keeps byteLen-1 characters. For example,
         // "a\nb\n" (4 bytes) becomes "a\nb".
         s = new String(buffer);
         // Drop the last byte read
         s = s.substring(0, byteLen - 1);

         int nLine = 0;

         StringTokenizer st = new StringTokenizer(s, LINE_END_SYMBOL);
         while (st.hasMoreTokens()) {
   	      szLine = st.nextToken();

            // Each stored line gets "\n" back so write() can output lines as they stand. More than
            // 100 lines throws and is reported as false, keeping the lines read so far.
            if (szLine.length() == 0) {
               continue;
            }
            szLines[nLine] = szLine + LINE_END_SYMBOL;
            nLine++;
         }
      }
      catch( Exception e ) {
         return false;
      }
      return true;
   }

   //----------------------------------------------------------------
   // Name:        Write
   // Purpose:     Computes game stat delta and saves to the data file
   //----------------------------------------------------------------
   public boolean write()
   {
      // The delta is taken first because the reload below overwrites savedStats with the file
      // contents.
      deltaStats.computeDelta(savedStats, sessionStats);

      // Reload the file and add the delta before saving it to disk.
      load();
      // savedStats is refreshed from the reloaded file, so the delta is added onto the file's
      // current totals.
      savedStats.load();
      savedStats.add(deltaStats);
      savedStats.save();

      try {
         FileOutputStream fout = new FileOutputStream( folderPath + "profile_services.dat" );
         int i = 0;
         while (i < FILE_MAX_LINE && szLines[i] != null) {
            fout.write(szLines[i].getBytes(), 0, szLines[i].length());
            i++;
         }
         fout.close();
         return true;
      }
      catch (Exception e) {
         return false;
      }
   }
}
