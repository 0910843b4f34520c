/*
 * A checked exception whose four constructors only forward the optional message and cause to
 * Exception, adding no state of its own.
 */
package com.oblaren.gbime;

/**
 * 标点物理按键异常类
 */
public class PunctPhyKeyException extends Exception {
	private static final long serialVersionUID = 1L;

	public PunctPhyKeyException(){
		super();
	}
	
	public PunctPhyKeyException( String detailMessage, Throwable throwable ){
		super( detailMessage, throwable );
	}
	
	public PunctPhyKeyException( String detailMessage ){
		super( detailMessage );
	}
	
	public PunctPhyKeyException( Throwable throwable ){
		super( throwable );
	}
}
