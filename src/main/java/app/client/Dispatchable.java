/*
 * Interface with a single method for work that can be dispatched without arguments.
 */
package app.client;

public abstract interface Dispatchable {
    public abstract void dispatch();
}
