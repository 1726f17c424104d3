/*
 * Six IDs with consecutive values from 0x7f0f0001 to 0x7f0f0006, in letter order.
 */
package app.res;

public abstract class MipmapIds {
	public static int mipmap_a=0x7f0f0001;
	public static int mipmap_b=0x7f0f0002;
	public static int mipmap_c=0x7f0f0003;
	public static int mipmap_d=0x7f0f0004;
	public static int mipmap_e=0x7f0f0005;
	public static int mipmap_f=0x7f0f0006;
}
