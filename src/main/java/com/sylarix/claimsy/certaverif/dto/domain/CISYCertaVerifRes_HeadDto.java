/*
 * Serializable subclass that adds nothing beyond CISYCertaVerifRes_HeadDtoBase's claim id, request
 * type, codes and message.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 报文头对象
 */
public class CISYCertaVerifRes_HeadDto extends CISYCertaVerifRes_HeadDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
