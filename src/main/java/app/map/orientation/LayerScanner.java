/*
 * Scans the "mapping" subfolder of storage directories for two kinds of files: .tpk maps that pass
 * package validation, and .tly turno files read as JSON. Each usable file becomes a model object
 * carrying its absolute path. Files that fail to validate, read or parse are logged where caught
 * and skipped, so callers get only usable entries, and an empty list when the folder is missing or
 * holds no match.
 */
package app.map.orientation;

import com.oblezo.mapping.model.Map;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.filefilter.SuffixFileFilter;

public final class LayerScanner {
    static final Logger log = Loggers.getLogger(LayerScanner.class);

    /**
     * Directories are searched in the given order, so results come grouped by directory;
     * unreadable files are skipped without a log entry, while readable invalid maps are logged as
     * errors.
     */
    public static List<Map> findMaps(List<File> extDirs) {
        List<Map> result = Lists.newArrayList();

        for (File extDir : extDirs) {
            File mappingDir = AppConfig.getMappingDirectory(extDir);

            log.debug("Finding Maps in [{}] ..", mappingDir);
            if (mappingDir.isDirectory()) {
                for (File file : FileUtils.listFiles(mappingDir, new SuffixFileFilter(".tpk"))) {
                    log.debug("Processing Map [{}] ..", file.getName());
                    if (file.canRead()) {
                        if (isValidMap(file)) {
                            Map map = new Map();
                            // The extension is stripped, so "city.tpk" gives the name "city";
                            // fileName gets the same value.
                            map.name = NameUtils.removeExtension(file.getName());
                            map.fileName = map.name;
                            map.path = new File(mappingDir, file.getName()).getAbsolutePath();
                            map.size = FileUtils.sizeOf(file);
                            log.debug("Map: {}", map);
                            result.add(map);
                        } else {
                            log.error("Map [{}] not valid!", file.getAbsolutePath());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * True only when PackageValidator reports the package valid; a ZipException is logged and
     * counts as invalid, and other exceptions are not caught here.
     */
    public static boolean isValidMap(File file) {
        boolean result = false;
        try {
            PackageValidator pv = new PackageValidator(file);
            if (pv.isValid()) {
                result = true;
            }
        } catch (ZipException e) {
            log.error();
            result = false;
        }

        return result;
    }

    /**
     * Unlike findMaps, scans a single directory; a file whose content cannot be read or parsed is
     * left out of the list.
     */
    public static List<Turno> findTurnos(File extDir) {
        List<Turno> result = Lists.newArrayList();

        File mappingDir = AppConfig.getMappingDirectory(extDir);
        log.debug("Finding Turnos in [{}] ..", mappingDir);
        if (mappingDir.isDirectory()) {
            for (File file : FileUtils.listFiles(mappingDir, new SuffixFileFilter(".tly"))) {
                log.debug("Processing Turno: [{}] ..", file.getName());
                String content = readTurnoContent(file);
                if (content != null) {
                    TurnoLayer tl = parseTurnoLayer(content);
                    if (tl != null) {
                        Turno turno = Turno.fromTurnoLayer(tl);
                        turno.path = new File(mappingDir, file.getName()).getAbsolutePath();
                        result.add(turno);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Any exception from Gson is caught and logged, and null is returned so findTurnos skips the
     * file.
     */
    private static TurnoLayer parseTurnoLayer(String content) {
        TurnoLayer result = null;
        try {
            result = TurnoLayer.GSON.fromJson(content, TurnoLayer.class);
        } catch (Exception e) {
            log.error();
            log.error("Content", content);
        }
        return result;
    }

    /**
     * Reads the whole file with the platform default charset; any failure yields null, which
     * findTurnos treats as a skip.
     */
    private static String readTurnoContent(File file) {
        String result = null;
        try {
            result = FileUtils.readFileToString(file);
        } catch (Exception e) {
            log.error();
        }
        return result;

    }
}
