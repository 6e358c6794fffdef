/*
 * Concatenates SQL fragments in order, with no separator between them.
 */
package common.util.text.concat;

public final class SqlJoiner {

    public static String join(String... parts) {
        return String.join("", parts);
    }
}
