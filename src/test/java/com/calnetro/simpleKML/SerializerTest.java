/*
 * Reads a KML document holding one placemark with a name, an author in the Atom namespace and a
 * coordinates list spread over spaces and a newline. It writes the document back and reads the
 * result again. The Visitor given to Serializer does nothing, so only the serializer's own mapping
 * of the model is exercised.
 */
package com.calnetro.simpleKML;

import static org.junit.Assert.assertEquals;

import com.calnetro.simpleKML.model.Kml;

import java.io.StringWriter;

import org.junit.Test;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.strategy.Visitor;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.OutputNode;

public class SerializerTest {

    private static final String KML = "<kml xmlns=\"http://www.opengis.net/kml/2.2\""
            + " xmlns:atom=\"http://www.w3.org/2005/Atom\"><Placemark><name>Cerro</name>"
            + "<atom:author><atom:name>Ana</atom:name></atom:author>"
            + "<Point><coordinates> -67.8,-23.7,4000 -67.9,-23.8,4100\n -68.0,-23.9 </coordinates></Point>"
            + "</Placemark></kml>";

    @Test
    public void readsWritesAndReadsBack() throws Exception {
        Serializer serializer = new Serializer(new Visitor() {
            @Override
            public void read(Type type, NodeMap<InputNode> node) {
            }

            @Override
            public void write(Type type, NodeMap<OutputNode> node) {
            }
        });
        Kml kml = serializer.read(KML);
        assertEquals("Cerro", kml.getName());
        assertEquals("Ana", kml.getAuthor().getName());
        // Three tuples, split on any whitespace including the newline; the last has no altitude.
        assertEquals(3, kml.getCoordinates().getList().size());

        String written = serializer.write(kml, new StringWriter()).toString();
        Kml back = serializer.read(written);
        assertEquals(kml.getName(), back.getName());
        assertEquals(kml.getAuthor().getName(), back.getAuthor().getName());
        // Written numbers carry a decimal part, so "4000" becomes "4000.0"; each tuple ends in a
        // space, and the two-value tuple stays two values.
        assertEquals("-67.8,-23.7,4000.0 -67.9,-23.8,4100.0 -68.0,-23.9 ", back.getCoordinates().toString());
    }
}
