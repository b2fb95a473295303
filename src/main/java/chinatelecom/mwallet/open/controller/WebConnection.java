/*
 * Sends a bean as a ClientReq form post to one fixed host and parses the response stream back into
 * beans through Converter. Every variant catches its own exceptions. executePost and the
 * class-typed exectePost return null on failure. execteGet and the list-typed exectePost return an
 * Integer code instead, so callers tell a failure from a parsed bean by its type.
 */
package chinatelecom.mwallet.open.controller;

import chinatelecom.mwallet.open.utils.Converter;
import chinatelecom.mwallet.open.utils.NFCLog;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.List;

public class WebConnection extends WebServiceImpl {
	private static final String TAG = "WebServiceConnection-";
	private String host;
	
	public WebConnection(String host) {
		this.host = host;
	}

	@Override
	public <Result, Param> Result executePost(Param param, Class<Result> clazz) {
		Result bean = null;
		String params = null;
		try {
			// The body is a single ClientReq field holding the serialized bean; the prefix means
			// it is never empty, so executeHttpsPost's empty check cannot reject it.
			params = "ClientReq=" + Converter.convertBean2Str(param);
			NFCLog.print("req---->" + params);
			InputStream inStream = executeHttpsPost(host, params);
			bean = Converter.getBean(clazz, Object.class, inStream);
		} catch (Exception e) {
			e.printStackTrace();
			NFCLog.print("exp---> " + e.getMessage());
		}
		return bean;
	}

	@Override
	public <Result, Param, Inside> Result exectePost(Param param,
			Class<Result> outSideClazz, Class<Inside> inSideClazz) {
		Result res = null;
		try {
			String params = "ClientReq="+Converter.convertBean2Str(param);
			NFCLog.print(params);
			InputStream inStream = executeHttpsPost(host, params);
			res = Converter.getBean(outSideClazz, inSideClazz, inStream);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public <Result, Param, Inside> Object execteGet(Param param,
			Class<Result> outSideClazz, Class<Inside> inSideClazz) {
		// Declared as Object because the result is either the parsed bean or an Integer error
		// code, and the codes are set only in the catch.
		Object res = null;
		try {
			String params = "ClientReq="+Converter.convertBean2Str(param);
			NFCLog.print("ClientReq= "+params);
			InputStream inStream = executeHttpsPost(host, params);
			res =  Converter.getBean(outSideClazz, inSideClazz, inStream);
			
		} catch (Exception e) {
			// HttpURLConnection raises FileNotFoundException for a 404 or 410 response, which is
			// how code 1 usually arises.
			e.printStackTrace();
			// error codes: 1 = not found, 2 = connection failed, 3 = other
			if(e.getClass().equals(FileNotFoundException.class)){
				res = 1;
			} else if (e.getClass().equals(ConnectException.class)) {
				res = 2;
			} else {
				res = 3;
			}
		}
		return res;
	}
	
	/**
	 * Gives the same Integer-coded failures as execteGet, but parses the response with a list of
	 * inner types and logs nothing.
	 */
	public <Outer,Param> Object exectePost(Param param,Class<Outer> outerClazz,List<Class<?>> insides){
		Object res = null;
		try {
			String params = "ClientReq="+Converter.convertBean2Str(param);
			InputStream inStream = executeHttpsPost(host, params);
			res =  Converter.getBean(outerClazz, insides, inStream);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Classes are compared exactly, so a subclass of either exception is reported as 3.
			if(e.getClass().equals(FileNotFoundException.class)){
				res = 1;
			} else if (e.getClass().equals(ConnectException.class)) {
				res = 2;
			} else {
				res = 3;
			}
		}
		return res;
	}

}
