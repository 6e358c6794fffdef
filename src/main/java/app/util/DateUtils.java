/*
 * Converts feed date strings to epoch millis by trying an ISO 8601 pattern first and an RFC 822
 * pattern second. It builds a LocalDateTime from the captured fields and attaches a zone taken
 * from the trailing token. A parse failure, an out-of-range field or an unknown zone ends in 0
 * instead of an exception.
 */
package app.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the RFC 822 and ISO 8601 dates that feeds use. */
public final class DateUtils {

    // [weekday,] day month year hour:minute[:second] [zone]
    private static final Pattern RFC822 = Pattern.compile("(?:[A-Za-z]+,?\\s*)?(\\d{1,2})\\s+"
            + "([A-Za-z]{3})[A-Za-z]*\\.?\\s+(\\d{2,4})\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?\\s*(\\S*).*");
    // date[Ttime[:second[.fraction]]][zone]
    private static final Pattern ISO8601 = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})"
            + "(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d{1,9}))?)?)?\\s*(\\S*)");
    /**
     * Each month takes three letters, so a month's index divided by 3, plus 1, is its number: jun
     * is at index 15, which gives 6.
     */
    private static final String MONTHS = "janfebmaraprmayjunjulaugsepoctnovdec";
    /**
     * Fixed hour offsets for these abbreviations, checked before ZoneId.of; each daylight form is
     * one hour ahead of its standard form.
     */
    private static final Map<String, Integer> US_ZONES = Map.of("EST", -5, "EDT", -4,
            "CST", -6, "CDT", -5, "MST", -7, "MDT", -6, "PST", -8, "PDT", -7);

    /**
     * The epoch millis of an RFC 822 or ISO 8601 date, or 0. A date without a zone is local time when
     * localTime is true, else UTC. Two-digit years below 50 are 20xx, others 19xx.
     */
    public static long parseDate(String text, boolean localTime) {
        try {
            String s = text.trim();
            Matcher m = ISO8601.matcher(s);
            if (m.matches()) {
                // Fraction digits are padded on the right and cut to nine, which gives
                // nanoseconds: 5 becomes 500000000 and 123 becomes 123000000.
                String fraction = m.group(7) == null ? "0" : m.group(7);
                return toMillis(LocalDateTime.of(num(m, 1), num(m, 2), num(m, 3), num(m, 4), num(m, 5), num(m, 6),
                        Integer.parseInt((fraction + "00000000").substring(0, 9))), m.group(8), localTime);
            }
            m = RFC822.matcher(s);
            // When RFC822 does not match, month is -1, and -1 % 3 is -1 in Java, so the branch is
            // skipped and 0 is returned.
            int month = m.matches() ? MONTHS.indexOf(m.group(2).toLowerCase(Locale.ROOT)) : -1;
            // Requiring a multiple of 3 rejects a match that straddles two names: anf is found at
            // index 1 and rejected.
            if (month % 3 == 0) {
                int year = num(m, 3);
                if (year < 100) {
                    // For example, 07 gives 2007 and 85 gives 1985.
                    year += year < 50 ? 2000 : 1900;
                }
                return toMillis(LocalDateTime.of(year, month / 3 + 1, num(m, 1), num(m, 4), num(m, 5), num(m, 6)),
                        m.group(7), localTime);
            }
        } catch (RuntimeException e) {
            // out-of-range fields or an unknown zone
        }
        return 0;
    }

    private static int num(Matcher m, int group) {
        // A missing optional group, such as seconds or the whole time, gives null and counts as 0,
        // so a date-only ISO value is midnight.
        return m.group(group) == null ? 0 : Integer.parseInt(m.group(group));
    }

    private static long toMillis(LocalDateTime time, String zone, boolean localTime) {
        // An empty zone token picks local time or UTC by the flag, and US abbreviations become
        // fixed offsets. Anything else goes to ZoneId.of, which throws on an unknown name;
        // parseDate catches that.
        ZoneId id = zone.isEmpty() ? (localTime ? ZoneId.systemDefault() : ZoneOffset.UTC)
                : US_ZONES.containsKey(zone) ? ZoneOffset.ofHours(US_ZONES.get(zone))
                : ZoneId.of(zone); // GMT, UT, UTC, Z, +0200, +02:00, region ids
        return time.atZone(id).toInstant().toEpochMilli();
    }
}
