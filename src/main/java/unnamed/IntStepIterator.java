package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Yields first, first+step, ... up to last inclusive. Stepping stops only when next equals end
 * exactly, so last must be reachable from first in whole steps. Example: 1, 7, 3 yields 1, 4, 7.
 */
public final class IntStepIterator extends IntIterator {
   private final int step;
   private final int end;
   private boolean inProgress;
   private int next;

   public IntStepIterator(int first, int last, int step) {
      this.step = step;
      this.end = last;
      boolean positiveStep = this.step > 0;
      boolean hasElements;
      if (positiveStep) {
         hasElements = first <= this.end;
      } else {
         hasElements = first >= this.end;
      }

      this.inProgress = hasElements;
      // An empty range parks next on end with inProgress false, so the first nextInt() call throws.
      this.next = this.inProgress ? first : this.end;
   }

   @Override
   public final int nextInt() {
      int value = this.next;
      if (this.next == this.end) {
         // the last element is handed out once, after that the iterator is exhausted
         if (!this.inProgress) {
            throw new NoSuchElementException();
         }

         this.inProgress = false;
      } else {
         this.next += this.step;
      }

      return value;
   }

   @Override
   public final boolean hasNext() {
      return this.inProgress;
   }
}
