/*
 * Unit of work with an optional start hook and a required run step.
 */
package app.net.callback;

public abstract class Task {
  public void onStart() {}

  public abstract void onRun();
}
