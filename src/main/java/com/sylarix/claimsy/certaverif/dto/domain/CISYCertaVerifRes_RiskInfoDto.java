/*
 * Serializable subclass adding nothing to CISYCertaVerifRes_RiskInfoDtoBase, but used as the
 * element type of its nested list.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 风险信息查询
 */
public class CISYCertaVerifRes_RiskInfoDto extends CISYCertaVerifRes_RiskInfoDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
