package app.res;

/**
 * All entries share type byte 0x12. The lowercase names start lowest at 0x7f12001b. The uppercase
 * names follow, and the names ending in 0 come last, from 0x7f120144.
 */
public abstract class StringIds {
	/**
	 * Non-final, so these are read at run time.
	 */
	public static int string_A=0x7f120076;
	public static int string_B=0x7f120077;
	public static int string_C=0x7f120078;
	public static int string_D=0x7f120079;
	public static int string_E=0x7f12007c;
	public static int string_F=0x7f12007d;
	public static int string_G=0x7f120081;
	public static int string_H=0x7f120084;
	public static int string_I=0x7f12008b;
	public static int string_J=0x7f120097;
	public static int string_K=0x7f120099;
	public static int string_L=0x7f12009a;
	public static int string_M=0x7f1200a0;
	public static int string_N=0x7f1200a1;
	public static int string_O=0x7f1200a2;
	public static int string_P=0x7f1200a3;
	public static int string_Q=0x7f1200a4;
	public static int string_R=0x7f1200a5;
	public static int string_S=0x7f1200a6;
	public static int string_T=0x7f1200a7;
	public static int string_U=0x7f120115;
	public static int string_V=0x7f120116;
	public static int string_W=0x7f120132;
	public static int string_X=0x7f120138;
	public static int string_Y=0x7f120142;
	public static int string_Z=0x7f120143;
	public static int string_a=0x7f12001b;
	public static int string_a0=0x7f120144;
	public static int string_b=0x7f12001e;
	public static int string_b0=0x7f120147;
	public static int string_c=0x7f120025;
	public static int string_c0=0x7f120148;
	public static int string_d=0x7f120027;
	public static int string_e=0x7f120035;
	public static int string_f=0x7f12004d;
	public static int string_g=0x7f12004e;
	public static int string_h=0x7f12004f;
	public static int string_i=0x7f120050;
	public static int string_j=0x7f120051;
	public static int string_k=0x7f120052;
	public static int string_l=0x7f120053;
	public static int string_m=0x7f120054;
	public static int string_n=0x7f120055;
	public static int string_o=0x7f120056;
	public static int string_p=0x7f120057;
	public static int string_q=0x7f120058;
	public static int string_r=0x7f12005a;
	public static int string_s=0x7f120065;
	public static int string_t=0x7f12006a;
	public static int string_u=0x7f12006c;
	public static int string_v=0x7f12006e;
	public static int string_w=0x7f120071;
	public static int string_x=0x7f120073;
	public static int string_y=0x7f120074;
	public static int string_z=0x7f120075;
}
