/*
 * Adds no state of its own; it is the concrete head type used by the settlement response holder.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;

public class CISYCompeRes_HeadDto extends CISYCompeRes_HeadDtoBase
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public CISYCompeRes_HeadDto()
  {
  }
}
