/*
 * Base for a runnable request that holds the request parameters and the expected response types,
 * as either one outer and one inner class or an outer class with a list of inner classes.
 * Subclasses read these fields in run and report through the listener.
 */
package chinatelecom.mwallet.open.controller;

import chinatelecom.mwallet.open.controller.impl.MessageControl;

import java.util.List;

public abstract class MyTask implements Runnable {

	protected Class<?> outer;
	protected Class<?> inner;
	protected Object params;
	protected List<Class<?>> inners;

	public MyTask() {
		super();
	}

	public MyTask(Object params, Class<?> outer, Class<?> inner) {
		this.params = params;
		this.outer = outer;
		this.inner = inner;
	}

	public MyTask(Object params, Class<?> outer, List<Class<?>> inner) {
		this.params = params;
		this.outer = outer;
		this.inners = inner;
	}

	private MessageControl.ResultListener listener;

	
	public void setResultListener(MessageControl.ResultListener listener){
		this.listener = listener;
	}

	/**
	 * Throws instead of returning null, so a task run before setResultListener fails at its first
	 * report.
	 */
	protected MessageControl.ResultListener getListener() {
		if (listener == null) {
			throw new RuntimeException("listener must be not null");
		}
		return listener;
	}

	@Override
	public abstract void run();
}
