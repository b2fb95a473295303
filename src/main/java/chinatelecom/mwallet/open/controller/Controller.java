/*
 * Declares the contract for running request tasks on a worker pool: init builds the pending
 * request, startTask submits it with a listener, endTask cancels it, and shutDown stops the pool.
 */
package chinatelecom.mwallet.open.controller;

import chinatelecom.mwallet.open.controller.impl.MessageControl;

import java.util.List;

public interface Controller {
	public void executeOtherTask(Runnable runnable);
	public void init(String host,Object requestParams,Class<?> outClazz,Class<?> inClazz);
	public void init(String host,Object params,Class<?> outClazz,List<Class<?>> inClazz);
	public void startTask(MessageControl.ResultListener listener);
	public boolean endTask();
	
	public void shutDown();
	@Deprecated
	public void setResultListener(MessageControl.ResultListener listener);
}
