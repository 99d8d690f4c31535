/*
 * Marker type descriptor for primitives, adding nothing to TypeDescriptor.
 */
package app.map.orientation;

public interface PrimitiveDescriptor extends TypeDescriptor {

}
