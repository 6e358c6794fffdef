package common.util.text.concat;

/**
 * Builds SQL statements from pieces.
 */
public final class SqlJoiner {

    private SqlJoiner() {}

    public static String join(String... parts) {
        return String.join("", parts);
    }
}
