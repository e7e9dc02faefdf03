/*
 * Keeps an integer counter in each bean instance, which increment and decrement change by one and
 * getCount returns, so the value carries across calls on that instance. The lifecycle callbacks
 * only log; setSessionContext also keeps the context.
 */
package com.dortevan.stateful;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The class performs increment,decrement,getCount operation
 */

public class HelloBean implements SessionBean {

	/**
	 * Starts at zero per instance and has no bounds, so decrements can go negative and int
	 * overflow wraps.
	 */
	private int count = 0;
	private SessionContext context;
	String name;
	
	public void ejbActivate() throws EJBException, RemoteException {
		System.out.println("*********This is inside ejbActivate method***********");
		
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		System.out.println("*********This is inside ejbpassivate method***********");
	
	}

	public void ejbRemove() throws EJBException, RemoteException {
		System.out.println("*********This is inside Ejb remove method***********");
		
	}

	public void ejbCreate() throws EJBException, RemoteException {
		System.out.println("*********This is inside create method***********");
		
	}

	public void setSessionContext(SessionContext ctx) throws EJBException,
			RemoteException {
		this.context = ctx;
		System.out.println("*********This is for set session context*********** ");

	}

	/**
	 * increment the number
	 */
	public void increment() {
		// Logs before changing, so the third increment from zero prints 2.
		System.out.println("*********This is inside increment*********** "+count);
		count++;
	}

	/**
	 * decrement the number
	 */
	public void decrement() {
		System.out.println("*********This is inside decrement*********** "+count);
		count--;
	}
	
	/**
	 * @return count;
	 */

	public int getCount() {
		System.out.println("*********This is inside getCount*********** "+count);
		return count;
	}

}
