/*
 * Serializable subclass that adds no members; every field and accessor comes from
 * CISYCertaVerifRes_BercoveryDataDtoBase.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 被追偿辅助核实对象
 */
public class CISYCertaVerifRes_BercoveryDataDto extends CISYCertaVerifRes_BercoveryDataDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
