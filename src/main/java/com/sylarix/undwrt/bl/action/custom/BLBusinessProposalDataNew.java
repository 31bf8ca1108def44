/*
 * Builds the underwriting rule inputs for one proposal by reading its rows from a fixed series of
 * tables and filling fields inherited from BLBusinessDataNew. The constructor does all the work in
 * one pass. It takes the latest workflow flow-in date, then reads the proposal main row, whose
 * riskCode and classCode pick which later queries and branches run. Later steps depend on earlier
 * ones: the exchange rate uses the currency from the main row, and the item loop can only lower
 * the discount taken from it. Every query embeds the business number after escapeSql has doubled
 * its quotes; when the proposal has no main row the constructor returns after the workflow step.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.DateFormat;

/**
 * Holds no state of its own; every value it derives lands in a field of BLBusinessDataNew, so
 * readers of those fields see proposal data once construction finishes.
 */
public class BLBusinessProposalDataNew extends BLBusinessDataNew {

    /**
     * Needs an open DBManager, and on the normal path each result set is read and closed before
     * the next query runs. Fields it does not reach, such as car fields for classes other than 05
     * or LoanYear outside class ABC, keep whatever value the superclass gave them.
     */
    public BLBusinessProposalDataNew(String iBusinessNo,DBManager dbManager)throws Exception{
        try{

                // Starts at the lowest possible date so the first wflog row always replaces it; if
                // wflog has no row, this value is what gets parsed into date and what AgentDay
                // then measures from.
                String FlowinTime="0001-01-01";
                String businessSource="";
                String possessNature="";//占有性质
                String riskKind="";
                String constructType="";//建筑物结构
                String strCoinsFlag="";//是否共保 0.不是共保业务 1.是共保业务
                String conveyance=""; //承运交通工具
                String shipAge="";//船龄
                String transAreaType="";//运输区域
                String strModelCode="";
                boolean hasCarKindA=false;   //是否有A险种
                boolean hasCarKindB=false;
                boolean hasCarKindG=false;
                boolean hasCarKindD3=false;
                boolean hasCarKindD4=false;
				int intYear=0;
				int intMonth=0;
				int intDay=0;
                boolean IsCarAKindOnly=true;       
	    	    DateFormat DF = new java.text.SimpleDateFormat("yyyy-MM-dd");
                //拼入SQL前转义单引号
                iBusinessNo = escapeSql(iBusinessNo);
                //找出最近的流入时间,可能有多次退回的情况
                String strSQLwflog = "select * from wflog where businessno = '"+iBusinessNo+"'";
                // Rows come back in no set order, so the loop keeps the latest date itself instead
                // of relying on the last row read.
                ResultSet rsWflog = dbManager.executeQuery(strSQLwflog);
                while(rsWflog.next()){
                    String FlowinDate = rsWflog.getString("flowintime");        
                	// Compares the first ten characters field by field: a higher year wins
                	// outright; with equal years a higher month wins; with equal year and month a
                	// day that is not lower wins, so an equal date also replaces. Each flowintime
                	// must start in yyyy-MM-dd layout, or substring or parseInt throws.
                	intYear = Integer.parseInt(FlowinDate.substring(0,4)) - Integer.parseInt(FlowinTime.substring(0,4));
                	intMonth = Integer.parseInt(FlowinDate.substring(5,7)) - Integer.parseInt(FlowinTime.substring(5,7));
                	intDay = Integer.parseInt(FlowinDate.substring(8,10)) - Integer.parseInt(FlowinTime.substring(8,10));
                	if(intYear>0 || (intYear==0 && (intMonth>0 || (intMonth==0 && intDay>=0)))){
                		FlowinTime = FlowinDate;
                	}
                }
                rsWflog.close();    
                // The date is parsed as yyyy-MM-dd; a time after the date is ignored.
                java.util.Date date =  DF.parse(FlowinTime);
                String strToday = "";
                java.util.Date today = new java.util.Date();
                com.sylarix.utility.string.ChgDate chgDate = new com.sylarix.utility.string.ChgDate();
                strToday = chgDate.getCurrentTime("yyyy-MM-dd");
                // Formatting and reparsing resets today to midnight of the current date, so
                // BettwenDays and the start-day gap count whole calendar days rather than partial
                // ones.
                today = DF.parse(strToday);
                                  
                String strSQL = "select * from prpTmain where proposalno = '"+iBusinessNo+"'";
                ResultSet rsPrpTmain = dbManager.executeQuery(strSQL);
                double disCount=0;
                double sumQuantity=1;
                // Only the first main row is used; an empty result returns from the constructor
                // early, leaving every later field untouched.
                if(rsPrpTmain.next()){
                    riskCode = rsPrpTmain.getString("riskcode");
                    classCode = rsPrpTmain.getString("classCode");
                    comCode = rsPrpTmain.getString("comCode");
                    policyType = rsPrpTmain.getString("PolicyType");//保单类型
                    currency = rsPrpTmain.getString("currency");//币种代码
                    sumAmount = rsPrpTmain.getDouble("sumAmount");
                    MidCost=rsPrpTmain.getDouble("disrate1");//费率
    				BusinessType1=rsPrpTmain.getString("businesstype1");//物流专项
    				strCoinsFlag = rsPrpTmain.getString("coinsFlag");//共保标识
    				// Starts as the main row's clause discount; the item loop below can only lower
    				// it.
    				disCount = rsPrpTmain.getInt("discount");//条款折扣 
    				java.util.Date StartDate = rsPrpTmain.getDate("StartDate");//保单生效起期
    				java.util.Date InputDate = rsPrpTmain.getDate("InputDate");//制单日期
    				java.util.Date OperateDate = rsPrpTmain.getDate("operatedate");//核保通过日期
    				sumQuantity = rsPrpTmain.getDouble("SumQuantity");//人数
    				String businessNature = rsPrpTmain.getString("BusinessNature");//业务性质
    				
    				// FlowinTime is never null at this point, so the block hinges on StartDate;
    				// without a start date none of the day counts are set.
    				if(FlowinTime!=null && StartDate!=null){
        				//代理天数取最近流入时间与保单生效起期相差的天数
        				if(!"0".equals(businessNature)){
	    				if("1".equals(businessNature)||
	    				   "2".equals(businessNature)||
	    				   "3".equals(businessNature)||
	    				   "4".equals(businessNature)||	
	        				"5".equals(businessNature)){
		    					// Millisecond gap divided by one day's milliseconds, truncated
		    					// toward zero. Example: a flow-in three days before the start date
		    					// gives -3, and three days after gives 3. Business nature 0, or
		    					// any code outside 1 to 5, leaves AgentDay as inherited.
		    					AgentDay = (date.getTime()-StartDate.getTime()) / (24 * 60 * 60 * 1000);
		    			}
        				}
        				// OperateDate is null before approval, and DirectDay then keeps its
        				// inherited value. InputDate is not checked for null, so a proposal
        				// without it throws here.
        				if(OperateDate!=null){
        					DirectDay = (OperateDate.getTime()-StartDate.getTime()) / (24 * 60 * 60 * 1000);
        				}
        				// Days since the proposal was entered; a proposal entered today gives 0.
        				BettwenDays = (today.getTime() - InputDate.getTime()) / (24* 60 * 60 * 1000);
	    				tempCheckDayAndStartDay = (today.getTime()-StartDate.getTime()) / (24 * 60 * 60 * 1000);
	    				// Set only to Y and never reset, so a start date of today or later leaves
	    				// the inherited value.
	    				if(getTempCheckDayAndStartDay()>0){
	    					CheckDayAndStartDay = "Y";
	    				}
    				}
    				
    				// The same disrate column feeds a different field by business nature: 1 to 3
    				// go to WorkFeeProportion, 4 and 5 to ManageFeeProportion, and any other
    				// nature to neither.
    				if("1".equals(businessNature)||"2".equals(businessNature)||"3".equals(businessNature)){
	    				WorkFeeProportion=rsPrpTmain.getDouble("disrate");
	    			}
    				else if("4".equals(businessNature)||"5".equals(businessNature))
    				{
	    				ManageFeeProportion=rsPrpTmain.getDouble("disrate");
    				}
    				// A null coinsFlag also counts as coinsurance here, since only the exact
    				// string 0 is excluded.
    				if(!"0".equals(strCoinsFlag)){
    					CoinsPolicy="Y";
    				}
    				
    				
    				// riskCode must be non-null from here on, because it is dereferenced directly
    				// here and in the item loop.
    				if(riskCode.equals("0201")||riskCode.equals("0202")){
    					transAreaType = "Domestic";
    				}
    				else if(riskCode.equals("0203")||riskCode.equals("0204")){
    					transAreaType = "foreign";
    				}
                }else{
                    return;
                }
                rsPrpTmain.close();
                
                
                //折标系数
                String strExchRate = "SELECT ExchRate FROM PrpDexch WHERE exchcurrency='CNY' AND "
					+ "ValidStatus='1' AND BaseCurrency='" + escapeSql(currency) + "'";
				ResultSet rsExchRate = dbManager.executeQuery(strExchRate);					
				// Converts into CNY using the valid rate row for the proposal's currency; with no
				// such row the rate is 1 and sumAmount is taken as already in CNY. Example:
				// sumAmount 1000 at rate 6.5 becomes 6500.
				if (rsExchRate.next()) { 
				   exchRate = rsExchRate.getDouble("ExchRate");		
				}else{
					exchRate=1;
				}	
				sumAmount = sumAmount*exchRate;
				rsExchRate.close();
				
				
				//保单最高限额
				String strUnitAmount = "select max(unitamount) as unitamount from prptitemkind t where t.proposalno='"+iBusinessNo+"'";
				ResultSet rsUnitAmount = dbManager.executeQuery(strUnitAmount);	
				// MAX without GROUP BY returns one row even when the proposal has no items; its
				// NULL then reads as 0 through getDouble.
				if(rsUnitAmount.next()){
					unitAmount=rsUnitAmount.getDouble("unitamount");
				}else{
					unitAmount=50000;
				}
	            rsUnitAmount.close();
				
	            //自动取最低折扣
                String strWhereDisCount = "SELECT * FROM PrpTitemkind WHERE ProposalNo ='"+iBusinessNo+"'";
                ResultSet rsPrpTitemkind = dbManager.executeQuery(strWhereDisCount);
                // One pass over the items does three jobs: lowering disCount, collecting 0411
                // limits, and collecting per-kind car amounts for class 05.
                while(rsPrpTitemkind.next()){
                	// Keeps the minimum of the main-row discount and every item discount. Example:
                	// main 90 with items 95 and 80 ends at 80.
                	if(rsPrpTitemkind.getInt("DisCount")<disCount){
                		disCount = rsPrpTitemkind.getInt("DisCount");
                	}
                	
                	// Kind 001 overwrites the goods limits, so the last 001 row wins; kind 002
                	// adds onto the third-party limits, so several 002 rows are summed on top of
                	// whatever those fields already held.
                	if(riskCode.equals("0411")){
                		if(rsPrpTitemkind.getString("kindcode").equals("001")){
                			GoodsSumLimitAmount = rsPrpTitemkind.getDouble("amount");
                    		GoodsPerAccLimitAmount = rsPrpTitemkind.getDouble("value");
                    	}else if(rsPrpTitemkind.getString("kindcode").equals("002")){
                			ThirdSumLimitAmount += rsPrpTitemkind.getDouble("amount");
                    		ThirdPerAccLimitAmount += rsPrpTitemkind.getDouble("value");
                    	}
                	}
                	
                    
                	//机动车
                    if(classCode.equals("05")){
                        //A,保额、免赔类型
                        if(rsPrpTitemkind.getString("kindcode").equals("A")){
                            // Matching is on the exact kindcode, which must be non-null since each
                            // branch calls equals on it. A recognised code stores its amount in
                            // its own field, a later row with the same code overwrites an earlier
                            // one, and an unlisted code leaves all fields alone. A also copies its
                            // amount into CarAKindOnly.
                            CarAmountA = rsPrpTitemkind.getDouble("amount");
                            CarAKindOnly = CarAmountA;
                            hasCarKindA = true;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("B")){
                            CarAmountB = rsPrpTitemkind.getDouble("amount");
                            hasCarKindB = true;
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("G")){
                            CarAmountG = rsPrpTitemkind.getDouble("amount");
                            hasCarKindG = true;
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("D3")){
                            CarAmountD3 = rsPrpTitemkind.getDouble("amount");
                            hasCarKindD3= true;
                            IsCarAKindOnly=false;
                            continue; 
                        }else if(rsPrpTitemkind.getString("kindcode").equals("D4")){
                            CarAmountD4 = rsPrpTitemkind.getDouble("amount");                           
                            hasCarKindD4 = true;
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("Z")){
                            CarAmountZ = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("G0")){
                            CarAmountG0 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("X")){
                            CarAmountX = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("C")){
                            CarAmountC = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("T")){
                            CarAmountT = rsPrpTitemkind.getDouble("amount");
                            // T is the one kind that also records its quantity, stored as
                            // CarTDays.
                            CarTDays = rsPrpTitemkind.getDouble("quantity");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("D5")){
                            CarAmountD5 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("D6")){
                            CarAmountD6 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("D2")){
                            CarAmountD2 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("H")){
                            CarAmountH = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("R")){
                            CarAmountR = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("X1")){
                            CarAmountX1 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("K6")){
                        	CarAmountK6 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        }else if(rsPrpTitemkind.getString("kindcode").equals("K17")){
                        	CarAmountK17 = rsPrpTitemkind.getDouble("amount");
                            IsCarAKindOnly=false;
                            continue;
                        //以下是附加险
                        }else if(rsPrpTitemkind.getString("kindcode").equals("K16")){
                        	// From this kind on, the add-on kinds only set a Y flag; their amounts
                        	// are not read.
                        	K16 = "Y";
                        	IsCarAKindOnly=false;
                            continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("K12")){
                        	 K12 = "Y";
                             IsCarAKindOnly=false;
                             continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("C6")){
                        	 C6 = "Y";
                             IsCarAKindOnly=false;
                             continue;
                         }else if((riskCode.equals("0506")||
                        		   riskCode.equals("0576")||
                        		   riskCode.equals("0586"))&&
                        		   (rsPrpTitemkind.getString("flag").substring(1,2).equals("2")&&//区分是否是浮动费率
                        		    rsPrpTitemkind.getString("flag").substring(4,5).equals("1")) ){//是否选择了次要驾驶员免赔特约险
                        		 // Reached only when kindcode matched none of the codes above and
                        		 // riskCode is 0506, 0576 or 0586. It tests the flag column's
                        		 // second character for 2 and its fifth for 1, so that flag needs
                        		 // at least five characters or substring throws.
                        		 SubNoDeductibleRate = "Y";
                        		 IsCarAKindOnly=false;
                        		 continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("N")){
                        	 N = "Y";
                             IsCarAKindOnly=false;
                             continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("K8")){
                        	 K8 = "Y";
                             IsCarAKindOnly=false;
                             continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("C7")){
                        	 C7 = "Y";
                             IsCarAKindOnly=false;
                             continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("K1")){
                        	 K1 = "Y";
                             IsCarAKindOnly=false;
                             continue;
                         }else if(rsPrpTitemkind.getString("kindcode").equals("K2")){
                        	 K2 = "Y";
                             IsCarAKindOnly=false;
                         }                       
                    }
                } 
                
                
                // With both A and B amounts nonzero, each is marked Y; with only one of them, that
                // one is marked N; with neither, both labels keep their inherited values. These
                // read the amount fields, so outside class 05 they use whatever those fields
                // already held.
                if(CarAmountA!=0 && CarAmountB!=0){
                    CarKindA = "A,Y";
                    CarKindB = "B,Y";
                }else if(CarAmountA!=0){
                    CarKindA = "A,N";
                }else if(CarAmountB!=0){
                    CarKindB = "B,N";
                }
                
                /*把个人意健险的赔付和增加人赔付按照100分制算倒数*/
                EAccidentRate = 100-EAccidentRate  ;
                // The three rates are flipped on a 100 scale rather than read from data here: a
                // rate of 30 becomes 70. Each construction flips once, starting from the inherited
                // value.
                EGeneralHealthRate = 100-EGeneralHealthRate ;
                EOthHealthRate = 100-EOthHealthRate ;  
               
                // disCount is a double, so this divides exactly: 85 gives 1.5, 110 gives 1.0, and
                // 100 gives 0.
                disCountRate = Math.abs(100-disCount)/10; //折扣系数
                rsPrpTitemkind.close();
                
                
                //车辆信息
                if(classCode.equals("05")){
                    String strPrpTitemcar = "SELECT * FROM PrpTitemcar WHERE ProposalNo='"+iBusinessNo+"'";
                    ResultSet rsPrpTitemcar = dbManager.executeQuery(strPrpTitemcar);
                    // Only the first car row is read; with none, the car fields keep their
                    // inherited values.
                    if(rsPrpTitemcar.next()){
                        CarUseNature = rsPrpTitemcar.getString("usenaturecode");//使用性质
                        CarUseYears = rsPrpTitemcar.getDouble("useyears");//使用年限
                        CarSeats = rsPrpTitemcar.getDouble("seatcount");//座位数
                        CarKindCode = rsPrpTitemcar.getString("carkindcode");//车辆种类
                        CarTon = rsPrpTitemcar.getDouble("toncount");//吨位
                        PurchasePrice = rsPrpTitemcar.getDouble("purchaseprice");
                        strModelCode = rsPrpTitemcar.getString("modelcode");
                    }
                    rsPrpTitemcar.close();
                    //D3、D4、D5、D6合计保额,按座位数平均为每座保额
                    CarAmountD5D6 = CarAmountD3 + CarAmountD4 + CarAmountD5 + CarAmountD6 ;
                    // With zero seats the per-seat amount is skipped and CarUnitAmountD5D6 keeps
                    // its inherited value. Example: D3 10000 plus D4 40000 over 5 seats gives
                    // 10000 per seat.
                    if(CarSeats != 0){
                    	 CarUnitAmountD5D6 = CarAmountD5D6/CarSeats ;
                    }
                   
                    // Ordering by kindcode puts each kind's rows together, which the grouping loop
                    // below relies on; C09 and C15 factors are left out of every product.
                    String strPrpTProfitdetail = "SELECT * FROM PrpTProfitdetail WHERE ProposalNo ='"+ iBusinessNo+ "' and profitcode!='C09' and profitcode != 'C15' order by kindcode ";
                    ResultSet rsPrpTProfitdetail = dbManager.executeQuery(strPrpTProfitdetail);
                    String detailKindCode = "";//分组依据险别比较.
                    double profitRate  = 1 ;
                    //按险别累乘系数,每换一个险别时与最小值比较,只有一条数据时也能生成该系数
                    while(rsPrpTProfitdetail.next()){   
                    	// A row with the same kindcode as the previous one multiplies into the
                    	// running product. A new kindcode first offers the finished product to
                    	// CarRateFactor as a candidate minimum, then starts a new product. On the
                    	// first row the offered product is the starting 1, so CarRateFactor ends
                    	// at most 1.
                    	if(detailKindCode.equals(rsPrpTProfitdetail.getString("kindcode"))){
                    		profitRate *=rsPrpTProfitdetail.getDouble("profitRate");
                    	}else{
                    		if(profitRate < CarRateFactor){
                    			CarRateFactor = profitRate;
                    		}
                    		detailKindCode = rsPrpTProfitdetail.getString("kindcode");
                    		profitRate = rsPrpTProfitdetail.getDouble("profitRate");
                    	}                  	                   	
                    } 
                    // The last group is never closed inside the loop, so it is compared here; with
                    // no rows at all this compares the starting 1.
                    if(profitRate < CarRateFactor){
                		CarRateFactor = profitRate;
                	}
                    //保留4位小数
                    BigDecimal b = new BigDecimal(CarRateFactor);
                    BigDecimal one = new BigDecimal("1");
                    // Stores the reduction 1 minus the minimum, rounded half-up to four places by
                    // dividing by one at scale 4. Example: groups with products 0.855 (0.9 times
                    // 0.95) and 0.9 give a minimum of 0.855 and a stored 0.145. Because the
                    // minimum is at most 1, the result is never negative.
                    CarRateFactor = one.subtract(b).divide(one, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    rsPrpTProfitdetail.close();
                    
                }
                //自负额
                String strTrialPremium = "SELECT * FROM PrpTReinsTrial WHERE ReinsMode='182' AND ProposalNo='"+iBusinessNo+"'";
                ResultSet rsTrialPremium = dbManager.executeQuery(strTrialPremium);
                // Only the first reinsurance-trial row with mode 182 is read; without one,
                // AddSelfAmount and AddSelfPrimium keep their inherited values.
                if(rsTrialPremium.next()){
                    AddSelfAmount = rsTrialPremium.getDouble("Amount");
                    AddSelfPrimium = rsTrialPremium.getDouble("Premium");
                } 
                rsTrialPremium.close();
                
                //按揭年限
                if(classCode.equals("ABC")){
                	  String strPrpTMainLoan = "select * from prpTMainLoan where proposalno = '"+iBusinessNo+"'";
                      ResultSet rsPrpTMainLoan = dbManager.executeQuery(strPrpTMainLoan);
                      // LoanYear is loaded only for class code ABC, and only from the first loan
                      // row.
                      if(rsPrpTMainLoan.next()){
                      	LoanYear = rsPrpTMainLoan.getDouble("LoanYear"); 
                      }
                      rsPrpTMainLoan.close();
                }
                //保单类型及统计数量
                if("3101,3107,3108,3114,3122,3126,3149".indexOf(riskCode) > -1) {
                
	                // riskCode is looked up as a substring of the comma-separated list. On a hit
	                // the main row is read again, overwriting the policyType read earlier and
	                // loading StatQuantity.
	                String strPrpTMain = "select policytype,statquantity  from prpTMain where proposalno = '"+iBusinessNo+"'";
	                ResultSet rsPrpTMain = dbManager.executeQuery(strPrpTMain);
	                if(rsPrpTMain.next()){
	                	policyType = rsPrpTMain.getString("policyType");
	                	StatQuantity = rsPrpTMain.getDouble("StatQuantity");
	                }
	                rsPrpTMain.close();
                }
        }catch(Exception e){
            // Rethrows the same exception unchanged, so callers see the original failure type.
            throw e;
        }
    }

    //转义SQL字符串中的单引号
    private static String escapeSql(String value){
        // Doubles each single quote so the value stays inside a quoted SQL literal: AB'C becomes
        // AB''C. A null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
