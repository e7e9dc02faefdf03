package com.dortevan.stateful;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is a home interface which extends EJBHome
 * and lets the client create Hello session bean instances
 */
public interface HelloHome extends EJBHome {

	/**
	 * Each call starts a new session with its own counter at zero.
	 */
	Hello create() throws RemoteException, CreateException;

}
