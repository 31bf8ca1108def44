package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * The dispute data of a certificate verification answer of the commercial platform; no field of it
 * is read here.
 */
public class CISYCertaVerifRes_DisputeDataDtoBase implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances compatible between tiers.
	 */
	private static final long serialVersionUID = 1L;
}
