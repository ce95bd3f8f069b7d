/*
 * A plain holder that links an OBD code string with the numeric MB code, codeX, a fault-text index
 * and f_or_e_211, all of which the constructor copies as given.
 */
package com.nordeNix.DataClasses;

public class FehlerCodeTextMB {
	public int			fehlerTextIndex;
	public int			f_or_e_211;
	public	String		codeOBD;
	public int			codeMB;
	public int			codeX;

	public FehlerCodeTextMB(String _codeOBD, int _codeMB, int _codeX, int _fehlerTextIndex, int _f_or_e_211) {
		codeOBD = _codeOBD;
		codeMB = _codeMB;
		codeX = _codeX;
		fehlerTextIndex = _fehlerTextIndex;
		f_or_e_211 = _f_or_e_211;
	}
}
