/*
 * Adds no state of its own; it is the concrete type for a recovery record.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;

public class CISYCpsRes_RecoverDataDto extends CISYCpsRes_RecoverDataDtoBase
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public CISYCpsRes_RecoverDataDto()
  {
  }
}
