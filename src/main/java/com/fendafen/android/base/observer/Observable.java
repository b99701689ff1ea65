/*
 * Generic observer registry that holds no duplicates and does every change and notification under
 * this object's lock, notifying observers in reverse order of addition.
 */
package com.fendafen.android.base.observer;

import java.util.ArrayList;
import java.util.List;

public class Observable<T> {

	private List<Observer<T>> observers = new ArrayList<Observer<T>>();

	public Observable() {
	}

	/**
	 * @param observer
	 */
	public void addObserver(Observer<T> observer) {
		if (observer == null) {
			throw new NullPointerException("observer == null");
		}
		synchronized (this) {
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	/**
	 * @param observer
	 */
	public synchronized void removeObserver(Observer<T> observer) {
		observers.remove(observer);
	}

	/**
	 * Notifies the observers, the most recently added first.
	 *
	 * @param data
	 */
	protected void notifyObservers(T data) {
		synchronized (this) {
			// Walking backward means an observer that removes itself inside onChanged does not
			// make the loop skip another one; this works on the same thread because the lock is
			// reentrant.
			for (int i = observers.size() - 1; i > -1; i--) {
				Observer<T> observer = observers.get(i);
				observer.onChanged(this, data);
			}
		}
	}
}
