// Stand-in for a minified runtime name: a marker annotation on methods.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface ox {
}
