/*
 * Holds up to 50 messages in fixed slots, read back by index. New messages are appended after the
 * highest used slot, and deleted slots stay as null gaps.
 */
package qnext.external.services.checkers.com;

//______________________________________________________________________
// Class: MessagesList
//______________________________________________________________________

public class MessagesList
{
   private String[] messages = null;

   public MessagesList()
   {
      messages = new String[50];
   }

   /**
    * An index outside 0..49 throws.
    */
   public void delete(int i)
   {
      messages[i] = null;
   }

   public String getMessage(int i)
   {
      return messages[i];
   }

   /**
    * Returns -1 when every slot is null.
    */
   public int getFirstMessageIndex()
   {
      for (int i = 0; i < 50; i++) {
         if (messages[i] != null) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Appends after the last non-null slot rather than filling gaps; with slots 0 and 3 used, the
    * next message lands in slot 4. Once slot 49 is used, further messages are dropped and an error
    * line is printed.
    */
   public void add(String message)
   {
      int i = 0;
      int nFindLastIndex = -1;

      // Find last used array slot.
      for (i = 49; i >= 0; i--) {
         if (messages[i] != null) {
            nFindLastIndex = i;
            break;
         }
      }

      if (nFindLastIndex >= 49) {
         System.err.println("Error Message count: ");
         return;
      }

      if (nFindLastIndex < 0) {
         messages[0] = message;
      }
      else {
         messages[nFindLastIndex+1] = message;
      }
   }
}
