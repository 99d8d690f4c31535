/*
 * Extends commons-lang StringUtils, so callers reach its static helpers and normalize through one
 * class.
 */
package app.map.orientation;

/**
 * The string helpers of commons-lang 2.6, plus normalize.
 */
public final class StringUtils extends org.apache.commons.lang.StringUtils {

    /**
     * Collapses each run of whitespace to one space and trims, so "  a   b " gives "a b".
     */
    public static String normalize(String str) {
        // str must not be null: replaceAll throws on null before commons-lang trim, which would
        // accept it, is reached.
        return trim(str.replaceAll("\\s+", " "));
    }
}
