// Stand-in for a minified runtime name: the primitive int iterator that IntStepIterator extends.
package unnamed;

import java.util.Iterator;

public abstract class nn implements Iterator<Integer> {

    /** Returns the next int. */
    public abstract int a();

    @Override
    public final Integer next() {
        return a();
    }
}
