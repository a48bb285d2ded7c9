package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

/**
 * Static entry points. Each one builds a task from its arguments and starts it.
 */
@KeepClass
public final class TaskLauncher {

  /**
   * Each task runs on the ads SDK's background thread; the Future ends when it has run.
   */
  public static Future startBooleanTaskA(Context ca, boolean boo) {
    return (Future) new BooleanTaskA(ca, boo).start();
  }

  public static Future startBooleanTaskB(Context ca, boolean boo) {
    return (Future) new BooleanTaskB(ca, boo).start();
  }

  public static Future startBooleanTaskC(Context ca, boolean boo) {
    return (Future) new BooleanTaskC(ca, boo).start();
  }

  public static Future startStringTaskA(Context ca, String str) {
    return (Future) new StringTaskA(ca, str).start();
  }

  public static Future startStringTaskB(Context ca, String str) {
    return (Future) new StringTaskB(ca, str).start();
  }

  public static Future startStringTaskC(Context ca, String str) {
    return (Future) new StringTaskC(ca, str).start();
  }

  /**
   * Passes both the string and the long to the task, in that order.
   */
  public static Future startStringLongTask(Context ca, String str, long lo) {
    return (Future) new StringLongTask(ca, str, lo).start();
  }

  public static Future startIntTaskA(Context ca, int inte) {
    return (Future) new IntTaskA(ca, inte).start();
  }

  public static Future startIntTaskB(Context ca, int inte) {
    return (Future) new IntTaskB(ca, inte).start();
  }

  public static Future startLongTaskA(Context ca, long lo) {
    return (Future) new LongTaskA(ca, lo).start();
  }

  public static Future startLongTaskB(Context ca, long lo) {
    return (Future) new LongTaskB(ca, lo).start();
  }

  public static Future startContextTask(Context ca) {
    return (Future) new ContextTask(ca).start();
  }

  /**
   * The listener is handed to the task as given. No callback is made here.
   */
  public static Future startCallbackTaskA(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskA(ca, list).start();
  }

  public static Future startCallbackTaskB(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskB(ca, list).start();
  }

  public static Future startCallbackTaskC(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskC(ca, list).start();
  }

  public static Future startCallbackTaskD(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskD(ca, list).start();
  }

  public static Future startCallbackTaskE(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskE(ca, list).start();
  }

  public static Future startCallbackTaskF(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskF(ca, list).start();
  }

  public static Future startCallbackTaskG(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskG(ca, list).start();
  }

  public static Future startCallbackTaskH(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskH(ca, list).start();
  }

  public static Future startCallbackTaskI(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskI(ca, list).start();
  }

  public static Future startCallbackTaskJ(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskJ(ca, list).start();
  }

  public static Future startCallbackTaskK(Context ca, OnLoadListener list) {
    return (Future) new CallbackTaskK(ca, list).start();
  }
}
