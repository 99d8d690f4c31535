/*
 * Feeds query-result JSON to c.a and checks the object it returns through a's getters. The JSON is
 * written with single quotes, which read swaps for double quotes. The first test also passes the
 * features, each wrapped in an ags.f.a, back to c.a with the fields, and then expects numeric
 * attributes as Double or Long. The second test expects an unknown nested member to be passed
 * over.
 */
package com.esri.core.internal.tasks.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

public class CTest {

    /**
     * Four field descriptions shared by both tests; every JSON text here uses single quotes.
     */
    private static final String FIELDS = "'fields':[{'name':'OBJECTID','type':'esriFieldTypeOID'},"
            + "{'name':'AREA','type':'esriFieldTypeDouble'},{'name':'COUNT','type':'esriFieldTypeInteger'},"
            + "{'name':'NAME','type':'esriFieldTypeString','length':20}]";

    private static a read(String json) {
        // Every single quote becomes a double quote, so the test JSON cannot hold an apostrophe
        // inside a value.
        return (a) c.a(json.replace('\'', '"'));
    }

    @Test
    public void convertsDoubleAndLongFields() {
        a result = read("{" + FIELDS + ",'features':[{'attributes':{'OBJECTID':1,'AREA':3,'COUNT':42,'NAME':'x'},"
                + "'geometry':{'x':1,'y':2}},{'attributes':{'OBJECTID':2,'AREA':2.5,'COUNT':7,'NAME':null}}],"
                + "'exceededTransferLimit':true}");
        // All four fields are expected, in the order given.
        assertEquals(4, result.getFields().size());
        assertEquals(30, result.getFields().get(1).getFieldType());
        assertEquals(50, result.getFields().get(2).getFieldType());
        assertTrue(result.isExceededTransferLimit());

        ArrayList<com.esri.core.internal.tasks.ags.f.a> features = new ArrayList<com.esri.core.internal.tasks.ags.f.a>();
        for (Map<String, Object> attributes : result.getFeatures()) {
            features.add(new com.esri.core.internal.tasks.ags.f.a(attributes));
        }
        // The test expects this call to change the maps that getFeatures returns, since it reads
        // them afterwards.
        c.a(features, result.getFields());
        Map<String, Object> first = result.getFeatures().get(0);
        // AREA given as 3 is expected as Double 3.0, and COUNT and OBJECTID as Long; the string
        // stays as it was.
        assertEquals(Double.valueOf(3), first.get("AREA"));
        assertEquals(Long.valueOf(42), first.get("COUNT"));
        assertEquals(Long.valueOf(1), first.get("OBJECTID"));
        assertEquals("x", first.get("NAME"));
        assertEquals(Double.valueOf(2.5), result.getFeatures().get(1).get("AREA"));
    }

    @Test
    public void skipsUnknownMember() {
        // The unknown member nests objects and arrays and comes before the fields.
        a result = read("{'displayFieldName':'NAME','unknown':{'a':[1,{'b':[2]}]}," + FIELDS
                + ",'features':[{'attributes':{'COUNT':5}}]}");
        assertEquals(4, result.getFields().size());
        assertEquals(1, result.getFeatures().size());
        // Without the second call the count is expected as the Integer 5.
        assertEquals(5, result.getFeatures().get(0).get("COUNT"));
        // With no exceededTransferLimit member the flag is expected to be false.
        assertFalse(result.isExceededTransferLimit());
    }
}
