/*
 * Serializable subclass with no members of its own; all its state comes from
 * CISYCertaVerifRes_DisputeDataDtoBase.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 被追偿且有争议数据
 */
public class CISYCertaVerifRes_DisputeDataDto extends CISYCertaVerifRes_DisputeDataDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
