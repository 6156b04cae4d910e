/*
 * Process-wide holder of default headers and a host list, created on the first getInstance call.
 * The setters copy into the existing collections rather than replacing them, so a list taken from
 * getHost earlier also sees later updates, such as the hosts UrlManager publishes.
 */
package com.zenvonex.basic.http;

import com.zenvonex.basic.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpConfig {
	private static HttpConfig instance = null;
	
	private Map<String,String> header = null;
	private List<String> host = null;
	
	private HttpConfig(){
		header = new HashMap<String, String>();
		host = new ArrayList<String>();
	}
	
	public static HttpConfig getInstance() {
		if (instance == null) {
			synchronized (ImageLoaderUtil.class) {
				if (instance == null) {
					instance = new HttpConfig();
				}
			}
		}
		return instance;
	}
	
	public Map getHeader(){
		return header;
	}
	
	public void setHeader(Map<String, String> header){
		this.header.clear();
		this.header.putAll(header);
	}

	public List<String> getHost() {
		return host;
	}

	public void setHost(List<String> host) {
		this.host.clear();
		this.host.addAll(host);
	}
}
