package app.res;

/**
 * Type byte 0x01: aapt places attr there.
 */
public abstract class AttrIds {
	public static int emoji_congratulation=0x7f010000;
}
