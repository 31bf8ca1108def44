/*
 * Serializable subclass adding no members to CISYCertaVerifRes_InstituionRiskInfoDtoBase's claim
 * id, serial number, risk type and description.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 机构风险信息
 */
public class CISYCertaVerifRes_InstituionRiskInfoDto extends CISYCertaVerifRes_InstituionRiskInfoDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
