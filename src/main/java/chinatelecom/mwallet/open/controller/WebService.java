package chinatelecom.mwallet.open.controller;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public interface WebService {
	/**
	 * 通过get请求获取body
	 * @param host 请求地址
	 * @return 服务器响应的输入流，外部要注意读取与关闭
	 * @throws NoSuchAlgorithmException 初始化证书失败
	 * @throws KeyManagementException 初始化证书失败
	 */
	InputStream executeHttpsGet(String host) throws NoSuchAlgorithmException, KeyManagementException, Exception;
	/**
	 * 通过post请求获取信息
	 * @param host 请求的服务器地址
	 * @param params 请求的参数
	 * @return  服务器响应的输入流，外部要注意读取与关闭
	 * @throws NoSuchAlgorithmException 初始化证书失败
	 * @throws KeyManagementException 初始化证书失败
	 * @throws IOException 打开连接、写数据(写参数)
	 */
	InputStream executeHttpsPost(String host,String params) throws NoSuchAlgorithmException, KeyManagementException, IOException;
	String executeHttpsPost(String host,String params,boolean isGetString) throws KeyManagementException, NoSuchAlgorithmException, IOException;
	
	
}
