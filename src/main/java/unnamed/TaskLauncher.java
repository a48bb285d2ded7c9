/*
 * Static entry points that each build one task object from a Context plus its extra arguments,
 * call its execute method, and return the result cast to Future. The starters differ only in the
 * task class and the extra argument: a boolean, a String, a String with a long, an int, a long,
 * nothing, or an OnLoadListener. Because the result of execute is cast, a task whose execute
 * returns something other than a Future makes the starter throw ClassCastException. Each call
 * creates a new task instance, so repeated calls start separate tasks.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

@KeepClass
public final class TaskLauncher {

  public static Future startBooleanTaskA(Context ca, boolean boo) {
    return (Future) new BooleanTaskA(ca, boo).execute();
  }

  public static Future startBooleanTaskB(Context ca, boolean boo) {
    return (Future) new BooleanTaskB(ca, boo).execute();
  }

  public static Future startBooleanTaskC(Context ca, boolean boo) {
    return (Future) new BooleanTaskC(ca, boo).execute();
  }

  public static Future startStringTaskA(Context ca, String str) {
    return (Future) new StringTaskA(ca, str).execute();
  }

  public static Future startStringTaskB(Context ca, String str) {
    return (Future) new StringTaskB(ca, str).execute();
  }

  public static Future startStringTaskC(Context ca, String str) {
    return (Future) new StringTaskC(ca, str).execute();
  }

  /**
   * This is the only starter that passes two values besides the Context.
   */
  public static Future startStringLongTask(Context ca, String str, long lo) {
    return (Future) new StringLongTask(ca, str, lo).execute();
  }

  public static Future startIntTaskA(Context ca, int inte) {
    return (Future) new IntTaskA(ca, inte).execute();
  }

  public static Future startIntTaskB(Context ca, int inte) {
    return (Future) new IntTaskB(ca, inte).execute();
  }

  public static Future startLongTaskA(Context ca, long lo) {
    return (Future) new LongTaskA(ca, lo).execute();
  }

  public static Future startLongTaskB(Context ca, long lo) {
    return (Future) new LongTaskB(ca, lo).execute();
  }

  /**
   * This is the only starter that passes nothing besides the Context.
   */
  public static Future startContextTask(Context ca) {
    return (Future) new ContextTask(ca).execute();
  }

  /**
   * The listener is handed to the task as it is; when and how it is called depends on the task
   * class.
   */
  public static Future startCallbackTaskA(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskA(ca, list).execute();
  }

  public static Future startCallbackTaskB(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskB(ca, list).execute();
  }

  public static Future startCallbackTaskC(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskC(ca, list).execute();
  }

  public static Future startCallbackTaskD(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskD(ca, list).execute();
  }

  public static Future startCallbackTaskE(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskE(ca, list).execute();
  }

  public static Future startCallbackTaskF(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskF(ca, list).execute();
  }

  public static Future startCallbackTaskG(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskG(ca, list).execute();
  }

  public static Future startCallbackTaskH(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskH(ca, list).execute();
  }

  public static Future startCallbackTaskI(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskI(ca, list).execute();
  }

  public static Future startCallbackTaskJ(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskJ(ca, list).execute();
  }

  public static Future startCallbackTaskK(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskK(ca, list).execute();
  }
}
