/*
 * Preallocated vectors and matrices that can be reused instead of allocated each time. The
 * constructor sets transform to identity and fills vertices with 792 new vectors. It then gathers
 * those vectors, both poles and tmpVecH into allVectors, so a caller can walk them as one list.
 */
package app.map.orientation;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to store and initialize all the data to create the mesh but reusing the same data.
 */
public final class SphereData {

    /**
     * Capacity 793 is one more than the 792 vectors the constructor adds, so filling the list
     * never grows its backing array.
     */
    public final ArrayList<Vector3> vertices = new ArrayList<Vector3>(793);

    public final Vector3 tmpVecB = new Vector3();
    public final Vector3 tmpVecC = new Vector3();
    public final Vector3 tmpVecD = new Vector3();
    public final Vector3 tmpVecE = new Vector3();


    public final Vector3 poleNorth = new Vector3();
    public final Vector3 poleSouth = new Vector3();
    public final Vector3 tmpVecH = new Vector3();
    public final Vector3 tmpVecI = new Vector3();
    public final Vector3 tmpVecJ = new Vector3();
    public final Vector3 tmpVecK = new Vector3();
    public final Vector3 tmpVecL = new Vector3();

    public final Matrix4 transform = new Matrix4();
    public final Matrix4 tmpMatrix = new Matrix4();

    public final List<Vector3> allVectors =
            new ArrayList<Vector3>();

    public final Vector4 projected = new Vector4();

    public SphereData() {

        transform.idt();

        for (int i = 0; i < 792; i++) {
            vertices.add(new Vector3());
        }

        // allVectors holds the same Vector3 objects as vertices, not copies, so a change made
        // through either list shows in both.
        allVectors.addAll(vertices);
        allVectors.add(poleNorth);
        allVectors.add(poleSouth);
        allVectors.add(tmpVecH);

    }
}
