/*
 * Builds the controls around a MiCanvas and turns user input into simulation commands. jbInit
 * sizes the applet from the WIDTH and HEIGHT parameters, creates the canvas, a Hilo and one Accion
 * listener shared by both buttons, lays out the inputs and starts hilo with Empieza disabled.
 * Nuevo parses the inputs, computes the range of angles where the block stays at rest and hands it
 * to the canvas, which enables Empieza. Empieza picks hilo's message from that range and starts
 * the canvas, and the angle text field and scrollbar keep each other in step.
 */
package zaldalor;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;

public class RozamientoApplet4 extends Applet {
  Button btnNuevo = new Button();
  Panel panelControles = new Panel();
  BorderLayout borderLayout3 = new BorderLayout();
  Panel panelDatos = new Panel();
  Panel panelAngulo = new Panel();
  Panel panelTextoAngulo = new Panel();
  Label label2 = new Label();
  TextField textAngulo = new TextField();
  Panel panelBarra = new Panel();
  Scrollbar sbAngulo = new Scrollbar();
  Panel panelRozamiento = new Panel();
  Label label1 = new Label();
  TextField textRozamiento = new TextField();
  FlowLayout flowLayout1 = new FlowLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  Panel panelBotones = new Panel();
  Panel panelMasa = new Panel();
  Label label3 = new Label();
  TextField textMasa = new TextField();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Button btnEmpieza = new Button();
  MiCanvas canvas;
  Hilo hilo;
  /**
   * Equilibrium band in radians from the last Nuevo; -1 in angInicial flags that no band exists.
   */
  double angInicial=0,angFinal=0;

  public void init() {
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    int ancho=Integer.parseInt(this.getParameter("WIDTH"));
    int alto=Integer.parseInt(this.getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho,alto));
    canvas =new MiCanvas(this);
    hilo=new Hilo(this);
    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnNuevo.addActionListener(accion);
    btnNuevo.setLabel("Nuevo");
    panelControles.setBackground(Color.lightGray);
    panelControles.setLayout(borderLayout2);
    panelDatos.setBackground(Color.lightGray);
    panelAngulo.setLayout(borderLayout5);
    panelTextoAngulo.setLayout(flowLayout4);
    panelDatos.setLayout(borderLayout1);
    label2.setText("15º<ángulo<80º");
    // The focus listener covers the angle and friction fields but not the mass field.
    ValidaDouble valDouble=new ValidaDouble();
    textAngulo.addFocusListener(valDouble);
    textRozamiento.addFocusListener(valDouble);
    textAngulo.setText("30.0");
    textAngulo.setColumns(4);
    textAngulo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textAngulo_actionPerformed(e);
      }
    });
    panelBarra.setLayout(borderLayout4);
    // An AWT Scrollbar's reachable maximum is maximum minus the visible amount, which defaults to
    // 10, so values run 15..80, matching the label and the getMaximum()-10 checks.
    sbAngulo.setValue(30);
    sbAngulo.setOrientation(Scrollbar.HORIZONTAL);
    sbAngulo.setMinimum(15);
    sbAngulo.setMaximum(90);
    sbAngulo.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        sbAngulo_adjustmentValueChanged(e);
      }
    });
    panelRozamiento.setLayout(flowLayout1);
    label1.setText("Coef. rozamiento");
    textRozamiento.setText("0.4");
    textRozamiento.setColumns(4);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    flowLayout4.setAlignment(FlowLayout.RIGHT);
    flowLayout4.setVgap(1);
    panelBotones.setBackground(Color.gray);
    panelBotones.setLayout(flowLayout3);
    panelMasa.setLayout(flowLayout2);
    label3.setText("Masa bloque (kg)");
    textMasa.setText("0.6");
    textMasa.setColumns(4);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(1);
    flowLayout3.setVgap(10);
    btnEmpieza.setLabel("Empieza");
    this.setLayout(borderLayout3);
    this.add(canvas, BorderLayout.CENTER);
    this.add(panelControles, BorderLayout.SOUTH);
    panelControles.add(panelDatos, BorderLayout.CENTER);
    panelDatos.add(panelRozamiento, BorderLayout.CENTER);
    panelRozamiento.add(label1, null);
    panelRozamiento.add(textRozamiento, null);
    panelDatos.add(panelMasa, BorderLayout.SOUTH);
    panelMasa.add(label3, null);
    panelMasa.add(textMasa, null);
    panelControles.add(panelAngulo, BorderLayout.WEST);
    panelAngulo.add(panelTextoAngulo, BorderLayout.NORTH);
    panelTextoAngulo.add(label2, null);
    panelTextoAngulo.add(textAngulo, null);
    panelAngulo.add(panelBarra, BorderLayout.CENTER);
    panelBarra.add(sbAngulo, BorderLayout.CENTER);
    panelControles.add(panelBotones, BorderLayout.EAST);
    panelBotones.add(btnNuevo, null);
    panelBotones.add(btnEmpieza, null);
    // Empieza stays disabled until Nuevo has computed a band.
    btnEmpieza.setEnabled(false);
    hilo.start();
  }
//---------------------------------------------------------------------
void btnNuevo_actionPerformed(ActionEvent e){
  hilo.putMsg(0);
  double angulo=Double.valueOf(textAngulo.getText()).doubleValue();
  double masa=Double.valueOf(textMasa.getText()).doubleValue();
  double rozamiento=Double.valueOf(textRozamiento.getText()).doubleValue();
  // Angles outside 15..80 only reselect the text, leaving Empieza and the canvas unchanged.
  if((angulo<sbAngulo.getMinimum())||(angulo>sbAngulo.getMaximum()-10)){
    textAngulo.requestFocus();
    textAngulo.selectAll();
    return;
  }
  btnEmpieza.setEnabled(true);
  double discrimi;
  // The block rests while |masa - sin θ| ≤ mu*cos θ, and solving sin θ ∓ mu*cos θ = masa gives the
  // two asin bounds; masa 0.6 and mu 0.4 give discrimi 0.8 and bounds of about 12.1° and 55.7°.
  discrimi=1-masa*masa+rozamiento*rozamiento;
  if(discrimi>=0) {
    angInicial=Math.asin((masa-rozamiento*Math.sqrt(discrimi))/(1+rozamiento*rozamiento));
    angFinal=Math.asin((masa+rozamiento*Math.sqrt(discrimi))/(1+rozamiento*rozamiento));
    // A negative lower bound (masa < mu) means the block rests at every low angle, so the band
    // starts at 0.
    if(angInicial<0)angInicial=0;
  } else {
    // A negative discriminant means no angle balances the forces; the canvas and btnEmpieza both
    // test for this flag.
    angInicial=-1;
  }
  canvas.setNuevo(angulo,rozamiento,masa,angInicial,angFinal);
}
//---------------------------------------------------------------------
void btnEmpieza_actionPerformed(ActionEvent e) {
  // Re-reads the angle text without a range check; outside the band, or with no band, hilo gets
  // message 2, otherwise 0, and setEmpieza applies the same band test to choose the acceleration.
  double angulo=Double.valueOf(textAngulo.getText()).doubleValue();
  if( (angInicial<0) || (angulo<(angInicial*180/Math.PI))
    || (angulo>(angFinal*180/Math.PI)) ) {
    hilo.putMsg(2);
  } else {
    hilo.putMsg(0);
  }
  canvas.setEmpieza();
}
//---------------------------------------------------------------------
void sbAngulo_adjustmentValueChanged(AdjustmentEvent e) {
  hilo.putMsg(0);
  int angulo=sbAngulo.getValue();
  // Copies the scrollbar's integer value into the text field.
  textAngulo.setText(String.valueOf(angulo));
  canvas.setAngulo(angulo);
}
//---------------------------------------------------------------------
//pulsa ENTER en la componente textAngulo
void textAngulo_actionPerformed(ActionEvent e) {
  hilo.putMsg(0);
  double angulo=Double.valueOf(textAngulo.getText()).doubleValue();
  if( (angulo>=sbAngulo.getMinimum())&&(angulo<=sbAngulo.getMaximum()-10)){
    // The scrollbar gets the truncated value while the canvas keeps the exact angle.
    sbAngulo.setValue((int)angulo);
    canvas.setAngulo(angulo);
  }
}
//---------------------------------------------------------------------
//Devuelve información sobre el applet
//---------------------------------------------------------------------
public String getAppletInfo() {
  return "(C) Autor Ejemplo. Instituto Ejemplo";
}
//---------------------------------------------------------------------
}
