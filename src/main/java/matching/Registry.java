/*
 * Holder's static field gives one shared DefaultMatcher, created when Holder is first used.
 */
package matching;

public final class Registry {
    public static final class Holder {
        public static final DefaultMatcher instance = new DefaultMatcher();
    }
}
