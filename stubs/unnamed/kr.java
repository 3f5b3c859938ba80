// Stand-in for a minified runtime name: an annotation giving the version a type appeared in.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface kr {
    String version();
}
