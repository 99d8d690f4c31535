package app.map.orientation;

/**
 * Name, flags and signature, plus links to owner, parameter and member descriptors.
 */
public interface TypeDescriptor {

    String getName();

    short getFlags();

    TypeDescriptor getOwner();

    ParameterDescriptor getParameter();

    MemberDescriptor getMember();

    String getSignature();

    String getSimpleName();
    
    String getPackageName();
}
