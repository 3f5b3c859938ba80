/*
 * Groups fifteen empty nested annotation types. None declares elements or a retention policy, so
 * by default each is recorded in class files but cannot be read through reflection at runtime.
 */
package unnamed;

public class MarkerAnnotations {
    public @interface MarkerK {
    }

    public @interface MarkerL {
    }

    public @interface MarkerN {
    }

    public @interface MarkerM {
    }

    public @interface MarkerF {
    }

    public @interface MarkerO {
    }

    public @interface MarkerI {
    }

    public @interface MarkerB {
    }

    public @interface MarkerJ {
    }

    public @interface MarkerC {
    }

    public @interface MarkerA {
    }

    public @interface MarkerH {
    }

    public @interface MarkerD {
    }

    public @interface MarkerE {
    }

    public @interface MarkerG {
    }
}
