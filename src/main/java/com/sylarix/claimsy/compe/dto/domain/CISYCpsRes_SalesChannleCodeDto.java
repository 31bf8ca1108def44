/*
 * Adds no state of its own; it is the element type of the sales-channel list in the settlement
 * response holder.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;

public class CISYCpsRes_SalesChannleCodeDto extends
	CISYCpsRes_SalesChannleCodeDtoBase
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public CISYCpsRes_SalesChannleCodeDto()
  {
  }
}
