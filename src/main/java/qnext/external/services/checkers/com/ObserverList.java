/*
 * Keeps up to 100 observer uid/name pairs in parallel arrays sharing one slot index. add fills the
 * first free slot and delete closes the gap, so pairs stay packed from index 0 up to getSize() -
 * 1.
 */
package qnext.external.services.checkers.com;

//______________________________________________________________________
// Name:        ObserverList
// Purpose:     Maintains list of name/uid pairs of game observers
//______________________________________________________________________
public class ObserverList
{
   private String[] names = new String[100];
   private String[] uids = new String[100];

   public ObserverList()
   {
   }

   public void clear()
   {
      for (int i = 0; i < 100; i++) {
         names[i] = null;
         uids[i] = null;
      }
   }

   public void delete(String uid)
   {
      int i;

      // Only the first slot whose uid matches is cleared; any duplicates stay.
      for (i = 0; i < 100; i++) {
         if (uids[i] != null && uids[i].compareTo(uid) == 0) {
            names[i] = null;
            uids[i] = null;
             break;
         }
      }

      // A single forward pass moves each later pair down one slot; for example, [a,null,c,d]
      // becomes [a,c,d,null], because each move leaves a null that the next step fills.
      for (i = 0; i < 99; i++) {
          if (uids[i] == null && uids[i+1] != null) {
             names[i] = names[i+1];
             uids[i] = uids[i+1];
             names[i+1] = null;
             uids[i+1] = null;
          }
       }
   }

   public String getName(int i)
   {
      return names[i];
   }

   public String getUID(int i)
   {
      return uids[i];
   }

   public int getSize()
   {
      int i, k = 0;
      for (i = 0; i < 100; i++) {
         if (uids[i] != null) {
            k++;
         }
      }

      return k;
   }

   /**
    * When all 100 slots are used, the pair is ignored. Duplicate uids are not checked.
    */
   public void add(String uid, String name)
   {
      for (int i = 0; i < 100; i++) {
         if (uids[i] == null) {
            uids[i] = uid;
            names[i] = name;
            break;
         }
      }
   }
}
