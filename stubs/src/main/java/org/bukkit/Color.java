// Stand-in for the Bukkit API's org.bukkit.Color: an RGB value.
package org.bukkit;

public final class Color {
    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) throw new IllegalArgumentException("RGB out of range");
        this.red = red; this.green = green; this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }
    @Override public String toString() { return "Color[" + red + "," + green + "," + blue + "]"; }
}
