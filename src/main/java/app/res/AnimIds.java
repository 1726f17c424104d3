/*
 * Integer IDs kept as non-final statics, so they are not compile-time constants and cannot be
 * switch case labels; anim_a–anim_d carry the 0x7f01 upper half, the enter/exit entries 0x7f02.
 */
package app.res;

public abstract class AnimIds {
	public static int anim_a=0x7f01001f;
	public static int anim_b=0x7f010020;
	public static int anim_c=0x7f010031;
	public static int anim_d=0x7f010032;
	public static int enter_back=0x7f020001;
	public static int enter_forward=0x7f020002;
	public static int enter_in=0x7f020003;
	public static int enter_out=0x7f020004;
	public static int exit_back=0x7f020005;
	public static int exit_forward=0x7f020006;
	public static int exit_in=0x7f020007;
	public static int exit_out=0x7f020008;
}
