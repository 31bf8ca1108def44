package com.sylarix.ciplatform.dto.custom;

/**
 * The constants of the platform interfaces.
 */
public interface Iconstants {

	/** The request types of the commercial motor insurance (SYX) claim interfaces. */
	interface RequstType {
		/** Upload of a compensation. */
		String COMPENSATE_SYX = "COMPENSATE_SYX";
		/** Upload of the check and the verification of a loss. */
		String CHECKVERIFY_SYX = "CHECKVERIFY_SYX";
	}

	/** The request types of the claim interfaces that upload a verified compensation. */
	interface ZJRequstType {
		/** Upload of a compensation once it is verified. */
		String COMPENSATEVERIC_SYX = "COMPENSATEVERIC_SYX";
	}
}
