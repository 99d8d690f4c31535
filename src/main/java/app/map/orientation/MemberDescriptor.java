/*
 * Describes a member by its type descriptor and an int offset.
 */
package app.map.orientation;

public interface MemberDescriptor {

    TypeDescriptor getType();

    int getOffset();
}
