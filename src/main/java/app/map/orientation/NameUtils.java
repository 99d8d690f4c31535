/*
 * Static wrappers over commons-io FilenameUtils. baseName also drops the folders, so "maps/a.tpk"
 * gives "a", while removeExtension keeps them and gives "maps/a".
 */
package app.map.orientation;

import org.apache.commons.io.FilenameUtils;

/**
 * File name helpers: "a.tpk" gives "a".
 */
public final class NameUtils {

    public static String baseName(String fileName) {
        return FilenameUtils.getBaseName(fileName);
    }

    public static String removeExtension(String fileName) {
        return FilenameUtils.removeExtension(fileName);
    }
}
