package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

/**
 * The sales channel data of a certificate verification answer of the compulsory platform; no field
 * of it is read here.
 */
public class CIJQCertaVerifRes_SalesChannleDataDtoBase implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances compatible between tiers.
	 */
	private static final long serialVersionUID = 1L;
}
