// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }

    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public Vec3 normalize() {
        double l = length();
        // The cutoff is 1.0E-4 here, while Minecraft's is 1.0E-5.
        return l < 1.0E-4 ? new Vec3(0, 0, 0) : scale(1.0 / l);
    }

    public double dot(Vec3 o) { return x * o.x + y * o.y + z * o.z; }

    public double distanceTo(Vec3 o) { return subtract(o).length(); }

    /** Turns the vector about the vertical axis by the angle in radians. */
    public Vec3 yRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }

    @Override
    public String toString() { return String.format("%.1f %.1f %.1f", x, y, z); }
}
