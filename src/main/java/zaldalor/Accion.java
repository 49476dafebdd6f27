/*
 * Accion compares the event source by identity against the applet's btnNuevo and btnEmpieza fields
 * and silently drops events from any other component, so one instance can be shared by both
 * buttons.
 */
package zaldalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the Nuevo and Empieza buttons to their handlers in the applet, by the event's source.
 */
public class Accion implements ActionListener {
  RozamientoApplet4 parent;

  public Accion(RozamientoApplet4 applet) {
    parent=applet;
  }
//---------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    if(e.getSource()==parent.btnNuevo){
      parent.btnNuevo_actionPerformed(e);
    } else if(e.getSource()==parent.btnEmpieza){
      parent.btnEmpieza_actionPerformed(e);
    }
  }
}
