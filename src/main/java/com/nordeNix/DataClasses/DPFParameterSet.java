/*
 * Keeps three ECUParameter lists, one per phase, as the very references passed in, so later
 * changes to those lists show here.
 */
package com.nordeNix.DataClasses;

import java.util.List;

public class DPFParameterSet {
		public List<ECUParameter> phase1;
		public List<ECUParameter> phase2;
		public List<ECUParameter> phase3;
		public DPFParameterSet(List<ECUParameter> p1, List<ECUParameter> p2, List<ECUParameter> p3) {
			phase1 = p1; phase2 = p2; phase3 = p3;
		}
}
