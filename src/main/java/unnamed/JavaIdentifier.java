/*
 * Marks values that must read as a Java identifier: one identifier-start character, then any
 * number of identifier-part characters.
 */
package unnamed;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
