package com.sylarix.newClaim.bl.facade;

/**
 * Facade of the claim flow log (SwfLog) as the new claim flow names it. Its rows are
 * com.sylarix.newClaim.dto.domain.SwfLogDto, which the claim facade it extends already builds.
 */
public class BLSwfLogFacade extends com.sylarix.claim.bl.facade.BLSwfLogFacade {
}
