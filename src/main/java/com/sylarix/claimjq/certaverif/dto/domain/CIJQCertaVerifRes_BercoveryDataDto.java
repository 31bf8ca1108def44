/*
 * Serializable concrete type for one recovered-against report row; all fields and accessors come
 * from its Base class.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 单证核实-被追偿报案数据
 */

public class CIJQCertaVerifRes_BercoveryDataDto extends
		CIJQCertaVerifRes_BercoveryDataDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
