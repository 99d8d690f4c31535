package com.esri.core.internal.tasks.f;

import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class c {

  public static FeatureResult a(String jsonString)
  {
    JsonParser parser = com.esri.core.internal.util.c.c(jsonString);
    return a(parser);
  }

  /**
   * Reads a feature result from its "fields", "features" and "exceededTransferLimit" members and
   * skips any other member along with its children. Returns null when the opening check on the
   * parser fails or the JSON cannot be read to its end.
   */
  public static FeatureResult a(JsonParser parser)
  {
    if (!com.esri.core.internal.util.c.c(parser))
      return null;

    ArrayList<Field> fields = new ArrayList<Field>();
    ArrayList<Map<String, Object>> features = new ArrayList<Map<String, Object>>();
    boolean exceededTransferLimit = false;

    try
    {
      while (parser.nextToken() != JsonToken.END_OBJECT)
      {
        String name = parser.getCurrentName();
        // Moves from the member name to its value, so each branch below starts on the value token.
        parser.nextToken();

        if ("fields".equals(name))
        {
          if (parser.getCurrentToken() == JsonToken.START_ARRAY)
          {
            while (parser.nextToken() != JsonToken.END_ARRAY)
            {
              Field field = Field.fromJson(parser);
              fields.add(field);
            }
          }
          continue;
        }

        if ("features".equals(name))
        {
          if (parser.getCurrentToken() == JsonToken.START_ARRAY)
          {
            while (parser.nextToken() != JsonToken.END_ARRAY)
            {
              // Each feature object is read member by member and only "attributes" is kept, so a
              // feature without attributes adds nothing to the list.
              while (parser.nextToken() != JsonToken.END_OBJECT)
              {
                String featureName = parser.getCurrentName();
                parser.nextToken();

                if ("attributes".equals(featureName))
                {
                  // LinkedHashMap keeps the attributes in the order they appear in the JSON.
                  Map<String, Object> attributes = new LinkedHashMap<String, Object>();
                  com.esri.core.internal.util.c.a(parser, attributes);
                  features.add(attributes);
                }
                else
                {
                  parser.skipChildren();
                }
              }
            }
          }
          continue;
        }

        if ("exceededTransferLimit".equals(name))
        {
          exceededTransferLimit = parser.getBooleanValue();
          continue;
        }
        parser.skipChildren();
      }
    }
    catch (Exception ex)
    {
      // A parse error stops reading, and the part read before it is not a result.
      ex.printStackTrace();
      return null;
    }

    return new a(features, fields, exceededTransferLimit);
  }

  /**
   * convert Long and Double types in the returned JSON object into the
   * correct data type
   *
   * @param features ArrayList of com.esri.core.internal.tasks.ags.f.a
   * @param fields   List of Field information per feature
   */
  public static void a(ArrayList<com.esri.core.internal.tasks.ags.f.a> features, List<Field> fields)
  {
    // only perform a conversion if we have features and fields
    if (features != null && features.size() > 0 && fields != null)
    {
      // iterate through Fields to determine which ones we need to modify
      for (Field field : fields)
      {

        // double-typed field
        if (field.getFieldType() == 30)
        {

          String fieldName = field.getName();
          for (com.esri.core.internal.tasks.ags.f.a feature : features)
          {
            Object o = feature.getAttributeValue(fieldName);
            if (o != null)
            {
              // Any value that is not a Double, such as Integer 3 or String "3.5", is parsed again
              // from its text. Text that is not a number throws NumberFormatException out of this
              // method.
              if (!(o instanceof Double))
              {
                Double dbl = new Double(o.toString());
                feature.getAttributes().put(fieldName, dbl);
              }
            }
          }

        }
        // long-typed field
        else if (field.getFieldType() == 50)
        {

          String fieldName = field.getName();
          for (com.esri.core.internal.tasks.ags.f.a feature : features)
          {
            Object o = feature.getAttributeValue(fieldName);
            if (o != null)
            {
              // Only Integer values are widened, so 42 becomes 42L. Values of other types are left
              // as they are.
              if (o instanceof Integer)
              {
                Long lng = new Long(o.toString());
                feature.getAttributes().put(fieldName, lng);
              }
            }
          }
        }

      }
    }
  }
}
