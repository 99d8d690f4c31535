/*
 * Reads and writes the KML root type Kml through one simple-xml Persister built in the
 * constructor. The constructor fixes three things that every call shares. These are the prolog
 * text written at the top of output, a VisitorStrategy that passes each node to the caller's
 * Visitor as it is read or written, and a KMLMatcher that the Persister consults when converting
 * values. Each read overload passes the same Kml class and non-strict mode to the Persister. Each
 * write overload hands its destination back to the caller.
 */
package com.calnetro.simpleKML;

import com.calnetro.simpleKML.model.Kml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Visitor;
import org.simpleframework.xml.strategy.VisitorStrategy;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeException;
import org.simpleframework.xml.stream.OutputNode;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Wrapper around the simple-xml {@link org.simpleframework.xml.Serializer} that reads and writes {@link Kml} documents using a custom KML matcher.
 *
 */
public class Serializer {
    /**
     * Persister used by every read and write overload; it is assigned in the constructor, which
     * every instance passes through.
     */
    org.simpleframework.xml.Serializer serializer;

    /**
     * The visitor is wrapped in a VisitorStrategy, so its callbacks see the nodes of every
     * document this instance reads or writes.
     */
    public Serializer(Visitor visitor) {
        // Prolog text the Persister emits before the root element when writing.
        Format format = new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>");
        VisitorStrategy strategy = new VisitorStrategy(visitor);
        serializer = new Persister(strategy, new KMLMatcher(), format);
    }

    /**
     * Reads from a file on disk; a failure to open or parse surfaces as one of the declared
     * exceptions rather than a partial Kml.
     */
    public Kml read(File file) throws Exception, IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException,
                    NoSuchMethodException, InvocationTargetException,
                            ParseException, XMLStreamException, ConvertException,
                                    PersistenceException, NodeException,
                                            XmlPullParserException {
        // The false flag selects non-strict reading, so input elements and attributes with no
        // matching field in the model are skipped instead of failing the read.
        return serializer.read(Kml.class, file, false);
    }

    /**
     * Same non-strict read, but it starts from an existing simple-xml input node rather than a raw
     * source.
     */
    public Kml read(InputNode node) throws Exception, IOException,
            ClassNotFoundException, IllegalAccessException,
                    InstantiationException, NoSuchMethodException,
            InvocationTargetException, ParseException, XMLStreamException,
                    ConvertException, PersistenceException,
            XmlPullParserException {
        return serializer.read(Kml.class, node, false);
    }

    public Kml read(InputStream stream) throws Exception, IOException,
            ClassNotFoundException, IllegalAccessException,
                    InstantiationException, NoSuchMethodException,
                            InvocationTargetException, ParseException,
                                    XMLStreamException, ConvertException,
                                            PersistenceException, NodeException,
                                                    XmlPullParserException {
        return serializer.read(Kml.class, stream, false);
    }

    public Kml read(Reader reader) throws Exception, IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException,
                    NoSuchMethodException, InvocationTargetException,
                            ParseException, XMLStreamException, ConvertException,
                                    PersistenceException, NodeException,
                                            XmlPullParserException {
        return serializer.read(Kml.class, reader, false);
    }

    /**
     * The string is the XML text itself, not a file path; pass a File to read from disk.
     */
    public Kml read(String source) throws Exception, IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException,
                    NoSuchMethodException, InvocationTargetException,
                            ParseException, XMLStreamException, ConvertException,
                                    PersistenceException, NodeException,
                                            XmlPullParserException {
        return serializer.read(Kml.class, source, false);
    }

    /**
     * Returns the same File it was given, so the caller can keep using it once the document has
     * been written.
     */
    public File write(Kml kml, File file) throws Exception, IOException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException,
                    XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        serializer.write(kml, file);
        return file;
    }

    /**
     * Writes into an existing output node, so the Kml can sit inside a larger document; the same
     * node is returned.
     */
    public OutputNode write(Kml kml, OutputNode node) throws Exception, IOException,
            IllegalAccessException, InstantiationException,
                    NoSuchMethodException, InvocationTargetException,
                            XMLStreamException, ConvertException,
                                    PersistenceException, NodeException,
                                            XmlPullParserException {
        serializer.write(kml, node);
        return node;
    }

    public OutputStream write(Kml kml, OutputStream stream) throws Exception, IOException,
            IllegalAccessException, InstantiationException,
                    NoSuchMethodException, InvocationTargetException,
            XMLStreamException, ConvertException, PersistenceException,
                    NodeException, XmlPullParserException {
        // As with the other write overloads, the destination passed in is returned, not a new
        // object.
        serializer.write(kml, stream);
        return stream;
    }

    public Writer write(Kml kml, Writer writer) throws Exception, IOException,
            IllegalAccessException, InstantiationException,
                    NoSuchMethodException, InvocationTargetException,
                            XMLStreamException, ConvertException,
                                    PersistenceException, NodeException,
                                            XmlPullParserException {
        serializer.write(kml, writer);
        return writer;
    }
}
