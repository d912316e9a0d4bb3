/*
 * Projects 2D points through a 4x4 column-major matrix and widens a caller-owned {minX, maxX,
 * minY, maxY} array so it encloses each projected point. Callers seed the array and then add each
 * corner in turn. The plugin argument is not kept.
 */
package geometry;

import io.flutter.plugin.editing.TextInputPlugin;

/** Maps points through a 4x4 column-major transform and widens bounds {minX, maxX, minY, maxY}. */
public final class BoundsAccumulator {
    public final boolean affine;
    public final double[] transform;
    public final double[] bounds;

    public BoundsAccumulator(TextInputPlugin plugin, boolean affine, double[] transform, double[] bounds) {
        this.affine = affine;
        this.transform = transform;
        this.bounds = bounds;
    }

    public void addPoint(double x, double y) {
        double[] m = this.transform;
        // A projective w is row four dotted with (x, y, 0, 1), so m[3] = 0.1 at x = 10 gives w =
        // 2, which halves px and py.
        double w = this.affine ? 1.0d : m[3] * x + m[7] * y + m[15];
        double px = (m[0] * x + m[4] * y + m[12]) / w;
        double py = (m[1] * x + m[5] * y + m[13]) / w;
        this.bounds[0] = Math.min(this.bounds[0], px);
        this.bounds[1] = Math.max(this.bounds[1], px);
        this.bounds[2] = Math.min(this.bounds[2], py);
        this.bounds[3] = Math.max(this.bounds[3], py);
    }
}
