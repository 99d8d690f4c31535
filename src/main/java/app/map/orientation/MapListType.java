package app.map.orientation;

import com.google.gson.reflect.TypeToken;
import com.oblezo.mapping.model.Map;

import java.util.List;

/**
 * The gson type of the saved map list.
 */
public final class MapListType extends TypeToken<List<Map>> {
}
