/*
 * Serializable institution risk row; its fields and accessors come from
 * CIJQCertaVerifRes_InstitutionRiskInfoDtoBase.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

public class CIJQCertaVerifRes_InstitutionRiskInfoDto extends
		CIJQCertaVerifRes_InstitutionRiskInfoDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
