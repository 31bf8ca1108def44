/*
 * Passes a collection of group DTOs to the group facade's save method, which is located and called
 * by reflection when the command executes.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupSaveCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGroupSaveCommand(java.util.Collection uwGroupDtoList ) throws Exception{
		  params=new Object[]{uwGroupDtoList};
		  // An empty or null collection is forwarded unchanged, and save decides how to handle it.
		  paramTypes=new Class[]{java.util.Collection.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("save",paramTypes);
		  return method.invoke(object,params);
      }
 }
