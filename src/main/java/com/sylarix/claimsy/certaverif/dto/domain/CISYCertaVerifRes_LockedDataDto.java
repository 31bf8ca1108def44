/*
 * Serializable subclass with no members of its own, inheriting every field and accessor from
 * CISYCertaVerifRes_LockedDataDtoBase.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 锁车辅助核实对象
 */
public class CISYCertaVerifRes_LockedDataDto extends CISYCertaVerifRes_LockedDataDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
