package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

/**
 * UwNotionHis data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwNotionHisDto extends com.sylarix.undwrt.dto.domain.UwNotionHisDtoBase
	implements Serializable {
}
