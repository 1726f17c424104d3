package app.res;

/**
 * All entries share type byte 0x0a. Each name has a partner ending in 0, such as view_A and
 * view_A0. The pair's values are unrelated: 0x7f0a011c and 0x7f0a0275.
 */
public abstract class ViewIds {
	/**
	 * Non-final, so these cannot serve as switch case labels.
	 */
	public static int view_A=0x7f0a011c;
	public static int view_A0=0x7f0a0275;
	public static int view_B=0x7f0a011d;
	public static int view_B0=0x7f0a0276;
	public static int view_C=0x7f0a011e;
	public static int view_C0=0x7f0a0277;
	public static int view_D=0x7f0a011f;
	public static int view_D0=0x7f0a0278;
	public static int view_E=0x7f0a0120;
	public static int view_E0=0x7f0a027a;
	public static int view_F=0x7f0a0122;
	public static int view_F0=0x7f0a027b;
	public static int view_G=0x7f0a0123;
	public static int view_G0=0x7f0a027c;
	public static int view_H=0x7f0a0124;
	public static int view_H0=0x7f0a027d;
	public static int view_I=0x7f0a0125;
	public static int view_I0=0x7f0a027e;
	public static int view_J=0x7f0a0126;
	public static int view_J0=0x7f0a027f;
	public static int view_K=0x7f0a0127;
	public static int view_K0=0x7f0a0280;
	public static int view_L=0x7f0a0128;
	public static int view_L0=0x7f0a0281;
	public static int view_M=0x7f0a012b;
	public static int view_M0=0x7f0a0282;
	public static int view_N=0x7f0a012c;
	public static int view_N0=0x7f0a0283;
	public static int view_O=0x7f0a0139;
	public static int view_O0=0x7f0a0284;
	public static int view_P=0x7f0a0145;
	public static int view_P0=0x7f0a0287;
	public static int view_Q=0x7f0a0147;
	public static int view_Q0=0x7f0a0288;
	public static int view_R=0x7f0a0149;
	public static int view_R0=0x7f0a028a;
	public static int view_S=0x7f0a0189;
	public static int view_S0=0x7f0a028b;
	public static int view_T=0x7f0a018a;
	public static int view_T0=0x7f0a028c;
	public static int view_U=0x7f0a018b;
	public static int view_U0=0x7f0a028d;
	public static int view_V=0x7f0a018c;
	public static int view_V0=0x7f0a028f;
	public static int view_W=0x7f0a018d;
	public static int view_W0=0x7f0a0290;
	public static int view_X=0x7f0a018e;
	public static int view_X0=0x7f0a0291;
	public static int view_Y=0x7f0a018f;
	public static int view_Y0=0x7f0a0293;
	public static int view_Z=0x7f0a0190;
	public static int view_Z0=0x7f0a0296;
	/**
	 * The lowercase plain names run from 0x7f0a0045 up to view_z at 0x7f0a011b. view_A follows
	 * directly at 0x7f0a011c.
	 */
	public static int view_a=0x7f0a0045;
	/**
	 * The lowercase names ending in 0 continue after view_Z (0x7f0a0190), starting at 0x7f0a0191.
	 */
	public static int view_a0=0x7f0a0191;
	public static int view_b=0x7f0a0046;
	public static int view_b0=0x7f0a0192;
	public static int view_c=0x7f0a0047;
	public static int view_c0=0x7f0a0193;
	public static int view_d=0x7f0a0048;
	public static int view_d0=0x7f0a0194;
	public static int view_e=0x7f0a0049;
	public static int view_e0=0x7f0a0195;
	public static int view_f=0x7f0a004a;
	public static int view_f0=0x7f0a01bd;
	public static int view_g=0x7f0a005b;
	public static int view_g0=0x7f0a01c1;
	public static int view_h=0x7f0a0072;
	public static int view_h0=0x7f0a01cb;
	public static int view_i=0x7f0a0073;
	public static int view_i0=0x7f0a01d5;
	public static int view_j=0x7f0a0074;
	public static int view_j0=0x7f0a01d6;
	public static int view_k=0x7f0a0075;
	public static int view_k0=0x7f0a01dc;
	public static int view_l=0x7f0a0076;
	public static int view_l0=0x7f0a01dd;
	public static int view_m=0x7f0a0077;
	public static int view_m0=0x7f0a01de;
	public static int view_n=0x7f0a0078;
	public static int view_n0=0x7f0a01df;
	public static int view_o=0x7f0a0079;
	public static int view_o0=0x7f0a01e2;
	public static int view_p=0x7f0a007a;
	public static int view_p0=0x7f0a01e4;
	public static int view_q=0x7f0a009b;
	public static int view_q0=0x7f0a01e6;
	public static int view_r=0x7f0a009c;
	public static int view_r0=0x7f0a01ef;
	public static int view_s=0x7f0a009d;
	public static int view_s0=0x7f0a01fa;
	public static int view_t=0x7f0a009e;
	public static int view_t0=0x7f0a0200;
	public static int view_u=0x7f0a00ca;
	public static int view_u0=0x7f0a0210;
	public static int view_v=0x7f0a00cb;
	public static int view_v0=0x7f0a0220;
	public static int view_w=0x7f0a00cc;
	public static int view_w0=0x7f0a0224;
	public static int view_x=0x7f0a00d3;
	public static int view_x0=0x7f0a022f;
	public static int view_y=0x7f0a00ee;
	public static int view_y0=0x7f0a023f;
	public static int view_z=0x7f0a011b;
	public static int view_z0=0x7f0a0266;
}
