/*
 * Type descriptor for an array, whose component type is given as a primitive descriptor.
 */
package app.map.orientation;

public interface ArrayDescriptor extends TypeDescriptor {

    PrimitiveDescriptor getComponent();
}
