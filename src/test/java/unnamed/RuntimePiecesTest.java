/*
 * Small checks of CharFunctions.isSameChar, which is case-sensitive, and of IntStepIterator, which
 * walks from start to end by a step and includes the end when a step lands on it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class RuntimePiecesTest {

    @Test
    public void sameCharAndStepIterator() {
        assertTrue(CharFunctions.isSameChar('a', 'a'));
        assertFalse(CharFunctions.isSameChar('a', 'A'));
        // Start 1, end 7, step 3 yields 1, 4, 7: the end value is included because 1 + 3 + 3 lands
        // on it.
        IntStepIterator iterator = new IntStepIterator(1, 7, 3);
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) {
            values.add(iterator.nextInt());
        }
        assertEquals(Arrays.asList(1, 4, 7), values);
    }

    @Test
    public void emptyStepRangeGivesNothing() {
        // Start 5 is above end 1 with a positive step, so there are no values and nextInt throws
        // NoSuchElementException instead of returning.
        IntStepIterator iterator = new IntStepIterator(5, 1, 1);
        assertFalse(iterator.hasNext());
        try {
            iterator.nextInt();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }
}
