package unnamed;

/**
 * Requires one identifier-start character first, so an empty string never matches.
 */
@yw("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
