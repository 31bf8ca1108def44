/*
 * Serializable subclass adding no members to CISYCertaVerifRes_PersonRiskInfoDtoBase's claim id,
 * serial number, risk type and description.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 个人风险信息
 */
public class CISYCertaVerifRes_PersonRiskInfoDto extends CISYCertaVerifRes_PersonRiskInfoDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
