/*
 * Serializable concrete dispute row; its fields come from CIJQCertaVerifRes_DisputeDataDtoBase,
 * and it adds none of its own.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 单证核实-争议查欠代位求信
 */

public class CIJQCertaVerifRes_DisputeDataDto extends
		CIJQCertaVerifRes_DisputeDataDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
