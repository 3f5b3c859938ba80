// Stand-in for a minified runtime name: a marker annotation on methods, the one Kotlin puts on its
// inline-only functions (kotlin.internal.InlineOnly, internal to the Kotlin library, not public API).
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface ox {
}
