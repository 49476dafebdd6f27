/*
 * These JUnit tests drive the applet only through AWT. arranca builds a fresh applet with a stub
 * that answers WIDTH and HEIGHT, runs init, and shows the applet in a Frame. pulsa dispatches
 * synthetic events on the event thread, and espera polls a condition. Each test then reads applet
 * and canvas fields after pressing Nuevo or Empieza, moving the scroll bar, pressing Enter in the
 * angle field, or leaving a text field.
 */
package zaldalor;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/** Runs the applet as its host does (setStub, init) in a window; needs a display. */
public class RozamientoApplet4Test {
  RozamientoApplet4 applet;
  Frame marco;

  void arranca(String ancho) throws Exception {
    // Any earlier window is disposed first, so a single test can call arranca twice.
    cierra();
    applet=new RozamientoApplet4();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String nombre) {
        // ancho is passed through unchanged as WIDTH, even when null, which the first test uses.
        return nombre.equals("WIDTH") ? ancho : nombre.equals("HEIGHT") ? "400" : null;
      }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
    });
    // init runs on the test thread, before the applet is added to the frame and shown.
    applet.init();
    EventQueue.invokeAndWait(() -> {
      marco=new Frame();
      marco.add(applet);
      marco.pack();
      marco.setVisible(true);
    });
  }

  @After
  public void cierra() throws Exception {
    if(marco!=null) EventQueue.invokeAndWait(() -> marco.dispose());
  }

  void pulsa(Component c, AWTEvent e) throws Exception {
    // invokeAndWait returns only after the handlers finish, so fields can be read right away.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
  }

  void pulsa(Component c) throws Exception {
    pulsa(c, new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
  }

  void espera(BooleanSupplier condicion) throws Exception {
    // espera polls every 10 ms up to 400 times, about 4 s, and then asserts, so a timeout fails
    // the test.
    for(int i=0;i<400&&!condicion.getAsBoolean();i++) Thread.sleep(10);
    assertTrue(condicion.getAsBoolean());
  }

  double grados(double radianes) {
    return radianes*180/Math.PI;
  }

  void nuevo(String angulo) throws Exception {
    applet.textAngulo.setText(angulo);
    pulsa(applet.btnNuevo);
  }

  void enMovimiento() throws Exception {
    arranca("600");
    nuevo("70");
    pulsa(applet.btnEmpieza);
    // Waiting for the canvas clock to pass 0.05 s makes sure the block is moving before the test
    // interrupts it.
    espera(() -> applet.canvas.t>0.05);
  }

  @Test
  public void arrancaConCanvasYEmpiezaDesactivado() throws Exception {
    arranca("600");
    assertSame(applet, applet.canvas.getParent());
    assertFalse(applet.btnEmpieza.isEnabled());
    PrintStream err=System.err;
    ByteArrayOutputStream salida=new ByteArrayOutputStream();
    // The failure with a null width only shows on standard error. Autoflush puts the text in
    // salida before it is read.
    System.setErr(new PrintStream(salida, true));
    try {
      arranca(null);
    } finally {
      System.setErr(err);
    }
    assertTrue(salida.toString().contains("NumberFormatException"));
    assertEquals(0, applet.getComponentCount());
  }

  @Test
  public void nuevoCalculaLaBandaDeReposo() throws Exception {
    arranca("600");
    nuevo("30");
    // At 30 degrees the expected rest band is about 12 to 55.7 degrees, and 30 lies inside it.
    assertEquals(12.0, grados(applet.angInicial), 0.1);
    assertEquals(55.7, grados(applet.angFinal), 0.05);
    assertTrue(applet.btnEmpieza.isEnabled());
    assertTrue(applet.canvas.bNuevo);
    // An angle of 85 is expected to be rejected: its text stays selected and the canvas is not set
    // up.
    arranca("600");
    nuevo("85");
    assertEquals("85", applet.textAngulo.getSelectedText());
    assertFalse(applet.canvas.bNuevo);
  }

  @Test
  public void empiezaDentroDeLaBandaNoMueve() throws Exception {
    arranca("600");
    nuevo("30");
    pulsa(applet.btnEmpieza);
    assertEquals(0.0, applet.canvas.acel, 0);
    Thread.sleep(100);
    assertEquals(0.0, applet.canvas.t, 0);
    assertEquals(0.0, applet.canvas.xBloque, 0);
  }

  @Test
  public void empiezaFueraDeLaBandaBajaHastaElFinal() throws Exception {
    arranca("600");
    nuevo("70");
    long inicio=System.currentTimeMillis();
    pulsa(applet.btnEmpieza);
    MiCanvas canvas=applet.canvas;
    assertEquals(-1.24, canvas.acel, 0.005);
    espera(() -> canvas.t>0.1);
    // A negative xBloque shows the block moving down the plane.
    assertTrue(canvas.xBloque<0);
    // msg returns to 0 once the block reaches the end.
    espera(() -> applet.hilo.msg==0);
    // 0.47 m from rest at 1.24 m/s2 takes about 0.87 s.
    assertTrue(System.currentTimeMillis()-inicio>=800);
    // The mass should settle just above 50·sin 70°, about 46.98, with xBloque mirroring yMasa.
    double fin=50*Math.sin(70*Math.PI/180);
    assertTrue(canvas.yMasa>fin&&canvas.yMasa<fin+1);
    assertEquals(-canvas.yMasa, canvas.xBloque, 1e-9);
  }

  @Test
  public void nuevoParaElMovimiento() throws Exception {
    enMovimiento();
    pulsa(applet.btnNuevo);
    // The pause would let a still-running thread take a step, so zero values prove it stopped.
    Thread.sleep(100);
    assertEquals(0, applet.hilo.msg);
    assertEquals(0.0, applet.canvas.t, 0);
    assertEquals(0.0, applet.canvas.xBloque, 0);
  }

  @Test
  public void barraCambiaElAnguloYParaElMovimiento() throws Exception {
    enMovimiento();
    // Scrollbar.setValue fires no event, so the adjustment event is dispatched by hand.
    applet.sbAngulo.setValue(45);
    pulsa(applet.sbAngulo, new AdjustmentEvent(applet.sbAngulo,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 45));
    assertEquals("45", applet.textAngulo.getText());
    assertEquals(45, grados(applet.canvas.angulo), 1e-9);
    Thread.sleep(100);
    assertEquals(0, applet.hilo.msg);
    assertEquals(0.0, applet.canvas.xBloque, 0);
  }

  @Test
  public void enterEnElAnguloMueveBarraYPlano() throws Exception {
    arranca("600");
    applet.textAngulo.setText("45");
    // A TextField fires an ActionEvent on Enter, so dispatching one imitates that key.
    pulsa(applet.textAngulo);
    assertEquals(45, applet.sbAngulo.getValue());
    assertEquals(45, grados(applet.canvas.angulo), 1e-9);
    // An angle of 85 is expected to be ignored, leaving the bar and the plane at 45.
    applet.textAngulo.setText("85");
    pulsa(applet.textAngulo);
    assertEquals(45, applet.sbAngulo.getValue());
    assertEquals(45, grados(applet.canvas.angulo), 1e-9);
  }

  /**
   * Focus moves to textMasa so the field's focusLost runs, and the 300 ms sleep lets focus events
   * arrive.
   */
  void dejaElCampo(TextField campo, String texto) throws Exception {
    campo.setText(texto);
    campo.requestFocus();
    espera(campo::isFocusOwner);
    applet.textMasa.requestFocus();
    Thread.sleep(300);
  }

  @Test
  public void validaDoubleDevuelveElFocoSiNoEsNumero() throws Exception {
    arranca("600");
    TextField campo=applet.textRozamiento;
    dejaElCampo(campo, "abc");
    // After "abc", focus should be pulled back with the text selected.
    espera(campo::isFocusOwner);
    assertEquals("abc", campo.getSelectedText());
    // A valid number lets focus stay on textMasa, and the text is left as typed.
    dejaElCampo(campo, "0.3");
    espera(applet.textMasa::isFocusOwner);
    assertEquals("0.3", campo.getText());
  }
}
