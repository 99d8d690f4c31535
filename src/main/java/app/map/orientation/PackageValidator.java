/*
 * Opens the file with zip4j once, in the constructor, and stores whether it is a readable zip that
 * holds the configuration entry; isValid returns that stored result.
 */
package app.map.orientation;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Checks a tile package (.tpk): a zip that zip4j reads, holding the package's configuration.
 */
public final class PackageValidator {

    static final String CONF_ENTRY = "v101/Layers/conf.xml";

    private final boolean valid;

    public PackageValidator(File file) throws ZipException {
        ZipFile zipFile = new ZipFile(file);
        // getFileHeader is only reached when the zip is valid; a missing entry gives null and so
        // false.
        valid = zipFile.isValidZipFile() && zipFile.getFileHeader(CONF_ENTRY) != null;
    }

    public boolean isValid() {
        return valid;
    }
}
