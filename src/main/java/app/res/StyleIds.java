package app.res;

/**
 * Type byte 0x13. The values must match the packaged resource table.
 */
public abstract class StyleIds {
	public static int style_a=0x7f130130;
	public static int style_b=0x7f130131;
	public static int style_c=0x7f130147;
}
