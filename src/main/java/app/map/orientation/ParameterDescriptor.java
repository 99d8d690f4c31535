/*
 * Describes a parameter by its type descriptor and an int index.
 */
package app.map.orientation;

public interface ParameterDescriptor {

    public TypeDescriptor getType();

    public int getIndex();

}
