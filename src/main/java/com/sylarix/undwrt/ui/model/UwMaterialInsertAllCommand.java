/*
 * Passes a material collection together with a business number to the material facade's insertAll
 * method, which is found and called by reflection at execution time.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwMaterialInsertAllCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwMaterialInsertAllCommand(java.util.Collection materialList,java.lang.String businessNo ) throws Exception{
		  params=new Object[]{materialList,businessNo};
		  // Collection comes before String, matching insertAll(Collection, String); with the order
		  // reversed, getMethod would not find the method.
		  paramTypes=new Class[]{java.util.Collection.class,java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwMaterialFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("insertAll",paramTypes);
		  return method.invoke(object,params);
      }
 }
