/*
 * Tests the form trees that TypeBuilder builds from a tag and the app resources. A built Type is
 * walked with getType by title and filled with setValues from a map keyed by colon-joined tags. It
 * is read back with getValues, selecteds and toHuman. A tree also goes through toGson and
 * fromGson, and a tag with no form gives null.
 */
package app.map.orientation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.oblezo.mapping.model.Type;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeBuilderTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Joins the tag of each title with ":", the key form that setValues and getValues use; three
     * titles give three tags and two colons.
     */
    private static String key(String... titles) {
        StringBuilder key = new StringBuilder();
        for (String title : titles) {
            key.append(key.length() > 0 ? ":" : "").append(Type.buildTag(title));
        }
        return key.toString();
    }

    @Test
    public void geologicalFormKeepsAnswersAndShowsThem() {
        Type type = TypeBuilder.buildType(Type.buildTag("Geology"), res);
        assertEquals("Geology", type.title);
        assertEquals("[Lithology, Alteration, Mineralisation, Structures, Samples, Observations]",
                java.util.Arrays.toString(type.titles));
        Type intrusive = type.getType("Lithology").getType("Intrusive");
        // Intrusive has six options, and the sixth is a free-text box.
        assertEquals(6, intrusive.childrens.size());
        assertEquals(Type.TypeEnum.EditBox, intrusive.childrens.get(5).typeEnum);

        Map<String, String> answers = new TreeMap<String, String>();
        answers.put(key("Lithology", "Intrusive", "Granite"), "true");
        // Other takes text, so its answer is the text, not "true".
        answers.put(key("Lithology", "Other"), "Brecha");
        answers.put(key("Alteration", "Argillic"), "true");
        answers.put(key("Observations"), "Muy alterado");
        // An answer whose tags the form no longer has is dropped.
        Map<String, String> stored = new TreeMap<String, String>(answers);
        stored.put(key("Lithology", "Marble"), "true");
        type.setValues(stored);

        // Argillic is the third Alteration option, so only index 2 is set.
        assertArrayEquals(new boolean[] {false, false, true, false, false, false}, type.getType("Alteration").selecteds);
        // The answers come back without the Marble entry that the form lacks.
        assertEquals(answers, type.getValues());
        // Lines appear in alphabetical order of their first title rather than in form order; a
        // checked option joins its titles with " - ", and a text answer adds ": " and the text.
        assertEquals("Alteration - Argillic\nLithology - Intrusive - Granite\n"
                + "Lithology - Other: Brecha\nObservations: Muy alterado", type.toHuman());
    }

    @Test
    public void homeFormOffersCurrenciesAndReadsBackFromJson() {
        Type home = TypeBuilder.buildType(Type.buildTag("Home"), res);
        assertEquals("[Peso, Dollar, Euro]", java.util.Arrays.toString(home.getType("Currency").titles));

        // After the Gson round trip the titles read "Home type, Currency, Energy".
        Type read = Type.fromGson(home.toGson());
        assertEquals("[Home type, Currency, Energy]", java.util.Arrays.toString(read.titles));
        // After clearing, Currency, at index 1, must be unselected in its parent's selecteds.
        read.getType("Currency").clear();
        assertFalse(read.selecteds[1]);
    }

    @Test
    public void unknownTagGivesNull() {
        // A tag with no form and a null tag both give null rather than throwing.
        assertNull(TypeBuilder.buildType("cafe", res));
        assertNull(TypeBuilder.buildType(null, res));
    }
}
