/*
 * Tests LayerScanner's two searches of storage roots. findMaps gets roots whose mapping folder
 * holds one good tile package among decoys, and it must keep only the .tpk zip that carries
 * PackageValidator.CONF_ENTRY. findTurnos reads every .tly file there into a Turno and must skip
 * one that is not valid JSON. The zip helper writes a one-entry archive with a small XML body.
 */
package app.map.orientation;

import static org.junit.Assert.assertEquals;

import com.esri.core.geometry.Point;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayerScannerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(File file, String entry) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(entry));
        out.write("<conf/>".getBytes("UTF-8"));
        // close writes the zip's central directory; without it the file would not open as a zip.
        out.close();
        return file;
    }

    @Test
    public void findMapsKeepsOnlyValidPackages() throws Exception {
        File mapping = tmp.newFolder("sd", "mapping");
        // The only file expected back.
        File good = zip(new File(mapping, "valle.tpk"), PackageValidator.CONF_ENTRY);
        // A zip without the configuration entry.
        zip(new File(mapping, "noconf.tpk"), "v101/other.xml");
        // A .tpk that is not a zip at all.
        FileUtils.writeFile(new File(mapping, "broken.tpk"), "not a zip");
        // The right entry but a .zip extension.
        zip(new File(mapping, "valle.zip"), PackageValidator.CONF_ENTRY);

        // The roots are the parent of the mapping folder plus an empty folder, so the scan looks
        // inside a mapping subfolder of each root, and the empty root adds nothing.
        List<Map> maps = LayerScanner.findMaps(Arrays.asList(mapping.getParentFile(), tmp.newFolder("empty")));

        assertEquals(1, maps.size());
        assertEquals("valle", maps.get(0).name);
        // Both name and fileName drop the extension: "valle.tpk" gives "valle".
        assertEquals("valle", maps.get(0).fileName);
        assertEquals(good.getAbsolutePath(), maps.get(0).path);
        // size is the file length in bytes.
        assertEquals(good.length(), maps.get(0).size);
        // No roots give an empty list rather than an error.
        assertEquals(0, LayerScanner.findMaps(Collections.<File>emptyList()).size());
    }

    @Test
    public void findTurnosReadsTurnoFilesAndSkipsMalformedOnes() throws Exception {
        File mapping = tmp.newFolder("sd", "mapping");
        TurnoLayer tl = new TurnoLayer("Norte", "ana", 1L, 2L);
        tl.drawable = "pin_blue_square";
        tl.id_drawable = R.drawable.pin_blue_square;
        // One control, so the Turno read back reports size 1.
        tl.add(new PointControl(new Point(1, 2)), RuntimeEnvironment.getApplication().getResources());
        File file = new File(mapping, "norte.tly");
        FileUtils.writeFile(file, TurnoLayer.toJson(tl));
        // Cut-off JSON: reading it fails, and findTurnos must drop the file rather than stop.
        FileUtils.writeFile(new File(mapping, "roto.tly"), "{\"name\": [");

        List<Turno> turnos = LayerScanner.findTurnos(mapping.getParentFile());

        assertEquals(1, turnos.size());
        Turno turno = turnos.get(0);
        assertEquals("Norte", turno.name);
        assertEquals("ana", turno.username);
        assertEquals("pin_blue_square", turno.icon);
        // The stored filename joins the lower-cased name and the user with a dot, without the .tly
        // extension.
        assertEquals("norte.ana", turno.filename);
        assertEquals(1, turno.size);
        // path comes from the scanned file, since Turno.fromTurnoLayer leaves it unset.
        assertEquals(file.getAbsolutePath(), turno.path);
    }
}
