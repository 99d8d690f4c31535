/*
 * Mutable four-component float vector that multiplies itself in place by a libgdx Matrix4.
 */
package app.map.orientation;

import com.badlogic.gdx.math.Matrix4;

/**
 * A homogeneous vector (x, y, z, w) for projecting the compass sphere.
 */
public final class Vector4 {

    public float x;
    public float y;
    public float z;
    public float w;

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Replaces the vector by matrix times vector; libgdx keeps the matrix column-major in val.
     */
    public void mul(Matrix4 matrix) {
        final float[] m = matrix.val;
        // Row i of the product uses m[i], m[4+i], m[8+i] and m[12+i]; a translation matrix has its
        // offset in m[12], m[13] and m[14], so w = 1 adds the offset and w = 0 leaves it out.
        float nx = x * m[0] + y * m[4] + z * m[8] + w * m[12];
        float ny = x * m[1] + y * m[5] + z * m[9] + w * m[13];
        float nz = x * m[2] + y * m[6] + z * m[10] + w * m[14];
        // The new x, y and z go into temporaries because each new component needs all four old
        // ones; w can be assigned directly since nothing reads it afterwards.
        w = x * m[3] + y * m[7] + z * m[11] + w * m[15];
        x = nx;
        y = ny;
        z = nz;
    }
}
