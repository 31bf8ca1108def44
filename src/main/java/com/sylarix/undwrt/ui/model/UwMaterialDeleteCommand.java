/*
 * Deletes a material entry keyed by package ID and file name, through a reflective delete call on
 * the material facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwMaterialDeleteCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwMaterialDeleteCommand(java.lang.String packageID,java.lang.String fileName ) throws Exception{
		  params=new Object[]{packageID,fileName};
		  // Both keys are Strings, so swapping them still matches the signature but sends the
		  // wrong key values to delete.
		  paramTypes=new Class[]{java.lang.String.class,java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwMaterialFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("delete",paramTypes);
		  return method.invoke(object,params);
      }
 }
