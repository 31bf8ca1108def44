/*
 * Replaced-part record that only reuses the base class fields and adds none of its own.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;

/**
 *  换件详细信息
 */
public class CISYCpsRes_VehicleFittingDto extends CISYCpsRes_VehicleFittingDtoBase implements Serializable {
  private static final long serialVersionUID = 1L;
}
