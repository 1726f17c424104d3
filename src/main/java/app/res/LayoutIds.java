package app.res;

/**
 * All entries share type byte 0x0d. The uppercase names (0x7f0d00ba and up) sit above the
 * lowercase ones, which end at layout_z, 0x7f0d00b8.
 */
public abstract class LayoutIds {
	/**
	 * Non-final, so these are read at run time rather than inlined.
	 */
	public static int layout_A=0x7f0d00ba;
	public static int layout_B=0x7f0d00bb;
	public static int layout_C=0x7f0d00bf;
	public static int layout_D=0x7f0d00c0;
	public static int layout_E=0x7f0d00c1;
	public static int layout_a=0x7f0d001c;
	public static int layout_b=0x7f0d0035;
	public static int layout_c=0x7f0d003d;
	public static int layout_d=0x7f0d003e;
	public static int layout_e=0x7f0d003f;
	public static int layout_f=0x7f0d0040;
	public static int layout_g=0x7f0d0041;
	public static int layout_h=0x7f0d0045;
	public static int layout_i=0x7f0d0046;
	public static int layout_j=0x7f0d0047;
	public static int layout_k=0x7f0d008b;
	public static int layout_l=0x7f0d008c;
	public static int layout_m=0x7f0d008d;
	public static int layout_n=0x7f0d008f;
	public static int layout_o=0x7f0d0091;
	public static int layout_p=0x7f0d0093;
	public static int layout_q=0x7f0d0094;
	public static int layout_r=0x7f0d0095;
	public static int layout_s=0x7f0d0096;
	public static int layout_t=0x7f0d00a7;
	public static int layout_u=0x7f0d00ac;
	public static int layout_v=0x7f0d00af;
	public static int layout_w=0x7f0d00b0;
	public static int layout_x=0x7f0d00b1;
	public static int layout_y=0x7f0d00b7;
	public static int layout_z=0x7f0d00b8;
}
