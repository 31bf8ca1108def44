/*
 * Wraps a single group DTO for a later reflective insert call on the group facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupInsertCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGroupInsertCommand(com.sylarix.undwrt.dto.domain.UwGroupDto uwGroupDto ) throws Exception{
		  params=new Object[]{uwGroupDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwGroupDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
      	      Object object=objectClass.newInstance();
		  // The Method is looked up again on every execution; it is not kept between runs.
		  Method method=objectClass.getMethod("insert",paramTypes);
		  return method.invoke(object,params);
      }
 }
