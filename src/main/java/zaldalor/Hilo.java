/*
 * Hilo is a worker thread paced by the msg field. putMsg sets msg and wakes the thread, which
 * blocks in esperaMovimiento until msg is 2, then sleeps one time step.
 */
package zaldalor;

/**
 * Moves the block: after putMsg(2) it calls canvas.mover() every MiCanvas.dt seconds, until
 * putMsg(0) stops it.
 */
public class Hilo extends Thread {
  RozamientoApplet4 parent;
  int msg=0;

  public Hilo(RozamientoApplet4 applet) {
    parent=applet;
  }
//---------------------------------------------------------------------
  synchronized void putMsg(int msg) {
    this.msg=msg;
    notifyAll();
  }
//---------------------------------------------------------------------
  synchronized void esperaMovimiento() throws InterruptedException {
    while(msg!=2) wait();
  }
//---------------------------------------------------------------------
  public void run() {
    try {
      while(true) {
        esperaMovimiento();
        // dt is in seconds, so it is scaled to milliseconds for sleep.
        sleep((long)(parent.canvas.dt*1000));
        synchronized(this) {
          // msg is checked again under the lock, so a putMsg(0) that arrived during the sleep
          // cancels this step.
          if(msg==2) parent.canvas.mover();
        }
      }
    } catch(InterruptedException e) {
    }
  }
}
