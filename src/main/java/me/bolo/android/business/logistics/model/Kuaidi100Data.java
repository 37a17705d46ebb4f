package me.bolo.android.business.logistics.model;

import java.util.List;

/**
 * Gson model of the tracking response. Every field stays a string; Logistics parses state to an
 * int.
 */
public class Kuaidi100Data {
	  public String message;//":"ok",
	  public String nu;//":"11111111111",
	  public String ischeck;//":"1",//0代表运单号验证未通过，1代表运单号验证通过
	  public String condition;//":"F00",
	  public String com;//":"shentong",
	  public String status;//":"200",
	  public String state;//":"3",
	  public List<Kuaidi100Item> data ;
	  
//	  0：在途
//	  1：揽件
//	  2：疑难
//	  3：签收
//	  4：退签
//	  5：派件
//	  6：退回
}
