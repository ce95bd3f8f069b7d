/*
 * Stores the six constructor values unchanged in public fields; the Boolean is boxed, so it may
 * hold null.
 */
package com.nordeNix.DataClasses;

public class ECUCom {

	public int frage;
	public int fl;
	public Boolean b;
	public int antwort;
	public int al;
	public int v;
	
	public ECUCom(int q, Boolean f, int qLen, int a, int aLen, int val) {
		frage = q;
		b = f;
		fl = qLen;
		antwort = a;
		al = aLen;
		v = val;
	}
	
}
