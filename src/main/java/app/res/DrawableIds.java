package app.res;

/**
 * All entries share type byte 0x08. Field order does not follow value order: drawable_a
 * (0x7f08007c) is lower than drawable_A (0x7f0800ef).
 */
public abstract class DrawableIds {
	/**
	 * Values are not compile-time constants because the fields are not final, so they cannot be
	 * used as switch case labels.
	 */
	public static int drawable_A=0x7f0800ef;
	public static int drawable_B=0x7f0800f5;
	public static int drawable_C=0x7f080103;
	public static int drawable_D=0x7f080105;
	public static int drawable_E=0x7f080106;
	public static int drawable_F=0x7f080107;
	public static int drawable_G=0x7f080108;
	public static int drawable_H=0x7f080109;
	public static int drawable_I=0x7f08010e;
	public static int drawable_J=0x7f080110;
	public static int drawable_K=0x7f080112;
	public static int drawable_L=0x7f08011a;
	public static int drawable_M=0x7f08011b;
	public static int drawable_N=0x7f08011d;
	public static int drawable_O=0x7f08011f;
	public static int drawable_P=0x7f080120;
	public static int drawable_Q=0x7f080121;
	public static int drawable_R=0x7f080122;
	public static int drawable_S=0x7f080123;
	public static int drawable_T=0x7f080128;
	public static int drawable_U=0x7f08012a;
	public static int drawable_V=0x7f08017d;
	public static int drawable_W=0x7f08017e;
	public static int drawable_X=0x7f080180;
	/**
	 * The lowercase group runs 0x7f08007c to 0x7f0800ec. The uppercase group starts above it at
	 * 0x7f0800ef.
	 */
	public static int drawable_a=0x7f08007c;
	public static int drawable_b=0x7f08007d;
	public static int drawable_c=0x7f080080;
	public static int drawable_d=0x7f080081;
	public static int drawable_e=0x7f08008a;
	public static int drawable_f=0x7f080090;
	public static int drawable_g=0x7f080091;
	public static int drawable_h=0x7f080092;
	public static int drawable_i=0x7f0800c1;
	public static int drawable_j=0x7f0800c2;
	public static int drawable_k=0x7f0800c3;
	public static int drawable_l=0x7f0800c5;
	public static int drawable_m=0x7f0800c8;
	public static int drawable_n=0x7f0800d5;
	public static int drawable_o=0x7f0800d7;
	public static int drawable_p=0x7f0800d8;
	public static int drawable_q=0x7f0800db;
	public static int drawable_r=0x7f0800de;
	public static int drawable_s=0x7f0800df;
	public static int drawable_t=0x7f0800e1;
	public static int drawable_u=0x7f0800e4;
	public static int drawable_v=0x7f0800e8;
	public static int drawable_w=0x7f0800e9;
	public static int drawable_x=0x7f0800ea;
	public static int drawable_y=0x7f0800eb;
	public static int drawable_z=0x7f0800ec;
}
