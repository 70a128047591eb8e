/*
 * Maps service and emergency phone numbers to Chinese descriptions in a table that is filled once
 * when the class loads; getServiceName looks a number up by its exact string.
 */
package com.nd.ktalk.util;

import java.util.Hashtable;

public class ServiceNumberDirectory {

	private static final Hashtable serviceNumbers = new Hashtable();
	
	static{
		// emergency phone number
		serviceNumbers.put("110","匪警或寻求警察帮助");
		serviceNumbers.put("112","市话障碍自动受理 ");
		serviceNumbers.put("114","号码查询服务");
		serviceNumbers.put("117","报时查询");
		serviceNumbers.put("119","火警或寻求消防救援帮助");
		serviceNumbers.put("120","医疗急救中心");
		serviceNumbers.put("121","天气预报查询");
		serviceNumbers.put("122","道路交通事故报警");
		
		// service liaison
		serviceNumbers.put("180","中国电信服务质量监督电话");
		serviceNumbers.put("184","国内邮政编码查询");
		// Two keys can share one description, as 184 and 12395 do here.
		serviceNumbers.put("12395","国内邮政编码查询");
		serviceNumbers.put("12121","天气预报");
		serviceNumbers.put("12117","报时服务");
		
		// common phone number
		serviceNumbers.put("95119","森林火警");
		serviceNumbers.put("999","红十字会急救台");
		serviceNumbers.put("10086","中国移动客服");
		serviceNumbers.put("10010","中国联通客服");
		serviceNumbers.put("10000","中国电信客服");
		serviceNumbers.put("12315","消费者申诉举报");
		serviceNumbers.put("12358","价格监督举报");
		serviceNumbers.put("12365","质量监督电话");
		serviceNumbers.put("12310","机构编制违规举报热线");
		serviceNumbers.put("12369","环保局监督电话");
		serviceNumbers.put("12333","民工维权热线电话");
		serviceNumbers.put("12366","税务局通用电话");
	}
	
	public final static String getServiceName(String phonenumber){
		// Only an exact match hits, so "10086" is found but " 10086" or "+10086" is not, and null
		// comes back; a null key makes Hashtable throw.
		return (String)serviceNumbers.get(phonenumber);
	}
}
