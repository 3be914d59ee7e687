/*
 * Observable that passes a package-name string to its registered observers.
 */
package com.syralio.app.receiver;

import java.util.Observable;

public class AppInstallNotifier extends Observable{

	
	public void notifyAll(String data){
		setChanged();
		notifyObservers(data);
	}
}
