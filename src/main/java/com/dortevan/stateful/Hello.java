/*
 * Remote view that clients call to raise, lower and read one counter held per bean instance.
 */
package com.dortevan.stateful;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Hello extends EJBObject {

	public void increment() throws RemoteException;

	public void decrement() throws RemoteException;

	public int getCount() throws RemoteException;
}
