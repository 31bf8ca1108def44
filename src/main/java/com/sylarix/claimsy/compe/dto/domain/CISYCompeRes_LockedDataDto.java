/*
 * Adds no state of its own; it is the element type of the locked-data list in the settlement
 * response holder.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;

public class CISYCompeRes_LockedDataDto extends CISYCompeRes_LockedDataDtoBase
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public CISYCompeRes_LockedDataDto()
  {
  }
}
