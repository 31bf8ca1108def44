/*
 * Serializable concrete recovery report row; all of its fields and accessors come from
 * CIJQCertaVerifRes_RecoveryDtoBase.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 单证核实-追偿报案数据
 */

public class CIJQCertaVerifRes_RecoveryDto extends
		CIJQCertaVerifRes_RecoveryDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
